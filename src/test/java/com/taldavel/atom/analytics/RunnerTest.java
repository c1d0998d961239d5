/*
 * Checks the program end to end through the shared AnalyticsPipeline, and checks that the config
 * named by a config= argument replaces the loaded one. The second test rewrites ConfigManager's
 * static module config and restores it by reflection before it ends.
 */
package com.taldavel.atom.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bson.Document;
import org.json.simple.JSONObject;
import org.junit.Test;

import com.mongodb.client.MongoDatabase;
import com.taldavel.iap.common.config.ConfigManager;

/** The program started from Runner turns an incident read from Kafka into analytics in MongoDB. */
public class RunnerTest {

	@Test
	public void incidentFromKafkaEndsUpInTheCustomersDatabase() throws Exception {
		// Shared with other test classes; the first call starts all services and the program.
		AnalyticsPipeline pipeline = AnalyticsPipeline.get();
		// Last_Modified_Date is 1,800,000 ms, half an hour, after Submit_Date.
		pipeline.send("{\"Incident_ID\":\"INC1\",\"Customer\":\"acme\",\"Company\":\"Acme\",\"Status\":\"Assigned\","
				+ "\"Priority\":\"High\",\"Submit_Date\":1710511200000,\"Last_Modified_Date\":1710513000000,"
				+ "\"Assigned_Support_Group\":\"Network\",\"Assigned_Support_Group_Category\":\"Infra\",\"Assignee\":\"ann\","
				+ "\"Submitter\":\"jdoe\",\"Product_Categorization_Product_Name\":\"Router\",\"Store_Location\":\"Paris\"}");

		MongoDatabase acme = pipeline.db("acme");
		// Each await may take up to two minutes while the program consumes the message and writes
		// its results.
		Document logged = AnalyticsPipeline.await(() -> AnalyticsPipeline.first(acme, "da_loginc_hourly", new Document("Incident_ID", "INC1")));
		assertNotNull(logged);
		// An empty filter matches any document, so this only requires that some
		// outstanding-incident record exists.
		Document outstanding = AnalyticsPipeline.await(() -> AnalyticsPipeline.first(acme, "da_osinc_hourly", new Document()));
		assertNotNull(outstanding);
		assertEquals("acme", outstanding.get("Customer"));
	}

	@Test
	public void theConfigNamedOnTheCommandLineIsTheOneTheProgramReads() throws Exception {
		// Loads the shipped config so that a copy of it can be built and later restored.
		ConfigManager.loadConfigRuntime("/config.json");
		JSONObject shipped = ConfigManager.getModuleConfig();
		// Copying the consumer section keeps the topic change out of the shipped object, which is
		// put back in finally.
		JSONObject consumer = new JSONObject(ConfigManager.getConfig("consumer"));
		consumer.put("topic", "AnalyticsIMNamed");
		JSONObject named = new JSONObject(shipped);
		named.put("consumer", consumer);
		// Written at the root of the test class output, under the name passed to init below.
		Files.write(Paths.get(RunnerTest.class.getResource("/").toURI()).resolve("named-config.json"),
				named.toJSONString().getBytes(StandardCharsets.UTF_8));
		try {
			// init is called, not main, so only init's start-up steps run, on this thread.
			new Runner().init(new String[] { "config=/named-config.json" });
			assertEquals("AnalyticsIMNamed", ConfigManager.getConfig("consumer").get("topic"));
		} finally {
			// Runs even when the assertion fails. Setting the static moduleConfig back keeps later
			// tests in this JVM reading the shipped config.
			Field moduleConfig = ConfigManager.class.getDeclaredField("moduleConfig");
			moduleConfig.setAccessible(true);
			moduleConfig.set(null, shipped);
		}
	}
}
