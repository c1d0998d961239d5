/*
 * Reads and writes Person rows through a JDBI on-demand DAO and turns them into BSON node
 * templates labelled with each person's first name. getBaseElementId and getNodes both query by
 * the same id. getCIid always returns the empty string.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.PersonDao;
import com.taldavel.iap.common.servicemodel.domain.Person;
import com.taldavel.iap.common.servicemodel.util.IServiceModel;
import com.taldavel.iap.common.servicemodel.util.ServiceUtils;

import java.util.List;

import org.apache.log4j.Logger;
import org.bson.Document;

public class PersonAccessor implements IServiceModel{
	private PersonDao dao;
	private static final Logger LOGGER = Logger.getLogger("SoftwareAccessor");
	
	public PersonAccessor() {
		LOGGER.debug("inside PersonAccessor constructor");
		// The DAO is bound in the constructor, so it is ready before any method runs; the DBI
		// comes from the JdbiHelper singleton.
		this.dao = JdbiHelper.getInstance().getDBI().onDemand(PersonDao.class);
	}
	
	public List<Person> getPerson(String id) {		
		return dao.getPerson(id);
	}

	public String getBaseElementId(String id){
		String base_element_id = "DV000";
		// Returns DV000 when there is no row or when the first row's base element id is null;
		// otherwise returns that id.
		if(!dao.getPerson(id).isEmpty()) {
			if(null != dao.getPerson(id).get(0).getBaseElementId()){
				base_element_id = dao.getPerson(id).get(0).getBaseElementId();
			}
		}
		return base_element_id;
	}
	
	public Person insertPerson(Person p) {		
		return dao.insertPerson(p);
	}
	
	public String getCIid(String ci){
		return "";
	}
	
	public List<Document> getNodes(String ci_id) {
		List<Document> nodetemplatelist = ServiceUtils.getNodeTemplateList();
		List<Person> persons = this.getPerson(ci_id);		
		if(!persons.isEmpty()){
			for(Person p : persons){
				// The first name becomes the template label. ci_id is trimmed only here, not for
				// the query.
				Document mdoc = ServiceUtils.getNodeTemplate(ci_id.trim(),p.getFirstname() , p.getHealthCheck() , "No Description Found");
				nodetemplatelist.add(mdoc);
			}
		}
		return nodetemplatelist;
	}

	@Override
	public Object insertCIDetails(String ci_id) {
		return null;
	}

	public List<Person> getPR() {
		List<Person> PRList=dao.getPR();
		return PRList;
	}

	
}
