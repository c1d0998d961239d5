/*
 * Exposes base-relation rows, which link a source id to a destination id, through a JDBI DAO, and
 * answers the IServiceModel queries for them. The id BE0001 short-circuits to fixed data: a single
 * BR0001 relation, a mock id list or a mock node. getNodes turns each relation found for an id
 * into a node keyed by its trimmed destination with health check 1. insertCIDetails splits a
 * combined source-destination string and numbers the new row with getMaxId.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.BaseRelationDao;
import com.taldavel.iap.common.servicemodel.domain.BaseRelation;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.bson.Document;

public class BaseRelationAccessor implements IServiceModel {

    private BaseRelationDao dao = JdbiHelper.getInstance().getDBI().onDemand(BaseRelationDao.class);
    private static final Logger LOGGER = Logger.getLogger("BaseElementAccessor");
    
    public List<BaseRelation> getBaseRelation(String id) {
        return dao.getBaseRelation(id);
    }

    @Override
    public String getCIid(String ci) {
        return "";
    }

    public List<BaseRelation> getAllRelations() {
        return dao.getAllRelations();
    }

    public BaseRelation insertBaseRelation(BaseRelation baseRelation) {
        return dao.insertBaseRelation(baseRelation);
    }


    /**
     * The id only selects the branch: for any id other than BE0001 the DAO call takes no argument,
     * so the result does not depend on which id was given.
     */
    public List<BaseRelation> getParentBaseRelations(String id) {
        List<BaseRelation> returnList = new ArrayList<>();
        if (!id.equals("BE0001"))
            returnList = dao.getParentBaseRelations();
        else
            returnList.add(new BaseRelation("BR0001", "BE0001", "BE0001"));
        return returnList;
    }

    public List<String> getBaseRelationSource(String id) {
        return dao.getBaseRelationSource(id);
    }

    public List<String> getBaseRelationDestination(String id) {
        List<String> returnList = null;
        // As with parent relations, any id other than BE0001 returns the same DAO-wide destination
        // list.
        if (!id.equals("BE0001"))
            returnList = dao.getBaseRelationDestination();
        else
            returnList = ServiceUtils.getMockIdList();
        return returnList;
    }

    @Override
    public String getBaseElementId(String id) {
        return "DV000";
    }

    @Override
    public List<Document> getNodes(String id) {
        List<Document> nodeTemplateList = ServiceUtils.getNodeTemplateList();
        if (!id.equals("BE0001")) {
            List<BaseRelation> baseRelationList = getBaseRelation(id);
            if (!baseRelationList.isEmpty()) {
                for (BaseRelation baseRelation : baseRelationList) {
                    // Nodes are keyed by destination rather than by the requested id, so one
                    // source yields one node per related element, each with empty name and
                    // description.
                    Document nodeTemplate = ServiceUtils.getNodeTemplate(baseRelation.getDestination().trim(), "", 1, "");
                    nodeTemplateList.add(nodeTemplate);
                }
            }
        } else
            nodeTemplateList.add(ServiceUtils.getMockNodeTemplate());
        return nodeTemplateList;
    }


    @Override
    public Object insertCIDetails(String ciname) {
        // The name is split on every hyphen and only the first two pieces are used: "BE3-BE7"
        // inserts source BE3 and destination BE7, a string with no hyphen makes index 1 throw
        // ArrayIndexOutOfBoundsException, and "BE3-BE7-X" drops X.
        String sourceId = ciname.split("-")[0];
        String destgination = ciname.split("-")[1];
        return dao.insertCIDetails(getMaxId(), sourceId, destgination);
    }

    /**
     * Same id rule as the other accessors, for example "BR12" becoming "BR13"; an empty table gives
     * "BR1".
     */
    public String getMaxId() {
        Map map = dao.getMaxId().get(0);
        String key = map.get("id").toString().substring(2, map.get("id").toString().length());
        Integer returnKey = Integer.valueOf(key);
        int inc = returnKey + 1;
        return "BR" + inc;
    }

	public List<BaseRelation> getBR() {
		
		return dao.getBR();
	}

    public  List<String> getBusinessServiceOfCI(String id){
        // An SQLException is logged and turned into an empty list, so callers see a failure and no
        // linked business service alike.
        try {
            return dao.getBusinessServiceOfCI(id);
        }catch(SQLException e ) {
            LOGGER.error("Exception occurred inside BaseRelationAccessor - getBusinessServiceOfCI method ", e);
            return new ArrayList<>();
        }
    }
    
}
