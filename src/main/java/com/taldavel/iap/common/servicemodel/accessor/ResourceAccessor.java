/*
 * Looks up Resource rows through a JDBI on-demand DAO and turns them into BSON node templates
 * labelled with each resource's name. It has no insert method, and getCIid always returns the
 * empty string.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.ResourceDao;
import com.taldavel.iap.common.servicemodel.domain.Resource;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.apache.log4j.Logger;
import org.bson.Document;

public class ResourceAccessor implements IServiceModel{

	private static final Logger LOGGER = Logger.getLogger("ResourceAccessor");
	private ResourceDao dao = JdbiHelper.getInstance().getDBI().onDemand(ResourceDao.class);
	
	@Override
	public String getCIid(String ci) {
		return "";
	}
	
	public List<Resource> getResource(String id){
		return dao.getResource(id);
	}
	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// When there is no row, or the first row's base element id is null, the fallback DV000 is
		// returned. Each check queries the DAO again.
		if(!dao.getResource(id).isEmpty()) {
			if(null != dao.getResource(id).get(0).getBaseElementId()){
				base_element_id = dao.getResource(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}
	
	public List<Document> getNodes(String ci_id) {
		
		
		List<Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		// If the result is empty, the list is returned just as ServiceUtils.getNodeTemplateList
		// produced it.
		List<Resource> resources = this.getResource(ci_id);
		
		if(!resources.isEmpty())
		{
			for(Resource r : resources)
			{
				// Adds one template per resource row, in the order the DAO returns them, using the
				// trimmed CI id.
				Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), r.getName(), r.getHealthCheck(), "No Description Found");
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
