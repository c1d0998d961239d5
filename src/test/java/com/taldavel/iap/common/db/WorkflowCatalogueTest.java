/*
 * Exercises the workflow catalogue and schedule accessors in the default customer schema. The
 * class setup seeds one user with a role whose permission names page Ops and action Restart. It
 * also adds category Ops with subcategories Restart and Cleanup, classification Triage, and a
 * server linked to business service web, and keeps the user's generated id. catalogueOfWorkflows
 * saves three workflows and takes them through update, deploy, lock, tag, schedule and delete,
 * each step reading state the previous ones wrote. schedulesOfWorkflows creates, moves and deletes
 * schedules and checks how SchedulerHelper reports them.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.automation.SchedulerHelper;
import com.taldavel.iap.common.db.accessor.RecommendedWorkflowAccessor;
import com.taldavel.iap.common.db.accessor.ScheduledWorkflowAccessor;
import com.taldavel.iap.common.db.domain.ProcessLockStatus;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;
import com.taldavel.iap.common.db.domain.ScheduleWorkflow;

/** The workflow catalogue (RecommendedWorkflowAccessor) and the schedules of its workflows. */
public class WorkflowCatalogueTest {

	/**
	 * The generated id of the seeded user, used by the per-user queries and the process lock.
	 */
	private static long userId;

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
		TestDatabase.execute("insert into user_data (user_name, email, is_active) values ('erlich', 'erlich@example.com', true);"
				+ "insert into role (id, name) values (61, 'Runner');"
				+ "insert into user_data_role_mapping select id, 61, true from user_data where user_name = 'erlich';"
				+ "insert into permission (id, name, page, action) values (61, 'Ops-Restart', 'Ops', 'Restart');"
				+ "insert into role_permission_mapping values (61, 61, true);"
				+ "insert into mp_category (name, is_active) values ('Ops', true);"
				+ "insert into mp_sub_category (name, is_active) values ('Restart', true), ('Cleanup', true);"
				+ "insert into public.process_classification (classification) values ('Triage');"
				+ "insert into visa_server (id, host, is_active, is_schedulepause) values (601, 'web-app', true, true);"
				+ "insert into business_service (id, name, is_active) values (701, 'web', true);"
				+ "insert into business_visa_service_mapping (business_id, visa_id) values (701, 601);");
		// The insert leaves the id to the database, so it is read back through UserAccessor.
		userId = com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().getByUserName("erlich").getId();
	}

	/**
	 * The process id equals the name, with the default customer, category Ops and 15 minutes of
	 * manual effort. The business service is left unset; callers choose the subcategory and
	 * classification.
	 */
	private static RecommendedWorkflow workflow(String name, String subcategory, String classification) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		RecommendedWorkflow workflow = new RecommendedWorkflow();
		workflow.setProcessname(name);
		workflow.setProcessid(name);
		workflow.setCustomername(TestDatabase.CUSTOMER);
		workflow.setCategory("Ops");
		workflow.setSubcategory(subcategory);
		workflow.setClassification(classification);
		workflow.setTarget_os("Linux");
		workflow.setManualeffort(15);
		workflow.setCreatedOn(now);
		workflow.setCreatedBy("erlich");
		workflow.setLastModified(now);
		workflow.setLastModifiedBy("erlich");
		return workflow;
	}

	@Test
	public void catalogueOfWorkflows() throws Exception {
		RecommendedWorkflowAccessor workflows = RecommendedWorkflowAccessor.getInstance();
		assertEquals(Integer.valueOf(1), workflows.save(workflow("restart-web", "Restart", "Triage")));
		// Housekeeping is not a seeded classification, yet save still reports one row.
		assertEquals(Integer.valueOf(1), workflows.save(workflow("clean-disk", "Cleanup", "Housekeeping")));
		assertEquals(Integer.valueOf(1), workflows.save(workflow("rotate-logs", "Cleanup", "Housekeeping")));
		// The upper-case name finds the lower-case workflow, so the existence check ignores case.
		assertTrue(workflows.workflowExist("RESTART-WEB"));
		assertFalse(workflows.workflowExist("nothing"));
		// The business service is set by SQL on all three Ops rows, so the next save collides with
		// a stored row.
		TestDatabase.execute("update recommended_workflows set bussinesservice = 'web' where category = 'Ops'");
		RecommendedWorkflow again = workflow("restart-web", "Restart", "Triage");
		again.setBusinesservice("web");
		// Saving a workflow whose name and business service already exist reports 0 rows.
		assertEquals(Integer.valueOf(0), workflows.save(again));

		// The loaded object carries the generated id. Setting it active and updating makes
		// restart-web the only deployed workflow.
		RecommendedWorkflow restart = workflows.getWorkflowByName("restart-web", "web");
		restart.setBusinesservice("web");
		restart.setIsActive(true);
		assertEquals(Integer.valueOf(1), workflows.update(restart));
		int id = restart.getId().intValue();
		assertEquals("restart-web", workflows.getWorkflowById(id, "web").getProcessname());
		assertTrue(workflows.getDeployedWorkflows().contains("restart-web"));
		assertFalse(workflows.getDeployedWorkflows().contains("clean-disk"));
		// For this user and service, all three Ops workflows are listed whether or not they are
		// deployed. The next two calls expect only the active one.
		assertEquals(Arrays.asList("clean-disk", "restart-web", "rotate-logs"), workflows.getRecommendedWorkflowsListforuser(userId, "web").stream().sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList("restart-web"), workflows.getAllWorkflows(userId).stream().map(RecommendedWorkflow::getProcessname).collect(Collectors.toList()));
		assertEquals(Arrays.asList("restart-web"), workflows.getAllWorkflowsForUser(TestDatabase.CUSTOMER).stream().map(RecommendedWorkflow::getProcessname).collect(Collectors.toList()));
		// The expected values are process names, not subcategory names.
		assertEquals(Arrays.asList("clean-disk", "restart-web", "rotate-logs"), workflows.getallsubcategoryforcategory("Ops", "web").stream().sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList("clean-disk", "rotate-logs"), workflows.getWorkflowBySubCategory("Ops", "Cleanup", "web").stream().sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList("restart-web"), workflows.getProcessListByClassification("web", "Triage"));
		assertEquals(Arrays.asList("restart-web"), workflows.getDeployedWorkflowsForRuleEngine(userId, "Triage"));
		assertEquals(Arrays.asList("restart-web"), workflows.getWorkflowListByClassification(TestDatabase.CUSTOMER, "Triage").stream().map(RecommendedWorkflow::getProcessname).collect(Collectors.toList()));
		assertTrue(workflows.getClassificationList().contains("Triage"));

		// The return value is the number of rows changed: two deployed, then one undeployed.
		// clean-disk stays deployed.
		assertEquals(2, workflows.deployUndeployProcess(true, Arrays.asList("clean-disk", "rotate-logs")));
		assertEquals(1, workflows.deployUndeployProcess(false, Collections.singletonList("rotate-logs")));
		assertTrue(workflows.getUnDeployedWorkflows().contains("rotate-logs"));
		assertFalse(workflows.getUnDeployedWorkflows().contains("clean-disk"));

		// The user id is narrowed to int for ProcessLockStatus. The lock then reports the user's
		// name as locked_by.
		assertEquals(1, workflows.lockProcess(new ProcessLockStatus(id, (int) userId, new Timestamp(System.currentTimeMillis()))));
		assertEquals("erlich", workflows.getWorkflowById(id).getLocked_by_username());
		// The locked restart-web is dropped, leaving only clean-disk.
		assertEquals(Arrays.asList("clean-disk"), workflows.getUnLockedWorkflowsFromDeployList(Arrays.asList("restart-web", "clean-disk")));
		assertEquals(1, workflows.unlockProcess(id));
		// After unlocking, the locked-by name is the placeholder "Not-Locked" rather than null.
		assertEquals("Not-Locked", workflows.getWorkflowById(id).getLocked_by_username());

		// Deleted tags and workflow tags are stored as plain strings and read back per workflow
		// and business service.
		restart.setDeleteTags("legacy");
		restart.setWorkflowTags("web,restart");
		assertEquals(Integer.valueOf(1), workflows.updateTagList(restart, "web"));
		assertEquals("legacy", workflows.getDeletedTag("restart-web", "web"));
		assertEquals("web,restart", workflows.getWordListTag("restart-web", "web"));
		restart.setTag("web");
		restart.setDescription("Restarts the web tier");
		// updateProcessdata stores the description, which the one-argument lookup then returns.
		assertEquals(Integer.valueOf(1), workflows.updateProcessdata(restart));
		assertEquals("Restarts the web tier", workflows.getWorkflowByName("restart-web").getDescription());

		// updateSchedulerStatus sets the flag by name; the status lookup returns one boolean per
		// requested process.
		assertEquals(Integer.valueOf(1), workflows.updateSchedulerStatus(true, "restart-web"));
		assertEquals(Arrays.asList(true), workflows.getscheduledstatusforprocess(Arrays.asList("restart-web"), "web"));
		// delete works by name and reports one row; the lookup afterwards returns null.
		assertEquals(Integer.valueOf(1), workflows.delete("clean-disk"));
		assertNull(workflows.getWorkflowByName("clean-disk"));

		// The billing service is not seeded, yet the first save succeeds. Saving the identical
		// workflow again reports 0.
		RecommendedWorkflow billing = workflow("bill-run", "Restart", "Triage");
		billing.setBusinesservice("billing");
		assertEquals(Integer.valueOf(1), workflows.save(billing));
		assertEquals(Integer.valueOf(0), workflows.save(billing));
		assertEquals("bill-run", workflows.getWorkflowByName("bill-run", "billing").getProcessname());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void schedulesOfWorkflows() throws Exception {
		ScheduledWorkflowAccessor schedules = ScheduledWorkflowAccessor.getInstance();
		// The window runs from one hour before to one hour after the test, so it spans the moment
		// the schedule is read.
		Timestamp from = new Timestamp(System.currentTimeMillis() - 3600000L);
		Timestamp to = new Timestamp(System.currentTimeMillis() + 3600000L);
		// The business service JSON maps a service name to an array of objects whose ServerName
		// matches the seeded server host.
		JSONObject server = new JSONObject();
		server.put("ServerName", "web-app");
		JSONArray servers = new JSONArray();
		servers.add(server);
		JSONObject businessService = new JSONObject();
		businessService.put("web", servers);

		// A null id creates the schedule and reports one row; the schedule is a five-field
		// cron-style string.
		assertEquals(Integer.valueOf(1), schedules.insert(null, "nightly-backup", from, to, "0 0 * * *", businessService, "{}", "backup", "erlich"));
		ScheduleWorkflow nightly = schedules.getscheduledata("nightly-backup");
		assertEquals("0 0 * * *", nightly.getSchedule());
		assertEquals(Integer.valueOf(1), schedules.getScheduleCount("nightly-backup"));
		// update by id changes the expression and the reason, read back by id as an int.
		assertEquals(Integer.valueOf(1), schedules.update(nightly.getId(), from, to, "0 1 * * *", "{}", "moved", "erlich"));
		assertEquals("moved", schedules.getScheduleDataById(nightly.getId().intValue()).getReason());
		assertEquals(Arrays.asList("nightly-backup"), schedules.getProcessIdByBusinessService("web"));
		assertEquals(1, schedules.getScheduleByBusinessService("web").size());
		// The lookup by service and server finds the schedule only for a server listed under that
		// service.
		assertEquals(1, schedules.getScheduleByVisaServer("web", "web-app").size());
		assertTrue(schedules.getScheduleByVisaServer("web", "other-app").isEmpty());

		// SchedulerHelper reads the same rows and answers in JSON: ScheduleStatus plus a
		// ScheduleDetails array with one entry per schedule.
		SchedulerHelper helper = new SchedulerHelper();
		JSONObject fetched = helper.fetchAllScheduledWorkflows("web", "web-app");
		assertEquals("SUCCESS", fetched.get("ScheduleStatus"));
		JSONObject detail = (JSONObject) ((JSONArray) fetched.get("ScheduleDetails")).get(0);
		assertEquals("nightly-backup", detail.get("ProcessID"));
		assertEquals(true, detail.get("ScheduleRunningStatus"));
		// The second argument says whether the name is a business service or a server.
		assertTrue(helper.isScheduleAvailable("web", "BusinessService"));
		assertTrue(helper.isScheduleAvailable("web-app", "VisaServer"));
		assertFalse(helper.isScheduleAvailable("crm", "BusinessService"));

		// Unlike insert, which returns a row count, insertScheduleDetails returns the stored
		// entity so its id can be used.
		ScheduleWorkflow weekly = schedules.insertScheduleDetails(null, "weekly-report", from, to, "0 0 * * 0", businessService, "{}", "report", "erlich");
		JSONObject none = new JSONObject();
		none.put("crm", new JSONArray());
		// Replacing the business service JSON with one that names only crm takes the weekly
		// schedule off web, so web keeps one schedule.
		assertEquals(Integer.valueOf(1), schedules.updateScheduleDetails(weekly.getId(), none));
		assertEquals(1, schedules.getScheduleByBusinessService("web").size());
		assertEquals(1, schedules.deleteScheduleDetailsById(weekly.getId()));
		// delete takes the schedule id as a String. After both deletes, web has no schedule.
		assertEquals(Integer.valueOf(1), schedules.delete(String.valueOf(nightly.getId())));
		assertFalse(helper.isScheduleAvailable("web", "BusinessService"));
		// A schedulable workflow whose schedule ended a day ago is inserted; updateschedule for
		// web is expected to report one row.
		TestDatabase.execute("insert into recommended_workflows (processname, isschedule) values ('old-report', true);"
				+ "insert into process_schedule_info (processid, scheduled_to, businessservice) values ('old-report', now() - interval '1 day', '{\"web\": []}')");
		assertEquals(Integer.valueOf(1), RecommendedWorkflowAccessor.getInstance().updateschedule("web"));
	}
}
