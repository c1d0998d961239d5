/*
 * Serves base-element rows from a JDBI DAO and answers the IServiceModel queries for them. The
 * literal id BE0001 never reaches the database: it yields a built-in element with blank fields,
 * the id itself, or a mock node. getNodes goes through getBaseElement for other ids, so both share
 * the single-row lookup. insertCIDetails derives the next id with getMaxId from the current
 * highest id before inserting.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.BaseElementDao;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.bson.Document;
import org.json.simple.JSONObject;

public class BaseElementAccessor implements IServiceModel {

    private BaseElementDao dao = JdbiHelper.getInstance().getDBI().onDemand(BaseElementDao.class);
    
    private static final Logger LOGGER = Logger.getLogger("BaseElementAccessor");
    
    public List<BaseElement> getBaseElement(String id) {
        // For any other id only the first DAO row is returned, so the list holds at most one
        // element; an empty DAO result makes get(0) throw IndexOutOfBoundsException.
        List<BaseElement> returnList = new ArrayList<>();
        if (!id.equals("BE0001"))
            returnList.add(dao.getBaseElement(id).get(0));
        else {
            // The BE0001 element is built from a JSON object handed to the BaseElement
            // constructor; every text field is empty and healthCheck is 0.
            JSONObject baseElementParameters = new JSONObject();
            baseElementParameters.put("baseElementId", "BE0001");
            baseElementParameters.put("classid", "");
            baseElementParameters.put("classname", "");
            baseElementParameters.put("instancename", "");
            baseElementParameters.put("assetnumber", "");
            baseElementParameters.put("serialnumber", "");
            baseElementParameters.put("tokenid", "");
            baseElementParameters.put("model", "");
            baseElementParameters.put("version", "");
            baseElementParameters.put("cistatus", "");
            baseElementParameters.put("stage", "");
            baseElementParameters.put("description", "");
            baseElementParameters.put("notes", "");
            baseElementParameters.put("priority", "");
            baseElementParameters.put("manufacturername", "");
            baseElementParameters.put("site", "");
            baseElementParameters.put("metalplatting", "");
            baseElementParameters.put("prodcat1", "");
            baseElementParameters.put("prodcat2", "");
            baseElementParameters.put("prodcat3", "");
            baseElementParameters.put("healthCheck", 0);
            returnList.add(new BaseElement(baseElementParameters));
        }
        return returnList;
    }

    @Override
    public String getCIid(String ci) {
        String id = "";
        List<BaseElement> list = dao.getId(ci);
        if (!list.isEmpty()) {

            BaseElement createBaseClass = list.get(0);

            id = createBaseClass.getbaseElementId();

        }
        return id;
    }


    @Override
    public String getBaseElementId(String id) {
        String returnId = "";
        // For other ids the value is read back from the first row the DAO returns for that id, so
        // a missing row throws instead of returning an empty string.
        if (!id.equals("BE0001"))
            returnId = dao.getBaseElement(id).get(0).getbaseElementId();
        else
            returnId = "BE0001";
        return returnId;
    }


    public BaseElement inserBaseElement(BaseElement baseElement) {
        return dao.insertBaseElement(baseElement);
    }

    public List<BaseElement> getBaseElementsByEsmName(String esm_name) {
        return dao.getBaseElementsByEsmName(esm_name);
    }

    @Override
    public List<Document> getNodes(String id) {
        List<Document> nodeTemplateList = ServiceUtils.getNodeTemplateList();
        // BE0001 does not use getBaseElement's built-in element here; ServiceUtils' mock node is
        // added instead.
        if (!id.equals("BE0001")) {
            List<BaseElement> baseElementsList = getBaseElement(id);
            if (!baseElementsList.isEmpty()) {
                for (BaseElement baseElement : baseElementsList) {
                    Document nodeTemplate = ServiceUtils.getNodeTemplate(id.trim(), baseElement.getInstancename(), baseElement.getHealthCheck(), baseElement.getDescription());
                    nodeTemplateList.add(nodeTemplate);
                }
            }
        } else
            nodeTemplateList.add(ServiceUtils.getMockNodeTemplate());
        return nodeTemplateList;
    }


    @Override
    public Object insertCIDetails(String ciname) {
        // getMaxId runs before the insert, so the new row gets the id one above the highest at
        // that moment.
        return dao.insertCIDetails(getMaxId(), ciname);
    }

    /**
     * Takes the id from the DAO's first row, drops its first two characters by position and adds
     * one: BE41 gives key "41" and returns BE42. A suffix that is not a decimal integer makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String getMaxId() {
        Map map = dao.getMaxId().get(0);
        String key = map.get("id").toString().substring(2, map.get("id").toString().length());
        Integer returnKey = Integer.valueOf(key);
        int inc = returnKey + 1;
        return "BE" + inc;
    }

	public List<BaseElement> getBE() {
		List<BaseElement> BEList =  dao.getBE();
		return BEList;
	}
}
