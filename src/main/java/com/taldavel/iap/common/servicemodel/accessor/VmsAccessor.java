/*
 * Looks up Vms rows through a JDBI on-demand DAO and turns them into BSON node templates labelled
 * with each VM's name. getVms is package-private, so only classes in this package can read the
 * rows directly.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.VmsDao;
import com.taldavel.iap.common.servicemodel.domain.Vms;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.bson.Document;

public class VmsAccessor implements IServiceModel{
	/**
	 * A package-private field, bound when the accessor is constructed, using the DBI from the
	 * JdbiHelper singleton.
	 */
	VmsDao dao= JdbiHelper.getInstance().getDBI().onDemand(VmsDao.class);
	private static final Logger LOGGER = Logger.getLogger("VmsAccessor");
	
	List<Vms> getVms(String id) {
		return dao.getVms(id);
	}
	
	public String getCIid(String ci){
		String id = "";
		// The first map's "id" value is cast to String; when there are no rows, the empty string
		// is returned.
		List<Map> list = dao.getId(ci);
		if(!list.isEmpty()){
			Map m = list.get(0);
			id = (String)m.get("id");
		}
		return id;	
	}
	
	public List<Document> getNodes(String ci_id) {
		List<Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Vms> vms = this.getVms(ci_id);
		
		if(!vms.isEmpty())
		{
			for(Vms v : vms)
			{
				// ci_id is trimmed for the template only; getVms ran its query with the untrimmed
				// value.
				Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), v.getName(), v.getHealthCheck(), "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		
		return nodetemplatelist;
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

	@Override
	public String getBaseElementId(String id) {
		return null;
	}
}
