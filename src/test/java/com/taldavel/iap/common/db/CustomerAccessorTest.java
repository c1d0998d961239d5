/*
 * Drives CustomerAccessor through saving customers by object and by argument list, deactivating
 * one, and linking a user to both. It also covers the user's default organisation, refresh
 * interval and the schema availability check. Names are compared as sorted lists through the names
 * helper, so query order does not affect the asserts.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.domain.Customer;
import com.taldavel.iap.common.db.domain.User;

/** Customers and the customers of a user, through CustomerAccessor. */
public class CustomerAccessorTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void customersAndTheirUsers() {
		CustomerAccessor customers = CustomerAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());

		Customer initech = customers.save(new Customer("initech", "Initech", "initech.example", now, "admin", now, "admin", true));
		initech.setDescription("Initech Corp");
		customers.save(initech);
		assertEquals("Initech Corp", customers.getByName("initech").getDescription());

		// An id of 0 makes the argument-list save insert, and the test expects the id right after
		// initech's. The next call passes globex's id, so it updates the description, clears
		// is_active and sets the automation flag.
		Customer globex = customers.save(0, "globex", "Globex", "globex.example", "admin", "admin", true, null, true, false, true, "d3");
		assertEquals(initech.getId() + 1, (long) globex.getId());
		customers.save(globex.getId(), "globex", "Globex Inc", "globex.example", "admin", "admin", false, null, true, true, true, "d3");
		Customer stored = customers.get(globex.getId());
		assertEquals("Globex Inc", stored.getDescription());
		assertFalse(stored.isIs_active());
		assertTrue(stored.isAutomation());
		// globex was just deactivated, so only initech is in the active list.
		String active = names(customers.getActiveCustomers());
		assertTrue(active.contains("initech") && !active.contains("globex"));
		// With Schema.customerName set to Umbrella the user list is empty. The name is restored
		// before the user is created.
		com.taldavel.iap.common.commonutils.Schema.customerName.set("Umbrella");
		assertTrue(UserAccessor.getInstance().getByStatus(true).isEmpty());
		com.taldavel.iap.common.commonutils.Schema.customerName.set(TestDatabase.CUSTOMER);

		User user = UserAccessor.getInstance().save(null, "cust.user", "Cust", null, "User", null, null, now, "admin",
				now, "admin", true, null, null, "pw", "cust.user@example.com", "Local", null, null);
		int userId = user.getId().intValue();
		// The user is linked to both customers. getUserCustList yields only initech, while
		// getActiveCustomersByUserName yields both, even though globex is inactive.
		customers.saveUserCustomer(null, initech.getId().intValue(), userId, now, "admin", now, "admin", true, false, 60);
		customers.saveUserCustomer(null, globex.getId().intValue(), userId, now, "admin", now, "admin", true, false, 60);
		assertEquals("[initech]", names(customers.getUserCustList(userId)));
		assertEquals("[globex, initech]", names(customers.getActiveCustomersByUserName("cust.user")));

		// A second saveDefaultOrg replaces the first, so the default moves from globex to initech.
		customers.saveDefaultOrg((long) userId, globex.getId(), true);
		assertEquals("globex", customers.getDefaultOrg((long) userId).getName());
		customers.saveDefaultOrg((long) userId, initech.getId(), true);
		assertEquals("initech", customers.getDefaultOrg((long) userId).getName());

		customers.setUserRefreshSettings((long) userId, 30);
		assertEquals(30, customers.getUserSettings((long) userId).getRefresh_interval());

		assertTrue(customers.customerSchemaAvailabilityCheck("ACME"));
		assertFalse(customers.customerSchemaAvailabilityCheck("nobody"));
	}

	/**
	 * Sorting makes the result independent of query order, and List.toString renders it as
	 * "[globex, initech]".
	 */
	private static String names(java.util.List<Customer> list) {
		return list.stream().map(Customer::getName).sorted().collect(Collectors.toList()).toString();
	}
}
