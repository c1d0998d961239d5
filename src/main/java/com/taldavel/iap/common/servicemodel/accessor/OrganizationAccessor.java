/*
 * Reads and writes Organization rows through a JDBI on-demand DAO and turns them into BSON node
 * templates. getNodes labels each template with the instance name of the organization's base
 * element, so it relies on BaseElementAccessor as well as this DAO. getCIid always returns the
 * empty string.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.OrganizationDao;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.domain.Organization;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.apache.log4j.Logger;
import org.bson.Document;

public class OrganizationAccessor implements IServiceModel{
	private  OrganizationDao dao = JdbiHelper.getInstance().getDBI().onDemand(OrganizationDao.class);
	private static final Logger LOGGER = Logger.getLogger("BaseElementAccessor");
	
	public List<Organization> getOrganization(String id) {		
		return dao.getOrganization(id);		
	}

	public String getCIid(String ci){
		return "";
	}
	
	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// Returns DV000 unless the first organization row exists and has a non-null base element
		// id; otherwise returns that id.
		if(!dao.getOrganization(id).isEmpty()) {
			if(null != dao.getOrganization(id).get(0).getBaseElementId()){
				base_element_id = dao.getOrganization(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}

	public Organization insertOrganization(Organization o) {		
		return dao.insertOrganization(o);
	}

	public List<Document> getNodes(String ci_id) {
		List<Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Organization> orgs = this.getOrganization(ci_id);
		
		if(!orgs.isEmpty())
		{
			// One BaseElementAccessor serves the whole loop, and it is created only when there are
			// rows.
			BaseElementAccessor ba=new BaseElementAccessor();
			for(Organization org : orgs)
			{
				List<BaseElement> bs=ba.getBaseElement(org.getBaseElementId());
				// Takes the first base element found. If the organization's base element id
				// matches no row, get(0) throws IndexOutOfBoundsException and the call returns no
				// list.
				String instancename=bs.get(0).getInstancename();
				Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), instancename, org.getHealthCheck(), "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		
		return nodetemplatelist;
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

	public List<Organization> getOR() {
		List<Organization> ORList=dao.getOR();
		return ORList;
	}
}
