/*
 * Reads and writes Document rows through a JDBI on-demand DAO and turns them into BSON node
 * templates. getNodes looks up the rows for a CI id and adds one template per row, labelled with
 * that row's filename. getCIid and getBaseElementId use only the first row their lookups return.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.DocumentDao;
import com.taldavel.iap.common.servicemodel.domain.Document;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.apache.log4j.Logger;

public class DocumentAccessor implements IServiceModel{
	/**
	 * Bound when the accessor is constructed, using the DBI from the JdbiHelper singleton, so each
	 * accessor instance holds its own on-demand proxy.
	 */
	private  DocumentDao dao = JdbiHelper.getInstance().getDBI().onDemand(DocumentDao.class);
	private static final Logger LOGGER = Logger.getLogger("DocumentAccessor");
	
	public List<Document> getDocument(String id) {		
		return dao.getDocument(id);
	}

	public String getCIid(String ci){
		String id = "";
		List<Document> list = dao.getId(ci);
		if(!list.isEmpty()){
			// When several rows match, only the first row's document id is kept; when none match,
			// the empty string is returned.
			id = list.get(0).getDocumentId();
		}
		return id;	
	}

	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// The same DAO lookup can run up to three times here. DV000 is returned when no row is
		// found or when the first row's base element id is null.
		if(!dao.getDocument(id).isEmpty()) {
			if(null != dao.getDocument(id).get(0).getBaseElementId()){
				base_element_id = dao.getDocument(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}

	public Document insertComputerSystem(Document p) {		
		return dao.insertDocument(p);
	}

	public List<org.bson.Document> getNodes(String ci_id) {
		List<org.bson.Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Document> documents = this.getDocument(ci_id);
		if(!documents.isEmpty())
		{
			for(Document d : documents)
			{
				// The template gets the trimmed CI id, but the query above used ci_id unchanged.
				org.bson.Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(), d.getFilename(), d.getHealthCheck(), "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		
		return nodetemplatelist;
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

	public List<Document> getDC() {	
		List<Document> DCList=dao.getDC();
		return DCList;
	}
}
