/*
 * Carries a rule's conditions both as one text string and as a list of ConditionParams, each set
 * independently through setters; nothing keeps the two in step, and both are null until set.
 */
package com.taldavel.iap.common.db.domain;

import java.util.List;

/**
 * The conditions of a rule, as text and as parameters.
 */
public class RuleParametersDto {

	private String conditions;
	private List<ConditionParams> conditionParams;

	public RuleParametersDto() {
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public List<ConditionParams> getConditionParams() {
		return conditionParams;
	}

	public void setConditionParams(List<ConditionParams> conditionParams) {
		this.conditionParams = conditionParams;
	}
}
