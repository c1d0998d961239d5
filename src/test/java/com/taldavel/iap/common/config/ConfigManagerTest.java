package com.taldavel.iap.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bson.Document;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.crypto.PasswordProtector;

public class ConfigManagerTest {

	@Test
	public void loadingAConfigFileProtectsItsPasswordsOnce() throws Exception {
		Path file = Files.createTempFile("config", ".json");
		Files.write(file, "{\"atomrdbms\":{\"db.password\":\"s3cret\",\"db.host\":\"127.0.0.1\"}}".getBytes(StandardCharsets.UTF_8));

		ConfigManager.loadConfigFile(file);
		String stored = (String) ConfigManager.getConfig("atomrdbms").get("db.password");
		assertTrue(PasswordProtector.isProtected(stored));
		assertEquals("127.0.0.1", ConfigManager.getConfig("atomrdbms").get("db.host"));
		assertEquals("s3cret", PasswordProtector.decrypt(stored, "CHANGE_ME_ENCRYPTION_KEY"));
		assertNull(PasswordProtector.decrypt(stored, "another key"));

		ConfigManager.loadConfigFile(file);
		assertEquals(stored, ConfigManager.getConfig("atomrdbms").get("db.password"));
		assertTrue(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains(stored));
	}

	@Test
	public void lookupsKeepTheStoredTypeAndFallBackOnMissingValues() {
		Document incident = new Document("Submit_Date", 1710511200000L).append("Status", null);
		Object ending = Util.getOrDefault(incident, "Submit_Date", 0);
		assertEquals(Long.valueOf(1710511200000L), ending);
		assertEquals("NA", Util.getOrDefault(incident, "Status", "NA"));
		assertEquals("NA", Util.getOrDefault((Document) null, "Status", "NA"));
		assertEquals(42L, Util.getOrDefaultLong(ConfigManager.getConfig("missing"), "x", 42L));
	}
}
