/*
 * Stands up bare git repositories and an SSH server that serves them, accepting one account by
 * password. That account goes into the test customer's Engine configuration row, through which
 * GitServices, WorkflowCacheManager and WidgetHandler reach the server. Setup is ordered: the port
 * is known only after the server starts, and the configuration row needs the customer's id. One
 * test drives a checkout through clone, commit, push, pull of a change from a second clone, search
 * and revert. Another reads the workflow cache built from database rows and projects. The third
 * adds a widget to every project and inspects the pushed files.
 */
package com.taldavel.iap.common.git;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;

import org.apache.commons.io.IOUtils;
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
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.cache.AbstractCacheManager;
import com.taldavel.iap.common.cache.Cache;
import com.taldavel.iap.common.cache.WorkflowCacheManager;
import com.taldavel.iap.common.cache.WorkflowIdentifier;
import com.taldavel.iap.common.commonutils.EncryptionDecryption;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.domain.WorkFlow;

/**
 * Workflow files versioned in git: clone, commit, push, pull, search and revert against a
 * git-over-SSH server on 127.0.0.1 whose user and password the customer's Engine setting holds;
 * the workflow cache and widget registration over the workbench projects kept there, with the
 * appliance stand-in as workbench and execution server.
 */
public class GitVersioningTest {

	/**
	 * Shared by all tests and stopped in stop.
	 */
	private static SshServer server;
	/**
	 * The bare workflows repository. Project repositories are created beside it so the server
	 * finds them under the same root.
	 */
	private static File remote;
	/**
	 * A second clone that pushes changes from outside GitServices.
	 */
	private static File seed;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void gitServer() throws Exception {
		TestDatabase.create();
		// The served root. The remote sits at the customer name followed by workflows beneath it,
		// the pair passed to WorkbenchRepo.build in the first test.
		Path root = Files.createTempDirectory("gitserver");
		remote = root.resolve("cgi/workflows").toFile();
		Git.init().setBare(true).setDirectory(remote).call().close();
		seed = Files.createTempDirectory("seed").toFile();
		try (Git git = Git.init().setDirectory(seed).call()) {
			write(seed, "order.bpmn2", "order v1");
			git.add().addFilepattern(".").call();
			git.commit().setMessage("first").setAuthor("seed", "seed@acme.example").call();
			git.remoteAdd().setName("origin").setUri(new URIish(remote.toURI().toString())).call();
			// The refspec is explicit because a new bare repository has no branch to track yet.
			git.push().setRemote("origin").setRefSpecs(new RefSpec("refs/heads/master:refs/heads/master")).call();
		}

		server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which getPort returns once the server has
		// started.
		server.setPort(0);
		SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(root.resolve("hostkey.ser"));
		hostKey.setAlgorithm("RSA");
		server.setKeyPairProvider(hostKey);
		// Only this one user and password pair is accepted; the same pair is stored, encrypted, in
		// the Engine row below.
		server.setPasswordAuthenticator((user, password, session) -> "gitadmin".equals(user) && "s3cret".equals(password));
		// Git pack commands resolve repository paths against the served root.
		server.setCommandFactory(new GitPackCommandFactory(GitLocationResolver.constantPath(root)));
		server.start();
		// JSch is told to accept unknown host keys, because the server's key is generated fresh in
		// each run.
		JSch.setConfig("StrictHostKeyChecking", "no");

		System.setProperty("jboss.server.config.dir", Files.createTempDirectory("config").toString());
		JSONObject repositories = new JSONObject();
		// The paths end with a separator because callers append names directly; the local Maven
		// path is concatenated with the group path without one in the widget test.
		repositories.put("git.repository.path", Files.createTempDirectory("checkouts").toString() + File.separator);
		repositories.put("m2.local.repository.home", Files.createTempDirectory("m2").toString() + File.separator);
		repositories.put("git.repository.port", String.valueOf(server.getPort()));
		// Put into the module configuration, where ConfigManager.getConfig reads it back.
		ConfigManager.getModuleConfig().put("orchestratorgitrepository", repositories);

		Schema.customerName.set("cgi");
		// Inserted only if absent, since other classes in the same JVM share the database.
		TestDatabase.execute("insert into public.customer (name, domain, is_active) select 'cgi', 'cgi.example', true"
				+ " where not exists (select 1 from public.customer where name = 'cgi')");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// The Engine row holds host, port, domain, auth type, user and the password encrypted with
		// EncryptionDecryption, tied to the customer's id. It must exist before projects runs.
		ConfigAccessor.getInstance().save("Engine", "127.0.0.1", String.valueOf(StandIns.appliance()), "cgi.example", "basic", "gitadmin",
				new EncryptionDecryption().encryptText("s3cret"), null, null, CustomerAccessor.getInstance().getByName("cgi").getId(),
				now, "admin", now, "admin", true, "http", null);
		projects();
	}

	/**
	 * The workbench projects of cgi: PAYMENTS, with the widget files, processes and its process
	 * Restart deployed on the execution server, and BILLING, with a pom alone.
	 */
	private static void projects() throws Exception {
		// A pom with an empty dependencies element, to which widget registration adds the widget's
		// artifact.
		String pom = "<project><dependencies></dependencies></project>";
		project("PAYMENTS", "pom.xml", pom, "src/main/resources/META-INF/kie-deployment-descriptor.xml",
				"<deployment-descriptor><work-item-handlers/></deployment-descriptor>", "src/main/resources/WorkDefinitions.wid",
				IOUtils.toString(GitVersioningTest.class.getResourceAsStream("/WorkDefinitions.wid"), StandardCharsets.UTF_8),
				"src/test/resources/com/cgi/payments/Restart.bpmn2", "restart", "src/test/resources/com/cgi/payments/CleanDisk.bpmn2", "clean");
		// BILLING has only a pom, yet it still receives the widget dependency.
		project("BILLING", "pom.xml", pom);
		write(StandIns.workbench().resolve("cgi/PAYMENTS").toFile(), "Restart.bpmn2", "deployed");
	}

	/**
	 * The arguments alternate path and content, so an even count is required: an odd count reads
	 * past the end.
	 */
	private static void project(String name, String... pathsAndContents) throws Exception {
		File work = Files.createTempDirectory("project").toFile();
		try (Git git = Git.init().setDirectory(work).call()) {
			for (int i = 0; i < pathsAndContents.length; i += 2) {
				File file = new File(work, pathsAndContents[i]);
				// Parent directories are created so nested paths such as src/main/resources can be
				// written.
				file.getParentFile().mkdirs();
				write(file.getParentFile(), file.getName(), pathsAndContents[i + 1]);
			}
			git.add().addFilepattern(".").call();
			git.commit().setMessage("project").setAuthor("seed", "seed@acme.example").call();
			File bare = new File(remote.getParentFile(), name);
			Git.init().setBare(true).setDirectory(bare).call().close();
			git.remoteAdd().setName("origin").setUri(new URIish(bare.toURI().toString())).call();
			git.push().setRemote("origin").setRefSpecs(new RefSpec("refs/heads/master:refs/heads/master")).call();
		}
		// Each project also gets an empty workbench directory, BILLING included.
		Files.createDirectories(StandIns.workbench().resolve("cgi").resolve(name));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		// Setup switched the customer, so it is reset for later test classes.
		Schema.customerName.set(TestDatabase.CUSTOMER);
	}

	private static void write(File dir, String name, String content) throws Exception {
		Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static String remoteFile(String name) throws Exception {
		return remoteFile(remote, name);
	}

	/**
	 * Reads the file at the remote's newest commit, or returns null when the path is not in that
	 * tree. This shows the content reached the remote, not just the checkout.
	 */
	private static String remoteFile(File repository, String name) throws Exception {
		try (Git git = Git.open(repository)) {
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
		// Before the first cloneOrPull there is no local checkout.
		assertFalse(git.repoExists());
		git.cloneOrPull();
		assertTrue(git.repoExists());
		assertEquals("order v1", git.search("order.bpmn2"));

		File checkout = new File(repo.getBaseLocation(), "workflows");
		write(checkout, "order.bpmn2", "order v2");
		write(checkout, "notify.bpmn2", "notify v1");
		// The new file is committed as well as the edited one, since both appear on the remote.
		assertTrue(git.commitAndPushRepo("order v2 and notify"));
		assertEquals("order v2", remoteFile("order.bpmn2"));
		assertEquals("notify v1", remoteFile("notify.bpmn2"));

		try (Git other = Git.open(seed)) {
			// The second clone pulls first. Without that, its push would not be a fast-forward
			// over the commit GitServices pushed.
			other.pull().setRemote("origin").setRemoteBranchName("master").call();
			write(seed, "order.bpmn2", "order v3");
			other.commit().setAll(true).setMessage("v3").setAuthor("seed", "seed@acme.example").call();
			other.push().setRemote("origin").setRefSpecs(new RefSpec("refs/heads/master:refs/heads/master")).call();
		}
		assertTrue(git.pullRepo());
		assertEquals("order v3", git.search("order.bpmn2"));
		// A file absent from the checkout yields null.
		assertEquals(null, git.search("missing.bpmn2"));

		write(checkout, "order.bpmn2", "an unsaved edit");
		// revert(false) discards the uncommitted edit, so the committed v3 content returns.
		git.revert(false);
		assertEquals("order v3", git.search("order.bpmn2"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void workflowsOfTheRepositoryAreCachedWithTheirDeployments() throws Exception {
		// Seeds a user whose group owns the PAYMENTS service, the default server at the local
		// port, and a role whose permission page and action equal the category and subcategory. It
		// also adds three workflows: Restart published and scheduled, and CleanDisk and Orphan as
		// drafts. Only Restart and CleanDisk have process files in the project.
		TestDatabase.execute("insert into cgi.user_data (user_name, is_active) values ('rita', true);"
				+ "insert into cgi.group_data (name) values ('payments');"
				+ "insert into cgi.user_data_group_mapping (user_id, group_id) select u.id, g.id from cgi.user_data u, cgi.group_data g where u.user_name = 'rita' and g.name = 'payments';"
				+ "insert into cgi.user_data_customer_mapping (customer_id, user_id) select c.id, u.id from public.customer c, cgi.user_data u where c.name = 'cgi' and u.user_name = 'rita';"
				+ "insert into cgi.business_service (name, customer_id, group_id, is_active) select 'PAYMENTS', c.id, g.id, true from public.customer c, cgi.group_data g where c.name = 'cgi' and g.name = 'payments';"
				+ "insert into cgi.visa_server (host, url, is_default) values ('127.0.0.1', 'http://127.0.0.1:" + StandIns.appliance() + "/', true);"
				+ "insert into cgi.business_visa_service_mapping (business_id, visa_id) select b.id, v.id from cgi.business_service b, cgi.visa_server v where b.name = 'PAYMENTS' and v.url like '%:" + StandIns.appliance() + "/';"
				+ "insert into cgi.role (id, name) values (861, 'payments author');"
				+ "insert into cgi.user_data_role_mapping select u.id, r.id, true from cgi.user_data u, cgi.role r where u.user_name = 'rita' and r.name = 'payments author';"
				+ "insert into cgi.mp_category (name, is_active) values ('Payment runs', true);"
				+ "insert into cgi.mp_sub_category (name, cat_id) select 'Restarts', id from cgi.mp_category where name = 'Payment runs';"
				+ "insert into cgi.permission (page, action) values ('Payment runs', 'Restarts');"
				+ "insert into cgi.role_permission_mapping select r.id, p.id, true from cgi.role r, cgi.permission p where r.name = 'payments author' and p.page = 'Payment runs';"
				+ "insert into cgi.recommended_workflows (processname, bussinesservice, customername, is_active, isschedule, category, sub_category, status, classification, target_os) values"
				+ " ('Restart', 'PAYMENTS', 'cgi', true, true, 'Payment runs', 'Restarts', 'Published', 'auto', 'linux'), ('CleanDisk', 'PAYMENTS', 'cgi', true, false, 'Payment runs', 'Restarts', 'Draft', 'auto', 'linux'),"
				+ " ('Orphan', 'PAYMENTS', 'cgi', true, false, 'Payment runs', 'Restarts', 'Draft', 'auto', 'linux')");
		long rita = com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().getByUserName("rita").getId();

		// The current customer and service are set before the manager is fetched.
		WorkflowIdentifier.setCurrentInstance("cgi", "PAYMENTS");
		AbstractCacheManager cache = WorkflowCacheManager.getWorkflowCacheManager();
		java.util.Map<String, WorkFlow> workflows = new java.util.TreeMap<>();
		// the manager's first refresh runs at once on its timer, and while it replaces the cache
		// a reader can find it empty
		java.util.List<WorkFlow> cached = (java.util.List<WorkFlow>) cache.get();
		// Polls for at most 50 times 100 ms, five seconds, while the cache is still empty.
		for (int i = 0; i < 50 && cached.isEmpty(); i++) {
			Thread.sleep(100);
			cached = (java.util.List<WorkFlow>) cache.get();
		}
		// The TreeMap sorts by process name, so the key list prints in a fixed order; Orphan is
		// expected to be absent.
		for (WorkFlow workflow : cached) {
			workflows.put(workflow.getProcessName(), workflow);
		}
		assertEquals("[CleanDisk, Restart]", workflows.keySet().toString());
		WorkFlow restart = workflows.get("Restart");
		// Restart has container PAYMENTS_1.1 and version 1.1, matching the deployed file.
		// CleanDisk, though active in its row, reports inactive with the PAYMENTSContainer
		// container and version "1".
		assertEquals(java.util.Arrays.asList(true, true, "PAYMENTS.Restart", "PAYMENTS_1.1", "1.1", "Published"), java.util.Arrays.asList(restart.isActive(),
				restart.isScheduled(), restart.getProcessId(), restart.getContainerId(), restart.getProcessVersion(), restart.getStatus()));
		WorkFlow clean = workflows.get("CleanDisk");
		assertEquals(java.util.Arrays.asList(false, "PAYMENTS.CleanDisk", "PAYMENTSContainer", "1"),
				java.util.Arrays.asList(clean.isActive(), clean.getProcessId(), clean.getContainerId(), clean.getProcessVersion()));
		// Two inactive users in the third customer's schema.
		TestDatabase.execute("insert into umbrella.user_data (id, user_name, is_active) values (9001, 'una', false), (9002, 'ugo', false)");
		// Registering this identifier makes the next refresh build a map for that customer too.
		WorkflowIdentifier.getIdentifier("Umbrella", "PAYMENTS");
		Thread timer = new Thread(cache::refresh);
		timer.start();
		// Joining ensures the refresh has finished before its maps are read.
		timer.join();
		// The map is keyed by the upper-cased customer name plus USER_SUBCAT_MAP and maps user id
		// to subcategories. The seeded user gets Restarts through the matching permission. Both
		// inactive users still appear as keys.
		java.util.Map<Long, Object> permissions = (java.util.Map<Long, Object>) ((Cache) cache.getCache("CGI" + WorkflowCacheManager.USER_SUBCAT_MAP)).getObject();
		assertEquals(java.util.Arrays.asList("Restarts"), permissions.get(rita));
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(9001L, 9002L)),
				((java.util.Map<Long, Object>) ((Cache) cache.getCache("UMBRELLA" + WorkflowCacheManager.USER_SUBCAT_MAP)).getObject()).keySet());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aWidgetIsAddedToEveryProjectOfTheWorkbench() throws Exception {
		File home = Files.createTempDirectory("jboss").toFile();
		System.setProperty("jboss.home.dir", home.getPath());
		new File(home, "widget_binary").mkdirs();
		// The jar holds only Maven metadata. Its group, artifact and version 1.2 reappear in the
		// pom dependency and the local repository path.
		try (java.util.jar.JarOutputStream jar = new java.util.jar.JarOutputStream(new java.io.FileOutputStream(new File(home, "widget_binary/disk-widget.jar")))) {
			jar.putNextEntry(new java.util.jar.JarEntry("META-INF/maven/com.acme/disk-widget/pom.properties"));
			jar.write("groupId=com.acme\nartifactId=disk-widget\nversion=1.2\n".getBytes(StandardCharsets.UTF_8));
			jar.putNextEntry(new java.util.jar.JarEntry("META-INF/maven/com.acme/disk-widget/pom.xml"));
			jar.write("<project><artifactId>disk-widget</artifactId></project>".getBytes(StandardCharsets.UTF_8));
		}
		JSONObject widget = new JSONObject();
		widget.put("widgetName", "DiskCheck");
		widget.put("widgetDisplayName", "Disk check");
		widget.put("widgetClass", "com.acme.widgets.DiskCheckHandler");
		widget.put("widgetCategory", "Monitoring");
		widget.put("parameters", new JSONObject(java.util.Collections.singletonMap("path", "String")));
		widget.put("results", new JSONObject(java.util.Collections.singletonMap("free", "Integer")));
		widget.put("jar_reference_id", "disk-widget.jar");

		// The first registration for the customer returns true and pushes changes to every
		// project.
		assertTrue(new com.taldavel.iap.common.util.WidgetHandler().addWidgetToRepository("cgi", widget));
		File project = new File(remote.getParentFile(), "PAYMENTS");
		// The .wid file is evaluated as MVEL, and the new widget is expected as the last entry.
		java.util.List<java.util.Map<String, Object>> widgets = (java.util.List<java.util.Map<String, Object>>) org.jbpm.util.WidMVELEvaluator
				.eval(remoteFile(project, "src/main/resources/WorkDefinitions.wid"));
		assertEquals("Monitoring", widgets.get(widgets.size() - 1).get("category"));
		assertEquals("DiskCheck", widgets.get(widgets.size() - 1).get("name"));
		// The descriptor gains a handler whose identifier constructs the widget class and whose
		// name is the widget name.
		assertTrue(remoteFile(project, "src/main/resources/META-INF/kie-deployment-descriptor.xml")
				.matches("(?s).*<identifier>new com.acme.widgets.DiskCheckHandler\\(\\)</identifier>.*<name>DiskCheck</name>.*"));
		assertTrue(remoteFile(project, "pom.xml").matches("(?s).*<groupId>com.acme</groupId>\\s*<artifactId>disk-widget</artifactId>\\s*<version>1.2</version>.*"));
		assertTrue(remoteFile(new File(remote.getParentFile(), "BILLING"), "pom.xml").contains("<artifactId>disk-widget</artifactId>"));
		// The jar and its pom are installed in the local Maven repository under the group path,
		// artifact and version.
		File m2 = new File(ConfigManager.getConfig("orchestratorgitrepository").get("m2.local.repository.home") + "com/acme/disk-widget/1.2");
		assertTrue(new File(m2, "disk-widget-1.2.jar").length() > 0 && new File(m2, "disk-widget-1.2.pom").exists());

		// Registering the same widget again returns false.
		assertFalse(new com.taldavel.iap.common.util.WidgetHandler().addWidgetToRepository("cgi", widget));
	}
}
