/*
 * Exercises the file store through FileStorageServiceImpl and FileSystemManager against a
 * temporary store directory, after TestDatabase.create() has prepared the database and class setup
 * has registered that directory in the module configuration. Test content goes in as UTF-8 streams
 * built by text(), and read() drains and closes every stream the services hand back. One test
 * checks version history and what lands on disk, one the per-user and shared spaces, and one
 * BpmnParser on workflows it first writes to the store. A fourth checks RenameFile on a plain
 * temporary folder outside the store. The store directory is static, so files written by one test
 * stay visible to the others.
 */
package com.taldavel.iap.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.FileSystemManager;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.FileVersionAccessor;
import com.taldavel.iap.common.intf.FileStorageService;
import com.taldavel.iap.common.util.BpmnParser;
import com.taldavel.iap.common.util.RenameFile;

/** The encrypted, versioned file store, the private and inbox spaces, and BPMN reading. */
public class FileStoreTest {

	/**
	 * Root of the store for the whole class; the first test walks it to inspect what was written
	 * to disk.
	 */
	private static Path store;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void storeFolder() throws Exception {
		TestDatabase.create();
		// A fresh temporary directory each run keeps files from earlier runs out of the version
		// lists and out of the disk scan.
		store = Files.createTempDirectory("iapstore");
		JSONObject iapstore = new JSONObject();
		iapstore.put("iapstore.path", store.toString());
		// The path goes in under the key iapstore.path of the iapstore module, set in class setup
		// so it is in place before any test touches the store.
		ConfigManager.getModuleConfig().put("iapstore", iapstore);
	}

	private static InputStream text(String content) {
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws Exception {
		// Closes the stream even when reading fails, so callers hand the stream over and need not
		// close it themselves.
		try (InputStream closing = in) {
			return IOUtils.toString(closing, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void eachWriteIsAVersionThatCanBeReadBack() throws Exception {
		FileStorageService files = FileStorageServiceImpl.getInstance();
		String name = "acme/workflows/order.bpmn2";
		// Writing the same name twice is expected to keep both contents as separate versions, each
		// with its own id.
		FileVersion first = files.writeFile(name, text("first draft"));
		FileVersion second = files.writeFile(name, text("second draft"));

		assertEquals("second draft", new String(files.getFile(name), StandardCharsets.UTF_8));
		assertEquals("first draft", new String(files.getFile(name, first.getId()), StandardCharsets.UTF_8));
		assertEquals("first draft", read(files.getFileStream(name, first.getId())));
		assertEquals("second draft", read(files.getFileStream(name)));
		// Both id lists are sorted before comparing, so the order in which getAllVersions returns
		// the ids does not matter.
		assertEquals(Arrays.asList(first.getId(), second.getId()).stream().sorted().collect(Collectors.toList()),
				files.getAllVersions(name).stream().sorted().collect(Collectors.toList()));

		first.setCreated_by("peter");
		first.setProcess_id("order");
		// Stores the creator and process id set on the first version; the read back expects that
		// creator on the first revision returned for the two ids.
		FileVersionAccessor.getInstance().addRevision(first);
		assertEquals("peter", FileVersionAccessor.getInstance().getFileRevisions(Arrays.asList(first.getId(), second.getId())).get(0).getCreated_by());

		// the path stays readable in the store, the content does not
		try (Stream<Path> all = Files.walk(store)) {
			List<Path> stored = all.filter(p -> p.toString().contains("workflows/order.bpmn2")).collect(Collectors.toList());
			assertFalse(stored.isEmpty());
			for (Path p : stored) {
				if (Files.isRegularFile(p)) {
					// ISO-8859-1 maps every byte to one character, so any file decodes without
					// error, and the plain text "draft" would show up unchanged if a version were
					// written unencrypted.
					assertFalse(new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains("draft"));
				}
			}
		}
	}

	@Test
	public void usersKeepPrivateFilesAndReceiveInboxFiles() throws Exception {
		FileSystemManager spaces = FileSystemManager.getInstance("Console");
		// The same file name for two users must stay two separate files.
		spaces.writeFileToPrivateSpace("ann", "notes.txt", text("ann's notes"));
		spaces.writeFileToPrivateSpace("bob", "notes.txt", text("bob's notes"));
		assertEquals("ann's notes", new String(spaces.readFileFromPrivateSpace("ann", "notes.txt"), StandardCharsets.UTF_8));
		assertEquals("bob's notes", read(spaces.readFileStreamFromPrivateSpace("bob", "notes.txt")));

		// One write to the shared space reaches each listed user, and reading it back needs only
		// the user name.
		spaces.writeFileToPublicSpace(Arrays.asList("ann", "bob"), "notice.txt", text("maintenance at 10"));
		assertEquals("maintenance at 10", new String(spaces.readFileFromPublicSpace("bob"), StandardCharsets.UTF_8));

		spaces.removeFile("ann", "notes.txt");
		// Reading a removed file yields an empty array rather than an exception, and removing one
		// user's file leaves the other user's file of the same name in place.
		assertArrayEquals(new byte[0], spaces.readFileFromPrivateSpace("ann", "notes.txt"));
		assertEquals("bob's notes", new String(spaces.readFileFromPrivateSpace("bob", "notes.txt"), StandardCharsets.UTF_8));
	}

	/**
	 * Builds a minimal BPMN 2 document: a start event, the given task XML and an end event, joined
	 * by flows f1 and f2. Its customCompletionTime metadata is the length of the id, so "approval"
	 * carries 8 and "notify" carries 6.
	 */
	private static String bpmn(String id, String task) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<bpmn2:definitions xmlns:bpmn2=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:drools=\"http://www.jboss.org/drools\""
				+ " id=\"defs\" targetNamespace=\"http://www.jboss.org/drools\">\n"
				+ "<bpmn2:process id=\"" + id + "\" name=\"" + id + "\" isExecutable=\"true\" drools:packageName=\"com.acme\">\n"
				+ "<bpmn2:extensionElements><drools:metaData name=\"customCompletionTime\"><drools:metaValue><![CDATA[" + id.length()
				+ "]]></drools:metaValue></drools:metaData></bpmn2:extensionElements>\n"
				+ "<bpmn2:startEvent id=\"start\" name=\"Start\"><bpmn2:outgoing>f1</bpmn2:outgoing></bpmn2:startEvent>\n"
				+ task
				+ "<bpmn2:endEvent id=\"end\" name=\"End\"><bpmn2:incoming>f2</bpmn2:incoming></bpmn2:endEvent>\n"
				+ "<bpmn2:sequenceFlow id=\"f1\" sourceRef=\"start\" targetRef=\"task\"/>\n"
				+ "<bpmn2:sequenceFlow id=\"f2\" sourceRef=\"task\" targetRef=\"end\"/>\n"
				+ "</bpmn2:process>\n</bpmn2:definitions>\n";
	}

	/**
	 * A user task named Approve whose potential owner expression names one actor;
	 * containsHumanTask and getActorId read it.
	 */
	private static final String APPROVAL = "<bpmn2:userTask id=\"task\" name=\"Approve\"><bpmn2:incoming>f1</bpmn2:incoming><bpmn2:outgoing>f2</bpmn2:outgoing>"
			+ "<bpmn2:potentialOwner id=\"owner\"><bpmn2:resourceAssignmentExpression id=\"expr\"><bpmn2:formalExpression id=\"actor\">ann</bpmn2:formalExpression>"
			+ "</bpmn2:resourceAssignmentExpression></bpmn2:potentialOwner></bpmn2:userTask>\n";
	/**
	 * A plain task with drools:taskName Email and no owner, the counterpart that must not count as
	 * a human task.
	 */
	private static final String EMAIL = "<bpmn2:task id=\"task\" name=\"Email\" drools:taskName=\"Email\"><bpmn2:incoming>f1</bpmn2:incoming><bpmn2:outgoing>f2</bpmn2:outgoing></bpmn2:task>\n";

	@Test
	public void workflowsAreReadFromTheStore() throws Exception {
		FileStorageService files = FileStorageServiceImpl.getInstance();
		files.writeFile("acme/workflows/approval.bpmn2", text(bpmn("approval", APPROVAL)));
		files.writeFile("acme/workflows/notify.bpmn2", text(bpmn("notify", EMAIL)));
		BpmnParser parser = new BpmnParser();

		// The tenant given as Acme still finds the file written under acme, and a name starting
		// with ../ gets an empty string instead of a value.
		assertEquals("8", parser.getBpmnMetaDataValue("approval", "customCompletionTime", "Acme"));
		assertEquals("6", parser.getBpmnMetaDataValue("notify", "customCompletionTime", "acme"));
		assertEquals("", parser.getBpmnMetaDataValue("../approval", "customCompletionTime", "acme"));
		assertTrue(parser.containsHumanTask(files.getFileStream("acme/workflows/approval.bpmn2")));
		assertFalse(parser.containsHumanTask(files.getFileStream("acme/workflows/notify.bpmn2")));
		assertEquals("ann", parser.getActorId(files.getFileStream("acme/workflows/approval.bpmn2")));
		// Of the two workflows, only the one built around the Email task is expected under the
		// Notification category.
		assertEquals(Arrays.asList("notify"), parser.getWorkflowsByCategory(Arrays.asList("approval", "notify"), "Notification", "acme"));
		// The widget lookup matches the task name Approve, which is present only in the approval
		// workflow.
		assertTrue(parser.isWidgetPresentInFile("approval", "Approve", "acme"));
		assertFalse(parser.isWidgetPresentInFile("notify", "Approve", "acme"));
	}

	@Test
	public void renamedWorkflowsCarryThePrefixInsideAndOut() throws Exception {
		File folder = Files.createTempDirectory("bpmn").toFile();
		Files.write(new File(folder, "A_F1.bpmn2").toPath(), "<process id=\"PMacRepo.A_F1.bpmn2\" file=\"A_F1.bpmn2\"/>".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, "A_F2.bpmn2").toPath(), "<process id=\"PMacRepo.A_F2.bpmn2\"/>".getBytes(StandardCharsets.UTF_8));
		// renameBpmn prefixes each listed file with IN_ and rewrites the references inside it.
		// PMacRepo.A_F1.bpmn2 becomes PMacRepo.IN_A_F1.bpmn2, file="A_F1.bpmn2" becomes
		// file="IN_A_F1.bpmn2", and the old file is gone.
		assertTrue(new RenameFile().renameBpmn("PMacRepo", Arrays.asList("A_F1.bpmn2", "A_F2.bpmn2"), folder.getPath()));
		assertEquals("<process id=\"PMacRepo.IN_A_F1.bpmn2\" file=\"IN_A_F1.bpmn2\"/>",
				new String(Files.readAllBytes(new File(folder, "IN_A_F1.bpmn2").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(folder, "IN_A_F2.bpmn2").exists());
		assertFalse(new File(folder, "A_F1.bpmn2").exists());
		// A list naming a file absent from the folder makes the call return false.
		assertFalse(new RenameFile().renameBpmn("PMacRepo", Arrays.asList("missing.bpmn2"), folder.getPath()));
	}
}
