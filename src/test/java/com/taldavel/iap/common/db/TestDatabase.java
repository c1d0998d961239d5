package com.taldavel.iap.common.db;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

import org.json.simple.JSONObject;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;

/**
 * A fresh database atom_test on the PostgreSQL that config.json names, built from the shipped
 * schema.sql for the customer acme and for cgi, once per test JVM. The library is pointed at it.
 */
public final class TestDatabase {

	public static final String CUSTOMER = "acme";
	private static final String DATABASE = "atom_test";
	private static boolean created;
	private static String server;
	private static String user;
	private static String password;

	private TestDatabase() {
	}

	public static synchronized void create() throws Exception {
		Schema.customerName.set(CUSTOMER);
		if (created) {
			return;
		}
		ConfigManager.loadConfigRuntime("/config.json");
		JSONObject rdbms = ConfigManager.getConfig("atomrdbms");
		rdbms.put("db.database", DATABASE);
		server = "jdbc:postgresql://" + rdbms.get("db.host") + ":" + rdbms.get("db.port") + "/";
		user = (String) rdbms.get("db.username");
		password = (String) rdbms.get("db.password");
		try (Connection c = DriverManager.getConnection(server + "postgres", user, password);
				Statement s = c.createStatement()) {
			s.execute("DROP DATABASE IF EXISTS " + DATABASE);
			s.execute("CREATE DATABASE " + DATABASE);
		}
		String schema;
		try (InputStream in = TestDatabase.class.getResourceAsStream("/schema.sql");
				Scanner all = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
			schema = all.next();
		}
		try (Connection c = DriverManager.getConnection(server + DATABASE, user, password);
				Statement s = c.createStatement()) {
			for (String customer : new String[] { CUSTOMER, "cgi", "Umbrella" }) {
				s.execute(schema.replace(":customer", customer));
			}
		}
		created = true;
	}

	/** Runs SQL of the test's own on the test database, as the customer's schema sees it. */
	public static void execute(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(server + DATABASE + "?currentSchema=" + CUSTOMER + ",public",
				user, password);
				Statement s = c.createStatement()) {
			s.execute(sql);
		}
	}
}
