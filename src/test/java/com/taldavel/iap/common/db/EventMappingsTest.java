/*
 * Covers the per-customer tables that translate between event values and ITSM ticket values. The
 * first test saves priority, urgency, impact and status mappings, a key, severity rules, priority
 * rows and field choices, then reads and deletes each one. The second saves and updates a routing
 * policy and toggles its state. It then reads workflow recommendations and advanced-search fields
 * from rows seeded by raw SQL. Each step reads what the previous step wrote.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.AdvanceSearchFieldsAccessor;
import com.taldavel.iap.common.db.accessor.IAPFieldValuesAccessor;
import com.taldavel.iap.common.db.accessor.IncidentPriorityAccessor;
import com.taldavel.iap.common.db.accessor.IncidentSeverityAccessor;
import com.taldavel.iap.common.db.accessor.IncidentUrgencyImapctAccessor;
import com.taldavel.iap.common.db.accessor.RecomValidationAccessor;
import com.taldavel.iap.common.db.accessor.RouteDetailsAccessor;
import com.taldavel.iap.common.db.accessor.RoutingPoliciesAccessor;
import com.taldavel.iap.common.db.accessor.SituationPriorityAccessor;
import com.taldavel.iap.common.db.domain.IncidentImpact;
import com.taldavel.iap.common.db.domain.IncidentPriority;
import com.taldavel.iap.common.db.domain.IncidentStatus;
import com.taldavel.iap.common.db.domain.IncidentUrgency;
import com.taldavel.iap.common.db.domain.RecomValidation;
import com.taldavel.iap.common.db.domain.RouteDetails;

/** How events and ITSM tickets of a customer map onto each other: priorities, statuses, routes, recommendations. */
public class EventMappingsTest {

	private static final String CUSTOMER = TestDatabase.CUSTOMER;

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void priorityUrgencyImpactAndStatusMappings() throws Exception {
		SituationPriorityAccessor situations = SituationPriorityAccessor.getInstance();
		// Each saveIapItsmDataMap call returns the saved row. After two calls getMaxCount reports
		// 2.
		assertEquals("P1", situations.saveIapItsmDataMap("P1", "High", "High", CUSTOMER).getPriority());
		situations.saveIapItsmDataMap("P2", "High", "Low", CUSTOMER);
		assertEquals(Integer.valueOf(2), situations.getMaxCount(CUSTOMER));
		// Two urgencies and one impact are saved. Urgencies come back in save order, and
		// IncidentUrgencyImapctAccessor.get reports two rows for the customer.
		situations.saveIapItsmDataMapUrgency("High", CUSTOMER, false);
		situations.saveIapItsmDataMapUrgency("Low", CUSTOMER, true);
		situations.saveIapItsmDataImpact("High", CUSTOMER, false);
		assertEquals(Arrays.asList("High", "Low"), situations.getIapItsmDataUrgency(CUSTOMER).stream().map(IncidentUrgency::getUrgency).collect(Collectors.toList()));
		assertEquals(Arrays.asList("High"), IncidentUrgencyImapctAccessor.getInstance().getImpacts(CUSTOMER).stream().map(IncidentImpact::getImpact).collect(Collectors.toList()));
		assertEquals(2, IncidentUrgencyImapctAccessor.getInstance().get(CUSTOMER).size());
		// The delete is given the upper-cased customer name and still clears the rows saved under
		// the original name.
		situations.deleteIapItsmDataMapUrgency(CUSTOMER.toUpperCase());
		assertTrue(situations.getIapItsmDataUrgency(CUSTOMER).isEmpty());
		situations.deleteIapItsmDataImpact(CUSTOMER);
		assertTrue(situations.getIapItsmDataImpact(CUSTOMER).isEmpty());

		// One mapping stores several ITSM statuses as a comma-separated string. Looking up
		// "Assigned", the middle entry, still returns "Open".
		IncidentStatus open = situations.saveIapItsmDataStatus("New,Assigned,In Progress", CUSTOMER, "Open");
		assertEquals("Open", open.getValue());
		situations.saveIapItsmDataStatus("Resolved", CUSTOMER, "Closed");
		assertEquals("Open", situations.getIAPMappingStatusByITSMStatus(CUSTOMER, "Assigned"));
		assertEquals("Closed", situations.getIAPStatusByTicketStatus(CUSTOMER, "Resolved"));
		assertEquals(2, situations.getIapItsmDataStatus(CUSTOMER).size());
		// The delete returns the count of rows removed, 1, leaving only the Open mapping.
		assertEquals(Integer.valueOf(1), situations.deletesIapItsmDataStatus(CUSTOMER, "Closed"));
		assertEquals(1, situations.getIapItsmStatusMappingDetails(CUSTOMER).size());

		situations.saveKey("k-123", CUSTOMER);
		assertEquals("k-123", situations.getKey(CUSTOMER).getKey());
		// A customer with no key yields null.
		assertNull(situations.getKey("nobody"));

		IncidentSeverityAccessor severities = IncidentSeverityAccessor.getInstance();
		// The map read back is keyed by severity, so "Critical" leads to the impact "High" saved
		// with it.
		severities.addImpactUrgencySeverity("Critical", "High", "High", CUSTOMER);
		severities.addImpactUrgencySeverity("Minor", "Low", "Low", CUSTOMER);
		assertEquals(Arrays.asList("Critical", "Minor"), severities.getSeverityImpactUrgency(CUSTOMER).stream().map(IncidentPriority::getSeverity).sorted().collect(Collectors.toList()));
		IncidentPriorityAccessor priorities = IncidentPriorityAccessor.getInstance();
		assertEquals("High", priorities.getImpactUrgencySeverityMap(CUSTOMER).get("Critical").getImpact());
		severities.deleteImpactUrgencySeverity(CUSTOMER);
		assertTrue(severities.getSeverityImpactUrgency(CUSTOMER).isEmpty());

		// These priority rows carry no customer value, yet the lookups for the customer find them.
		// The map key joins impact and urgency with a hyphen, so Low and Low give "Low-Low" and
		// P3. The unmapped pair High and Low returns an empty string, not null.
		TestDatabase.execute("insert into priority_mapping (priority, impact, urgency) values ('P1', 'High', 'High'), ('P3', 'Low', 'Low')");
		assertEquals("P3", priorities.getImpactUrgencyPriorityMap(CUSTOMER).get("Low-Low"));
		assertEquals("P1", priorities.getPriorityDataByImpactUrgency(CUSTOMER, "High", "High"));
		assertEquals("", priorities.getPriorityDataByImpactUrgency(CUSTOMER, "High", "Low"));

		IAPFieldValuesAccessor fields = IAPFieldValuesAccessor.getInstance();
		// With no field row stored, the choice is "NA". After addfieldinIAPField it is the stored
		// list, and after the delete getIapFieldValues returns null.
		assertEquals("NA", priorities.getPriorityChangeChoice(CUSTOMER));
		fields.addfieldinIAPField("Impact,Urgency", CUSTOMER);
		assertEquals("Impact,Urgency", fields.getIapFieldValues(CUSTOMER).getFields());
		assertEquals("Impact,Urgency", priorities.getPriorityChangeChoice(CUSTOMER));
		fields.deleteparentIAPfield(CUSTOMER);
		assertNull(fields.getIapFieldValues(CUSTOMER));
		// Two rows under the NotificationKey parent give two notification keys.
		TestDatabase.execute("insert into iap_field_values (parent, fields) values ('NotificationKey', 'host'), ('NotificationKey', 'severity')");
		assertEquals(2, fields.getNotificationKeys().size());
	}

	@Test
	public void routesRecommendationsAndSearchFields() throws Exception {
		RouteDetailsAccessor routes = RouteDetailsAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// An id of 0 inserts the route. Saving again with the returned id updates it, which the
		// new description read back shows.
		RouteDetails network = routes.save(0L, CUSTOMER, 1, "network", "Network events", now, now, "High", "High",
				"Net", "Router", "svc", "Acme", 3, "NOC", 4, "ticket", "http://itsm", "{}", "admin", "admin", false, "Ops", true);
		routes.save(network.getRouteDetailsId(), CUSTOMER, 1, "network", "Network events to the NOC", now, now, "High", "High",
				"Net", "Router", "svc", "Acme", 3, "NOC", 4, "ticket", "http://itsm", "{}", "admin", "admin", false, "Ops", true);
		assertEquals("Network events to the NOC", routes.get(network.getRouteDetailsId()).getRouteDesc());
		RoutingPoliciesAccessor policies = RoutingPoliciesAccessor.getInstance();
		assertEquals("Acme", policies.getRoutingPoliciesDO(false, CUSTOMER).get(0).getSupportgroupcompany());
		assertEquals("network", policies.getRoutingPolicy(network.getRouteDetailsId().intValue()).getRoutename());
		// activeInactiveRoutingPolicy with true drops the route from the
		// getRoutingPoliciesDO(false) listing, and updateStatus with false brings it back.
		routes.activeInactiveRoutingPolicy(network.getRouteDetailsId(), true, CUSTOMER);
		assertTrue(policies.getRoutingPoliciesDO(false, CUSTOMER).isEmpty());
		routes.updateStatus(network.getRouteDetailsId(), CUSTOMER, false);
		assertEquals(1, policies.getRoutingPoliciesDO(false, CUSTOMER).size());
		TestDatabase.execute("insert into public.customer (name) values ('initrode')");
		// The customer is found although the lookup name is upper-case and the stored name is
		// lower-case.
		assertTrue(routes.getcustId("INITRODE").getId() > 0);

		// Seeds two workflows for service "mail" and event pattern 7: restart-smtp with weight 90
		// and rank 1, and purge-queue with weight 40 and rank 2.
		TestDatabase.execute("insert into business_service (id, name, is_active) values (1001, 'mail', true);"
				+ "insert into recommended_workflows (id, processname, bussinesservice, customername, is_active, tag, classification, category, sub_category, target_os)"
				+ " values (1101, 'restart-smtp', 'mail', 'acme', true, 'smtp,queue', 'Repair', 'Mail', 'Restart', 'Linux'),"
				+ " (1102, 'purge-queue', 'mail', 'acme', true, 'queue', 'Repair', 'Mail', 'Purge', 'Linux');"
				+ "insert into validateworkflow (evtpatternid, workflow, workflow_id, weight, rank, businessservice, businessservice_id, customer)"
				+ " values (7, 'restart-smtp', 1101, 90, 1, 'mail', 1001, 'acme'), (7, 'purge-queue', 1102, 40, 2, 'mail', 1001, 'acme')");
		RecomValidationAccessor recommendations = RecomValidationAccessor.getInstance();
		// The expected order puts the weight-90, rank-1 workflow ahead of the weight-40, rank-2
		// one.
		assertEquals(Arrays.asList("restart-smtp", "purge-queue"), recommendations.getWorkflowsbyweights(7, CUSTOMER, "mail").stream().map(RecomValidation::getWorkflow).collect(Collectors.toList()));
		assertEquals(2, recommendations.getallWorkflowsbyweights(7, CUSTOMER, "mail").size());
		// Only restart-smtp has "smtp" among its tags ("smtp,queue"), so the tag search returns it
		// alone.
		assertEquals(Arrays.asList("restart-smtp"), recommendations.getWorkflowsbytags("smtp", CUSTOMER, "mail").stream().map(RecomValidation::getWorkflow).collect(Collectors.toList()));
		// The search by workflow name carries the workflow's tags and a count of 1. The paged form
		// with offset 0 and limit 10 returns that one row.
		RecomValidation searched = recommendations.getSearchbyworkflow("purge-queue", "mail", CUSTOMER).get(0);
		assertEquals("queue", searched.getTags());
		assertEquals(Integer.valueOf(1), searched.getCountData());
		assertEquals(1, recommendations.getSearchbyworkflowByLimit("purge-queue", "mail", CUSTOMER, 0, 10).size());

		// The stored operator string "=,!=" comes back split on commas into the list "=", "!=".
		TestDatabase.execute("insert into advance_search_fields values ('Severity', 'severity', 'list', '=,!=')");
		assertEquals(Arrays.asList("=", "!="), AdvanceSearchFieldsAccessor.getInstance().getAllFields().get(0).getSearchOperators());
	}
}
