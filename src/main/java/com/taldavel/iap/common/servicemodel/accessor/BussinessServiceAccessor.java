/*
 * Wraps a JDBI DAO for business-service rows and implements the IServiceModel queries for them.
 * Lookups by id drive getNodes and getBaseElementId, lookups by name drive isBSExist and getBS,
 * and insertCIDetails numbers each new row with getMaxId. getMaxId here starts at BS1 when the
 * table gives no row or a null id.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.BussinessServiceDao;
import com.taldavel.iap.common.servicemodel.domain.BussinessService;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.bson.Document;

public class BussinessServiceAccessor implements IServiceModel {

    private BussinessServiceDao dao = JdbiHelper.getInstance().getDBI().onDemand(BussinessServiceDao.class);
    private static final Logger LOGGER = Logger.getLogger("BussinessServiceAccessor");
    
    public List<BussinessService> getBussinessService(String id) {
        return dao.getBussinessService(id);
    }

    @Override
    public String getCIid(String ci) {
        return "";
    }

    @Override
    public String getBaseElementId(String id) {
        String baseElementId = "DV000";
        // The DAO is queried up to three times for the same id; DV000 is kept when no row exists
        // or its base element id is null.
        if (!dao.getBussinessService(id).isEmpty() && null != dao.getBussinessService(id).get(0).getBaseElementId()) {
            baseElementId = dao.getBussinessService(id).get(0).getBaseElementId();
        }
        return baseElementId;
    }


    public BussinessService insertBussinessService(BussinessService bussinessService) {
        return dao.insertBussinessService(bussinessService);
    }

    @Override
    public List<Document> getNodes(String id) {
        List<Document> nodeTemplateList = ServiceUtils.getNodeTemplateList();
        List<BussinessService> bussinessServiceList = getBussinessService(id);

        // Every row for the id becomes a node named after the service, keyed by the trimmed
        // requested id, with a fixed description.
        if (!bussinessServiceList.isEmpty()) {
            for (BussinessService bussinessService : bussinessServiceList) {
                String name = bussinessService.getName();
                Document nodeTemplate = ServiceUtils.getNodeTemplate(id.trim(), name, bussinessService.getHealthCheck(), "No Description Found");
                nodeTemplateList.add(nodeTemplate);
            }
        }

        return nodeTemplateList;
    }

    @Override
    public Object insertCIDetails(String ciname) {
        return dao.insertCIDetails(getMaxId(), ciname);
    }


    public boolean isBSExist(String name) {
        boolean flag = false;
        // True when at least one row has this name.
        if (!dao.getBS(name).isEmpty()) {
            flag = true;
        }
        return flag;
    }

    public BussinessService getBS(String name) {
        BussinessService bs = null;
        // Returns the first row with this name, or null when none exists; a found row costs two
        // DAO queries.
        if (!dao.getBS(name).isEmpty()) {
            bs = dao.getBS(name).get(0);
        }
        return bs;
    }

    public String getMaxId() {
        // Unlike the base-element and relation versions, this one checks for a row and a non-null
        // id before parsing; otherwise BS9 gives BS10, with the two-character prefix stripped by
        // position, not by matching BS.
        String conKey = "BS1";
        if (!dao.getMaxId().isEmpty()) {
            Map map = dao.getMaxId().get(0);
            if (map.get("id") != null) {
                String key = map.get("id").toString().substring(2, map.get("id").toString().length());
                Integer returnKey = Integer.valueOf(key);
                int inc = returnKey + 1;
                conKey = "BS" + inc;
            }
        }
        return conKey;
    }

	public List<BussinessService> getBS() {
		List<BussinessService> BSList =  dao.getBS();
		return BSList;
	}

    
}
