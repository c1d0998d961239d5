/*
 * Single entry point that wraps job parameters in payload Runnables and hands them to one static
 * priority thread pool of four workers. Every submit method builds its payload, asks the executor
 * for its highest priority and submits the payload at that priority, so all jobs queue at the same
 * level. The methods are static and synchronized on the class, so submissions are serialized.
 * close() shuts down that shared pool for every caller.
 */
package com.taldavel.iap.common.priorityexec;

import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.priorityexec.load.BaseElementPayload;
import com.taldavel.iap.common.priorityexec.load.BaseRelationPayload;
import com.taldavel.iap.common.priorityexec.load.EmailPayload;
import com.taldavel.iap.common.priorityexec.load.NotificationPayload;
import com.taldavel.iap.common.priorityexec.load.RoutingPayload;
import com.taldavel.iap.common.priorityexec.load.WorkflowPayload;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobProcessor {

	private static Logger log = LoggerFactory
			.getLogger("JobProcessor");

	/**
	 * Returns the instance held by Holder, which is created the first time Holder is used.
	 */
	public static final JobProcessor getInstance() {
		return Holder.getAlertProcessor();
	}

	// pool size of the system
	private static PriorityExecutorService executor = PriorityExecutors.newPriorityFixedThreadPool(4);

	private JobProcessor() {

	}

	public synchronized static void submitRoutingJob(String customer,String business,long situation,long routing) {
		RoutingPayload payload = new RoutingPayload(customer,business,situation,routing);
		log.info("Submitting event payload");
		// Taken from the executor on each call rather than cached here.
		Priority priority = executor.getHighestPriority();
		executor.submit(payload, priority);
	}

	/**
	 * Same as the four-argument form but without a routing ID.
	 */
	public synchronized static void submitRoutingJob(String customer,String business,long situation) {
		RoutingPayload payload = new RoutingPayload(customer,business,situation);
		log.info("Submitting event payload");
		Priority priority = executor.getHighestPriority();
		executor.submit(payload, priority);
	}
	
	public synchronized static void submitRoutingJob(JSONObject situation) {
		RoutingPayload payload = new RoutingPayload(situation);
		Priority priority = executor.getHighestPriority();
		executor.submit(payload, priority);
	}
	
	/**
	 * The returned flag is isDone() checked right after submit, so it reports only whether the job
	 * had already finished at that instant, not whether it succeeded.
	 */
	public synchronized static boolean submitEmailJob(String notificationType, String hostName, String KPI, String Component,String LastUpdated) {
		EmailPayload payload = new EmailPayload(notificationType,hostName,KPI,Component,LastUpdated);
		Priority priority = executor.getHighestPriority();
		return executor.submit(payload,priority).isDone();
	}
	
	public synchronized static boolean submitWorkFlowJob(String worflow,JSONArray autoParams) {
		WorkflowPayload payload = new WorkflowPayload(worflow, autoParams);
		Priority priority = executor.getHighestPriority();
		return executor.submit(payload,priority).isDone();
	}
	
	 /**
	  * Connection details and credentials pass unchanged into the payload; the method returns the
	  * same isDone() snapshot as the other boolean submit methods.
	  */
	 public synchronized static boolean submitBaseRelationJob(String host,String port,String database,String username,String password,String schema, String file ,String job) {
		 BaseRelationPayload payload = new BaseRelationPayload(host, port, database, username,password,schema, file, job);
		 Priority priority = executor.getHighestPriority();
		 return executor.submit(payload,priority).isDone();
	 }
	 
	 public synchronized static boolean submitBaseElementJob(String host,String port,String database,String username,String password,String schema, String file ,String job) {
		 BaseElementPayload payload = new BaseElementPayload(host, port, database, username,password,schema, file, job);
		 Priority priority = executor.getHighestPriority();
		 return executor.submit(payload,priority).isDone();
	 }
	 
	 public synchronized static boolean submitNotificationJob(JSONArray notificationParams, JSONObject sit,JSONObject  lastModAlert, String itsmTicket) {
		 NotificationPayload payload = new NotificationPayload(notificationParams, sit,lastModAlert, itsmTicket);
		 Priority priority = executor.getHighestPriority();
		 return executor.submit(payload,priority).isDone();
	 }
	 
	 /**
	  * Builds a CompositePayloadImpl, whose rule loading happens later on a pool thread, not
	  * during this call.
	  */
	 public synchronized static boolean submitCompositeJobExecution(String customerName, String businessServiceName, String ruleID, 
			 String situationID,String alertID,String jwtToken) throws ApplicationException {
		 CompositePayloadImpl payload = new CompositePayloadImpl(customerName, businessServiceName, ruleID, situationID, alertID,jwtToken);
		 Priority priority = executor.getHighestPriority();
		 return executor.submit(payload,priority).isDone();
	 }

	/**
	 * Shuts down the static executor, so afterwards it accepts no new tasks from any caller,
	 * including later users of getInstance().
	 */
	public void close() {
		executor.shutdown();
	}

	/**
	 * The holder class is initialized only on first access, so the JVM's class initialization
	 * creates the instance lazily and thread-safely.
	 */
	private static class Holder {

		private static JobProcessor alertProcessor = new JobProcessor();

		public static JobProcessor getAlertProcessor() {
			return alertProcessor;
		}
	}
}
