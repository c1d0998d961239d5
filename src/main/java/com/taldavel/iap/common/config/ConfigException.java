/*
 * Carries a configuration failure as a message and cause, a numeric code, or a list of validation
 * violations; each constructor fills only the parts it takes.
 */
package com.taldavel.iap.common.config;

import java.util.List;

import net.sf.oval.ConstraintViolation;

/**
 * Wraps configuration specific errors
 */
public class ConfigException extends Exception {
	
	/**
	 * Stays -1 unless one of the code-taking constructors sets it.
	 */
	int code = -1;
	
	/**
	 * Null unless the exception is built from a violation list; that constructor sets no message
	 * or cause.
	 */
	private List<ConstraintViolation> violations;
	
	public ConfigException(final String msg, final Throwable exp){
		super(msg, exp);
	}
	
	public ConfigException(final List<ConstraintViolation> violations){
		this.violations = violations;
	}
	
	public ConfigException(final Throwable exp){
		super(exp);
	}
	
	public ConfigException(final String msg) {
		super(msg);
	}
	
	public ConfigException(final int code){
		this.code = code;
	}
	
	public ConfigException(final int code, final String msg){
		super(msg);
		this.code = code;
	}
	
	public ConfigException(final int code, final String msg, final Throwable exp){
		super(msg, exp);
		this.code = code;	
	}
	
	public int  getCode(){
		return this.code;
	}
	
	public List<ConstraintViolation> getViolations() {
		return violations;
	}

}
