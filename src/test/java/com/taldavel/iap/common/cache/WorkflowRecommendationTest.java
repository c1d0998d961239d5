/*
 * Checks word-vector similarity and the workflow recommendations built on it. A three-dimensional
 * word2vec text model is written once and its folder published through the W2V_MODEL_FOLDER system
 * property. One test compares summaries and splits run-together words. The other seeds workflows
 * and their weights in TestDatabase and an event pattern in MongoDB, then asks
 * RecomValidationFilter for workflows for one incident under different pattern ids and tags.
 */
package com.taldavel.iap.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mongodb.MongoClient;
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.util.FetchWordsFromSentence;
import com.taldavel.iap.common.util.RecomValidationFilter;

/** Workflow summaries compared by their mean word vectors (DL4J word2vec on ND4J's native backend). */
public class WorkflowRecommendationTest {

	/**
	 * Runs before any test, so the property is set before the model is first asked for anything.
	 */
	@BeforeClass
	public static void model() throws Exception {
		Path folder = Files.createTempDirectory("w2v");
		// The header "6 3" declares 6 words of 3 dimensions. restart, web and server lie near the
		// first axis, and disk, clean and full lie near the second, so the two topics come out
		// dissimilar.
		Files.write(folder.resolve("comp2vec.txt"), ("6 3\n" + "restart 0.9 0.1 0.0\n" + "web 0.8 0.2 0.1\n" + "server 0.85 0.15 0.05\n"
				+ "disk 0.0 0.9 0.3\n" + "clean 0.05 0.95 0.2\n" + "full 0.1 0.85 0.25\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("W2V_MODEL_FOLDER", folder.toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void similarSummariesAreRecommended() {
		// inferSpaces splits a string with no spaces back into its words.
		assertEquals("restart web server", FetchWordsFromSentence.getInstance().inferSpaces("restartwebserver"));
		JSONObject cleanup = new JSONObject();
		cleanup.put("Summary", "Clean the full disk");
		// The candidates mix a plain string, a JSONObject and a BSON Document that both hold a
		// Summary, and an empty string. The result returns matching candidates as the same kind of
		// object they went in as.
		JSONArray candidates = new JSONArray();
		candidates.add("Server restart (web)");
		candidates.add(cleanup);
		candidates.add(new Document("Summary", "restart the server"));
		candidates.add("");
		// Only the two restart/server summaries come back, in candidate order. The disk cleanup
		// summary and the empty string are left out.
		JSONArray similar = CommonWordVecModel.probForSentences("Please restart the web server", candidates);
		assertEquals(2, similar.size());
		assertEquals("Server restart (web)", similar.get(0));
		assertEquals("restart the server", ((Document) similar.get(1)).get("Summary"));
		assertEquals(1, CommonWordVecModel.probForSentences("disk is full, clean it", candidates).size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void workflowsAreRankedByWeightsThenByNotesAndTags() throws Exception {
		TestDatabase.create();
		// OldDisk is inactive and never shows up in the results. Assuming a freshly created table
		// hands out ids 1 and 2 to RestartWeb and CleanDisk, pattern 8's rows get weight 9 - id,
		// that is 8 and 7, and rank id, that is 1 and 2. Pattern 7 gets a single RestartWeb row
		// with weight 5 and rank 1.
		TestDatabase.execute("insert into acme.business_service (name) values ('Payments');"
				+ "insert into acme.recommended_workflows (processname, bussinesservice, customername, is_active, tag) values"
				+ " ('RestartWeb', 'Payments', 'acme', true, 'web,restart'), ('CleanDisk', 'Payments', 'acme', true, 'disk,cleanup'),"
				+ " ('OldDisk', 'Payments', 'acme', false, 'disk');"
				+ "insert into acme.validateworkflow select 7, processname, id, 5, 1, 'Payments', 1, 'acme' from acme.recommended_workflows where processname = 'RestartWeb';"
				+ "insert into acme.validateworkflow select 8, processname, id, 9 - id, id, 'Payments', 1, 'acme' from acme.recommended_workflows where is_active");
		// MongoDB must be running before the client stores event pattern 8 in the acme database.
		StandIns.mongo(27017);
		try (MongoClient mongo = new MongoClient("127.0.0.1", 27017)) {
			mongo.getDatabase("acme").getCollection("AtomEvtPatterns").insertOne(
					new Document("evtpatternid", 8).append("BusinessService", "Payments").append("Pattern", "disk full after restart"));
		}
		JSONObject incident = new JSONObject();
		incident.put("evtpatternid", "7");
		incident.put("Customer", "acme");
		incident.put("BusinessService", "Payments");
		incident.put("Tags", "cpu");
		incident.put("Description", "Disk 99% used");
		incident.put("Notes", "Ticket INC0042 + disk full on srv01, cleanup needed");
		for (String category : new String[] { "prodcat1", "prodcat2", "prodcat3" }) {
			incident.put(category, "");
		}
		// With pattern 7, RestartWeb comes first from its weighted row. CleanDisk has no row for
		// pattern 7, so it arrives second with weight 0. Its tags disk and cleanup are words the
		// notes also use.
		JSONArray top = new RecomValidationFilter().getworkflows(incident);
		assertEquals(2, top.size());
		assertEquals(Arrays.asList("RestartWeb", 5, 1), values((Document) top.get(0), "workflow", "weight", "rank"));
		assertEquals(Arrays.asList("CleanDisk", 0, 2), values((Document) top.get(1), "workflow", "weight", "rank"));
		// With no pattern id only CleanDisk is returned, carrying the Payments business service id
		// 1.
		incident.put("evtpatternid", "");
		top = new RecomValidationFilter().getworkflows(incident);
		assertEquals(1, top.size());
		assertEquals(Arrays.asList("CleanDisk", 1), values((Document) top.get(0), "workflow", "BusinessServiceId"));

		incident.put("evtpatternid", "8");
		incident.put("Tags", "web, disk");
		// getallworkflows puts the weighted rows for pattern 8 first. After them RestartWeb
		// appears again with weight 0, and ranks start over at 1.
		JSONArray all = new RecomValidationFilter().getallworkflows(incident);
		assertEquals(4, all.size());
		assertEquals(Arrays.asList("RestartWeb", 8, 1), values((Document) all.get(0), "workflow", "weight", "rank"));
		assertEquals(Arrays.asList("CleanDisk", 7, 2), values((Document) all.get(1), "workflow", "weight", "rank"));
		assertEquals(Arrays.asList("RestartWeb", 0, 1), values((Document) all.get(2), "workflow", "weight", "rank"));

		// Both patterns have a RestartWeb row, so the total is 2. Tags come in pattern order, and
		// matchedtags is the workflow's own tag string. Pattern 7 has no MongoDB document, so its
		// Patterns entry is empty.
		JSONObject found = new RecomValidationFilter().searchbyworkflows("acme", "Payments", "RestartWeb", 0, -1);
		assertEquals(2, found.get("PatternsTotalCount"));
		JSONArray tags = (JSONArray) found.get("Tags");
		assertEquals(Arrays.asList(7, 8), Arrays.asList(((JSONObject) tags.get(0)).get("evtpatternid"), ((JSONObject) tags.get(1)).get("evtpatternid")));
		assertEquals("web,restart", ((JSONObject) tags.get(1)).get("matchedtags"));
		JSONArray patterns = (JSONArray) found.get("Patterns");
		assertTrue(((JSONArray) patterns.get(0)).isEmpty());
		assertEquals("disk full after restart", ((JSONObject) ((JSONArray) patterns.get(1)).get(0)).get("Pattern"));
		assertEquals(3, ((JSONArray) ((JSONArray) found.get("workflow")).get(1)).size());
		// The last two arguments limit the result: 0 and -1 return both patterns, while 1 and 1
		// return one.
		assertEquals(1, ((JSONArray) new RecomValidationFilter().searchbyworkflows("acme", "Payments", "RestartWeb", 1, 1).get("Tags")).size());
	}

	/**
	 * Collects the values of the keys in the order given. A missing key gives null, so a wrong
	 * field name fails the comparison instead of being skipped.
	 */
	private static java.util.List<Object> values(Document document, String... keys) {
		java.util.List<Object> values = new java.util.ArrayList<>();
		for (String key : keys) {
			values.add(document.get(key));
		}
		return values;
	}
}
