/*
 * Tests two rule stores on the database that TestDatabase.create prepares. The first test saves,
 * reads, updates and deletes a business-service rule by name and id, and stores rule fields per
 * module. It also drives a mail approval status through ProcessRuleDao taken from JDBI. The second
 * test saves engine rules and checks lookups by trigger, id and active state, an update through
 * the same saveRules call, deactivation and deletion.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.accessor.ProcessRuleAccessor;
import com.taldavel.iap.common.db.accessor.RuleEngineAccessor;
import com.taldavel.iap.common.db.dao.ProcessRuleDao;
import com.taldavel.iap.common.db.domain.ProcessRules;
import com.taldavel.iap.common.db.domain.RuleEngine;
import com.taldavel.iap.common.db.domain.RuleField;

/** Stored rules: the rules of a business service with their fields and mail approvals, and engine rules. */
public class RuleStorageTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void businessServiceRules() throws Exception {
		ProcessRuleAccessor rules = ProcessRuleAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		ProcessRules rule = new ProcessRules();
		rule.setRulename("disk-full");
		rule.setActive(true);
		rule.setBusinesserviceid(901);
		rule.setBusinesservicename("storage");
		rule.setConditions("disk > 95");
		rule.setActionParam("workflow");
		rule.setActionValue("clean-disk");
		rule.setCreatedOn(now);
		rule.setCreatedBy("richard");
		rule.setLastModified(now);
		rule.setLastModifiedBy("richard");
		// saveRules returns the number of rows inserted, 1.
		assertEquals(Integer.valueOf(1), rules.saveRules(rule));
		// The rule is found by rule name together with business service name, and its generated id
		// drives the update and the deletes.
		ProcessRules stored = rules.getRuleByName("disk-full", "storage");
		assertEquals("clean-disk", stored.getActionValue());
		rule.setConditions("disk > 90");
		// updateRule writes the fields of the in-memory rule, with its new condition, to the row
		// with the given id.
		assertEquals(Integer.valueOf(1), rules.updateRule(stored.getId().intValue(), rule));
		assertEquals("disk > 90", rules.getRuleByName("disk-full", "storage").getConditions());
		// The delete needs the rule's business service id to match: 902 removes nothing and 901
		// removes the rule.
		assertEquals(Integer.valueOf(0), rules.deleteRule(stored.getId().intValue(), 902));
		assertEquals(Integer.valueOf(1), rules.deleteRule(stored.getId().intValue(), 901));
		assertNull(rules.getRuleByName("disk-full", "storage"));

		// Fields are grouped by the third argument. The no-argument getAllRuleFields is expected
		// to return both saved fields.
		assertEquals(Integer.valueOf(1), rules.saveRuleParams("disk", "number", "Automation"));
		rules.saveRuleParams("severity", "string", "EVM");
		assertEquals(Arrays.asList("disk"), rules.getAllRuleFields("Automation").stream().map(RuleField::getFieldName).collect(Collectors.toList()));
		assertEquals("number", rules.getAllRuleFields("Automation").get(0).getField_dataType());
		assertEquals(2, rules.getAllRuleFields().size());

		// JDBI's onDemand DAO opens a handle for each call. The approval row for instance 5001 is
		// inserted as 0 and then updated to 1.
		ProcessRuleDao mail = JdbiHelper.getInstance().getDBI().onDemand(ProcessRuleDao.class);
		mail.insertProcessApprvlStatus("5001", "0");
		mail.updateApprvlStatus("5001", "1");
		assertEquals("1", mail.fetchProcessApprvlStatus("5001").getApprovalStatus());
	}

	@Test
	public void engineRules() {
		RuleEngineAccessor engine = RuleEngineAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		RuleEngine escalate = new RuleEngine();
		escalate.setRulename("Escalate");
		escalate.setRuleTrigger("Incident");
		escalate.setRuleCondition("priority == 'Critical'");
		escalate.setRuleActions("notify");
		escalate.setRuleActive(true);
		escalate.setRuleCreatedOn(now);
		escalate.setRuleCreatedBy("richard");
		escalate.setRuleModifiedDate(now);
		escalate.setDrlFile("rule \"Escalate\" end");
		// saveRules returns true on success. The second rule is saved inactive, with no actions or
		// dates set.
		assertTrue(engine.saveRules(escalate));
		RuleEngine archive = new RuleEngine();
		archive.setRulename("Archive");
		archive.setRuleTrigger("Schedule");
		archive.setRuleCondition("age > 30");
		archive.setRuleActive(false);
		assertTrue(engine.saveRules(archive));

		// The lookup uses lower case for a rule saved as Escalate, so the name check is expected
		// to ignore case.
		assertTrue(engine.checkRuleExists("escalate"));
		assertFalse(engine.checkRuleExists("nothing"));
		// Only active rules with the Incident trigger are returned, so Archive is absent.
		RuleEngine active = engine.getActiveRules("Incident").get(0);
		assertEquals("Escalate", active.getRulename());
		int id = active.getId().intValue();
		assertEquals("notify", engine.getActiveRuleByID(id).getRuleActions());
		active.setRuleActions("notify,page");
		// Saving a rule read back with its id is expected to update that rule rather than add
		// another.
		assertTrue(engine.saveRules(active));
		assertEquals("notify,page", engine.getRuleByID(id).getRuleActions());
		assertEquals(Arrays.asList("Archive"), engine.getInactiveRules().stream().map(RuleEngine::getRulename).collect(Collectors.toList()));
		// After deactivation, neither active lookup finds the rule. Deleting it makes getRuleByID
		// return null too.
		engine.activedInactivedRule(id, false);
		assertTrue(engine.getActiveRules().isEmpty());
		assertNull(engine.getActiveRuleByID(id));
		assertTrue(engine.deleteRule(id));
		assertNull(engine.getRuleByID(id));
	}
}
