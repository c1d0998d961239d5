/*
 * Starts a Solr node as a child JVM, indexes a few articles into two customer cores, and checks
 * EvmKM.getResult against them. The search is expected to stay within the given customer's core
 * and to order hits by weight. The child's classpath is resolved once with Maven and cached in
 * target/solr.classpath. The child signals readiness with a line on standard output, and the class
 * closes its standard input and waits for it to exit.
 */
package com.taldavel.iap.common.util;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.SolrInputDocument;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.TestDatabase;

/**
 * Knowledge search on a real Solr 6.6 on 127.0.0.1:8983, one core per customer built from the
 * shipped solr/conf. Solr runs in a JVM of its own, on the classpath that src/test/solr/pom.xml
 * resolves.
 */
public class KnowledgeSearchTest {

	private static Process solr;

	@BeforeClass
	public static void startSolr() throws Exception {
		Path classpath = Paths.get("target", "solr.classpath").toAbsolutePath();
		// Maven runs only when the cached classpath file is absent; deleting that file forces a
		// new resolution.
		if (!Files.exists(classpath)) {
			Process resolve = new ProcessBuilder("mvn", "-B", "-q", "-f", "src/test/solr/pom.xml", "dependency:build-classpath",
					"-Dmdep.outputFile=" + classpath).inheritIO().start();
			assertEquals(0, resolve.waitFor());
		}
		Path home = Files.createTempDirectory("solr");
		// A minimal solr.xml; each core is found through the core.properties file in its customer
		// folder.
		Files.write(home.resolve("solr.xml"), "<solr/>".getBytes(StandardCharsets.UTF_8));
		for (String customer : new String[] { "acme", "cgi" }) {
			Path conf = Files.createDirectories(home.resolve(customer).resolve("conf"));
			Files.write(home.resolve(customer).resolve("core.properties"), ("name=" + customer).getBytes(StandardCharsets.UTF_8));
			for (String file : new String[] { "solrconfig.xml", "schema.xml" }) {
				try (InputStream in = KnowledgeSearchTest.class.getResourceAsStream("/solr/conf/" + file)) {
					Files.copy(in, conf.resolve(file));
				}
			}
		}
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Java runs SolrNode.java directly as a source file, on the resolved classpath plus the
		// compiled test classes, and its error output goes to target/solr-node.log.
		solr = new ProcessBuilder(java, "-cp", new String(Files.readAllBytes(classpath), StandardCharsets.UTF_8).trim()
				+ File.pathSeparator + "target/test-classes", "src/test/solr/SolrNode.java", home.toString(), "8983")
				.redirectError(new File("target/solr-node.log")).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(solr.getInputStream(), StandardCharsets.UTF_8));
		// Blocks until the child prints its first line, which must announce port 8983 before any
		// indexing starts.
		assertEquals("started 8983", out.readLine());

		index("acme", document("KB1", "Disk full on database server", "Removed old logs", "ISS1", 3),
				document("KB2", "Disk space low", "Extended the volume", "ISS2", 7),
				document("KB3", "Password reset", "Reset in LDAP", "ISS3", 9));
		index("cgi", document("KB9", "Disk full", "Cleaned temp", "ISS9", 1));
		TestDatabase.create(); // loads config.json once per test JVM
	}

	@AfterClass
	public static void stopSolr() throws Exception {
		// The child's standard input is closed first, then waitFor blocks until the process exits.
		solr.getOutputStream().close();
		solr.waitFor();
	}

	private static SolrInputDocument document(String id, String title, String resolution, String issue, int weight) {
		SolrInputDocument document = new SolrInputDocument();
		document.addField("id", id);
		document.addField("title", title);
		document.addField("resolution", resolution);
		document.addField("issuenumber", issue);
		document.addField("timestamp", "2026-12-0" + weight);
		document.addField("weight_i", weight);
		return document;
	}

	/**
	 * Adds one batch per core and commits at once, so the documents are searchable before the
	 * tests run.
	 */
	private static void index(String customer, SolrInputDocument... documents) throws Exception {
		try (HttpSolrClient core = new HttpSolrClient.Builder("http://127.0.0.1:8983/solr/" + customer).build()) {
			core.add(Arrays.asList(documents));
			core.commit();
		}
	}

	@Test
	public void articlesOfTheCustomersCoreComeHeaviestFirst() throws Exception {
		// The query has a doubled space, a misspelled word and punctuation, yet the two disk
		// articles of acme match and the password article does not.
		JSONArray docs = (JSONArray) new EvmKM().getResult("Disk  fulll, again!", "acme").get("docs");
		assertEquals(2, docs.size());
		JSONObject first = (JSONObject) docs.get(0);
		// KB2, with weight 7, comes ahead of KB1, with weight 3.
		assertEquals(Arrays.asList("KB2", "ISS2", "Disk space low", "Extended the volume", "2026-12-07"),
				Arrays.asList(first.get("id"), first.get("issuenumber"), first.get("title"), first.get("resolution"), first.get("timestamp")));
		assertEquals("KB1", ((JSONObject) docs.get(1)).get("id"));

		docs = (JSONArray) new EvmKM().getResult("disk", "cgi").get("docs");
		// The cgi core holds one article, and no acme article appears in its results.
		assertEquals(1, docs.size());
		assertEquals("ISS9", ((JSONObject) docs.get(0)).get("issuenumber"));
	}
}
