/*
 * Holds one triage command record: its numeric id and string command id, name, category id and
 * name, an enabled flag, input parameters as text, an image as raw bytes, a permitted value, and
 * who created and last modified it and when. It can be built empty and filled by setters, or
 * filled at once by the all-fields constructor. Every member is a direct field read or write.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class TriageCommandBean {

	private Integer id;
	private String command_id;       
    private String command_name;
    private Integer category_id;
    private String category_name;
    /**
     * A Boolean rather than a boolean, so it is null until set. Code that unboxes it in a plain
     * condition gets a NullPointerException in that case.
     */
    private Boolean enabled;
    private String input_params;  
    /**
     * Stored and returned as the same array reference, so writing into the array from
     * getImg_command changes this bean's image.
     */
    private byte[] img_command;    
    private Timestamp created_on;
    private Integer created_by;
    private Timestamp last_modified_on    ;
    private Integer last_modified_by;
    private String permitted ;    
    
 
	public String getPermitted() {
		return permitted;
	}

	public void setPermitted(String permitted) {
		this.permitted = permitted;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getCategory_name() {
		return category_name;
	}
	
	 public String getCommand_id() {
		return command_id;
	}

	public void setCommand_id(String command_id) {
		this.command_id = command_id;
	}

	public String getCommand_name() {
		return command_name;
	}

	public void setCommand_name(String command_name) {
		this.command_name = command_name;
	}
	
	 public Integer getCategory_id() {
		return category_id;
	}

	public void setCategory_id(Integer category_id) {
		this.category_id = category_id;
	}
	
	 public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	 public String getInput_params() {
		return input_params;
	}

	public void setInput_params(String input_params) {
		this.input_params = input_params;
	}

	public Integer getLast_modified_by() {
		return last_modified_by;
	}

	public void setLast_modified_by(Integer last_modified_by) {
		this.last_modified_by = last_modified_by;
	}

	public Integer getCreated_By() {
		return created_by;
	}

	public void setCreated_By(Integer created_By) {
		this.created_by = created_By;
	}

	public Timestamp getCreated_on() {
		return created_on;
	}

	public void setCreated_on(Timestamp createdOn) {
		this.created_on = createdOn;
	}

	/**
	 * Reads last_modified_on, even though this getter lacks the _on suffix that its setter
	 * setLast_modified_on carries.
	 */
	public Timestamp getLast_modified() {
		return last_modified_on;
	}

	public void setLast_modified_on(Timestamp last_modified) {
		this.last_modified_on = last_modified;
	}

	public byte[] getImg_command() {
		return img_command;
	}
	
	public void setImg_command(byte[] img_command) {
		this.img_command = img_command;
	}

	public TriageCommandBean() {   
	}

	/**
	 * The permission argument, placed between img_command and created_on, is stored in the
	 * permitted field. category_name is the fifth argument, so callers must match this parameter
	 * order rather than the field order.
	 */
	public TriageCommandBean(Integer id, String command_id, String command_name, Integer category_id, String category_name, 
			Boolean enabled, String input_params, byte[] img_command,
			String permission, Timestamp created_on, Integer created_by,
			Timestamp last_modified_on, Integer last_modified_by) {
		super();
		this.id = id;
		this.command_id = command_id;
		this.command_name = command_name;
		this.category_id = category_id;
		this.enabled = enabled;
		this.category_name = category_name;
		this.input_params = input_params;
		this.img_command = img_command;
		this.created_by = created_by;
		this.created_on = created_on;
		this.last_modified_on = last_modified_on;
		this.last_modified_by = last_modified_by;
		this.permitted = permission;
	}
	
	
	

}
