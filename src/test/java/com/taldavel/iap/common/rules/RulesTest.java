/*
 * Checks two ways of turning text conditions into Drools rules, and the path from stored rules to
 * the actions sent out. drlOf has DrlCreator write a .drl file and reads it back, and fire() runs
 * it on a fact wrapped in RuleDataEvaluator and returns the recorded actions. fireOnFlatJson()
 * runs DRLGenerator output on an event flattened by FlatJsonGenrator and counts the firings. The
 * second test saves rules to the database and lets RuleExecutor send matching actions to the
 * StandIns appliance, whose address class setup puts into the service.rule setting.
 */
package com.taldavel.iap.common.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kie.api.builder.Message;
import org.kie.api.io.ResourceType;
import org.kie.api.runtime.KieSession;
import org.kie.internal.utils.KieHelper;

import com.taldavel.atom.msg.DrlRuleExecutor;
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.cache.RuleEngineCache;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.RuleEngineAccessor;
import com.taldavel.iap.common.db.domain.RuleEngine;

/** Rules built as DRL, compiled and fired by Drools, and run by RuleExecutor on stored rules. */
public class RulesTest {

	private static String appliance;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
		appliance = "http://127.0.0.1:" + StandIns.appliance();
		JSONObject services = ConfigManager.getConfig("services");
		// Keeps the path of the configured service.rule URL and replaces only the scheme, host and
		// port with the appliance's.
		services.put("service.rule", appliance + new java.net.URI((String) services.get("service.rule")).getPath());
	}

	@AfterClass
	public static void removeStoredRules() throws Exception {
		// Deletes only the rules saved by the stored-rules test.
		TestDatabase.execute("delete from rule_engine where rulename in ('Broken', 'CiscoSituation', 'BusyEvent', 'NightlyCheck')");
	}

	private static KieSession session(String drl) {
		KieHelper kie = new KieHelper().addContent(drl, ResourceType.DRL);
		// Comparing against an empty list makes a compile failure show its error messages in the
		// assertion.
		assertEquals(Collections.emptyList(), kie.verify().getMessages(Message.Level.ERROR));
		return kie.build().newKieSession();
	}

	private static JSONObject json(String text) throws Exception {
		return (JSONObject) new JSONParser().parse(text);
	}

	private static String drlOf(String rule, String condition) throws Exception {
		JSONArray actions = (JSONArray) new JSONParser().parse("[{\"name\":\"notification\",\"params\":{\"to\":\"jdoe\"}}]");
		assertTrue(DrlCreator.ruleGenerator(rule, condition, actions, "acme"));
		// DrlCreator writes its file, named after the rule, under IAP-Web/admin/src/main/resources
		// relative to the working directory.
		return new String(Files.readAllBytes(new File("IAP-Web/admin/src/main/resources/" + rule + ".drl").toPath()), StandardCharsets.UTF_8);
	}

	private static List<String> fire(String drl, String fact) throws Exception {
		KieSession session = session(drl);
		// The evaluator is the only fact; rules that fire record their action names on it, and
		// actions() returns them.
		RuleDataEvaluator evaluator = new RuleDataEvaluator(json(fact));
		session.insert(evaluator);
		session.fireAllRules();
		session.dispose();
		return evaluator.actions();
	}

	private static int fireOnFlatJson(String drl, String event) throws Exception {
		JSONObject fact = new JSONObject();
		// The flattened event is put under the key FlatJSON, which the generated rules read.
		fact.put("FlatJSON", new FlatJsonGenrator().getFlatJSON(json(event)));
		KieSession session = session(drl);
		session.insert(fact);
		// Returns the number of rule firings.
		return session.fireAllRules();
	}

	@Test
	public void generatedRulesCompileAndFireOnMatchingFacts() throws Exception {
		String drl = drlOf("CiscoTwoEvents", "MonitoringToolName = CiscoPrime AND TotalEvents == 2");
		// Both parts of the AND must hold, so TotalEvents 3 or another tool leaves the action list
		// empty.
		assertEquals(Arrays.asList("notification"), fire(drl, "{\"MonitoringToolName\":\"CiscoPrime\",\"TotalEvents\":2}"));
		assertEquals(Collections.emptyList(), fire(drl, "{\"MonitoringToolName\":\"CiscoPrime\",\"TotalEvents\":3}"));
		assertEquals(Collections.emptyList(), fire(drl, "{\"MonitoringToolName\":\"Nagios\",\"TotalEvents\":2}"));

		// AND binds tighter than OR here: the rule fires when the host and both cpu bounds match,
		// or when the severity contains Crit.
		String json = new DRLGenerator().generateDroolRule("HotHost", "host = \"web 01\" AND cpu > 90 AND cpu < 99 OR severity contains Crit");
		DrlRuleExecutor.FIRED.clear();
		// Trace: host web 01 and the nested metrics.cpu 95 satisfy 90 < cpu < 99, so there is one
		// firing even though the severity is Minor.
		assertEquals(1, fireOnFlatJson(json, "{\"host\":\"web 01\",\"metrics\":{\"cpu\":95},\"severity\":\"Minor\"}"));
		assertEquals("HotHost", DrlRuleExecutor.FIRED.get(0)[0]);
		// cpu 99 fails the strict upper bound and Minor lacks Crit, so nothing fires.
		assertEquals(0, fireOnFlatJson(json, "{\"host\":\"web 01\",\"metrics\":{\"cpu\":99},\"severity\":\"Minor\"}"));
		// Only the OR branch matches, through the severity inside the alerts array.
		assertEquals(1, fireOnFlatJson(json, "{\"host\":\"db 02\",\"metrics\":{\"cpu\":20},\"alerts\":[{\"severity\":\"Critical\"}]}"));
		assertEquals(0, fireOnFlatJson(new DRLGenerator().generateDroolRule("Other", "host != \"web 01\""), "{\"host\":\"web 01\"}"));
		// A quoted value keeps its double space and parentheses and must match exactly.
		assertEquals(1, fireOnFlatJson(new DRLGenerator().generateDroolRule("Disk", "msg = \"disk  full (sda1)\""), "{\"msg\":\"disk  full (sda1)\"}"));
	}

	@Test
	public void storedRulesRunOnSituationsAndEventsAndSendTheirActions() throws Exception {
		// Turns off every stored rule, so only the four saved below can act.
		TestDatabase.execute("update rule_engine set ruleactive = false");
		RuleEngineAccessor rules = RuleEngineAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// Each row holds name, trigger and condition: a Manual rule with no condition, then one
		// rule each for the Situation, Event and scheduled triggers.
		String[][] stored = { { "Broken", "Manual", "" }, { "CiscoSituation", "Situation", "MonitoringToolName = CiscoPrime AND TotalEvents == 2" },
				{ "BusyEvent", "Event", "TotalEvents == 7" }, { "NightlyCheck", "scheduled", "TotalEvents == 1" } };
		for (String[] rule : stored) {
			RuleEngine engine = new RuleEngine();
			engine.setRulename(rule[0]);
			engine.setRuleTrigger(rule[1]);
			engine.setRuleCondition(rule[2]);
			engine.setRuleActions("notification");
			engine.setRuleActive(true);
			engine.setRuleCreatedOn(now);
			engine.setRuleModifiedDate(now);
			// The Broken rule gets DRL that cannot compile; the other three get DRL generated from
			// their conditions.
			engine.setDrlFile(rule[2].isEmpty() ? "rule \"Broken\" when then oops" : drlOf(rule[0], rule[2]));
			assertTrue(rules.saveRules(engine));
		}
		int before = StandIns.applianceRequests(0).size();
		// A document with SituationId runs against the situation rules, and one with EventId
		// against the event rules.
		new RuleExecutor(json("{\"SituationId\":41,\"MonitoringToolName\":\"CiscoPrime\",\"TotalEvents\":2}")).execute();
		new RuleExecutor(json("{\"EventId\":7,\"TotalEvents\":7}")).execute();
		List<JSONObject> sent = StandIns.applianceRequests(before);
		// Exactly two requests, so neither the broken rule nor the scheduled rule sends anything.
		assertEquals(2, sent.size());
		JSONObject situationAction = json((String) sent.get(0).get("body"));
		assertEquals("CiscoSituation", ((JSONObject) situationAction.get("rule")).get("rulename"));
		// json-simple parses whole numbers as Long, hence 41L and 7L.
		assertEquals(41L, ((JSONObject) ((JSONObject) situationAction.get("data")).get("_situation")).get("SituationId"));
		JSONObject eventAction = json((String) sent.get(1).get("body"));
		assertEquals("BusyEvent", ((JSONObject) eventAction.get("rule")).get("rulename"));
		assertEquals(7L, ((JSONObject) ((JSONObject) eventAction.get("data")).get("_event")).get("EventId"));
		for (JSONObject request : sent) {
			assertEquals("/iapconsole/actions/execution/execute", request.get("path"));
			// Every request carries an id token in apiKey that TokenManager accepts.
			assertTrue(TokenManager.getInstance().validateIdToken((String) request.get("apiKey")));
		}

		RuleEngineCache cache = RuleEngineCache.getInstance();
		// The cache groups the customer's active rules by trigger, one rule in each group here.
		assertEquals(Arrays.asList("CiscoSituation"), cache.getSituationRules(TestDatabase.CUSTOMER).stream().map(RuleEngine::getRulename).collect(Collectors.toList()));
		assertEquals(Arrays.asList("BusyEvent"), cache.getEventRules(TestDatabase.CUSTOMER).stream().map(RuleEngine::getRulename).collect(Collectors.toList()));
		assertEquals(Collections.singleton("NightlyCheck"), cache.getScheduledRules(TestDatabase.CUSTOMER).keySet());
		assertEquals(Collections.singleton("BusyEvent"), cache.getEventRulesMap(TestDatabase.CUSTOMER).keySet());
		assertEquals(Integer.valueOf(3), cache.getPriorityOfOperators().get("OR"));
	}

}
