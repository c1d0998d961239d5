/*
 * Runs AnomalyDetection and HeartbeatAccessor against a single real Elasticsearch node. kpis
 * writes the node's port into the ELKConfig section, then bulk-indexes one customer's CPU series
 * once for the class. flagged runs one algorithm over the first hour of web01 and gives the points
 * it marks. The heartbeat test writes through the accessor, refreshes the index, then checks each
 * latest-value query. One RestClient is shared across the class and closed after all tests.
 */
package com.taldavel.iap.common.anomalies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.HttpHost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RestClient;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.Elasticsearch;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.HeartbeatAccessor;
import com.taldavel.iap.common.db.domain.HeartBeat;

/** Anomaly detection over the KPI documents of a customer, and heartbeats, on a real Elasticsearch node. */
public class KpiStoreTest {

	private static JSONObject store;
	private static RestClient elastic;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void kpis() throws Exception {
		TestDatabase.create();
		store = Elasticsearch.settings();
		for (String port : new String[] { "port", "port.1", "port.2" }) {
			// Puts the node's free port under all three port keys of ELKConfig, matching the
			// settings object later handed to AnomalyDetection.
			ConfigManager.getConfig("ELKConfig").put(port, store.get(port));
		}
		elastic = RestClient.builder(new HttpHost("127.0.0.1", Integer.parseInt((String) store.get("port")), "http")).build();
		// The ten values lie between 9.5 and 11.0, except 95.0 at index 8, which is the single
		// point every outlier algorithm is expected to mark.
		double[] cpu = { 10.0, 10.5, 11.0, 9.5, 10.2, 9.8, 10.1, 10.4, 95.0, 9.9 };
		StringBuilder bulk = new StringBuilder();
		for (int i = 0; i < cpu.length; i++) {
			// Points are i*5 minutes apart, and %02d pads them, so index 1 gives minute 05 and
			// index 8 gives minute 40. Each action line {"index":{}} is followed by its source
			// line, and both end in a newline, as the bulk format requires.
			bulk.append("{\"index\":{}}\n{\"@timestamp\":\"2026-03-02T00:").append(String.format("%02d", i * 5))
					.append(":00.000Z\",\"entity\":\"web01\",\"category\":\"cpu\",\"cpu\":").append(cpu[i]).append("}\n");
		}
		// Would be an outlier if included, but it belongs to another entity (db01), so the CI
		// filter must drop it.
		bulk.append("{\"index\":{}}\n{\"@timestamp\":\"2026-03-02T00:30:00.000Z\",\"entity\":\"db01\",\"category\":\"cpu\",\"cpu\":400.0}\n");
		// Also an outlier for web01, but it is timestamped outside the queried hour, so the date
		// range must exclude it.
		bulk.append("{\"index\":{}}\n{\"@timestamp\":\"2026-03-02T03:00:00.000Z\",\"entity\":\"web01\",\"category\":\"cpu\",\"cpu\":900.0}\n");
		Request request = new Request("POST", "/globex/_bulk");
		// refresh=true makes the documents searchable as soon as the request returns, so the tests
		// need not wait.
		request.addParameter("refresh", "true");
		request.setEntity(new StringEntity(bulk.toString(), ContentType.create("application/x-ndjson")));
		elastic.performRequest(request);
	}

	@AfterClass
	public static void close() throws Exception {
		elastic.close();
	}

	@SuppressWarnings("unchecked")
	private static List<String> flagged(String algorithm) {
		JSONObject params = new JSONObject();
		params.put("CI", "web01");
		params.put("kpi", "cpu");
		params.put("startDate", "2026-03-02 00:00:00.000");
		params.put("endDate", "2026-03-02 00:59:59.999");
		// 1.5 is used for IQRScore, and 3.5 for every other algorithm, SARIMA included.
		params.put("threshold", algorithm.equals("IQRScore") ? "1.5" : "3.5");
		params.put("frequency", "hourly");
		params.put("algo", algorithm);
		AnomalyDetection detection = new AnomalyDetection("globex", store);
		JSONArray marked = detection.runAnomalyDetection(params);
		// Each call builds its own AnomalyDetection and closes its client before returning.
		detection.closeRestClient();
		// All ten in-range web01 points must come back, marked or not; the message prints the
		// array on failure.
		assertEquals(marked.toString(), 10, marked.size());
		// Boolean.TRUE.equals treats a missing or null isAnomaly as not marked. Each marked hit
		// becomes "value severity timestamp" for comparison.
		return ((List<JSONObject>) marked).stream().filter(hit -> Boolean.TRUE.equals(hit.get("isAnomaly")))
				.map(hit -> hit.get("cpu") + " " + hit.get("Severity") + " " + hit.get("timestamp")).collect(Collectors.toList());
	}

	@Test
	public void eachAlgorithmMarksTheOutliersOfASeries() {
		List<String> outlier = Arrays.asList("95.0 Critical 2026-03-02 00:40:00.000");
		assertEquals(outlier, flagged("IQRScore"));
		assertEquals(outlier, flagged("ModifiedZScore"));
		assertEquals(outlier, flagged("ZScore And IQR"));
		// SARIMA is expected to mark nothing over this ten-point series.
		assertEquals(Collections.emptyList(), flagged("SARIMA"));
	}

	@Test
	public void heartbeatsGiveTheLatestKpiOfEachHostAndComponent() throws Exception {
		HeartbeatAccessor heartbeats = HeartbeatAccessor.getInstance();
		heartbeats.insert("web01", "nginx", "Globex", "shop", "cpu", "20", "10:00", new java.sql.Date(System.currentTimeMillis()), "up");
		// A second cpu reading for the same host and component, so the latest query must return
		// 35, not 20.
		heartbeats.insert("web01", "nginx", "Globex", "shop", "cpu", "35", "10:05", new java.sql.Date(System.currentTimeMillis()), "up");
		heartbeats.insert("web01", "nginx", "Globex", "shop", "memory", "60", "10:05", new java.sql.Date(System.currentTimeMillis()), "up");
		heartbeats.insert("db01", "postgres", "Globex", "shop", "cpu", "5", "10:05", new java.sql.Date(System.currentTimeMillis()), "down");
		// Makes the writes to heartbeat_globex visible to search before the queries below run.
		elastic.performRequest(new Request("POST", "/heartbeat_globex/_refresh"));

		List<String> latest = heartbeats.getAllLatestKips("Globex").stream().map(h -> h.getHost() + "/" + h.getKpi_name() + "=" + h.getKpi_value())
				.sorted().collect(Collectors.toList());
		// Sorted before comparing, because the queries give no fixed order. There is one entry per
		// host and KPI: the two web01 cpu readings collapse to 35.
		assertEquals(Arrays.asList("db01/cpu=5", "web01/cpu=35", "web01/memory=60"), latest);
		assertEquals(Arrays.asList("35", "60"), heartbeats.getAllLatestKpisForComponent("nginx", "Globex").stream().map(HeartBeat::getKpi_value).sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList("35", "60"), heartbeats.allKipsNameOfGivenHost("web01", "Globex").stream().map(HeartBeat::getKpi_value).sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList("down"), heartbeats.allKipsNameOfGivenHostAndComp("db01", "postgres", "Globex").stream().map(HeartBeat::getStatus).collect(Collectors.toList()));
		List<String> hosts = heartbeats.getAllHostNames("Globex");
		Collections.sort(hosts);
		assertEquals(Arrays.asList("db01", "web01"), hosts);
		// A customer with no heartbeats gives an empty list, not null or an error.
		assertTrue(heartbeats.getAllLatestKips("Initech").isEmpty());
	}
}
