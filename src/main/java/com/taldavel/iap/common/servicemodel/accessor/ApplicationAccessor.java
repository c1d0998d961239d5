/*
 * Reads application rows through a JDBI on-demand DAO and adapts them to the IServiceModel
 * contract used to build service-model node documents. getNodes fetches every row for an id and
 * appends one node per row to the list ServiceUtils supplies. getCIid and getBaseElementId fall
 * back to an empty string and DV000 when no usable row is found.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.ApplicationDao;
import com.taldavel.iap.common.servicemodel.domain.Application;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.bson.Document;

public class ApplicationAccessor implements IServiceModel {

    private ApplicationDao dao = JdbiHelper.getInstance().getDBI().onDemand(ApplicationDao.class);

    @Override
    public String getCIid(String ci) {
        String id = "";
        List<Application> list = dao.getId(ci);
        if (!list.isEmpty()) {
            Application application = list.get(0);
            id = application.getApplicationId();
        }
        return id;
    }

    public List<Application> getApplication(String id) {
        return dao.getApplication(id);
    }

    @Override
    public String getBaseElementId(String id) {
        String baseElementId = "DV000";
        // The DAO is queried up to three times for the same id; DV000 stays when there is no row
        // or the first row's base element id is null.
        if (!dao.getApplication(id).isEmpty() && null != dao.getApplication(id).get(0).getBaseElementId()) {
            baseElementId = dao.getApplication(id).get(0).getBaseElementId();
        }
        return baseElementId;
    }

    @Override
    public List<Document> getNodes(String id) {
        List<Document> nodeTemplateList = ServiceUtils.getNodeTemplateList();
        List<Application> applicationList = getApplication(id);
        if (!applicationList.isEmpty()) {
            for (Application application : applicationList) {
                // Every node is keyed by the trimmed requested id, so several rows for one id give
                // several nodes with the same key but different names; the description is always
                // the fixed text.
                Document nodeTemplate = ServiceUtils.getNodeTemplate(id.trim(), application.getName(), application.getHealthCheck(), "No Description Found");
                nodeTemplateList.add(nodeTemplate);
            }
        }
        return nodeTemplateList;
    }

    @Override
    public Object insertCIDetails(String ciname) {
        return null;
    }

	public List<Application> getAP() {
		List<Application> APList =  dao.getAP();
		return APList;
	}


}
