/*
 * STAND-IN FOR THE RULE RUNNER'S DrlRuleExecutor. The rules that DRLGenerator writes call
 * drlRuleExecutor.ruleExecutor(drools, $json) in the program that runs them, which is not part of
 * this code base. This plain stand-in (built with the tests) records each call: the name of the rule
 * that fired and the fact it fired on.
 */
package com.taldavel.atom.msg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.drools.core.spi.KnowledgeHelper;
import org.json.simple.JSONObject;

public class DrlRuleExecutor {

	/** One entry per call: the rule's name and the fact, in calling order. */
	public static final List<Object[]> FIRED = Collections.synchronizedList(new ArrayList<Object[]>());

	public void ruleExecutor(KnowledgeHelper drools, JSONObject fact) {
		FIRED.add(new Object[] { drools.getRule().getName(), fact });
	}
}
