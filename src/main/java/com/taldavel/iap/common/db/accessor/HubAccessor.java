package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.HubDao;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * @name HubAccessor
 * @description Class for basic operations Index Publisher Hub
 */
public class HubAccessor {
	
	/**
	 * onDemand gives a DAO that opens a database handle for each call and closes it afterwards.
	 * The shared accessor therefore holds no open connection between calls.
	 */
	private HubDao dao = JdbiHelper.getInstance().getDBI().onDemand(HubDao.class);
    public static final Logger LOGGER = Logger.getLogger(ConfigAccessor.class);

    /**
     * @name     getAllApiName
     * @desc     Function to get All API name for Index Publisher Hub
     */
 	public List<String> getAllApiName(){
 		// Every method delegates directly, so DAO exceptions reach the caller unchanged.
 		return dao.getAllApiName();
 	}
 	/**
     * @name     getApiVersionForApiName
     * @desc     Function to get All API version for given API name
     */
 	public List<Integer> getApiVersionForApiName(String apiName){
 		return  dao.getApiVersionForApiName(apiName);
 	}
 	/**
     * @name     getURIForApi
     * @desc     Function to get the URI for perticular API name and version
     */
 	public String getURIForApi(String apiName,int apiVersion){
 		return  dao.getURIForApi(apiName,apiVersion);
 	}
 	/**
     * @name     getDefinationFotApi
     * @desc     Function to get API defination for perticular API name and version
     */
 	public String getDefinationFotApi(String apiName,int apiVersion) {
 		return  dao.getDefinationFotApi(apiName,apiVersion);
 	}
 	/**
     * @name     insertApi
     * @desc     Function to insert API defination ans attributes
     */
 	public void insertApi(String apiName,int apiVersion,String uri,String defination) {
 		dao.insertApi(apiName,apiVersion,uri,defination);
 	}
	
 	/**
     * @name     getApiExistance
     * @desc     Function to get Api defination existance.
     */
 	public boolean getApiExistance(String apiName,int apiVersion) {
 		return dao.getApiExistance(apiName,apiVersion);
 	}
 	/**
     * @name     updateAPI
     * @desc     Function to update API defination 
     */
 	public void updateAPI(String defination, String uri,String apiName,int apiVersion) {
 		// Arguments go to the DAO in this order: definition and uri before name and version.
 		dao.updateAPI(defination,uri,apiName,apiVersion);
 	}
 	/**
     * @name     updateTemplate
     * @desc     Function to update Template defination 
     */
 	public void updateTemplate(String defination,int id){
 		dao.insertTemplate(defination,id);
 	}
 	
	/**
	 * @name HubAccessor
	 * @desc Single Instance of Index Publisher Hub Accessor (HubAccessor). Will be
	 *       avaiable for the life of the application
	 */
	private static class Holder {
		/**
		 * Created on the first getInstance call; JVM class initialization guarantees one instance
		 * without locking.
		 */
		private static HubAccessor accessor = new HubAccessor();
		public static HubAccessor getAccessorInstance() {
			return accessor;
		}
	}

	/**
	 * @name getInstance
	 * @return the accessor instance of Hub Accessor
	 */
	public final static HubAccessor getInstance() {
		return Holder.getAccessorInstance();
	}
}
