/*
 * Exercises the accessors that record workflow runs against the database that TestDatabase.create
 * prepares once per class. The first test seeds workflow, appliance and business-service rows by
 * SQL and inserts run results. It then moves those results through status and end-time updates,
 * date-range listing, a condition query with named parameters, the end-to-end report and abort.
 * The second test chains task-log state changes, an execute log found by situation, process
 * variables, file revisions and failed copy records. Each method reads back what it wrote earlier
 * in the same method, so the order of its steps matters.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.FailedWorkflowFileAccessor;
import com.taldavel.iap.common.db.accessor.FileVersionAccessor;
import com.taldavel.iap.common.db.accessor.ProcessExecuteLogAccesor;
import com.taldavel.iap.common.db.accessor.ProcessExecutionResultAccessor;
import com.taldavel.iap.common.db.accessor.ProcessVariablesAccessor;
import com.taldavel.iap.common.db.accessor.TaskLogAccessor;
import com.taldavel.iap.common.db.domain.FailedWorkflowFile;
import com.taldavel.iap.common.db.domain.ProcessExecutionResult;
import com.taldavel.iap.common.db.domain.ProcessVariable;
import com.taldavel.iap.common.db.domain.TaskLog;
import com.taldavel.iap.common.io.FileVersion;

/** Records of workflow runs: results, task logs, variables, file versions and failed copies. */
public class ExecutionRecordsTest {

	/**
	 * Runs once before the tests of this class so the accessors below have a schema and tables to
	 * work on.
	 */
	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	/**
	 * Uses one workflow, one appliance host and one business service for all four runs, so every
	 * count below is relative to those rows.
	 */
	@Test
	public void executionResults() throws Exception {
		ProcessExecutionResultAccessor results = ProcessExecutionResultAccessor.getInstance();
		Timestamp started = new Timestamp(System.currentTimeMillis() - 60000);
		// The result rows name these seeded rows. The listing is expected to report the workflow's
		// Repair classification, and the trigger-time string is expected to end in UTC after the
		// appliance's time-zone setting.
		TestDatabase.execute("insert into recommended_workflows (processname, category, sub_category, classification, target_os) values ('patch-db', 'Data', 'Patching', 'Repair', 'Linux');"
				+ "insert into visa_server (host, visa_params) values ('db-app', '{\"applianceTimeZone\": \"UTC\"}');"
				+ "insert into business_service (id, name, is_active) values (801, 'billing-db', true)");
		assertEquals(1, results.insert(new ProcessExecutionResult("101", "patch-db", "billing-db", "db-app", 1, "Manual", "dinesh", started)));
		assertEquals(1, results.insert(new ProcessExecutionResult("102", "patch-db", "billing-db", "db-app", 1, "Scheduled", "dinesh", started)));
		// insertProcessLog takes a result that carries both a start and an end time. This third
		// run has a different trigger user, which the condition query below singles out.
		assertEquals(1, results.insertProcessLog(new ProcessExecutionResult("103", "patch-db", "billing-db", "db-app", 2, "Manual", "gilfoyle", started, new Timestamp(started.getTime() + 1000))));

		assertEquals("patch-db", results.get("101").getProcessName());
		// Updates are keyed by instance id plus host, and each returns the number of rows changed,
		// here 1.
		assertEquals(1, results.updateStatus("101", 2, "db-app"));
		Timestamp ended = new Timestamp(started.getTime() + 30000);
		assertEquals(1, results.updateEndTime("101", ended, "db-app"));
		ProcessExecutionResult first = results.getProcessExecutionResult("101", "db-app");
		assertEquals(2, first.getStatus());
		assertEquals(ended, first.getEndTime());
		// updateProcessDetails sets status and end time in one call, and getStatus then reads
		// status 3 back.
		assertEquals(1, results.updateProcessDetails("102", 3, ended, "db-app"));
		assertEquals(3, results.getStatus("102", "db-app"));

		// A window from one day before to one day after the start must hold all three runs for the
		// service.
		List<ProcessExecutionResult> listed = results.getProcessStatusList("billing-db", new java.sql.Date(started.getTime() - 86400000L), new java.sql.Date(started.getTime() + 86400000L));
		assertEquals(3, listed.size());
		// With the same day as both bounds all three runs still come back, so a one-day range is
		// expected to include runs started later that day.
		assertEquals(3, results.getProcessStatusList("billing-db", new java.sql.Date(started.getTime()), new java.sql.Date(started.getTime())).size());
		assertEquals("Repair", listed.get(0).getClassifications());

		HashMap<String, String> values = new HashMap<>();
		values.put("triggeredBy", "gilfoyle");
		// The condition is raw SQL with a named parameter bound from the map. Only run 103 has
		// that trigger user.
		List<ProcessExecutionResult> found = results.getProcessStatusWithCondition("where ped.triggeredby = :triggeredBy", values);
		assertEquals(Arrays.asList("103"), found.stream().map(ProcessExecutionResult::getProcessInstanceId).collect(Collectors.toList()));
		assertTrue(found.get(0).getTriggerTimeStr().endsWith("UTC"));
		// The report takes dates as text in java.sql.Date.toString form. The start's day yields
		// three rows, and a range ending the day before yields none.
		String day = new java.sql.Date(started.getTime()).toString();
		assertEquals(3, results.getProcessE2EReport(day, day).size());
		assertEquals(0, results.getProcessE2EReport(new java.sql.Date(started.getTime() - 2 * 86400000L).toString(), new java.sql.Date(started.getTime() - 86400000L).toString()).size());

		// Run 104 stays at status 1, unlike the three earlier runs, so it is the run that makes
		// the workflow count as active here. The unknown name is dropped from the result.
		results.insert(new ProcessExecutionResult("104", "patch-db", "billing-db", "db-app", 1, "Manual", "dinesh", started));
		assertEquals(Arrays.asList("patch-db"), results.checkActiveProcessWRTProcessName(Arrays.asList("patch-db", "other")));
		// Aborting ids 104 and 105 changes one row because 105 was never inserted. Run 104 then
		// reports status 8, and no active run of the workflow remains.
		assertEquals(1, results.abortActiveProcessList(Arrays.asList("104", "105"), "db-app"));
		assertEquals(8, results.getStatus("104", "db-app"));
		assertTrue(results.checkActiveProcessWRTProcessName(Arrays.asList("patch-db")).isEmpty());
	}

	/**
	 * Mixes several record stores in one method, with each section reading back only its own rows.
	 */
	@Test
	public void logsVariablesVersionsAndFailedFiles() throws Exception {
		TaskLogAccessor tasks = TaskLogAccessor.getInstance();
		// Task t1 goes from inserted to executing to exited. After saveAfterNodeExit its state
		// reads completed, and its outgoing parameters and the 1200 execution time are stored.
		tasks.insertLog(5001L, "t1", "Start", "INFO");
		tasks.setNodeToExecuting("t1", new Timestamp(System.currentTimeMillis()), "executing");
		tasks.saveAfterNodeExit("t1", "{\"in\":1}", "{\"out\":2}", "done", 1200L);
		// t2 belongs to another log id and is marked failed directly. getAllTaskOfLog(5001)
		// therefore sees only t1, while getAll still contains the failed task.
		tasks.insertLog(5002L, "t2", "Other", "INFO");
		tasks.setStatus("failed", "t2");
		List<TaskLog> logged = tasks.getAllTaskOfLog(5001L);
		assertEquals(1, logged.size());
		assertEquals("completed", logged.get(0).getState());
		assertEquals("{\"out\":2}", logged.get(0).getOutgoingParameters());
		assertEquals(Long.valueOf(1200L), logged.get(0).getExecutionTime());
		assertTrue(tasks.getAll().stream().anyMatch(t -> "failed".equals(t.getState())));

		// The execute-log row is written by SQL with situation id SIT-9, the key that
		// getAllWorkFlow looks up.
		TestDatabase.execute("insert into processexecutelog (processparams, timeofinitiation, containerid, situation_id, processid, processname, executiontype, processinstanceid)"
				+ " values ('{}', now(), 'c1', 'SIT-9', 11, 'patch-db', 'auto', 5001)");
		assertEquals("patch-db", ProcessExecuteLogAccesor.getInstance().getAllWorkFlow("SIT-9").get(0).getProcessName());

		ProcessVariablesAccessor variables = ProcessVariablesAccessor.getInstance();
		// The password variable is not stored yet, but updateVariable still reports one row, so it
		// is expected to insert as well as update. The next call replaces host's two values with
		// one.
		assertEquals(1, variables.insertVariable(new ProcessVariable("patch-db", "host", "STRING", Arrays.asList("db1", "db2"), true)));
		assertEquals(1, variables.updateVariable(new ProcessVariable("patch-db", "password", "PASSWORD", Arrays.asList("x"), true)));
		assertEquals(1, variables.updateVariable(new ProcessVariable("patch-db", "host", "STRING", Arrays.asList("db3"), false)));
		ProcessVariable host = variables.getVariableList("patch-db").stream().filter(v -> v.getVariableName().equals("host")).findFirst().get();
		assertEquals(Arrays.asList("db3"), host.getVariableValue());
		// Only PASSWORD-typed variables are returned, by name. Deleting that one leaves host as
		// the single variable.
		assertEquals(Arrays.asList("password"), variables.getPasswordTypeVariables("patch-db"));
		assertEquals(1, variables.deleteVariable("patch-db", "password"));
		assertEquals(1, variables.getVariableList("patch-db").size());

		// One FileVersion object is reused. After the first addRevision its id and remarks are
		// changed and it is stored again as a second revision.
		FileVersionAccessor versions = FileVersionAccessor.getInstance();
		FileVersion version = new FileVersion();
		version.setId("v1");
		version.setCreated_date(new Timestamp(System.currentTimeMillis()));
		version.setCreated_by("jared");
		version.setRemarks("first");
		version.setProcess_id("patch-db");
		assertEquals("first", versions.addRevision(version).getRemarks());
		version.setId("v2");
		version.setRemarks("second");
		versions.addRevision(version);
		// The unknown id v9 adds nothing to the result. The remarks are sorted because the order
		// of the returned list is not checked.
		assertEquals(Arrays.asList("first", "second"), versions.getFileRevisions(Arrays.asList("v1", "v2", "v9")).stream().map(FileVersion::getRemarks).sorted().collect(Collectors.toList()));

		FailedWorkflowFileAccessor failed = FailedWorkflowFileAccessor.getInstance();
		// The first Action constant is used, and the test only checks that it comes back
		// unchanged.
		FailedWorkflowFile.Action action = FailedWorkflowFile.Action.values()[0];
		assertEquals(Integer.valueOf(1), failed.insert(new FailedWorkflowFile("app-a", "app-b", "patch.bpmn", action)));
		failed.insert(new FailedWorkflowFile("app-a", "app-c", "other.bpmn", action));
		List<FailedWorkflowFile> toB = failed.getByTargetHostName("app-b");
		assertEquals("patch.bpmn", toB.get(0).getFileName());
		assertEquals(action, toB.get(0).getAction());
		// Removing by the id that was read back leaves only the record aimed at the other target
		// host.
		failed.remove(toB.get(0).getId());
		assertEquals(Arrays.asList("other.bpmn"), failed.getAll().stream().map(FailedWorkflowFile::getFileName).collect(Collectors.toList()));
	}
}
