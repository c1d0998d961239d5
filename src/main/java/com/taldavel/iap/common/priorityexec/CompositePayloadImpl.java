/*
 * Runs the actions of one stored rule against a situation as a Runnable task. The constructor only
 * records identifiers. run() sets the customer name on Schema, then init() loads the active rule
 * by ID and parses its actions JSON. The loop then dispatches each action, by its displayName, to
 * a CompositeActionHelper method. The situation ID string is parsed to a long separately for each
 * dispatched action.
 */
package com.taldavel.iap.common.priorityexec;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.accessor.RuleEngineAccessor;
import com.taldavel.iap.common.db.domain.RuleEngine;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositePayloadImpl
                implements
				Runnable 
{
	static final Logger LOG = LoggerFactory.getLogger(CompositePayloadImpl.class);
	CompositeActionHelper payloadHelper;
	String ruleID;
	/**
	 * Filled by init(), not the constructor; each element is a JSON object with a "displayName"
	 * and, for several handlers, a "parameters" array.
	 */
	JSONArray ruleActions;
	String customerName;
	String bsName;
	String situationID;
	String alertID;
	String jwtToken;
	String ruleCondition;
	
	public CompositePayloadImpl(String customerName, String businessServiceName, String ruleID, String situationID,
			String alertID, String jwtToken) {
		this.situationID = situationID;
		this.alertID = alertID;
		this.customerName = customerName;
		this.bsName = businessServiceName;
		this.ruleID = ruleID;
		this.jwtToken = jwtToken;
	}
	
	private void init() {
		payloadHelper = new CompositeActionHelper();
		RuleEngineAccessor accessor = RuleEngineAccessor.getInstance();
		// ruleID must be an integer string, or parseInt throws NumberFormatException before any
		// action runs.
		RuleEngine rule = accessor.getActiveRuleByID(Integer.parseInt(ruleID));
		JSONParser parser = new JSONParser();
		try {
			ruleActions = (JSONArray) parser.parse(rule.getRuleActions());
			ruleCondition = rule.getRuleCondition();
			LOG.info("Rule action fetched from DB : {} ", rule.getRuleActions());
		} catch (ParseException e) {
			LOG.error("Exception occurred while parsing Rule Actions in Payload. Message : {} ", e.getMessage(), e);
			// On malformed JSON the actions become an empty array, so run() loops zero times and
			// executes nothing.
			ruleActions = new JSONArray();
		}

	}

	@Override
	public void run() {
		// Set before init() so the customer is in place before the rule lookup and before any
		// handler call.
		Schema.customerName.set(customerName);
		init();
		// Actions run strictly in array order on this one thread, so an earlier action's effects
		// come before later ones.
		for (int idx = 0; idx < ruleActions.size(); idx++) {
			JSONObject action = (JSONObject) ruleActions.get(idx);
			String strAction = action.get("displayName").toString();
			switch (strAction) {
			case "Raise Incident":               			// Raise Incident Action
				payloadHelper.handleRaiseIncidentAction(Long.parseLong(situationID),	(JSONArray) action.get("parameters"));
				break;
			case "Resolve Incident":             			// Resolve Incident Action
				// Resolve Incident and Resolve Situation receive the full action list, not only
				// the current action's parameters.
				payloadHelper.handleResolveIncidentAction(customerName, Long.parseLong(situationID),
						(JSONArray) action.get("parameters"), ruleActions);
				break;
			case "Reopen Incident": 						// Re-open Incident Action
				payloadHelper.handleReOpenIncidentAction(customerName, Long.parseLong(situationID),
						(JSONArray) action.get("parameters"));
				break;
			case "Notification":
				payloadHelper.handleNotificationAction(Long.parseLong(situationID),
						(JSONArray) action.get("parameters"));
				break;
			case "Resolve Situation":
				payloadHelper.resolveSituation(Long.parseLong(situationID), ruleActions);
				break;									// Resolve Situation Action
			case "TriageAction":						// TriageAction
				payloadHelper.handleTriageAction(action, customerName, bsName, Long.parseLong(situationID),jwtToken);
				break;
			case "OrchestrationAction":
				payloadHelper.handleOrchestrationAction(action, customerName, bsName, Long.parseLong(situationID),jwtToken);
				break;
			case "Update Incident Priority":
				payloadHelper.handleUpdateItsmPriority(customerName, Long.parseLong(situationID),
						(JSONArray) action.get("parameters"));
				break;
			case "Update Incident Notes":
				// Receives the rule's condition text loaded in init() instead of the action's
				// parameters.
				payloadHelper.handleUpdateItsmNotes(customerName, Long.parseLong(situationID), ruleCondition);
				break;
			case "Send Activity History to ITSM":
				payloadHelper.handleSendActivityHistory(customerName, Long.parseLong(situationID));
				break;
			// Actions not supported here are only logged
			case "Reopen Situation":
			case "Event Route Policy":
			case "Drop Event":
			case "Promote Event":
			default:
				
				LOG.info("Operation not supported in Console. Action: {} ", strAction);
			}
		}
		
	}
}
