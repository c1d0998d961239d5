package com.taldavel.iap.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mongodb.client.model.Filters;
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.intf.IWebDocumentReader;
import com.taldavel.iap.common.intf.IWebDocumentWriter;
import com.taldavel.iap.common.store.StoreManager;

/**
 * The situations document store on the MongoDB stand-in, and what the library sends to the
 * appliance (its stand-in records each request) for the customer tyrell.
 */
public class SituationsAndNotificationsTest {

	private static final String SITUATIONS = "AtomSituations";
	private static String appliance;
	private static IWebDocumentReader reader;
	private static IWebDocumentWriter writer;

	@BeforeClass
	public static void standIns() throws Exception {
		TestDatabase.create();
		StandIns.mongo(27017);
		int port = StandIns.appliance();
		appliance = "http://127.0.0.1:" + port;
		TestDatabase.execute("insert into public.customer (name, domain, is_active) values ('tyrell', 'tyrell.example', true);"
				+ "insert into user_data (user_name, email, is_active) values ('claire', 'claire@tyrell.example', true), ('dmitri', 'dmitri@tyrell.example', true);"
				+ "insert into user_data_customer_mapping (customer_id, user_id) select c.id, u.id from public.customer c, user_data u"
				+ " where c.name = 'tyrell' and u.user_name in ('claire', 'dmitri');"
				+ "insert into group_data (id, name) values (731, 'Tyrell Ops');"
				+ "insert into user_data_group_mapping (user_id, group_id) select id, 731 from user_data where user_name = 'claire';"
				+ "insert into visa_server (id, host, url, is_active, is_default, customer_id) select 701, '127.0.0.1', '" + appliance
				+ "', true, true, id from public.customer where name = 'tyrell';"
				+ "insert into business_service (id, name, visa_id, customer_id, group_id, is_active) select 741, 'billing', 701, id, 731, true from public.customer where name = 'tyrell';"
				+ "insert into business_visa_service_mapping (business_id, visa_id) values (741, 701);"
				+ "insert into role (id, name) values (751, 'Tyrell automator');"
				+ "insert into user_data_role_mapping select id, 751, true from user_data where user_name = 'claire';"
				+ "insert into permission (id, name, module) values (751, 'Workspace-Automation-ExecuteTask', 'Automation');"
				+ "insert into role_permission_mapping values (751, 751, true);");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		ConfigAccessor.getInstance().save("Atom Appliance Server", "127.0.0.1", String.valueOf(port), "tyrell.example", null, null, null,
				null, null, CustomerAccessor.getInstance().getByName("tyrell").getId(), now, "admin", now, "admin", true, "http", null);

		reader = ConnectorsFactory.getDocumentReader();
		writer = ConnectorsFactory.getDocumentWriter();
		writer.storeDoc(SITUATIONS, new Document("SituationId", 9001L).append("Status", "Open").append("ITSMDetails", new Document("TicketNumber", "INC-7")));
		writer.storeDoc(SITUATIONS, new Document("SituationId", 9002L).append("Status", "Open").append("ITSMDetails", new Document("TicketNumber", "INC-7")));
		writer.storeDoc(SITUATIONS, new Document("SituationId", 9003L).append("Status", "New").append("ITSMDetails", new Document("TicketNumber", "INC-8")));
		for (String[] watch : new String[][] { { "erin", "true" }, { "claire", "true" }, { "frank", "false" } }) {
			writer.storeDoc("AtomNotificationWatch", new Document("TagName", "Situation").append("TagId", 9001).append("Active", Boolean.valueOf(watch[1]))
					.append("UserName", watch[0]).append("UserEmail", watch[0] + "@tyrell.example"));
		}
	}


	@Test
	public void situationsAreFoundAndUpdatedInTheStore() throws Exception {
		assertEquals(Arrays.asList(9001L, 9002L), reader.getSitListByItsmTicketId("INC-7", SITUATIONS).stream().sorted().collect(Collectors.toList()));
		assertEquals("New", reader.getSituationById(SITUATIONS, 9003L).get("Status"));
		assertEquals("INC-8", ((Map<?, ?>) reader.situationById(SITUATIONS, 9003L).get("ITSMDetails")).get("TicketNumber"));
		assertEquals(null, reader.situationById(SITUATIONS, 9999L));
		assertEquals(2, reader.getChildSituations(SITUATIONS, new HashSet<>(Arrays.asList(9001L, 9003L))).size());

		Map<String, Object> find = new HashMap<>();
		find.put("SituationId", 9002L);
		Document closed = writer.findAndUpdateDoc(SITUATIONS, find, new Document("$set", new Document("Status", "Closed")));
		assertEquals("Closed", closed.get("Status"));
		assertEquals("Closed", reader.getSituationById(SITUATIONS, 9002L).get("Status"));
		assertEquals("Open", reader.getSituationById(SITUATIONS, 9001L).get("Status"));

		writer.storeDoc("AtomEvtPatterns", new Document("evtpatternid", 5).append("BusinessService", "billing").append("Tags", Arrays.asList("disk")));
		writer.storeDoc("AtomEvtPatterns", new Document("evtpatternid", 5).append("BusinessService", "payroll"));
		writer.storeDoc("AtomEvtPatterns", new Document("evtpatternid", 6).append("BusinessService", "billing"));
		JSONArray patterns = reader.getPatternsByTags("AtomEvtPatterns", "tyrell", "billing", 5);
		assertEquals(1, patterns.size());
		assertEquals(Arrays.asList("disk"), ((JSONObject) patterns.get(0)).get("Tags"));

		assertEquals(Arrays.asList("erin@tyrell.example"), ((List<?>) reader.getActiveWatchUsers("AtomNotificationWatch", 9001, "Situation", true, "CLAIRE"))
				.stream().map(w -> ((JSONObject) w).get("UserEmail")).collect(Collectors.toList()));
		assertTrue(ConnectorsFactory.getIOCQueries().isEmpty());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void notificationsEventsAndAutomationCallsReachTheAppliance() throws Exception {
		int before = StandIns.applianceRequests(0).size();
		JSONObject change = new JSONObject();
		change.put("OldValue", "Open");
		change.put("NewValue", "Closed");
		SendNotification.send("statusupdate", 9001, "claire", Arrays.asList("claire", "dmitri"), change, "tyrell");
		SendNotification.sendBiDirect("situationAssignee", 9003, "dmitri", new JSONObject(), "tyrell", "claire");
		JSONObject newUser = new JSONObject();
		newUser.put("EmailId", "gina@tyrell.example");
		newUser.put("FirstName", "Gina");
		SendNotification.sendUserMail("usercreate", newUser, "claire", "tyrell", "true");
		JSONObject schedule = new JSONObject();
		schedule.put("ScheduleName", "nightly");
		assertEquals(Boolean.TRUE, SendNotification.sendScheduleNotification(schedule, "tyrell").get("flag"));
		JSONObject rule = new JSONObject();
		JSONArray parameters = new JSONArray();
		for (String[] p : new String[][] { { "To", "ops@tyrell.example" }, { "subject", "disk" }, { "body", "low" }, { "itsmSync", "true" } }) {
			JSONObject parameter = new JSONObject();
			parameter.put("name", p[0]);
			parameter.put("value", p[1]);
			parameters.add(parameter);
		}
		rule.put("parameters", parameters);
		rule.put("Customer", "tyrell");
		assertEquals(200, SendNotification.ruleEngineNotification(rule));
		assertTrue(((String) rule.get("ITSMNotification")).contains("to ops@tyrell.example"));

		JSONObject event = new JSONObject();
		event.put("EntityName", "web01");
		event.put("Description", "disk full");
		CreateEventFromConsole.createEvent(event, "tyrell");
		assertTrue(new KieRoleHandler().addKieRoleToVSUser("tyrell", "claire", "gina").get("info").toString().contains("updateKieRoletoUsers/gina"));

		APICall api = new APICall();
		assertTrue(api.callAPI(appliance + "/iapappliance/vault/store", "POST", "{\"secret\":\"s\"}", "PASSWORDVAULT").contains("/iapappliance/vault/store"));
		assertEquals("received", api.getAPIOutputJSON(appliance + "/iapappliance/automation/processes", "claire", "GET", "claire", "tyrell").get("status"));
		assertEquals("received", api.callApplianceUrl(appliance + "/iapappliance/automation/deployTemplate", "POST", "{\"template\":\"t1\"}").get("status"));
		assertEquals("received", api.callPasswordVaultAPI(appliance + "/iapappliance/vault/fetch", "POST", "{\"key\":\"k\"}", "fetch").get("status"));

		List<JSONObject> requests = StandIns.applianceRequests(before);
		List<String> sent = requests.stream().map(r -> r.get("method") + " " + r.get("path")).collect(Collectors.toList());
		assertEquals(Arrays.asList("GET /iapappliance/notification/sendemail/send", "GET /iapappliance/notification/sendemail/send",
				"GET /iapappliance/notification/sendemail/send", "GET /iapappliance/notification/sendemail/user",
				"POST /iapappliance/notification/sendemail/schedulenotification", "GET /iapappliance/notification/sendemail/sendByRuleEngine",
				"GET /iapappliance/evm/event/createEvent", "POST /iapappliance/automation/processData/updateKieRoletoUsers/gina",
				"POST /iapappliance/vault/store", "GET /iapappliance/automation/processes", "POST /iapappliance/automation/deployTemplate",
				"POST /iapappliance/vault/fetch"), sent);
		List<String> to = requests.subList(0, 3).stream().map(r -> ((String) r.get("query")).split("&")[0]).collect(Collectors.toList());
		Collections.sort(to);
		assertEquals(Arrays.asList("notificationTo=dmitri@tyrell.example", "notificationTo=dmitri@tyrell.example", "notificationTo=erin@tyrell.example"), to);
		assertTrue(((String) requests.get(0).get("query")).contains("notificationInfo={") && ((String) requests.get(0).get("query")).contains("\"NewValue\":\"Closed\""));
		assertTrue(((String) requests.get(3).get("query")).startsWith("notificationTo=gina@tyrell.example"));
		assertEquals("{\"ScheduleName\":\"nightly\"}", requests.get(4).get("body"));
		assertTrue(((String) requests.get(6).get("query")).contains("ENTITY_NAME=web01") && ((String) requests.get(6).get("query")).contains("DESC=disk+full"));
		assertEquals("{\"template\":\"t1\"}", requests.get(10).get("body"));
		for (JSONObject request : requests) {
			assertTrue(TokenManager.getInstance().validateIdToken((String) request.get("apiKey")));
		}
	}

	@Test
	public void triageOutputIsRecordedAndItsWorkflowPolled() throws Exception {
		UpdateTriageOutput triage = new UpdateTriageOutput("741", 55L, 9003L, "claire", "tyrell");
		triage.updateInSituation("restarted nginx");
		triage.updateHandledInSituation("pi-55");
		triage.updateHandledInSituation("pi-55");

		StoreManager store = (StoreManager) reader;
		List<Document> history = store.getDocuments("AtomSituationsActivityHistory", Filters.eq("SituationId", 9003L));
		assertEquals(1, history.size());
		assertEquals("restarted nginx", history.get(0).get("NewValue"));
		assertEquals("WorkLog", history.get(0).get("FieldName"));
		Document situation = reader.situationById(SITUATIONS, 9003L);
		assertEquals(Boolean.TRUE, situation.get("iapHandled"));
		assertEquals(Arrays.asList("pi-55"), situation.get("ProcessInstanceIdList"));

		int before = StandIns.applianceRequests(0).size();
		assertEquals("b_RETDESC=triage done for instance 55", triage.getTriageWorkflowOutput());
		assertEquals("/iapappliance/automation/ProcessExecutionStatus/getProcessLogs/55", StandIns.applianceRequests(before).get(0).get("path"));
	}
}
