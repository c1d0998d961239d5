package com.taldavel.iap.common.git;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;

import org.apache.sshd.git.GitLocationResolver;
import org.apache.sshd.git.pack.GitPackCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.transport.RefSpec;
import org.eclipse.jgit.transport.URIish;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jcraft.jsch.JSch;
import com.taldavel.iap.common.commonutils.EncryptionDecryption;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;

/**
 * Workflow files versioned in git: clone, commit, push, pull, search and revert against a
 * git-over-SSH server on 127.0.0.1 whose user and password the customer's Engine setting holds.
 */
public class GitVersioningTest {

	private static SshServer server;
	private static File remote;
	private static File seed;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void gitServer() throws Exception {
		TestDatabase.create();
		Path root = Files.createTempDirectory("gitserver");
		remote = root.resolve("cgi/workflows").toFile();
		Git.init().setBare(true).setDirectory(remote).call().close();
		seed = Files.createTempDirectory("seed").toFile();
		try (Git git = Git.init().setDirectory(seed).call()) {
			write(seed, "order.bpmn2", "order v1");
			git.add().addFilepattern(".").call();
			git.commit().setMessage("first").setAuthor("seed", "seed@acme.example").call();
			git.remoteAdd().setName("origin").setUri(new URIish(remote.toURI().toString())).call();
			git.push().setRemote("origin").setRefSpecs(new RefSpec("refs/heads/master:refs/heads/master")).call();
		}

		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(0);
		SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(root.resolve("hostkey.ser"));
		hostKey.setAlgorithm("RSA");
		server.setKeyPairProvider(hostKey);
		server.setPasswordAuthenticator((user, password, session) -> "gitadmin".equals(user) && "s3cret".equals(password));
		server.setCommandFactory(new GitPackCommandFactory(GitLocationResolver.constantPath(root)));
		server.start();
		JSch.setConfig("StrictHostKeyChecking", "no");

		System.setProperty("jboss.server.config.dir", Files.createTempDirectory("config").toString());
		JSONObject repositories = new JSONObject();
		repositories.put("git.repository.path", Files.createTempDirectory("checkouts").toString());
		repositories.put("git.repository.port", String.valueOf(server.getPort()));
		ConfigManager.getModuleConfig().put("orchestratorgitrepository", repositories);

		Schema.customerName.set("cgi");
		TestDatabase.execute("insert into public.customer (name, domain, is_active) select 'cgi', 'cgi.example', true"
				+ " where not exists (select 1 from public.customer where name = 'cgi')");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		ConfigAccessor.getInstance().save("Engine", "127.0.0.1", "8080", "cgi.example", "basic", "gitadmin",
				new EncryptionDecryption().encryptText("s3cret"), null, null, CustomerAccessor.getInstance().getByName("cgi").getId(),
				now, "admin", now, "admin", true, "http", null);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		Schema.customerName.set(TestDatabase.CUSTOMER);
	}

	private static void write(File dir, String name, String content) throws Exception {
		Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static String remoteFile(String name) throws Exception {
		try (Git git = Git.open(remote)) {
			RevCommit head = git.log().setMaxCount(1).call().iterator().next();
			try (TreeWalk walk = TreeWalk.forPath(git.getRepository(), name, head.getTree())) {
				return walk == null ? null : new String(git.getRepository().open(walk.getObjectId(0)).getBytes(), StandardCharsets.UTF_8);
			}
		}
	}

	@Test
	public void workflowFilesAreClonedCommittedPushedPulledAndReverted() throws Exception {
		WorkbenchRepo repo = WorkbenchRepo.build("cgi", "workflows");
		GitServices git = new GitServices(repo);
		assertFalse(git.repoExists());
		git.cloneOrPull();
		assertTrue(git.repoExists());
		assertEquals("order v1", git.search("order.bpmn2"));

		File checkout = new File(repo.getBaseLocation(), "workflows");
		write(checkout, "order.bpmn2", "order v2");
		write(checkout, "notify.bpmn2", "notify v1");
		assertTrue(git.commitAndPushRepo("order v2 and notify"));
		assertEquals("order v2", remoteFile("order.bpmn2"));
		assertEquals("notify v1", remoteFile("notify.bpmn2"));

		try (Git other = Git.open(seed)) {
			other.pull().setRemote("origin").setRemoteBranchName("master").call();
			write(seed, "order.bpmn2", "order v3");
			other.commit().setAll(true).setMessage("v3").setAuthor("seed", "seed@acme.example").call();
			other.push().setRemote("origin").setRefSpecs(new RefSpec("refs/heads/master:refs/heads/master")).call();
		}
		assertTrue(git.pullRepo());
		assertEquals("order v3", git.search("order.bpmn2"));
		assertEquals(null, git.search("missing.bpmn2"));

		write(checkout, "order.bpmn2", "an unsaved edit");
		git.revert(false);
		assertEquals("order v3", git.search("order.bpmn2"));
	}
}
