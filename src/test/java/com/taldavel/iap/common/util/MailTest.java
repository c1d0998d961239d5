/*
 * Exercises mail sending against two local GreenMail SMTP servers: one on a free port, wired into
 * the atommailserver section through a rewritten config file, and one on port 25 for heartbeat
 * notifications. The setup depends on TestDatabase.create having loaded config.json before the
 * section is copied, changed and reloaded. Each test then reads what the matching server received.
 */
package com.taldavel.iap.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;

import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.PasswordProtector;
import com.taldavel.iap.common.db.TestDatabase;

/**
 * Mail over SMTP to GreenMail on 127.0.0.1: SendEmail.sendMail with the atommailserver section (its
 * password protected by the config load), and the heartbeat notification, whose SMTP host this
 * machine's hosts file points at 127.0.0.1.
 */
public class MailTest {

	/**
	 * Receives SendEmail.sendMail traffic and needs the login set in smtpServers.
	 */
	private static GreenMail mailServer;
	/**
	 * Bound to port 25, where the heartbeat notifications arrive.
	 */
	private static GreenMail notifyServer;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void smtpServers() throws Exception {
		// Must run first: it loads /config.json, without which getConfig below has no
		// atommailserver section.
		TestDatabase.create();
		int port;
		// Opening and closing a socket on port 0 yields a port that is free at that moment.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		mailServer = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// The login mailer / m41l-s3cret matches the username and password written into the config
		// below.
		mailServer.setUser("alerts@umbrella.example", "mailer", "m41l-s3cret");
		mailServer.start();
		notifyServer = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		notifyServer.start();

		// The section is copied, so the loaded config changes only through the reload.
		JSONObject mail = new JSONObject(ConfigManager.getConfig("atommailserver"));
		mail.put("emailserver.port", String.valueOf(port));
		mail.put("emailserver.username", "mailer");
		mail.put("emailserver.passwd", "m41l-s3cret");
		JSONObject config = new JSONObject(ConfigManager.getModuleConfig());
		config.put("atommailserver", mail);
		Path file = Files.createTempFile("config", ".json");
		Files.write(file, config.toJSONString().getBytes(StandardCharsets.UTF_8));
		ConfigManager.loadConfigFile(file);
		// The plain password written to the file must come back in ENC(...) form after the load.
		assertTrue(PasswordProtector.isProtected((String) ConfigManager.getConfig("atommailserver").get("emailserver.passwd")));
	}

	@AfterClass
	public static void stop() {
		mailServer.stop();
		notifyServer.stop();
	}

	@Test
	public void mailsGoToEachRecipientThroughTheConfiguredServer() throws Exception {
		assertTrue(new SendEmail().sendMail("claire@umbrella.example, dmitri@umbrella.example", "Disk space", "<b>web01 is at 91%</b>"));
		MimeMessage[] delivered = mailServer.getReceivedMessages();
		// GreenMail keeps one message per recipient, so two addresses give two messages, each
		// listing both recipients.
		assertEquals(2, delivered.length);
		assertEquals(Arrays.asList("claire@umbrella.example", "dmitri@umbrella.example"),
				Arrays.stream(delivered[0].getAllRecipients()).map(Object::toString).collect(Collectors.toList()));
		assertEquals("Disk space", delivered[0].getSubject());
		assertTrue(GreenMailUtil.getBody(delivered[0]).contains("web01 is at 91%"));

		JSONObject settings = ConfigManager.getConfig("atommailserver");
		// put returns the protected password it replaces, which is put back so later sends can log
		// in again.
		Object protectedPassword = settings.put("emailserver.passwd", "wrong");
		assertFalse(new SendEmail().sendMail("claire@umbrella.example", "Disk space", "again"));
		settings.put("emailserver.passwd", protectedPassword);
		// Still 2, so the failed send delivered nothing.
		assertEquals(2, mailServer.getReceivedMessages().length);
	}

	@Test
	public void heartbeatNotificationsFillTheirTemplate() throws Exception {
		File templates = Files.createTempDirectory("templates").toFile();
		Files.write(new File(templates, "heartbeat.html").toPath(),
				"<p>Hello $User$, $KPI$ of $Component$ on $HostName/IP$ last came at $Last Updated On$.</p>".getBytes(StandardCharsets.UTF_8));
		System.setProperty("atomappliance.templates", templates.getPath() + "/");

		assertTrue(SendEmail.sendNotification("heartbeat", "ops@umbrella.example", "web01", "cpu", "nginx", "10:00"));
		assertTrue(SendEmail.sendNotification("heartbeat", "dba@umbrella.example", "db01", "disk", "postgres", "10:05"));
		MimeMessage[] delivered = notifyServer.getReceivedMessages();
		assertEquals(2, delivered.length);
		assertEquals("dba@umbrella.example", delivered[1].getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(delivered[0]).contains("Hello ops, cpu of nginx on web01 last came at 10:00."));
		// Plain mail must still go through after notifications were sent through the port-25
		// server.
		assertTrue(new SendEmail().sendMail("claire@umbrella.example", "after a notification", "still sent"));
	}
}
