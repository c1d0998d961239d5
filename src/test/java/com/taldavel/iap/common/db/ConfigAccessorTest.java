/*
 * Checks ConfigAccessor and the readers built on it, for the customer named by
 * TestDatabase.CUSTOMER. Raw SQL first adds that customer and the user tony, mapped to it and
 * given role 6. Settings of several types are then saved and read back by customer id, customer
 * name, user and domain, or type alone, and through EngineDetails, WorkbenchConfiguration and
 * CachedConfig. A second customer's engine setting is finally saved under a switched
 * Schema.customerName, to show that CachedConfig returns each customer's own values.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.accessor.SuperAdminDetailsAccessor;
import com.taldavel.iap.common.db.domain.SuperAdminDetails;
import com.taldavel.iap.common.util.CachedConfig;
import com.taldavel.iap.common.util.EngineDetails;
import com.taldavel.iap.common.util.WorkbenchConfiguration;

/** Settings of the customer whose schema the test database holds, and the readers built on them. */
public class ConfigAccessorTest {

	private static final String CUSTOMER = TestDatabase.CUSTOMER;

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void settingsOfACustomer() throws Exception {
		ConfigAccessor settings = ConfigAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// tony gets role 6 and a customer mapping so that SuperAdminDetailsAccessor's query for
		// role 6 finds exactly him, with his e-mail.
		TestDatabase.execute("insert into public.customer (name, domain, is_active) values ('" + CUSTOMER + "', 'acme.example', true);"
				+ "insert into user_data (user_name, email, is_active) values ('tony', 'tony@acme.example', true);"
				+ "insert into user_data_customer_mapping (customer_id, user_id) select c.id, u.id from public.customer c, user_data u"
				+ " where c.name = '" + CUSTOMER + "' and u.user_name = 'tony';"
				+ "insert into user_data_role_mapping (user_id, role_id, is_active) select id, 6, true from user_data where user_name = 'tony';");
		Long customerId = CustomerAccessor.getInstance().getByName(CUSTOMER).getId();

		// Two Engine settings are saved for the same customer, and every later read sees the
		// second, with port 8443. Its host is saved with surrounding spaces on purpose.
		settings.save("Engine", "engine.old", "8080", "acme.example", "basic", "wb", "wbpw", null, null, customerId, now,
				"admin", now, "admin", true, "https", "/engine");
		settings.save("Engine", " engine.acme ", "8443", "acme.example", "basic", "wb", "wbpw", null, null, customerId, now,
				"admin", now, "admin", true, "https", "/engine");
		settings.save("Atom Appliance Server", "appliance.acme", "9090", "acme.example", null, null, null, null, null,
				customerId, now, "admin", now, "admin", true, "http", null);
		settings.save("Heartbeat_notification", null, null, null, "off", null, null, null, "ops@acme.example",
				customerId, now, "admin", now, "admin", true, null, null);

		// get returns the host exactly as stored, spaces included, while the workbench and
		// CachedConfig readers return "engine.acme" without them.
		assertEquals(" engine.acme ", settings.get("Engine", customerId).getHost());
		assertEquals("8443", settings.getConfigurationForCustomer("Engine", CUSTOMER).getPort());
		assertEquals("appliance.acme", settings.getApplianceConfiguration(CUSTOMER).getHost());
		assertEquals("9090", settings.getConfigurationByCustomerName("Atom Appliance Server", CUSTOMER).getPort());
		assertEquals("appliance.acme", settings.getApplianceConfigurationForCustomer("Atom Appliance Server", "tony", "acme.example").getHost());
		assertEquals("engine.acme", settings.getWorkbenchConfigurationByCustomer(CUSTOMER).getHost());
		assertEquals("wb", settings.getWorkbenchConfigurationByType("Engine").getUsername());
		// The heartbeat setting was saved with auth type "off". After getMailNotification("on"),
		// both that call and getFlag report "on".
		assertEquals("on", settings.getMailNotification("on").getAuth_type());
		assertEquals("on", settings.getFlag("Heartbeat_notification", customerId).getAuth_type());

		List<SuperAdminDetails> admins = new SuperAdminDetailsAccessor().getSuperAdminDetailsList(6, "Heartbeat_notification");
		assertEquals(1, admins.size());
		assertEquals("tony@acme.example", admins.get(0).getEmail());
		assertEquals("on", admins.get(0).getAuth_type());

		// With user and customer, the protocol is "https", as saved on the Engine setting. With
		// the customer alone it is "http", which only the Atom Appliance Server setting holds.
		assertEquals("https", EngineDetails.getInstance().getEngineProtocol("tony", CUSTOMER));
		assertEquals("http", EngineDetails.getInstance().getEngineProtocol(CUSTOMER));
		assertEquals("8443", WorkbenchConfiguration.getInstance().loadConfiguration(CUSTOMER).getProperty("port"));
		assertEquals("engine.acme", CachedConfig.getInstance().getEngineDetails(CUSTOMER).getProperty("host"));
		assertEquals("wb", CachedConfig.getInstance().getConfig(CUSTOMER).getProperty("username"));

		TestDatabase.execute("insert into public.customer (name, domain, is_active) values ('Umbrella', 'umbrella.example', true)");
		// Schema.customerName is switched to Umbrella for this save and then set back.
		// CachedConfig then returns "uwb" for Umbrella and still "wb" for the test customer.
		Schema.customerName.set("Umbrella");
		settings.save("Engine", "engine.umbrella", "8443", "umbrella.example", "basic", "uwb", "uwbpw", null, null,
				CustomerAccessor.getInstance().getByName("Umbrella").getId(), now, "admin", now, "admin", true, "https", "/engine");
		Schema.customerName.set(CUSTOMER);
		assertEquals("uwb", CachedConfig.getInstance().getEngineDetails("Umbrella").getProperty("username"));
		assertEquals("wb", CachedConfig.getInstance().getEngineDetails(CUSTOMER).getProperty("username"));
	}
}
