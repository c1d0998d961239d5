/*
 * Bean for one rule condition, built empty and filled by setters; all six fields are strings, and
 * no equals is overridden.
 */
package com.taldavel.iap.common.db.domain;

/**
 * One condition of a rule: parameter, operator expression and value, with how it joins the next.
 */
public class ConditionParams {

	private String param;
	private String paramDataType;
	private String expression;
	/**
	 * The value stays text whatever paramDataType names, so 42 for a number type is kept as "42";
	 * nothing here converts or checks it.
	 */
	private String value;
	private String braces;
	/**
	 * Held as given; the last condition of a rule is not treated specially here.
	 */
	private String nxtParamAppender;

	public ConditionParams() {
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getParamDataType() {
		return paramDataType;
	}

	public void setParamDataType(String paramDataType) {
		this.paramDataType = paramDataType;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getBraces() {
		return braces;
	}

	public void setBraces(String braces) {
		this.braces = braces;
	}

	public String getNxtParamAppender() {
		return nxtParamAppender;
	}

	public void setNxtParamAppender(String nxtParamAppender) {
		this.nxtParamAppender = nxtParamAppender;
	}
}
