/*
 * Holds one configuration item built from eight constructor values: instance id, name, three
 * category tiers, model, reconciliation identity and a supported flag, and the getters, setters
 * and toString work only with those. The other declared fields, such as Site, Floor or
 * Cost_Center, have no getter or setter and are not printed by toString.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class CI extends EntityWithLongId {

	private static final long serialVersionUID = 1L;
	private String instanceid;
	private String CI_Class;
	private String name;
	private String Description;
	private String Tag_Number;
	private String Serial_Number;
	private boolean supported;
	private String Company;
	private String Status;
	private String Status_Reason;
	private String Additional;
	private String category;
	private String type;
	private String item;
	private String Product_Name;

	private String Model_Version;
	private String model;
	private String Supplier_Name;
	private String Site;
	private String Site_Zone;
	private String Floor;
	private String room;
	private String Floor_Grid;
	private String Cost_Center;
	private String Primary_Capability;
	private String Capability_List;
	private String Environment;
	private boolean is_Virtual;
	private String reconciliationidentity;
	private String Purchase;
	private String Received;

	/**
	 * Argument order differs from field order, with name second and supported last; the run of
	 * Strings is unchecked by the compiler, so swapping type and item stores each in the other's
	 * field.
	 */
	public CI(String instanceid, String name, String category,
			String type, String item, String model,
			String reconciliationidentity, boolean supported) {
		this.instanceid = instanceid;
		this.name = name;
		this.category = category;
		this.type = type;
		this.item = item;
		this.model = model;
		this.reconciliationidentity = reconciliationidentity;
		this.supported = supported;
		this.Product_Name = Product_Name;

	}

	public String getinstanceid() {
		return instanceid;
	}

	public String getCIName() {
		return name;
	}

	public void setCIName() {
		this.name = name;
	}

	public void setCIName(String name) {
		this.name = name;
	}

	public void setinstanceid(String instanceid) {
		this.instanceid = instanceid;
	}

	/**
	 * Tiers 1 to 3 map to category, type and item in that order; new CI("i1", "n", "Hardware",
	 * "Server", "Rack", ...) gives Tier 1 "Hardware", Tier 2 "Server" and Tier 3 "Rack".
	 */
	public String getProduct_Categorization_Tier_1() {
		return category;
	}

	public void setProduct_Categorization_Tier_1() {
		this.category = category;
	}

	public void setProduct_Categorization_Tier_1(String category) {
		this.category = category;
	}

	public void setProduct_Categorization_Tier_2(String type) {
		this.type = type;
	}

	public String getProduct_Categorization_Tier_2() {
		return type;
	}

	public String getProduct_Categorization_Tier_3() {
		return item;
	}

	public void setProduct_Categorization_Tier_3(String item) {
		this.item = item;
	}

	public String getmodel() {
		return model;
	}

	public void setmodel(String model) {
		this.model = model;
	}

	public String getreconciliationidentity() {
		return reconciliationidentity;
	}

	public void setreconciliationidentity(String reconciliationidentity) {
		this.reconciliationidentity = reconciliationidentity;
	}

	/**
	 * supported is a primitive boolean, so a CI is always either supported or not, and the
	 * constructor's last argument sets it.
	 */
	public boolean isSupported() {
		return supported;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	

	/**
	 * Starts with a newline and leaves a blank line after the id, then prints one "label : value"
	 * line per field, with null fields shown as "null"; only the eight constructor-set values
	 * appear.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("id : " + instanceid + "\n");
		sb.append("\n");
		sb.append("CIName : " + name + "\n");
		sb.append("category : " + category + "\n");
		sb.append("type : " + type + "\n");
		sb.append("item : " + item + "\n");
		sb.append("model : " + model + "\n");
		sb.append("reconciliationidentity : " + reconciliationidentity + "\n");
		sb.append("Supported : " + supported + "\n");

		return sb.toString();
	}

}
