package com.taldavel.iap.common.cache;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.util.FetchWordsFromSentence;

/** Workflow summaries compared by their mean word vectors (DL4J word2vec on ND4J's native backend). */
public class WorkflowRecommendationTest {

	@BeforeClass
	public static void model() throws Exception {
		Path folder = Files.createTempDirectory("w2v");
		Files.write(folder.resolve("comp2vec.txt"), ("6 3\n" + "restart 0.9 0.1 0.0\n" + "web 0.8 0.2 0.1\n" + "server 0.85 0.15 0.05\n"
				+ "disk 0.0 0.9 0.3\n" + "clean 0.05 0.95 0.2\n" + "full 0.1 0.85 0.25\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("W2V_MODEL_FOLDER", folder.toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void similarSummariesAreRecommended() {
		assertEquals("restart web server", FetchWordsFromSentence.getInstance().inferSpaces("restartwebserver"));
		JSONObject cleanup = new JSONObject();
		cleanup.put("Summary", "Clean the full disk");
		JSONArray candidates = new JSONArray();
		candidates.add("Server restart (web)");
		candidates.add(cleanup);
		candidates.add(new Document("Summary", "restart the server"));
		candidates.add("");
		JSONArray similar = CommonWordVecModel.probForSentences("Please restart the web server", candidates);
		assertEquals(2, similar.size());
		assertEquals("Server restart (web)", similar.get(0));
		assertEquals("restart the server", ((Document) similar.get(1)).get("Summary"));
		assertEquals(1, CommonWordVecModel.probForSentences("disk is full, clean it", candidates).size());
	}
}
