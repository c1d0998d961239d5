/*
 * Reads and writes Network rows through a JDBI on-demand DAO and builds BSON node templates from
 * them. getNodes fetches the rows for a CI id and adds one template per row, labelled with that
 * row's address. getCIid and getBaseElementId use only the first row their lookups return.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.NetworkDao;
import com.taldavel.iap.common.servicemodel.domain.Network;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.apache.log4j.Logger;
import org.bson.Document;

public class NetworkAccessor implements IServiceModel{
	private  NetworkDao dao = JdbiHelper.getInstance().getDBI().onDemand(NetworkDao.class);
	private static final Logger LOGGER = Logger.getLogger("NetworkAccessor");
	
	public String getCIid(String ci){
		String id = "";
		List<Network> list = dao.getId(ci);
		if(!list.isEmpty()){
			// When several rows match, only the first row's network id is kept; when none match,
			// the empty string is returned.
			id = list.get(0).getNetworkId();
		}
		return id;	
	}
	
	public List<Network> getNetwork(String id) {		
		return dao.getNetwork(id);
	}

	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// Returns DV000 when the lookup is empty or when the first row has a null base element id.
		// The DAO is queried again for each of these checks.
		if(!dao.getNetwork(id).isEmpty()) {
			if(null != dao.getNetwork(id).get(0).getBaseElementId()){
				base_element_id = dao.getNetwork(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}

	public Network insertNetwork(Network n ) {		
		return dao.insertNetwork(n);
	}
	
	
	public List<Document> getNodes(String ci_id) {
		List<Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Network> networks = this.getNetwork(ci_id);
		
		if(!networks.isEmpty())
		{
			for(Network n : networks)
			{
				// The template carries the trimmed CI id, while the query above used ci_id as
				// given.
				Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), n.getAddress(), n.getHealthCheck(), "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		
		return nodetemplatelist;
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

	public List<Network> getNW() {
		List<Network> NWList=dao.getNW();
		return NWList;
	}
}
