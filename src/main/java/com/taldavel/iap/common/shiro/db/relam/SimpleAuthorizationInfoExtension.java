/*
 * Extends Shiro's role-and-permission holder with two extra string sets, customers and modules,
 * each left null until first written. The add methods create a HashSet on first use, while the
 * getters return null if nothing was ever added or assigned.
 */
package com.taldavel.iap.common.shiro.db.relam;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.shiro.authz.SimpleAuthorizationInfo;

/**
 * Keep all the details of a user such as customerId, roles, permissions,
 * modules. This object is used to store details under a session.
 *
 */
public class SimpleAuthorizationInfoExtension extends SimpleAuthorizationInfo {

	protected Set<String> stringCustomers;
	protected Set<String> stringModules;

	public SimpleAuthorizationInfoExtension(Set<String> roles) {
		super(roles);
	}

	public Set<String> getStringCustomers() {
		return stringCustomers;
	}

	/**
	 * Stores the caller's set itself, so later add calls change that same set.
	 */
	public void getStringCustomers(Set<String> stringCustomers) {
		this.stringCustomers = stringCustomers;
	}

	public void addStringCustomer(String customer) {
		if (stringCustomers == null) {
			stringCustomers = new HashSet<String>();
		}
		stringCustomers.add(customer);
	}

	/**
	 * An empty collection still creates an empty set, so the getter then returns an empty set
	 * rather than null; a null collection makes addAll throw.
	 */
	public void addStringCustomers(Collection<String> customers) {
		if (stringCustomers == null) {
			stringCustomers = new HashSet<String>();
		}
		stringCustomers.addAll(customers);
	}

	public Set<String> getStringModules() {
		return stringModules;
	}

	public void getStringModules(Set<String> stringModules) {
		this.stringModules = stringModules;
	}

	public void addStringModule(String module) {
		if (stringModules == null) {
			stringModules = new HashSet<String>();
		}
		stringModules.add(module);
	}

	public void addStringModules(Collection<String> modules) {
		if (stringModules == null) {
			stringModules = new HashSet<String>();
		}
		stringModules.addAll(modules);
	}

}
