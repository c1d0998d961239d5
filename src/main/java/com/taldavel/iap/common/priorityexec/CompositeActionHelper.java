/*
 * Turns each composite-rule action into a call on one of three payload classes, run at once on the
 * calling thread. ITSM handlers share one path: incident builds a JSON object of Customer,
 * SituationId and parameters, some handlers add fields or swap the parameters for a single Notes
 * entry, and route passes it to RoutingPayload. Situation data comes from the document store, each
 * collection name looked up in the atomstore configuration with a default name supplied.
 */
package com.taldavel.iap.common.priorityexec;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.AutomationAccessor;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.priorityexec.load.NotificationPayload;
import com.taldavel.iap.common.priorityexec.load.RoutingPayload;
import com.taldavel.iap.common.priorityexec.load.WorkflowPayload;
import com.taldavel.iap.common.util.ConnectorsFactory;

/**
 * The actions of a composite rule on one situation, run by CompositePayloadImpl on a pool thread
 * with Schema set to the customer. The ITSM actions go through RoutingPayload (it raises the
 * situation's ticket, or updates the one it has), notifications through NotificationPayload, and
 * triage and orchestration workflows through WorkflowPayload to the business service's appliance.
 */
public class CompositeActionHelper {

	private static final Logger LOG = LoggerFactory.getLogger(CompositeActionHelper.class);

	public void handleRaiseIncidentAction(long situationId, JSONArray parameters) {
		// The customer is read from Schema.customerName instead of being passed in, so this
		// depends on Schema being set for the calling thread.
		route(incident(Schema.customerName.get(), situationId, parameters));
	}

	/** Resolves the ticket, with the Resolution parameter as its resolution. */
	public void handleResolveIncidentAction(String customer, long situationId, JSONArray parameters, JSONArray ruleActions) {
		JSONObject incident = incident(customer, situationId, parameters);
		// Status and resolution are added after incident builds the base object, so they sit
		// beside the original parameters; a missing Resolution parameter gives an empty string.
		incident.put("TicketStatus", "Resolved");
		incident.put("Resolution", parameter(parameters, "Resolution"));
		route(incident);
	}

	public void handleReOpenIncidentAction(String customer, long situationId, JSONArray parameters) {
		route(incident(customer, situationId, parameters));
	}

	public void handleUpdateItsmPriority(String customer, long situationId, JSONArray parameters) {
		route(incident(customer, situationId, parameters));
	}

	public void handleUpdateItsmNotes(String customer, long situationId, String ruleCondition) {
		// The rule condition replaces any parameters: the ticket receives a single Notes entry,
		// e.g. condition Severity > 3 yields notes "Rule condition met: Severity > 3".
		route(incident(customer, situationId, notes("Rule condition met: " + ruleCondition)));
	}

	/** Sends the situation's activity history, oldest first, as the ticket's notes. */
	public void handleSendActivityHistory(String customer, long situationId) {
		StringBuilder history = new StringBuilder();
		// Entries for this situation are read oldest first by CreatedOnEpoch, so the notes list
		// changes in the order they happened.
		List<Document> entries = ConnectorsFactory.getDocumentReader().getDocument(
				collection("situationsactivityhistory.collection", "AtomSituationsActivityHistory"),
				Filters.eq("SituationId", situationId), null, Sorts.ascending("CreatedOnEpoch"));
		for (Document entry : entries) {
			// Each entry becomes one line of CreatedOn, CreatedBy, FieldName: NewValue; a missing
			// field prints as null.
			history.append(entry.get("CreatedOn")).append(' ').append(entry.get("CreatedBy")).append(' ')
					.append(entry.get("FieldName")).append(": ").append(entry.get("NewValue")).append('\n');
		}
		route(incident(customer, situationId, notes(history.toString())));
	}

	/** Mails the notification through the appliance, its subject and body filled from the situation. */
	public void handleNotificationAction(long situationId, JSONArray parameters) {
		JSONObject situation = situation(situationId);
		// A situation without Alerts gives an empty list, so lastAlert stays an empty object
		// instead of failing.
		List<Map<?, ?>> alerts = Util.getOrDefault(situation, "Alerts", new JSONArray());
		JSONObject lastAlert = new JSONObject();
		if (!alerts.isEmpty()) {
			lastAlert.putAll(alerts.get(alerts.size() - 1));
		}
		Map<?, ?> itsm = Util.getOrDefault(situation, "ITSMDetails", new Document());
		// The ticket number falls back to an empty string when ITSMDetails or its TicketNumber is
		// absent.
		new NotificationPayload(parameters, situation, lastAlert, Util.getOrDefault((Map<String, ?>) itsm, "TicketNumber", "")).run();
	}

	public void resolveSituation(long situationId, JSONArray ruleActions) {
		Document find = new Document("SituationId", situationId);
		// Sets only Status to Resolved on the situation document matched by SituationId; other
		// fields stay as they were.
		ConnectorsFactory.getDocumentWriter().findAndUpdateDoc(collection("situations.collection", "AtomSituations"), find,
				new Document("$set", new Document("Status", "Resolved")));
	}

	public void handleTriageAction(JSONObject action, String customer, String businessService, long situationId, String jwtToken) {
		startWorkflow("Triage", action, customer, businessService, situationId, jwtToken);
	}

	public void handleOrchestrationAction(JSONObject action, String customer, String businessService, long situationId, String jwtToken) {
		startWorkflow("Orchestration", action, customer, businessService, situationId, jwtToken);
	}

	/**
	 * Posts the action, with the situation it runs for, to the process start of the business
	 * service's appliance: /iapappliance/automation/processData/startProcess/<workflow>.
	 */
	private void startWorkflow(String kind, JSONObject action, String customer, String businessService, long situationId, String jwtToken) {
		// The appliance is looked up per business service and customer; with none found the action
		// is skipped with a warning, not an error.
		BusinessService service = AutomationAccessor.getInstance().getBSVisaServer(businessService, customer);
		if (service == null) {
			LOG.warn("No appliance for business service {} of {}: {} action not started", businessService, customer, kind);
			return;
		}
		JSONObject request = new JSONObject();
		request.put("ActionType", kind);
		// The action's name serves twice: as the Workflow field and as the last segment of the
		// start URL below.
		request.put("Workflow", action.get("name"));
		request.put("parameters", action.get("parameters"));
		request.put("SituationId", situationId);
		request.put("Customer", customer);
		request.put("BusinessService", businessService);
		request.put("Token", jwtToken);
		JSONArray data = new JSONArray();
		data.add(request);
		new WorkflowPayload(service.getUrl() + "/iapappliance/automation/processData/startProcess/" + action.get("name"), data).run();
	}

	private static JSONObject incident(String customer, long situationId, JSONArray parameters) {
		JSONObject incident = new JSONObject();
		incident.put("Customer", customer);
		incident.put("SituationId", situationId);
		// A null parameter list becomes an empty array, so RoutingPayload always gets a parameters
		// key.
		incident.put("parameters", parameters == null ? new JSONArray() : parameters);
		return incident;
	}

	private static void route(JSONObject incident) {
		// run is called directly, so routing finishes on the calling thread before the handler
		// returns.
		new RoutingPayload(incident).run();
	}

	private static JSONArray notes(String text) {
		JSONObject note = new JSONObject();
		note.put("name", "Notes");
		note.put("value", text);
		JSONArray parameters = new JSONArray();
		parameters.add(note);
		return parameters;
	}

	private static String parameter(JSONArray parameters, String name) {
		// Returns the first parameter whose name matches, as text (a null value gives "null"); a
		// null list or no match gives an empty string. Each element must be a JSONObject or the
		// cast throws.
		for (Object each : parameters == null ? new JSONArray() : parameters) {
			if (name.equals(((JSONObject) each).get("name"))) {
				return String.valueOf(((JSONObject) each).get("value"));
			}
		}
		return "";
	}

	private static JSONObject situation(long situationId) {
		return ConnectorsFactory.getDocumentReader().getSituationById(collection("situations.collection", "AtomSituations"), situationId);
	}

	private static String collection(String key, String otherwise) {
		// Passes the config key and a fallback collection name, such as AtomSituations, to
		// Util.getOrDefaultValue over the atomstore configuration.
		return Util.getOrDefaultValue(ConfigManager.getConfig("atomstore"), key, otherwise);
	}
}
