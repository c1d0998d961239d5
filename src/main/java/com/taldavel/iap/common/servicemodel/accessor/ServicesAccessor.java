/*
 * Reads and writes Services rows through a JDBI on-demand DAO and builds BSON node templates from
 * them. Each template label is the instance name of the service's base element, fetched through
 * BaseElementAccessor, so getNodes makes one extra lookup per service row. getCIid always returns
 * the empty string.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.ServicesDao;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.domain.Services;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.apache.log4j.Logger;

public class ServicesAccessor implements IServiceModel{
	
	private  ServicesDao dao = JdbiHelper.getInstance().getDBI().onDemand(ServicesDao.class);
	private static final Logger LOGGER = Logger.getLogger("Services");
	
	public List<Services> getServices(String id) {		
		return dao.getServices(id);
	}
	
	public String getCIid(String ci){
		return "";
	}	
	
	public Services insertServices(Services s) {		
		return dao.insertServices(s);
	}
	
	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// Only the first row counts: DV000 is returned if that row is missing or has no base
		// element id.
		if(!dao.getServices(id).isEmpty()) {
			if(null != dao.getServices(id).get(0).getBaseElementId()){
				base_element_id = dao.getServices(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}
	public List<org.bson.Document> getNodes(String ci_id) {
		List<org.bson.Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Services> services = this.getServices(ci_id);
		
		if(!services.isEmpty())
		{
			// Created only when there are service rows, and reused for every base element lookup
			// in the loop.
			BaseElementAccessor ba=new BaseElementAccessor();
			for(Services s : services)
			{
				List<BaseElement> bs=ba.getBaseElement(s.getBaseElementId());
				// If a service's base element id matches no row, get(0) throws
				// IndexOutOfBoundsException and the whole call ends.
				String instancename=bs.get(0).getInstancename();
				
				org.bson.Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), instancename, s.getHealthCheck(), "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		
		return nodetemplatelist;
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

}
