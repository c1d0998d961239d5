/*
 * Wraps JDBI DAO calls for customers, user-to-customer links, default organisations and refresh
 * settings behind a shared instance obtained through getInstance. Nearly every method forwards
 * straight to an ExtendedCustomerDao proxy built on the primary DBI; only getSchema, and
 * getCustomerNames through it, use a second proxy built on getDBI1. The save overloads choose
 * between insert and update from the id they receive, and saveDefaultOrg makes two DAO calls in a
 * fixed order. testSave, testUpdate and testSelect report failures only by printing stack traces.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ExtendedCustomerDao;
import com.taldavel.iap.common.db.domain.Customer;
import com.taldavel.iap.common.db.domain.CustomerCompany;
import com.taldavel.iap.common.db.domain.UserCustomer;
import com.taldavel.iap.common.exp.ApplicationException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CustomerAccessor
{
	/**
	 * onDemand yields a proxy that acquires a handle for each DAO call and releases it afterwards,
	 * so the field holds no open connection between calls.
	 */
	private ExtendedCustomerDao dao = JdbiHelper.getInstance().getDBI().onDemand(ExtendedCustomerDao.class);

	public static final Logger LOGGER = Logger.getLogger(CustomerAccessor.class);
	
	/**
	 * Built from getDBI1 rather than getDBI; only getSchema reads through it, while every other
	 * query uses the first DBI.
	 */
	private ExtendedCustomerDao daoGeneric = JdbiHelper.getInstance().getDBI1().onDemand(ExtendedCustomerDao.class);

	public CustomerAccessor()
	{

	}
	
	
	public Customer save(Customer customer)
	{
		return dao.save(customer);
	}

	/**
	 * Updates the customer when an id is given, otherwise inserts a new one.
	 */
	public Customer save(long id, String name, String description, String domain, String created_by, String last_modified_by, boolean is_active,
			Long locationId, boolean eventManagement, boolean automation, boolean analytics, String chartLibrary)
	{
		// One timestamp is taken so that on insert the creation and last-modified columns get the
		// same instant; on update it becomes the last-modified time.
		Timestamp curTime = new Timestamp(System.currentTimeMillis());
		// Any positive id updates that row, and 0 or a negative id inserts: save(0, ...) creates a
		// customer, while save(5, ...) overwrites customer 5. created_by is not passed on the
		// update path.
		if (id > 0)
		{
			return dao.update(id, name, description, domain, is_active, last_modified_by, curTime, locationId, eventManagement, automation, analytics,chartLibrary);
		}
		else
		{
			return dao.insert(name, description, domain, curTime, created_by, curTime, last_modified_by, is_active, locationId, eventManagement, automation, analytics,chartLibrary);
		}
	}

	public List<Customer> getActiveCustomers()
	{
		return dao.getActiveCustomers();
	}

	public UserCustomer saveUserCustomer(Long id, int customer_Id, int user_Id, Timestamp created_on, String created_by, Timestamp last_modified,
			String last_modified_by, boolean is_active, Boolean defaultOrg, int refreshInterval)
	{
		// A null, zero or negative id inserts a link with all supplied fields. A positive id
		// updates only the customer id, user id and last-modified fields, so created_on,
		// created_by, is_active, defaultOrg and refreshInterval are not applied on that path.
		if ((id == null) || (id <= 0))
		{
			return dao.insertUserCustomer(customer_Id, user_Id, created_on, created_by, last_modified, last_modified_by, is_active, defaultOrg,
					refreshInterval);
		}
		else
		{
			return dao.updateUserCustomer(id, customer_Id, user_Id, last_modified, last_modified_by);
		}

	}

	public UserCustomer saveDefaultOrg(Long userId, Long custId, boolean is_default)
	{
		// The reset runs before the set, so the flag written for custId is the last change for
		// this user, and the returned row reflects it.
		dao.resetDefaultOrg(userId);
		return dao.setDefaultOrg(userId, custId);
	}

	public UserCustomer getUserSettings(Long userId)
	{
		return dao.getUserSettings(userId);
	}

	/**
	 * Gets the customer schemas through the secondary connection.
	 */
public List<Customer> getSchema()
{
	return daoGeneric.getSchema();
}

public List<String> getCustomerNames()
{
	List customers = new ArrayList();
	// Keeps getSchema's order and adds one name per schema row, duplicates included; the lambda
	// parameter named Customer is a row, not the class.
	getSchema().forEach(Customer -> customers.add(Customer.getName()));
	return customers;
}


	public UserCustomer setUserRefreshSettings(Long userId, int refresh_interval)
	{
		return dao.setUserRefreshSettings(userId, refresh_interval);
	}

	public Customer getDefaultOrg(Long userId)
	{
		return dao.getDefaultOrg(userId);
	}

	public Customer update(Customer customer)
	{
		return dao.update(customer);
	}

	public Customer updateStatus(long id, boolean isactive, String last_modified_by, Timestamp last_modified)
	{
		return dao.updateStatus(id, isactive, last_modified_by, last_modified);
	}

	public List<Customer> getAll()
	{
		return dao.getAll();
	}
	
	public List<Customer> getActiveCustomersByUserName(String userName) {
		return dao.getActiveCustomersByUserName(userName);
	}

	public List<Customer> getByStatus(boolean isactive)
	{
		return dao.getByStatus(isactive);
	}

	public Customer get(long id)
	{
		return dao.get(id);
	}

	public Customer getByName(String projectName)
	{
		return dao.getByName(projectName);
	}
	
	
	public UserCustomer getByUserCustIds(int customer_Id, int user_Id)
	{
		return dao.getByUserCustIds(customer_Id, user_Id);
	}
	public UserCustomer getUserCustIds(String customerName,String UserId)
	{
		return dao.getUserCustIds(customerName, UserId);
	}

	public UserCustomer getByUserIds(int user_Id)
	{
		return dao.getByUserIds(user_Id);
	}
	
	public void testSave()
	{
		try
		{
			// Inserts a fixed sample customer; any exception is caught and printed, so the caller
			// never sees a failure.
			Customer pd = dao.save(new Customer("acme", "Acme Service provider", "acme.example", new Timestamp(System.currentTimeMillis()), "SuperAdmin",
					new Timestamp(System.currentTimeMillis()), "SuperAdmin", true));
			LOGGER.trace("Return Obj : " + pd);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public List<Customer> getUserCustList(int user_id)
	{
		return dao.getUserCustList(user_id);
	}
	
	public void testUpdate()
	{
		try
		{
			// Passes id 7 to the constructor, unlike testSave, and likewise prints and swallows
			// any exception.
			Customer pd = dao.save(new Customer(7l, "acme", "Acme Service provider", "acme.example", new Timestamp(System.currentTimeMillis()),
					"SuperAdmin1", new Timestamp(System.currentTimeMillis()), "SuperAdmin1", true));
			LOGGER.trace("Return Obj : " + pd);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public void testSelect()
	{
		try
		{
			List<Customer> list = dao.getAll();
			LOGGER.trace("No : " + list.size());
			// On an empty table get(0) throws IndexOutOfBoundsException, which the catch below
			// prints instead of propagating.
			LOGGER.trace("Customer: " + list.get(0));
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public void testMisc()
	{
		// The size is computed and discarded; the delete of id 2 then runs with no catch, so its
		// exceptions reach the caller.
		dao.getAll().size();
		dao.delete(2l);
	}
	/**
	 * The JVM initialises Holder only on the first getInstance call and runs class initialisation
	 * once, so every getInstance caller gets the same accessor.
	 */
	private static class Holder
	{
		private static CustomerAccessor accessor = new CustomerAccessor();
		
		public static CustomerAccessor getAccessorInstance()
		{
			return accessor;
		}
		
	}
	public static final CustomerAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	public List<CustomerCompany> getCustomerCompanies(String customerName) throws ApplicationException {
		return dao.getCustomerCompanies(customerName);
	}
	
	public String getCustomerId(String customerName) {
		return dao.getCustomerId(customerName);
	}
	
	public List<Map> getCustomerName(String domainName) {
		return dao.getCustomerName(domainName);
	}
	
	public List getBusinessService(String CustomerName) {
		List<String> returnList = new ArrayList<>();
		List<Map> listMap =  dao.getBusinessService(CustomerName);
		for (Map  map : listMap) 
		{
			// Each row map contributes its business_service value, cast to String, in row order; a
			// value of another type raises ClassCastException.
			returnList.add((String) map.get("business_service"));
		}
		return returnList;
	}
	
	/**
	 * This method is used to check if a database schema exists with the passed name.
	 */
	public boolean customerSchemaAvailabilityCheck(String schemaName)
	{
		// Both the name as given and its lower-case form go to the DAO, e.g. "AcmeProd" and
		// "acmeprod"; a null name is passed on as null instead of failing on toLowerCase.
		String schemaNameInLowerCase = "";
		if(null != schemaName)
		{
			schemaNameInLowerCase = schemaName.toLowerCase();
		}
		return dao.customerSchemaAvailabilityCheck(schemaName,schemaNameInLowerCase);
	}
	
	private static void main(String[] args) throws ApplicationException
	{

	CustomerAccessor ca = CustomerAccessor.getInstance();

	ca.getActiveCustomersByUserName("sample.user");
}
	
	}
