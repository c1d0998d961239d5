/*
 * Checks the singleton caches against real stores. Notification rule strings and custom search
 * JSON become MongoDB filters, and each filter is run on a local MongoDB to see which situations
 * it matches. The work definition cache is read by category. Per-customer priority tables and
 * notification rules come from TestDatabase rows in the cgi schema. Tests that switch
 * Schema.customerName set it back to TestDatabase.CUSTOMER before they end.
 */
package com.taldavel.iap.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.Document;
import org.junit.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.client.MongoCollection;
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.db.TestDatabase;

/** Notification rules and custom searches turned into MongoDB filters, the widgets of WorkDefinitions.wid, and the priority tables of a customer. */
public class CachesTest {

	@Test
	public void ruleStringsBecomeFiltersThatMatchTheirSituations() throws Exception {
		// MongoDB must be up on port 27017 before the client below connects to that same port.
		StandIns.mongo(27017);
		GlobalNotificationCache rules = GlobalNotificationCache.getInstance();
		// The rule mixes quoted and bare values, AND, OR and parentheses. Traced over the five
		// situations below: 1 passes because its Component contains disk, 2 passes because its
		// TotalEvents 5 is above 3, 3 fails both alternatives, 4 is Minor and 5 is Closed.
		// Situation 1's Component is "Disk space", so the expected [1, 2] needs CONTAINS to ignore
		// case.
		BasicDBObject filter = rules.buildFilterForMongoQuery(
				"Severity = \"Critical\" AND ( Component CONTAINS disk OR TotalEvents > 3 ) AND Status != Closed");
		try (MongoClient mongo = new MongoClient("127.0.0.1", 27017)) {
			MongoCollection<Document> situations = mongo.getDatabase("notification_rules").getCollection("AtomSituations");
			situations.insertMany(Arrays.asList(
					new Document("SituationId", 1).append("Severity", "Critical").append("Component", "Disk space").append("TotalEvents", 1).append("Status", "Open"),
					new Document("SituationId", 2).append("Severity", "Critical").append("Component", "cpu").append("TotalEvents", 5).append("Status", "Open"),
					new Document("SituationId", 3).append("Severity", "Critical").append("Component", "cpu").append("TotalEvents", 2).append("Status", "Open"),
					new Document("SituationId", 4).append("Severity", "Minor").append("Component", "disk").append("TotalEvents", 9).append("Status", "Open"),
					new Document("SituationId", 5).append("Severity", "Critical").append("Component", "disk").append("TotalEvents", 9).append("Status", "Closed")));
			List<Object> matched = new ArrayList<>();
			// The cast picks the java.util.function.Consumer overload of forEach. Ids are
			// collected in the order find returns them, which the list assertions depend on.
			situations.find(filter).forEach((java.util.function.Consumer<Document>) d -> matched.add(d.get("SituationId")));
			assertEquals(Arrays.asList(1, 2), matched);
			matched.clear();
			// A single-quoted value matches like a double-quoted one, so only situation 4, the one
			// Minor situation, comes back.
			situations.find(rules.buildFilterForMongoQuery("Severity = 'Minor'")).forEach((java.util.function.Consumer<Document>) d -> matched.add(d.get("SituationId")));
			assertEquals(Arrays.asList(4), matched);
			// An unbalanced parenthesis still yields a filter object rather than null.
			assertNotNull(rules.buildFilterForMongoQuery("( Severity = Minor"));

			// Each entry names a field, its value, an operator "opt", a logical link "lop" and a
			// type. The second argument is a status. [1, 4] is what you get if the entries are
			// read as Component contains disk OR (Severity Minor AND TotalEvents != 9), over Open
			// situations only. Situations 1 and 4 contain disk, 2 and 3 are Critical cpu, and 5 is
			// Closed.
			BasicDBObject search = new com.taldavel.iap.common.util.CustomSearchQuery().getFilterForCustomSearchFields(
					"[{\"Component\":\"disk\",\"opt\":\"contains\",\"lop\":\"or\",\"type\":\"string\"},"
							+ "{\"Severity\":\"Minor\",\"opt\":\"=\",\"lop\":\"and\",\"type\":\"string\"},"
							+ "{\"TotalEvents\":\"9\",\"opt\":\"!=\",\"type\":\"int\"}]", "Open");
			matched.clear();
			situations.find(search).forEach((java.util.function.Consumer<Document>) d -> matched.add(d.get("SituationId")));
			assertEquals(Arrays.asList(1, 4), matched);
			matched.clear();
			// One entry carries two fields, and both are applied with "=". Critical and cpu
			// together match situations 2 and 3.
			situations.find(new com.taldavel.iap.common.util.CustomSearchQuery().getFilterForCustomSearchFields(
					"[{\"Severity\":\"Critical\",\"Component\":\"cpu\",\"opt\":\"=\",\"type\":\"string\"}]", "Open"))
					.forEach((java.util.function.Consumer<Document>) d -> matched.add(d.get("SituationId")));
			assertEquals(Arrays.asList(2, 3), matched);
		}
	}

	/**
	 * Unknown categories and a blank category yield empty lists, not null. Asking for Integration
	 * again after a miss returns the same list, so a miss leaves the cache as it was.
	 */
	@Test
	public void widgetsAreGroupedByCategory() {
		WorkDefinitionCache widgets = WorkDefinitionCache.instance();
		assertEquals(Arrays.asList("Email"), widgets.getWidgets("Notification"));
		assertEquals(Arrays.asList("Rest"), widgets.getWidgets("Integration"));
		assertTrue(widgets.getWidgets("Unknown").isEmpty());
		assertEquals(Arrays.asList("Rest"), widgets.getWidgets("Integration"));
		assertTrue(widgets.getWidgets(" ").isEmpty());
		// getCache maps a category to a list of attribute maps, one for each widget.
		assertEquals("REST call", widgets.getCache().get("Integration").get(0).get("displayName"));
	}

	/**
	 * The severity map is keyed by severity and holds impact and urgency. The priority map is
	 * keyed by impact and urgency joined with a hyphen, so '3-Moderate' and '3-Medium' give
	 * "3-Moderate-3-Medium", which maps to P3.
	 */
	@Test
	public void priorityTablesAreCachedPerCustomer() throws Exception {
		TestDatabase.create();
		TestDatabase.execute("insert into cgi.incident_priority (severity, impact, urgency) values ('Critical', '1-Extensive', '1-Critical'), ('Minor', '3-Moderate', '3-Medium');"
				+ "insert into cgi.priority_mapping (priority, impact, urgency) values ('P1', '1-Extensive', '1-Critical'), ('P3', '3-Moderate', '3-Medium');"
				+ "insert into cgi.iap_field_values (parent, fields) values ('PriorityChangeChoice', 'Automatic')");
		PriorityChangeCache priorities = PriorityChangeCache.getInstance();
		assertEquals("Automatic", priorities.getPriorityChangeChoice("cgi"));
		assertEquals("1-Critical", priorities.getImpactUrgencySeverityMap("cgi").get("Critical").getUrgency());
		assertEquals("P3", priorities.getImpactUrgencyPriorityMap("cgi").get("3-Moderate-3-Medium"));
		// Sets the customer back for later tests, since the other database test switches it.
		com.taldavel.iap.common.commonutils.Schema.customerName.set(TestDatabase.CUSTOMER);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void eachUserGetsTheMandatoryRulesAndTheirOwn() throws Exception {
		TestDatabase.create();
		// AND binds tighter than OR in SQL, so the select subscribes judy only to Disks and karl
		// only to Critical.
		TestDatabase.execute("insert into cgi.user_data (user_name, is_active) values ('judy', true), ('karl', true);"
				+ "insert into cgi.admin_notification (queryname, modulename, query, ismandatory) values"
				+ " ('Critical', 'EVM', 'Severity = Critical', true), ('Disks', 'EVM', 'Component CONTAINS disk', false);"
				+ "insert into cgi.user_notification (userid, notificationid) select u.id, n.id from cgi.user_data u, cgi.admin_notification n"
				+ " where u.user_name = 'judy' and n.queryname = 'Disks' or u.user_name = 'karl' and n.queryname = 'Critical'");
		// The user lookups and rule loading run with the customer set to cgi, where the rows were
		// inserted.
		com.taldavel.iap.common.commonutils.Schema.customerName.set("cgi");
		long judy = com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().getByUserName("judy").getId();
		long karl = com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().getByUserName("karl").getId();
		java.util.Map<Long, BasicDBObject> rules = GlobalNotificationCache.getInstance().getNotificationRules("cgi");
		com.taldavel.iap.common.commonutils.Schema.customerName.set(TestDatabase.CUSTOMER);
		// Karl's only subscription is the mandatory rule, so he gets that rule's filter alone,
		// with no $or around it.
		assertEquals(new BasicDBObject("Severity", new Document("$eq", "Critical")), rules.get(karl));
		// Judy gets an $or of the mandatory Critical rule first, followed by her own Disks rule.
		// Her rule is turned into a $regex on Component.
		List<BasicDBObject> either = (List<BasicDBObject>) rules.get(judy).get("$or");
		assertEquals(new BasicDBObject("Severity", new Document("$eq", "Critical")), either.get(0));
		assertEquals("disk", ((Document) either.get(1).get("Component")).get("$regex"));
	}
}
