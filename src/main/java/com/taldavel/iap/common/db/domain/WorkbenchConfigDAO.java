/*
 * Holds the protocol, host, port, user name and password for reaching a customer's workbench
 * server, filled through setters after the empty constructor.
 */
package com.taldavel.iap.common.db.domain;

/**
 * Connection settings of the workbench (git) server of a customer.
 */
public class WorkbenchConfigDAO {

	private String protocol;
	private String host;
	/**
	 * Port is kept as text, so callers must parse it before numeric use.
	 */
	private String port;
	private String username;
	private String password;

	public WorkbenchConfigDAO() {
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
