/*
 * Bean for one customer setting row, filled either by setters after the empty constructor or by
 * the seventeen-argument constructor. That constructor sets every field declared here but not the
 * inherited id, so a setting built by either constructor equals only itself until setId is called.
 * Equality and hash come only from that id, and toString shows just the class name and id.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;

/**
 * One setting of a customer (atom_settings), such as an appliance server or the engine.
 */
public class ConfigDO extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	/**
	 * The same shape carries every kind of setting, so which fields matter depends on
	 * setting_type; this class sets none by default and checks none.
	 */
	private String setting_type;
	private String host;
	/**
	 * Port is text, such as "8080", not a number, and is not checked.
	 */
	private String port;
	private String domain;
	private String auth_type;
	private String user_name;
	/**
	 * Stored and returned as the string it was given; this class neither encrypts nor decrypts it.
	 */
	private String password;
	private String db_name;
	private String email;
	/**
	 * A Long wrapper while the constructor takes a primitive long: the constructor always yields a
	 * non-null value, and the empty constructor leaves it null.
	 */
	private Long customer_id;
	private Timestamp created_on;
	private String created_by;
	private Timestamp last_modified;
	private String last_modified_by;
	/**
	 * Primitive, so a setting built with the empty constructor starts inactive (false).
	 */
	private boolean is_active;
	private String protocol;
	private String path;

	public ConfigDO() {
	}

	/**
	 * The argument order follows the field order above, with customer_id as a primitive long.
	 * Thirteen parameters are Strings, so swapping two of them still compiles.
	 */
	public ConfigDO(String setting_type, String host, String port, String domain, String auth_type, String user_name, String password, String db_name, String email, long customer_id, Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by, boolean is_active, String protocol, String path) {
		this.setting_type = setting_type;
		this.host = host;
		this.port = port;
		this.domain = domain;
		this.auth_type = auth_type;
		this.user_name = user_name;
		this.password = password;
		this.db_name = db_name;
		this.email = email;
		this.customer_id = customer_id;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified = last_modified;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
		this.protocol = protocol;
		this.path = path;
	}

	public String getSetting_type() {
		return setting_type;
	}

	public void setSetting_type(String setting_type) {
		this.setting_type = setting_type;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getAuth_type() {
		return auth_type;
	}

	public void setAuth_type(String auth_type) {
		this.auth_type = auth_type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDb_name() {
		return db_name;
	}

	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(Long customer_id) {
		this.customer_id = customer_id;
	}

	public Timestamp getCreated_on() {
		return created_on;
	}

	public void setCreated_on(Timestamp created_on) {
		this.created_on = created_on;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public Timestamp getLast_modified() {
		return last_modified;
	}

	public void setLast_modified(Timestamp last_modified) {
		this.last_modified = last_modified;
	}

	public String getLast_modified_by() {
		return last_modified_by;
	}

	public void setLast_modified_by(String last_modified_by) {
		this.last_modified_by = last_modified_by;
	}

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
