/*
 * Exercises the business-service, appliance-server and appliance-maintenance accessors against the
 * database that TestDatabase.create builds for the class. The first test drives the singleton
 * accessors through a whole lifecycle: a customer and group are seeded by raw SQL, then two
 * servers are inserted, updated and queried. A business service is then saved and mapped to a
 * server, looked up from both sides, deactivated and unmapped, and maintenance rows are saved and
 * updated. The second test calls the DAOs taken from the shared DBI directly, showing save
 * inserting when the id is null and updating when it is set. Within each test every step reads
 * what earlier steps wrote, so the order of statements matters.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import org.skife.jdbi.v2.DBI;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.accessor.ApplianceMaintenanceAccessor;
import com.taldavel.iap.common.db.accessor.BusinessServiceAccessor;
import com.taldavel.iap.common.db.accessor.VisaServerAccessor;
import com.taldavel.iap.common.db.dao.ExtendedApplianceMaintenanceDao;
import com.taldavel.iap.common.db.dao.ExtendedBusinessServiceDao;
import com.taldavel.iap.common.db.dao.ExtendedConfigDao;
import com.taldavel.iap.common.db.domain.ApplianceMaintenance;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.BusinessVisaService;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.db.domain.VisaServer;

/** Business services, the appliance servers they run on, and appliance maintenance rows. */
public class BusinessServiceAccessorTest {

	/**
	 * TestDatabase.create runs once, before either test method of this class.
	 */
	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void businessServicesAndApplianceServers() throws Exception {
		BusinessServiceAccessor services = BusinessServiceAccessor.getInstance();
		VisaServerAccessor servers = VisaServerAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// The group is given the fixed id 21 because the business service below is saved with
		// group 21, and the listing later reports its name "Ops".
		TestDatabase.execute("insert into public.customer (name, is_active) values ('wayne', true);"
				+ "insert into group_data (id, name) values (21, 'Ops')");
		// getId returns a Long, so it is unboxed to long and then narrowed to int, because the
		// business-service setters take int ids.
		int customerId = (int) (long) com.taldavel.iap.common.db.accessor.CustomerAccessor.getInstance().getByName("wayne").getId();

		// The time zone, offset and OS values read back later through host lookups come from these
		// JSON keys.
		JSONObject params = new JSONObject();
		params.put("applianceTimeZone", "Europe/Paris");
		params.put("applianceTimeOffset", "+01:00");
		params.put("os-name", "Linux");
		// The first server uses the argument-list insert and the second uses the bean insert with
		// its parameters as a JSON string, so both insert paths are covered.
		VisaServer first = servers.insertVisaServer("app1", "http://app1:8080", now, now, true, false, (long) customerId, params);
		VisaServer bean = new VisaServer();
		bean.setHost("app2");
		bean.setUrl("http://app2:8080");
		bean.setRegisterOn(now);
		bean.setLastModified(now);
		bean.setActive(true);
		bean.setIsDefault(false);
		bean.setCustomerId((long) customerId);
		bean.setVisaParamsStr("{\"os-name\": \"Windows\"}");
		VisaServer second = servers.insertVisaServer(bean);
		// The parameter string is set again before updateVisaServer. Reading the row back by host
		// shows that the new URL was stored.
		second.setUrl("http://app2:9090");
		second.setVisaParamsStr("{\"os-name\": \"Windows\"}");
		servers.updateVisaServer(second);
		assertEquals("http://app2:9090", servers.getVisaServerByHost("app2").getUrl());
		assertEquals((long) first.getId(), servers.getIdByHost("app1"));
		assertEquals("app1", servers.getHostById(first.getId().intValue()));
		assertEquals("Europe/Paris", servers.getApplianceTimeZoneWRTHost("app1"));
		assertEquals("Europe/Paris", servers.getVisaParams("app1").get("applianceTimeZone"));
		assertEquals("+01:00", servers.getApplianceTimeOffsetWRTHost("app1"));
		assertEquals("Windows", servers.getApplianceOSByHost("app2"));
		// Once app2 is the default and app1 is deactivated, the customer's active list holds only
		// app2.
		servers.setDefaultVisaServer(second.getId());
		assertEquals("app2", servers.getDefaultVisaServer().getHost());
		servers.updateVSStatus(first.getId(), false, now);
		assertEquals(Arrays.asList("app2"), servers.getByStatus(true, (long) customerId).stream().map(VisaServer::getHost).collect(Collectors.toList()));
		// The schedule flag is set both ways, so a value stuck at either true or false fails one
		// of the two asserts.
		servers.updateScheduleStatus(true);
		assertTrue(servers.checkScheduleState());
		servers.updateScheduleStatus(false);
		assertFalse(servers.checkScheduleState());

		BusinessService billing = new BusinessService();
		billing.setName("billing");
		billing.setDescription("Billing");
		billing.setVisaId(second.getId().intValue());
		billing.setCustomerId(customerId);
		billing.setGroupId(21);
		billing.setCreatedOn(now);
		billing.setCreatedBy("admin");
		billing.setLastModified(now);
		billing.setLastModifiedBy("admin");
		billing.setIsActive(true);
		// The id argument names a row to exclude. With 0 the name is free before saving and taken
		// after it. With the saved row's own id it counts as unique, as an edit of that row would
		// need. With any other id, such as id + 1, it is not unique.
		assertTrue(services.checkUniqueBusinessService(0L, "billing", 21));
		BusinessService saved = services.save(billing);
		assertFalse(services.checkUniqueBusinessService(0L, "billing", 21));
		assertTrue(services.checkUniqueBusinessService(saved.getId(), "billing", 21));
		assertFalse(services.checkUniqueBusinessService(saved.getId() + 1, "billing", 21));
		// Saving an object that already carries an id updates the existing row, as the description
		// read back through get shows.
		saved.setDescription("Billing and invoices");
		saved.setLastModified(now);
		services.save(saved);
		assertEquals("Billing and invoices", services.get(saved.getId()).getDescription());

		// This mapping ties billing to app2. The lookups that follow resolve it from the service
		// side, the server-id side and the host side.
		BusinessVisaService mapping = new BusinessVisaService();
		mapping.setBusinessId(saved.getId().intValue());
		mapping.setVisaId(second.getId().intValue());
		mapping.setCreatedOn(now);
		mapping.setCreatedBy("admin");
		mapping.setLastModified(now);
		mapping.setLastModifiedBy("admin");
		services.saveBusinessVisaMapping(mapping);
		assertEquals("billing", services.checkVisaServerAlreadyMappedToBusinessService(Arrays.asList(second.getId())).get(0).getBsName());
		assertEquals("app2", services.getBsVsName(saved.getId().intValue(), second.getId().intValue()).getHost());
		assertEquals(Arrays.asList("app2"), servers.getVisaServersByBSId(saved.getId().intValue()));
		assertEquals("billing", servers.getBSNameByVisaHost("app2"));
		assertEquals("billing", services.getBusinessServiceForVisaId(second.getId()).get(0).getName());
		assertEquals("billing", services.getBusinessServiceByVisaServer("app2").getName());

		// The status listing fills in the server host and group name from related rows. The
		// overload taking a customer name fills in the customer name.
		BusinessService listed = services.getByStatus(true, customerId).get(0);
		assertEquals("app2", listed.getVisaServer());
		assertEquals("Ops", listed.getGroup());
		assertEquals("wayne", services.getByStatus(true, "wayne").get(0).getCustomer());
		// After deactivation the active listing is empty. deleteVisaServerMapping returns the one
		// row it removed, and app2 is then reported as unmapped.
		services.updateBSStatus(saved.getId(), false, now, "admin");
		assertTrue(services.getByStatus(true, customerId).isEmpty());
		assertEquals(1, services.deleteVisaServerMapping(saved.getId()));
		assertTrue(services.checkVisaServerAlreadyMappedToBusinessService(Arrays.asList(second.getId())).isEmpty());

		ApplianceMaintenanceAccessor maintenance = ApplianceMaintenanceAccessor.getInstance();
		// checkUniqueBS answers false for "billing", the name of the saved business service, and
		// true for the unused "payroll".
		assertFalse(maintenance.checkUniqueBS("billing"));
		assertTrue(maintenance.checkUniqueBS("payroll"));
		// A null id makes save insert the row. Passing the returned id makes the next save update
		// that row's status to "Done".
		ApplianceMaintenance backup = maintenance.save(null, "nightly", "Git", now, "billing", "Scheduled");
		maintenance.save(backup.getId(), "nightly", "Git", now, "billing", "Done");
		assertEquals("Done", maintenance.get(backup.getId()).getStatus_of_run());
		// The asserts expect exactly this "Git" row to be what getBackupNeoGitId and
		// getBackupNeoGitDetails return.
		assertEquals(backup.getId(), maintenance.getBackupNeoGitId());
		assertEquals(1, maintenance.getBackupNeoGitDetails().size());
		// updateForAction returns the count of rows it changed, here 1, and the new status
		// "Failed" is seen through the lookup by service name.
		assertEquals(Integer.valueOf(1), maintenance.updateForAction(backup.getId(), now, "Failed"));
		assertEquals("Failed", maintenance.getAppDetailBS("billing").get(0).getStatus_of_run());
		// An unknown name yields null rather than an exception.
		assertNull(services.getBSOnNameBasis("nothing"));
	}

	/** The DAOs' own save, as CrudDao callers use it: insert without an id, update with one. */
	@Test
	public void daoSaveInsertsThenUpdates() throws Exception {
		// onDemand DAOs from JDBI v2 open and close a handle for each call, so no handle has to be
		// managed here.
		DBI dbi = JdbiHelper.getInstance().getDBI();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		ExtendedApplianceMaintenanceDao maintenance = dbi.onDemand(ExtendedApplianceMaintenanceDao.class);
		// The first save inserts because the id is null. The copy carrying row's id updates that
		// same row, and save returns the stored status.
		ApplianceMaintenance row = maintenance.save(new ApplianceMaintenance(null, "weekly", "Sync", now, "crm", "Scheduled"));
		ApplianceMaintenance changed = new ApplianceMaintenance(row.getId(), "weekly", "Sync", now, "crm", "Done");
		assertEquals("Done", maintenance.save(changed).getStatus_of_run());

		ExtendedBusinessServiceDao services = dbi.onDemand(ExtendedBusinessServiceDao.class);
		BusinessService crm = new BusinessService();
		crm.setName("crm");
		// Zero server and customer ids are accepted here. The userId of 3 is checked after a read
		// back to show it survives the round trip.
		crm.setVisaId(0);
		crm.setCustomerId(0);
		crm.setUserId(3);
		crm.setIsActive(true);
		crm = services.save(crm);
		crm.setDescription("Customer relations");
		assertEquals("Customer relations", services.save(crm).getDescription());
		assertEquals(3, (int) services.get(crm.getId()).getUserId());
		// The returned mapping carries the business id passed in.
		BusinessVisaService mapping = services.saveBusinessVisaServerMapping(crm.getId().intValue(), 0, now, "admin", now, "admin");
		assertEquals(crm.getId().intValue(), (int) mapping.getBusinessId());

		// ConfigDO is never given an id. After two saves with the same setting type and customer,
		// the lookup by that pair returns the second host, "smtp.new".
		ExtendedConfigDao settings = dbi.onDemand(ExtendedConfigDao.class);
		ConfigDO mail = new ConfigDO();
		mail.setSetting_type("Mail");
		mail.setCustomer_id(99L);
		mail.setHost("smtp.old");
		settings.save(mail);
		mail.setHost("smtp.new");
		settings.save(mail);
		assertEquals("smtp.new", settings.get("Mail", 99L).getHost());
	}
}
