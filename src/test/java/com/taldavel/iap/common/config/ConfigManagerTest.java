/*
 * Tests configuration handling. JSON config files are loaded through ConfigManager, which stores
 * each db.password in protected form and writes that form back to the file. The key comes from the
 * security section's protection.key, or from a fixed key when that section is absent. Other tests
 * cover Util lookups, a JDBI connection opened with a protected password, file watching, CSV
 * loading, binding beans to config keys with OVal validation, and class-path config reads.
 * ConfigManager keeps the loaded config in a static field, which the class saves before its tests
 * and restores after them.
 */
package com.taldavel.iap.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGPoolingDataSource;
import org.skife.jdbi.v2.DBI;
import org.skife.jdbi.v2.Handle;

import com.taldavel.iap.common.commonutils.ConfigFileReadUpdate;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.crypto.PasswordProtector;

import net.sf.oval.constraint.Min;
import net.sf.oval.constraint.NotNull;

/**
 * Several tests call loadConfigFile, which replaces the module config every other caller reads.
 */
public class ConfigManagerTest {

	/**
	 * Holds the module config that was loaded before this class ran.
	 */
	private static JSONObject loadedBefore;

	@BeforeClass
	public static void keepTheLoadedConfig() {
		loadedBefore = ConfigManager.getModuleConfig();
	}

	/**
	 * Puts the saved config back into the private static moduleConfig field through reflection, so
	 * later test classes see the config that was loaded before these tests.
	 */
	@AfterClass
	public static void restoreTheLoadedConfig() throws Exception {
		Field moduleConfig = ConfigManager.class.getDeclaredField("moduleConfig");
		moduleConfig.setAccessible(true);
		moduleConfig.set(null, loadedBefore);
	}

	@Test
	public void loadingAConfigFileProtectsItsPasswordsOnce() throws Exception {
		Path file = Files.createTempFile("config", ".json");
		Files.write(file, "{\"atomrdbms\":{\"db.password\":\"s3cret\",\"db.host\":\"127.0.0.1\"}}".getBytes(StandardCharsets.UTF_8));

		// Loading protects the plaintext password and leaves other values such as db.host as they
		// are. With no security section, the fixed key decrypts it, and any other key makes
		// decrypt return null rather than throw.
		ConfigManager.loadConfigFile(file);
		String stored = (String) ConfigManager.getConfig("atomrdbms").get("db.password");
		assertTrue(PasswordProtector.isProtected(stored));
		assertEquals("127.0.0.1", ConfigManager.getConfig("atomrdbms").get("db.host"));
		assertEquals("s3cret", PasswordProtector.decrypt(stored, "CHANGE_ME_ENCRYPTION_KEY"));
		assertNull(PasswordProtector.decrypt(stored, "another key"));

		// A value that is already protected is not protected again: the second load keeps the same
		// string. The file now holds that protected form too.
		ConfigManager.loadConfigFile(file);
		assertEquals(stored, ConfigManager.getConfig("atomrdbms").get("db.password"));
		assertTrue(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains(stored));
	}

	@Test
	public void theSecuritySectionsKeyProtectsThePasswordsAndAChangedValueDoesNotOpen() throws Exception {
		Path file = Files.createTempFile("config", ".json");
		Files.write(file, "{\"security\":{\"protection.key\":\"site key\"},\"atomrdbms\":{\"db.password\":\"s3cret\"}}".getBytes(StandardCharsets.UTF_8));

		// With a security section, its protection.key is the one that decrypts, the fixed key no
		// longer does, and unprotect picks the configured key on its own.
		ConfigManager.loadConfigFile(file);
		String stored = (String) ConfigManager.getConfig("atomrdbms").get("db.password");
		assertEquals("s3cret", PasswordProtector.decrypt(stored, "site key"));
		assertNull(PasswordProtector.decrypt(stored, "CHANGE_ME_ENCRYPTION_KEY"));
		assertEquals("s3cret", ConfigManager.unprotect(stored));

		// The stored form is "ENC(" + Base64 + ")". substring(4, length - 1) strips the wrapper,
		// and flipping one bit of the first byte makes decrypt return null.
		byte[] sealed = Base64.getDecoder().decode(stored.substring(4, stored.length() - 1));
		sealed[0] ^= 1;
		assertNull(PasswordProtector.decrypt("ENC(" + Base64.getEncoder().encodeToString(sealed) + ")", "site key"));
	}

	@Test
	public void lookupsKeepTheStoredTypeAndFallBackOnMissingValues() {
		// getOrDefault returns the stored Long, not the type of the Integer default. A null value
		// and a null document both fall back to the default, as does getOrDefaultLong on a section
		// that doesn't exist.
		Document incident = new Document("Submit_Date", 1710511200000L).append("Status", null);
		Object ending = Util.getOrDefault(incident, "Submit_Date", 0);
		assertEquals(Long.valueOf(1710511200000L), ending);
		assertEquals("NA", Util.getOrDefault(incident, "Status", "NA"));
		assertEquals("NA", Util.getOrDefault((Document) null, "Status", "NA"));
		assertEquals(42L, Util.getOrDefaultLong(ConfigManager.getConfig("missing"), "x", 42L));
	}

	@Test
	public void theDataLayerConnectsWithAProtectedPassword() throws Exception {
		Path file = Files.createTempFile("config", ".json");
		Files.write(file, "{\"atomrdbms\":{\"db.password\":\"postgres\",\"db.host\":\"127.0.0.1\",\"db.port\":5432,\"db.database\":\"postgres\"}}".getBytes(StandardCharsets.UTF_8));
		ConfigManager.loadConfigFile(file);
		assertTrue(PasswordProtector.isProtected((String) ConfigManager.getConfig("atomrdbms").get("db.password")));

		// The config holds the protected form, yet the pool must receive the plain password. The
		// reflection below reads it from JDBI's connectionFactory and its dataSource.
		DBI dbi = new JdbiHelper().getDBI1();
		try (Handle handle = dbi.open()) {
			assertEquals(Integer.valueOf(1), handle.createQuery("select 1").mapTo(Integer.class).first());
		}
		assertEquals("postgres", ((PGPoolingDataSource) field(field(dbi, "connectionFactory"), "dataSource")).getPassword());
	}

	/**
	 * getDeclaredField finds only fields declared on the object's runtime class itself, not on its
	 * superclasses.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void aWatchedFileIsLoadedAgainAfterItChanges() throws Exception {
		Path file = Files.createTempFile("watched", ".json");
		Files.write(file, "{\"store\":{\"store.dbs\":\"first\"}}".getBytes(StandardCharsets.UTF_8));
		// configureAndWatch loads the file at once and throws FileNotFoundException for a file
		// that does not exist.
		ConfigManager.configureAndWatch(file.toFile());
		assertEquals("first", ConfigManager.getConfig("store").get("store.dbs"));

		Files.write(file, "{\"store\":{\"store.dbs\":\"second\"}}".getBytes(StandardCharsets.UTF_8));
		// Moving the modification time 5 seconds ahead makes the change visible even when the
		// rewrite lands within the same timestamp. The loop then polls every 500 ms for up to 45
		// seconds.
		file.toFile().setLastModified(System.currentTimeMillis() + 5000);
		long end = System.currentTimeMillis() + 45000;
		while (!"second".equals(ConfigManager.getConfig("store").get("store.dbs")) && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		assertEquals("second", ConfigManager.getConfig("store").get("store.dbs"));
		try {
			ConfigManager.configureAndWatch(new File(file + ".missing"));
			fail("a missing file cannot be watched");
		} catch (java.io.FileNotFoundException expected) {
		}
	}

	@Test
	public void csvRowsAreMapsFromTheHeader() throws Exception {
		// Writes the CSV into the class-path root so loadCsv can find it as the resource
		// "/queries.csv". The quoted field keeps its commas inside one value, and the header row
		// supplies the map keys.
		Path csv = Paths.get(ConfigManagerTest.class.getResource("/").toURI()).resolve("queries.csv");
		Files.write(csv, "Purpose,Query\nGetLogged,\"{ a: 1, b: 2 }\"\nGetOpen,{}\n".getBytes(StandardCharsets.UTF_8));
		List<Map<String, String>> rows = ConfigManager.loadCsv("/queries.csv");
		assertEquals(2, rows.size());
		assertEquals("{ a: 1, b: 2 }", rows.get(0).get("Query"));
		assertEquals("GetOpen", rows.get(1).get("Purpose"));
	}

	public static class MailSettings {
		@Key("emailserver.host")
		@NotNull
		private String host;
		@Min(1)
		private int port;

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public int getPort() {
			return port;
		}

		public void setPort(int port) {
			this.port = port;
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void beansArePopulatedByKeyAndValidated() throws Exception {
		JSONObject config = new JSONObject();
		config.put("emailserver.host", "smtp.example.com");
		config.put("port", "2525");
		MailSettings settings = new MailSettings();
		// populate converts the string "2525" to the int field.
		Configurator.populate(settings, config);
		assertEquals("smtp.example.com", settings.getHost());
		assertEquals(2525, settings.getPort());
		Configurator.validate(settings);

		config.remove("emailserver.host");
		// Removing host and setting port to 0 breaks both constraints, so validate throws
		// ConfigException with two violations.
		config.put("port", 0L);
		MailSettings broken = new MailSettings();
		Configurator.populate(broken, config);
		try {
			Configurator.validate(broken);
			fail("a broken bean is refused");
		} catch (ConfigException expected) {
			assertEquals(2, expected.getViolations().size());
		}
	}

	@Test
	public void consoleSettingsAreReadFromTheClassPath() {
		// ReadConfigFile returns the named section as a JSONObject and null for an unknown key.
		// ReadStaticConfigFile also gives null for an unknown key.
		ConfigFileReadUpdate files = new ConfigFileReadUpdate();
		assertEquals("10389", ((JSONObject) files.ReadConfigFile("cgiADserver")).get("server.ad.port"));
		assertNull(files.ReadConfigFile("noSuchKey"));
		assertNull(files.ReadStaticConfigFile("noSuchKey"));
	}
}
