/*
 * Reads and writes Software rows through a JDBI on-demand DAO and builds BSON node templates from
 * them. Each template is labelled with the instance name of the row's base element, looked up
 * through BaseElementAccessor. getCIid reads an untyped map row instead of a Software object, so
 * it relies on the DAO returning an "id" entry.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.SoftwareDao;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.domain.Software;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SoftwareAccessor implements IServiceModel{
	
	private  SoftwareDao dao = JdbiHelper.getInstance().getDBI().onDemand(SoftwareDao.class);
	private static final Logger LOGGER = Logger.getLogger("SoftwareAccessor");
	
	public List<Software> getSoftware(String id) {		
		return dao.getSoftware(id);
	}
	
	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// DV000 is the fallback when there is no row or when the first row's base element id is
		// null.
		if(!dao.getSoftware(id).isEmpty()) {
			if(null != dao.getSoftware(id).get(0).getBaseElementId()){
				base_element_id = dao.getSoftware(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}
	
	public String getCIid(String ci){
		String id = "";
		// Rows come back as raw maps. Only the first map's "id" entry is used and is cast to
		// String, so a non-string value there throws ClassCastException. When there are no rows,
		// the empty string is returned.
		List<Map> list = dao.getId(ci);
		if(!list.isEmpty()){
			Map m = list.get(0);
			id = (String)m.get("id");
		}
		return id;	
	}
	
	public List<org.bson.Document> getNodes(String ci_id) {
		List<org.bson.Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Software> softwares = this.getSoftware(ci_id);
		
		if(!softwares.isEmpty())
		{
			BaseElementAccessor ba=new BaseElementAccessor();
			for(Software s : softwares)
			{
				// Runs one base element lookup per software row. An id with no match makes get(0)
				// throw IndexOutOfBoundsException.
				List<BaseElement> bs=ba.getBaseElement(s.getBaseElementId());
				String instancename=bs.get(0).getInstancename();
				org.bson.Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), instancename, s.getHealthCheck(), "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		
		return nodetemplatelist;
	}

	public Software insertSoftware(Software s) {
		
		// Delegates straight to the DAO and returns whatever Software object the DAO gives back.
		return dao.insertSoftware(s);
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

	public List<Software> getSW() {
		List<Software> SWList=dao.getSW();
		return SWList;
	}
}
