/*
 * Answers IServiceModel queries for computer-system rows from a JDBI DAO and adds paged and
 * business-service-based lists of CI names. getNodes joins each computer system to its base
 * element through a fresh BaseElementAccessor to obtain the node name. A shared instance is
 * available through the nested Holder, created on the first getInstance call.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.ComputerSystemDao;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.domain.ComputerSystem;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.bson.Document;

public class ComputerSystemAccessor implements IServiceModel {

    private ComputerSystemDao dao = JdbiHelper.getInstance().getDBI().onDemand(ComputerSystemDao.class);
    private static final Logger LOGGER = Logger.getLogger("ComputerSystemAccessor");

    @Override
    public String getCIid(String ci) {
        String id = "";
        // The DAO is queried twice for the same name; only the first row's id is used and an empty
        // result gives an empty string.
        if (!dao.getId(ci).isEmpty()) {
            ComputerSystem computerSystem = dao.getId(ci).get(0);
            id = computerSystem.getComputerSystemId();
        }
        return id;
    }

    public List<ComputerSystem> getComputerSystem(String id) {
        return dao.getComputerSystem(id);
    }

    @Override
    public String getBaseElementId(String id) {
        String baseElementId = "DV000";
        // DV000 is kept when no row exists for the id or the first row's base element id is null.
        if (!dao.getComputerSystem(id).isEmpty() && null != dao.getComputerSystem(id).get(0).getBaseElementId()) {
            baseElementId = dao.getComputerSystem(id).get(0).getBaseElementId();
        }
        return baseElementId;
    }


    public ComputerSystem insertComputerSystem(ComputerSystem computerSystem) {
        return dao.insertComputerSystem(computerSystem);
    }

    @Override
    public List<Document> getNodes(String id) {

        List<Document> nodeTemplateList = ServiceUtils.getNodeTemplateList();
        List<ComputerSystem> computerSystemList = getComputerSystem(id);
        BaseElementAccessor baseElementAccessor = new BaseElementAccessor();
        if (!computerSystemList.isEmpty()) {
            for (ComputerSystem computerSystem : computerSystemList) {
                // A base element id of BE0001 yields BaseElementAccessor's built-in element with a
                // blank instance name; any other id with no row makes get(0) throw, and a null id
                // throws NullPointerException in getBaseElement.
                List<BaseElement> baseElement = baseElementAccessor.getBaseElement(computerSystem.getBaseElementId());
                String name = baseElement.get(0).getInstancename();
                // Nodes are keyed by the trimmed requested id, with the health check taken from
                // the computer system rather than the base element.
                Document nodeTemplate = ServiceUtils.getNodeTemplate(id.trim(), name, computerSystem.getHealthCheck(), "No Description Found");
                nodeTemplateList.add(nodeTemplate);
            }
        }

        return nodeTemplateList;
    }

    @Override
    public Object insertCIDetails(String ciname) {
        return null;
    }

    public List<ComputerSystem> getCS() {
        return dao.getCS();
    }

    public static final ComputerSystemAccessor getInstance() {
        return Holder.getAccessorInstance();
    }

    private static class Holder {
        private static ComputerSystemAccessor accessor = new ComputerSystemAccessor();

        public static ComputerSystemAccessor getAccessorInstance() {
            return accessor;
        }
    }
    
    public List<String> getUniqueCIListLimitAndOffset(int limit, int offset){
        // Each row of the page is reduced to its name; limit and offset go to the DAO unchanged,
        // so page order and bounds follow its query.
        return dao.geCIListLimitAndOffset(limit, offset).stream().map(ComputerSystem::getName).collect(Collectors.toList());
    }
    
    public Long getCICount(){
        return dao.geDistinctCICount();
    }
    
    public List<String> getCIBasedOnBusinessService(String bsID) {
    	// Returns the names of the computer systems the DAO links to the given business-service
    	// id, in the order the DAO returns them.
    	return dao.getCIBasedOnBusinessService(bsID).stream().map(ComputerSystem::getName).collect(Collectors.toList());
    }
}
