/*
 * Gives callers one shared accessor, created on the first getInstance call through a holder class,
 * for adding and listing dynamic widget records via a JDBI DAO proxy. insert turns any exception
 * into a logged error and a return of 0. The two list methods pass DAO results through and log
 * them at info level.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.DynamicWidgetDao;
import com.taldavel.iap.common.db.domain.DynamicWidget;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;

public class DynamicWidgetAccessor {

	private DynamicWidgetDao dao = JdbiHelper.getInstance().getDBI().onDemand(DynamicWidgetDao.class);

	public static final Logger LOGGER = Logger.getLogger(DynamicWidgetAccessor.class);

	private static class Holder {
		private static DynamicWidgetAccessor accessor = new DynamicWidgetAccessor();

		public static DynamicWidgetAccessor getAccessorInstance() {
			return accessor;
		}
	}

	public static final DynamicWidgetAccessor getInstance() {
		return Holder.getAccessorInstance();
	}
	
	public Integer insert(String widgetName, String widgetDisplayName, String widgetClass, Timestamp createdon, String createdby, String widgetCategory, String widgetType, String customer, String dependency, String parameters, String results, String jarRefId){
		// 0 is returned only when the DAO call throws; otherwise the DAO's value is returned from
		// inside the try.
		int result = 0;
		try{
			LOGGER.info("Inserting new widget in iap_widgets table");
			return dao.insert(widgetName, widgetDisplayName, widgetClass, createdon, createdby,
					widgetCategory, widgetType, customer, dependency, parameters, results, jarRefId);
		}catch(Exception e){
			LOGGER.error("Error occured while inserting in iap_widgets table : "+ e.getMessage());
		}
		return result;
	}
	
	public List<DynamicWidget> getWidgetList(String customer){
		List<DynamicWidget> list =  dao.getWidgetList(customer);
		// The whole list is concatenated into the info message, so large results produce long log
		// lines; an exception from the DAO propagates without being logged here.
		LOGGER.info("getting list of widgets from iap_widgets table : " + list);
		return list;
	}
	
	public List<String> getDependencyList(){
		List<String> dependencies =  dao.getWidgetDependencyForCustomer();
		LOGGER.info("getting list of widget dependencies from iap_widgets table : " + dependencies);
		return dependencies;
	}
	
}
