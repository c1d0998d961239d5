/*
 * Walks the marketplace hierarchy from organisations to categories, sub-categories and processes,
 * then to classifications, building each level on the ids of the level above. Saving with a null
 * id creates a row and saving with an existing id updates it, while a duplicate name under the
 * same parent returns null. An SQL block then seeds a user, a role, a permission and recommended
 * workflows so the user-filtered queries can be checked. Category and sub-category rows with fixed
 * ids in the public schema back the process lookups.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.MPCategoryAccessor;
import com.taldavel.iap.common.db.accessor.MPOrganizationAccessor;
import com.taldavel.iap.common.db.accessor.MPProcessesAccessor;
import com.taldavel.iap.common.db.accessor.MPSubCategoryAccessor;
import com.taldavel.iap.common.db.accessor.ProcessClassificationAccessor;
import com.taldavel.iap.common.db.domain.MPCategory;
import com.taldavel.iap.common.db.domain.MPOrganization;
import com.taldavel.iap.common.db.domain.MPProcesses;
import com.taldavel.iap.common.db.domain.MPSubCategory;

/** The marketplace taxonomy: organisations, categories, sub-categories, processes and classifications. */
public class MarketplaceTaxonomyTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void taxonomy() throws Exception {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		MPOrganizationAccessor organizations = MPOrganizationAccessor.getInstance();
		// The first organisation saved here is the one that getByOrg is expected to return by
		// name.
		MPOrganization cgimp = organizations.save(null, "CGIMP", "Marketplace", now, "admin", now, "admin", true);
		MPOrganization other = organizations.save(null, "Partners", "Partner marketplace", now, "admin", now, "admin", true);
		// Saving again with the existing id updates the description instead of adding a row.
		organizations.save(other.getId(), "Partners", "Partner processes", now, "admin", now, "admin", true);
		assertEquals("Partner processes", organizations.get(other.getId()).getDescription());
		assertEquals("CGIMP", organizations.getByOrg().getName());
		// After the second organisation is deactivated, only the first is listed as active.
		organizations.updateMPOStatus(other.getId(), false, now, "admin");
		assertEquals(Arrays.asList("CGIMP"), organizations.getByStatus(true).stream().map(MPOrganization::getName).collect(Collectors.toList()));

		MPCategoryAccessor categories = MPCategoryAccessor.getInstance();
		MPCategory network = categories.save(null, "Networking", cgimp.getId().intValue(), "Network tasks", now, "admin", now, "admin", true);
		// A second Networking category under the same organisation is refused and returns null.
		assertNull(categories.save(null, "Networking", cgimp.getId().intValue(), "again", now, "admin", now, "admin", true));
		MPCategory storage = categories.save(null, "Storage", cgimp.getId().intValue(), "Storage tasks", now, "admin", now, "admin", true);
		assertEquals("Network tasks", categories.getCategoryByName("Networking").getDescription());
		assertEquals("CGIMP", categories.getMPCByOrg().stream().filter(c -> c.getName().equals("Networking")).findFirst().get().getOrganization());
		// The deactivated category appears in getByStatus(false) but not in getAll, so getAll is
		// expected to return active categories only. After deletecategory, the name lookup returns
		// null.
		categories.updateMPCStatus(storage.getId(), false, now, "admin");
		assertTrue(categories.getByStatus(false).stream().anyMatch(c -> c.getName().equals("Storage")));
		assertFalse(categories.getAll().stream().anyMatch(c -> c.getName().equals("Storage")));
		categories.deletecategory(storage.getId());
		assertNull(categories.getCategoryByName("Storage"));

		MPSubCategoryAccessor subCategories = MPSubCategoryAccessor.getInstance();
		int networkId = network.getId().intValue();
		MPSubCategory routers = subCategories.save(null, "Routers", networkId, "Router tasks", now, "admin", now, "admin", true, "icon-router", "router.png");
		MPSubCategory firewalls = subCategories.save(null, "Firewalls", networkId, "Firewall tasks", now, "admin", now, "admin", true, "icon-wall", "wall.png");
		// Duplicate sub-category names are refused only within one category. Routers is rejected
		// again under Networking but accepted under the new Servers category.
		assertNull(subCategories.save(null, "Routers", networkId, "again", now, "admin", now, "admin", true, null, null));
		MPCategory servers = categories.save(null, "Servers", cgimp.getId().intValue(), "Server tasks", now, "admin", now, "admin", true);
		assertNotNull(subCategories.save(null, "Routers", servers.getId().intValue(), "Server routes", now, "admin", now, "admin", true, null, null));
		// names sorts the list, so these checks do not depend on the order the rows come back in.
		assertEquals(Arrays.asList("Firewalls", "Routers"), names(subCategories.getMPSCbyCategory(networkId)));
		subCategories.updateMPSCStatus(firewalls.getId(), false, now, "admin");
		assertFalse(subCategories.getByStatus(false).stream().filter(c -> c.getName().equals("Firewalls")).findFirst().get().getIs_active());
		// With Firewalls inactive, only Routers is returned for the active filter.
		assertEquals(Arrays.asList("Routers"), names(subCategories.getMPSubCatOnId(networkId, true)));

		// The user holds a role whose permission pairs the Networking page with the Routers
		// action, so the user-filtered queries below see only Networking and Routers. Both
		// recommended workflows sit in that pair, and getProcessCount is expected to return two
		// entries for it.
		TestDatabase.execute("insert into user_data (user_name, is_active) values ('monica', true);"
				+ "insert into role (id, name) values (71, 'NetOps');"
				+ "insert into user_data_role_mapping select id, 71, true from user_data where user_name = 'monica';"
				+ "insert into permission (id, name, page, action) values (71, 'Networking-Routers', 'Networking', 'Routers');"
				+ "insert into role_permission_mapping values (71, 71, true);"
				+ "insert into recommended_workflows (processname, category, sub_category, classification, target_os, bussinesservice) values"
				+ " ('reset-router', 'Networking', 'Routers', 'Repair', 'Linux', 'net'), ('backup-router', 'Networking', 'Routers', 'Backup', 'Linux', 'net')");
		// The user's id was assigned by the database on insert, so it is read back through
		// UserAccessor.
		long monica = com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().getByUserName("monica").getId();
		assertEquals(Arrays.asList("Networking"), categories.getMPCByUserRole(monica).stream().map(MPCategory::getName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("Routers"), names(subCategories.getMPSCbyCategoryUser(networkId, monica)));
		assertEquals("Routers", subCategories.getCategoryByUserid(monica).get(0).getSubcategory());
		assertTrue(subCategories.validateCategorySubCategoryByUserid(monica, "Networking", "Routers"));
		// Firewalls exists in Networking, but the role has no permission for it, so validation
		// fails.
		assertFalse(subCategories.validateCategorySubCategoryByUserid(monica, "Networking", "Firewalls"));
		assertEquals(2, subCategories.getProcessCount(networkId, monica).size());
		assertEquals("Routers", subCategories.getProcessSubCount(routers.getId(), monica).getName());

		// The process below refers to these fixed ids 9001 and 9101. The lookups that report its
		// category and sub-category names are expected to read them.
		TestDatabase.execute("insert into public.mp_category (id, name, organization_id, is_active) values (9001, 'Networking', " + cgimp.getId() + ", true);"
				+ "insert into public.mp_sub_category (id, name, cat_id, is_active) values (9101, 'Routers', 9001, true)");
		MPProcessesAccessor processes = MPProcessesAccessor.getInstance();
		MPProcesses reset = new MPProcesses();
		reset.setName("reset-router");
		reset.setDescription("Resets a router");
		reset.setOrgId(cgimp.getId().intValue());
		reset.setCatId(9001);
		reset.setSubCatId(9101);
		reset.setIsActive(true);
		reset.setTag("router");
		reset.setManualEffort(20);
		reset.setClassification("Repair");
		reset.setCreatedOn(now);
		reset.setCreatedBy("admin");
		// save returns the stored process with its id, which get then uses.
		MPProcesses saved = processes.save(reset);
		assertEquals("Resets a router", processes.get(saved.getId()).getDescription());
		assertEquals(Integer.valueOf(20), processes.getProcessByName("reset-router").getManualEffort());
		assertEquals(Arrays.asList("reset-router"), processes.getAll().stream().map(MPProcesses::getName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("reset-router"), processes.getAllProcess(9101L).stream().map(MPProcesses::getName).collect(Collectors.toList()));
		// Listing by organisation, category and sub-category ids also carries the names, Routers
		// here and Networking in the name lookup.
		MPProcesses listed = processes.getAllProcessBySubCat(cgimp.getId().intValue(), 9001, 9101).get(0);
		assertEquals("Routers", listed.getSubCategory());
		assertEquals("Networking", processes.getAllProcessByName("reset-router").getCategory());

		ProcessClassificationAccessor classifications = ProcessClassificationAccessor.getInstance();
		// getClassificationByClassificationName reports whether a classification with that name
		// exists.
		assertEquals("Hardening", classifications.saveClassification("Hardening").getClassification());
		assertTrue(classifications.getClassificationByClassificationName("Hardening"));
		assertFalse(classifications.getClassificationByClassificationName("Unknown"));
		assertTrue(classifications.getAllClassifications().stream().anyMatch(c -> "Hardening".equals(c.getClassification())));
	}

	/**
	 * Maps sub-categories to their names and sorts them; an empty list gives an empty list.
	 */
	private static List<String> names(List<MPSubCategory> list) {
		return list.stream().map(MPSubCategory::getName).sorted().collect(Collectors.toList());
	}
}
