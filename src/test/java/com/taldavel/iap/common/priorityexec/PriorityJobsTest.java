/*
 * Drives PriorityExecutors and the JobProcessor submit methods against the test database, the
 * MongoDB from StandIns.mongo(27017), an HTTP appliance started by StandIns whose received
 * requests the tests read back, and a GreenMail SMTP server on port 25. Class setup seeds the cgi
 * schema with a user, a group, a server and a business service, saves the appliance and heartbeat
 * settings, and stores three open situations with their alerts and events. Jobs run
 * asynchronously, so each test submits work and then polls with await() until the expected
 * documents, mails, rows or requests appear. All tests share the seeded data and the appliance's
 * request log, so tests count the requests recorded before they submit anything.
 */
package com.taldavel.iap.common.priorityexec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.mongodb.client.model.Filters;
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.accessor.RuleEngineAccessor;
import com.taldavel.iap.common.db.domain.RuleEngine;
import com.taldavel.iap.common.intf.IWebDocumentReader;
import com.taldavel.iap.common.intf.IWebDocumentWriter;
import com.taldavel.iap.common.store.StoreManager;
import com.taldavel.iap.common.util.ConnectorsFactory;

/**
 * The priority executor, and the jobs JobProcessor runs on it for the customer cgi: routing to the
 * ITSM of the appliance stand-in, heartbeat mail, workflow callbacks, notifications, composite rule
 * actions and the CMDB load through the stand-in job of stubs/cmdb.
 */
public class PriorityJobsTest {

	/**
	 * Base URL of the appliance on the port StandIns returns; it is stored in the visa server row
	 * and used as the host of the workflow callback.
	 */
	private static String appliance;
	/**
	 * SMTP server that receives the heartbeat mail.
	 */
	private static GreenMail smtp;
	/**
	 * Reader and writer from ConnectorsFactory: the writer seeds the situation collections and the
	 * reader checks what the jobs changed.
	 */
	private static IWebDocumentReader reader;
	private static IWebDocumentWriter writer;

	@BeforeClass
	public static void servers() throws Exception {
		TestDatabase.create();
		StandIns.mongo(27017);
		int port = StandIns.appliance();
		appliance = "http://127.0.0.1:" + port;
		smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// Sets the current customer schema to cgi for the class; stop() resets it to the
		// TestDatabase default.
		Schema.customerName.set("cgi");
		// The customer row is inserted only if missing. The rest seeds one user with role 6 in
		// group 831, visa server 801 at the appliance URL, and business service payments (841)
		// tied to that server and group. The final update turns off every stored rule of cgi,
		// leaving the rule the composite test saves as the only active one.
		TestDatabase.execute("insert into public.customer (name, domain, is_active) select 'cgi', 'cgi.example', true"
				+ " where not exists (select 1 from public.customer where name = 'cgi');"
				+ "insert into cgi.user_data (user_name, email, is_active) values ('ivan', 'ivan@cgi.example', true);"
				+ "insert into cgi.user_data_role_mapping select id, 6, true from cgi.user_data where user_name = 'ivan';"
				+ "insert into cgi.user_data_customer_mapping (customer_id, user_id) select c.id, u.id from public.customer c, cgi.user_data u"
				+ " where c.name = 'cgi' and u.user_name = 'ivan';"
				+ "insert into cgi.group_data (id, name) values (831, 'CGI Ops');"
				+ "insert into cgi.user_data_group_mapping (user_id, group_id) select id, 831 from cgi.user_data where user_name = 'ivan';"
				+ "insert into cgi.visa_server (id, host, url, is_active, is_default, customer_id) select 801, '127.0.0.1', '" + appliance
				+ "', true, true, id from public.customer where name = 'cgi';"
				+ "insert into cgi.business_service (id, name, visa_id, customer_id, group_id, is_active) select 841, 'payments', 801, id, 831, true"
				+ " from public.customer where name = 'cgi';"
				+ "insert into cgi.business_visa_service_mapping (business_id, visa_id) values (841, 801);"
				+ "update cgi.rule_engine set ruleactive = false");
		Long customerId = CustomerAccessor.getInstance().getByName("cgi").getId();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		ConfigAccessor settings = ConfigAccessor.getInstance();
		settings.save("Atom Appliance Server", "127.0.0.1", String.valueOf(port), "cgi.example", null, null, null, null, null,
				customerId, now, "admin", now, "admin", true, "http", null);
		// Heartbeat notification switched on with the value y for cgi before the mail test submits
		// its heartbeat job.
		settings.save("Heartbeat_notification", null, null, null, "y", null, null, null, null, customerId, now, "admin", now, "admin", true, null, null);

		reader = ConnectorsFactory.getDocumentReader();
		writer = ConnectorsFactory.getDocumentWriter();
		// Seeds situations 501 to 503, each Open and Major with one nested alert and empty
		// ITSMDetails, plus one alert and one event document each. The entity name comes from id %
		// 10, so 501 gives web01 and 503 gives web03.
		for (long id : new long[] { 501, 502, 503 }) {
			Document alert = new Document("EntityName", "web0" + id % 10).append("Description", "cpu high").append("MonitoringToolName", "Nagios")
					.append("Component", "cpu").append("RowModifiedTimeStamp", new java.util.Date());
			writer.storeDoc("AtomSituations", new Document("SituationId", id).append("Status", "Open").append("Severity", "Major")
					.append("Customer", "cgi").append("Alerts", Arrays.asList(alert)).append("ITSMDetails", new Document()));
			writer.storeDoc("AtomAlerts", new Document("SituationReferenceId", id).append("EntityName", "web0" + id % 10));
			writer.storeDoc("AtomEvents", new Document("SituationReferenceId", id).append("Status", "Open"));
		}
		// A second alert and event for 501, so fieldOf501 returns two values per field and the
		// routing test expects each of them to carry the ticket.
		writer.storeDoc("AtomAlerts", new Document("SituationReferenceId", 501L).append("EntityName", "db01"));
		writer.storeDoc("AtomEvents", new Document("SituationReferenceId", 501L).append("Status", "Open"));
	}

	@AfterClass
	public static void stop() {
		smtp.stop();
		Schema.customerName.set(TestDatabase.CUSTOMER);
	}


	/**
	 * Polls the condition every 200 ms and fails the test with the given label once 30 seconds
	 * pass without it turning true.
	 */
	private static void await(String what, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("gave up waiting: " + what);
			}
			Thread.sleep(200);
		}
	}

	private static Document situation(long id) {
		return reader.situationById("AtomSituations", id);
	}

	/** The field of each alert or event of situation 501: its ITSMDetails field, or the document's own. */
	private static List<Object> fieldOf501(String collection, String field) {
		// Documents without ITSMDetails yield an empty document here, so a field not yet written
		// reads as null instead of throwing.
		return reader.getDocument(collection, Filters.eq("SituationReferenceId", 501L), null, null).stream()
				.map(d -> field.equals("Status") ? d.get(field) : ((Document) d.get("ITSMDetails", new Document())).get(field)).collect(Collectors.toList());
	}

	private static String ticket(long id) {
		// String.valueOf turns a missing TicketNumber into the text "null", so await can poll with
		// startsWith before the ticket exists.
		return String.valueOf(((Document) situation(id).get("ITSMDetails")).get("TicketNumber"));
	}

	@Test
	public void higherPrioritiesRunFirstAndCanBeChanged() throws Exception {
		// With a single worker thread, jobs run in exactly the order the queue hands them out.
		PriorityExecutorService executor = PriorityExecutors.newPriorityFixedThreadPool(1);
		CountDownLatch gate = new CountDownLatch(1);
		// The first job holds the only thread until the gate opens, so every later job waits in
		// the queue and can still be reordered.
		executor.submit(() -> {
			gate.await();
			return null;
		}, Priority.HIGH);
		List<String> ran = Collections.synchronizedList(new ArrayList<>());
		for (String job : new String[] { "low-1", "medium-1", "low-2", "high-1", "medium-2", "high-2" }) {
			Priority priority = Priority.valueOf(job.substring(0, job.indexOf('-')).toUpperCase());
			executor.submit(() -> ran.add(job), priority);
		}
		executor.submit(() -> ran.add("plain"));
		// Moves the queued medium jobs down to low while they still wait behind the gate.
		executor.changePriorities(Priority.MEDIUM, Priority.LOW);
		gate.countDown();
		executor.shutdown();
		assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
		// Trace of the expected order: the two high jobs run first, in submission order. Then
		// low-1, medium-1, low-2 and medium-2 follow, all sharing low after the change and keeping
		// submission order. The job submitted without a priority runs last.
		assertEquals(Arrays.asList("high-1", "high-2", "low-1", "medium-1", "low-2", "medium-2", "plain"), ran);
		// After shutdown the executor is still expected to report HIGH and LOW as its highest and
		// least priorities.
		assertEquals(Priority.HIGH, executor.getHighestPriority());
		assertEquals(Priority.LOW, executor.getLeastPriority());
	}

	@Test
	public void routingRaisesThenUpdatesTheTicketOfASituation() throws Exception {
		// Routing input for situation 501 of cgi with no parameters; without a TicketStatus it is
		// expected to raise a ticket.
		JSONObject incident = new JSONObject();
		incident.put("Customer", "cgi");
		incident.put("SituationId", 501L);
		incident.put("parameters", new JSONArray());
		JobProcessor.submitRoutingJob(incident);
		await("ticket of 501", () -> ticket(501).startsWith("INC"));
		String number = ticket(501);
		// Situation 501 has two alerts and two events, so both lists must hold the ticket number
		// twice.
		await("ticket of every alert and event of 501", () -> Arrays.asList(number, number).equals(fieldOf501("AtomAlerts", "TicketNumber"))
				&& Arrays.asList(number, number).equals(fieldOf501("AtomEvents", "TicketNumber")));
		// The cast relies on the reader being a StoreManager; the first activity history entry of
		// 501 is expected to record the created ticket.
		assertEquals("ITSM Ticket Created", ((StoreManager) reader).getDocuments("AtomSituationsActivityHistory", Filters.eq("SituationId", 501L)).get(0).get("FieldName"));

		// The same routing input plus TicketStatus Resolved is expected to update the existing
		// ticket rather than raise a new one.
		JSONObject update = (JSONObject) incident.clone();
		update.put("TicketStatus", "Resolved");
		JobProcessor.submitRoutingJob(update);
		await("resolved 501", () -> "Resolved".equals(situation(501).get("Status")));
		await("resolved ticket on the events of 501", () -> Arrays.asList("Resolved", "Resolved").equals(fieldOf501("AtomEvents", "TicketStatus")));
		// The events' own Status stays Open, since only their ITSMDetails carry the resolved
		// state, and the ticket number is unchanged.
		assertEquals(Arrays.asList("Open", "Open"), fieldOf501("AtomEvents", "Status"));
		assertEquals(number, ticket(501));
		// reduce keeps the last matching request, so the checks apply to the update sent for this
		// resolve.
		JSONObject sent = (JSONObject) new JSONParser().parse((String) StandIns.applianceRequests(0).stream()
				.filter(r -> "/iapappliance/itsm/ticket/update".equals(r.get("path"))).reduce((a, b) -> b).get().get("body"));
		assertEquals(number, sent.get("incidentno"));
		assertEquals("Resolved", sent.get("incidentstatus"));
		assertTrue(sent.containsKey("assignedgroup"));
	}

	@Test
	public void mailWorkflowAndNotificationJobsReachTheirServers() throws Exception {
		int before = StandIns.applianceRequests(0).size();
		// Templates are read from a fresh folder named by atomappliance.templates; the file name
		// kpi_missing.html matches the template name passed to submitEmailJob below.
		System.setProperty("atomappliance.templates", Files.createTempDirectory("templates") + "/");
		Files.write(Paths.get(System.getProperty("atomappliance.templates"), "kpi_missing.html"), "<p>$KPI$ of $HostName/IP$</p>".getBytes());
		JobProcessor.submitEmailJob("kpi_missing", "web01", "cpu", "nginx", "10:00");
		await("heartbeat mail", () -> smtp.getReceivedMessages().length == 1);
		// The mail goes to the address of the user seeded for cgi in setup.
		assertEquals("ivan@cgi.example", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());

		JSONArray callback = new JSONArray();
		callback.add("restart done");
		// The callback URL is on the appliance, so the request shows up in its log.
		JobProcessor.submitWorkFlowJob(appliance + "/iapconsole/workflow/callback", callback);

		JSONArray mail = new JSONArray();
		// Notification parameters are name and value pairs; the subject holds the words
		// SituationId and EntityName, which the job is expected to fill in.
		for (String[] p : new String[][] { { "To", "ops@cgi.example" }, { "subject", "SituationId needs you on EntityName" } }) {
			JSONObject parameter = new JSONObject();
			parameter.put("name", p[0]);
			parameter.put("value", p[1]);
			mail.add(parameter);
		}
		JSONObject lastAlert = new JSONObject();
		lastAlert.put("EntityName", "fs01 C$");
		JobProcessor.submitNotificationJob(mail, new JSONObject(situation(502)), lastAlert, "INC-9");
		await("callback and notification", () -> {
			// applianceRequests throws a checked exception, which a BooleanSupplier cannot, so it
			// is wrapped in an unchecked one.
			try {
				return StandIns.applianceRequests(0).size() >= before + 2;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Requests from position before onward; the first two are the callback and the
		// notification.
		List<JSONObject> sent = StandIns.applianceRequests(before).subList(0, 2);
		// Sorting by path in descending order removes any dependence on which job reached the
		// appliance first.
		sent.sort((a, b) -> ((String) b.get("path")).compareTo((String) a.get("path")));
		assertEquals("/iapconsole/workflow/callback", sent.get(0).get("path"));
		assertEquals("[\"restart done\"]", sent.get(0).get("body"));
		// Each word is followed by " : " and the value from the situation or the last alert. So
		// SituationId becomes "SituationId : 502" and EntityName becomes "EntityName : fs01 C$",
		// with the dollar sign kept.
		assertTrue(((String) sent.get(1).get("query")).contains("notificationSubject=SituationId : 502 needs you on EntityName : fs01 C$"));
	}

	@Test
	public void compositeRulesRunTheirActionsInOrder() throws Exception {
		RuleEngine rule = new RuleEngine();
		rule.setRulename("CpuComposite");
		rule.setRuleTrigger("Situation");
		rule.setRuleCondition("Component = cpu");
		rule.setRuleActive(true);
		// Five actions in order: raise an incident with Urgency High, update its notes, start the
		// disk-check process with a path parameter, resolve the situation and drop the event.
		rule.setRuleActions("[{\"displayName\":\"Raise Incident\",\"parameters\":[{\"name\":\"Urgency\",\"value\":\"High\"}]},"
				+ "{\"displayName\":\"Update Incident Notes\"},"
				+ "{\"displayName\":\"TriageAction\",\"name\":\"disk-check\",\"parameters\":[{\"name\":\"path\",\"value\":\"/var\"}]},"
				+ "{\"displayName\":\"Resolve Situation\"},{\"displayName\":\"Drop Event\"}]");
		assertTrue(RuleEngineAccessor.getInstance().saveRules(rule));
		// The id of the saved rule is looked up by name among the active Situation rules.
		long ruleId = RuleEngineAccessor.getInstance().getActiveRules("Situation").stream()
				.filter(r -> r.getRulename().equals("CpuComposite")).findFirst().get().getId();
		int before = StandIns.applianceRequests(0).size();
		// Runs the rule on situation 503 for the business service payments seeded in setup; the
		// Resolved status is awaited before the requests are checked.
		JobProcessor.submitCompositeJobExecution("cgi", "payments", String.valueOf(ruleId), "503", null, "jwt-1");
		await("resolved 503", () -> "Resolved".equals(situation(503).get("Status")));
		List<JSONObject> sent = StandIns.applianceRequests(before);
		// Exactly three requests, in action order: the create, the notes update and the disk-check
		// start. Resolving and dropping send nothing to the appliance.
		assertEquals(Arrays.asList("/iapappliance/itsm/ticket/create", "/iapappliance/itsm/ticket/update",
				"/iapappliance/automation/processData/startProcess/disk-check"), sent.stream().map(r -> r.get("path")).collect(Collectors.toList()));
		assertEquals("High", ((JSONObject) new JSONParser().parse((String) sent.get(0).get("body"))).get("urgency"));
		// The notes are built as "Rule condition met: " followed by the condition text.
		assertEquals("Rule condition met: Component = cpu", ((JSONObject) new JSONParser().parse((String) sent.get(1).get("body"))).get("notes"));
		assertTrue(((String) sent.get(2).get("body")).contains("\"SituationId\":503"));
		assertTrue(ticket(503).startsWith("INC"));
	}

	@Test
	public void cmdbLoadsRunTheExternalJobBetweenTheDatabaseFunctions() throws Exception {
		File elements = File.createTempFile("elements", ".csv");
		// An elements CSV with two rows, BE501 and BE502, and a relations CSV with one row linking
		// them.
		Files.write(elements.toPath(), "id,classid,classname,instancename\nBE501,C1,ComputerSystem,web01\nBE502,C1,ComputerSystem,db01\n".getBytes());
		File relations = File.createTempFile("relations", ".csv");
		Files.write(relations.toPath(), "id,source,destination\nBR1,BE501,BE502\n".getBytes());
		// A stale element row placed before the load; the later count of 2 requires it to be gone.
		TestDatabase.execute("insert into cgi.base_element (id, instancename) values ('BE1', 'stale')");
		// The slash at the end is included; the job calls below name cmdb_job.sh, which is kept in
		// stubs/cmdb.
		System.setProperty("jboss.server.config.dir", new File("stubs/cmdb").getAbsolutePath() + "/");
		JSONObject rdbms = ConfigManager.getConfig("atomrdbms");
		// Connection values in the order the submit methods take them: host, port, the database
		// from the atomrdbms config, user and password.
		String[] server = { "127.0.0.1", "5432", (String) rdbms.get("db.database"), "postgres", "" };
		JobProcessor.submitBaseElementJob(server[0], server[1], server[2], server[3], server[4], "cgi", elements.getPath(), "cmdb_job.sh");
		JobProcessor.submitBaseRelationJob(server[0], server[1], server[2], server[3], server[4], "cgi", relations.getPath(), "cmdb_job.sh");
		JdbiHelper db = JdbiHelper.getInstance();
		// The appearance of relation row BR1 is taken as the sign that the relation job has
		// finished.
		await("base relations", () -> count(db, "select count(*) > 0 from cgi.base_relation where id = 'BR1'"));
		// The element count is checked after a fixed pause rather than by polling.
		Thread.sleep(11000);
		assertTrue(count(db, "select count(*) = 2 from cgi.base_element"));
		// As in count(), callFunction yields the boolean the statement returns, here expected true
		// for configure_cmdb.
		assertTrue(db.callFunction("{call cgi.configure_cmdb( )}"));
	}

	/**
	 * Wraps the checked SQLException so the query can run inside the BooleanSupplier given to
	 * await; the SQL must select a single boolean.
	 */
	private static boolean count(JdbiHelper db, String sql) {
		try {
			return db.callFunction(sql);
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
