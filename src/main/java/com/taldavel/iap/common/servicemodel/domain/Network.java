/*
 * Holds one network record as a mutable bean. The constructor takes all eight values at once, runs
 * the EntityWithLongId constructor first and then copies each argument into its field. Getters and
 * setters afterwards read or replace those fields one at a time, with no checks.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Network extends EntityWithLongId {

	private String networkId;
	private int systemclassid;
	private String name;
	private String address;
	private String protocoltype;
	/**
	 * No range check applies, so values such as -1 or 70000 are stored as given.
	 */
	private int portnumber;

	private String baseElementId;

	private int healthCheck;

	/**
	 * This is the only constructor, so every Network is built with all eight values. Nothing is
	 * validated: null strings, and any int for systemclassid or healthCheck, are kept as passed.
	 */
	public Network(String networkId, int systemclassid, String name, String address, String protocoltype,
			int portnumber, String baseElementId, int healthCheck) {
		super();
		this.networkId = networkId;
		this.systemclassid = systemclassid;
		this.name = name;
		this.address = address;
		this.protocoltype = protocoltype;
		this.portnumber = portnumber;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}

	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public int getSystemclassid() {
		return systemclassid;
	}

	public void setSystemclassid(int systemclassid) {
		this.systemclassid = systemclassid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProtocoltype() {
		return protocoltype;
	}

	public void setProtocoltype(String protocoltype) {
		this.protocoltype = protocoltype;
	}

	public int getPortnumber() {
		return portnumber;
	}

	public void setPortnumber(int portnumber) {
		this.portnumber = portnumber;
	}

	public String getBaseElementId() {
		return baseElementId;
	}

	public void setBaseElementId(String baseElementId) {
		this.baseElementId = baseElementId;
	}

	public int getHealthCheck() {
		return healthCheck;
	}

	public void setHealthCheck(int healthCheck) {
		this.healthCheck = healthCheck;
	}

}
