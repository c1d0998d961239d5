/*
 * Carries one variable of a process: the process id, a name, a type, a list of values and a
 * mandatory flag. All of these are set through the constructor, and toString prints them as
 * labelled lines.
 */
package com.taldavel.iap.common.db.domain;

import java.util.List;

public class ProcessVariable {
		
	/**
	 * processId and variableName have no setters, so they keep their constructor values.
	 */
	private String processId, variableName, variableType;
	/**
	 * Holds the list reference passed in, so later changes to the caller's list show up here too.
	 */
	private List<String> variableValue;
	private boolean isMandatory;
	
	public ProcessVariable(String pId, String vName, String vType, List<String> vValue,
			boolean isMandatory) {
		this.processId = pId;
		this.variableName = vName;
		this.variableType = vType;
		this.variableValue = vValue;
		this.isMandatory = isMandatory;
	}


	public String getProcessId() {
		return processId;
	}

	public String getVariableName() {
		return variableName;
	}

	public String getVariableType() {
		return variableType;
	}
	
	public void setVariableType(String vType) {
		this.variableType = vType;
	}

	public List<String> getVariableValue() {
		return variableValue;
	}

	public void setVariableValue(List<String> vValue) {
		this.variableValue = vValue;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean mValue) {
		this.isMandatory = mValue;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(" Process Id : ").append(this.processId);
		builder.append("\n Variable Name : ").append(this.variableName);
		builder.append("\n Variable Type : ").append(this.variableType);
		// Throws NullPointerException when the instance was built with a null value list.
		builder.append("\n Variable Value : ").append(this.variableValue.toString());
		builder.append("\n Is Mandatory : ").append(this.isMandatory);
		return builder.toString();
	}
	
}
