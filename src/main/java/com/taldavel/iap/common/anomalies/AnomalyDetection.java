/*
 * Queries a search cluster for one entity's KPI documents within a time range and hands the raw
 * JSON reply to DetectAnomaly. The constructor builds a REST client over three hosts and points
 * the endpoint at the customer's index. runAnomalyDetection may then be called repeatedly, and
 * closeRestClient releases the client when done. The size, endpoint and time-format setters affect
 * only queries issued after them.
 */
package com.taldavel.iap.common.anomalies;

import com.taldavel.iap.common.commonutils.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Entry point to detect anomaly. Checks anomaly based on input parameters.
 */
public class AnomalyDetection {

    /**
     * Sent as the query's size, so it caps how many hits one run scores; hits beyond it are never
     * seen.
     */
    private int dataSize = 9999;
    private RestClient restClient;
    private String endpoint = "/_search";
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Pattern the store uses to parse the gte and lte bounds. DetectAnomaly splits periods with
     * this same pattern hard-coded, so changing it makes that parse fail and all data is scored as
     * one segment.
     */
    private String timeFormat = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * @param customerName Customer name used as the index to search
     * @param storeCfg {@link JSONObject} holding the connection settings of the store.
     */
    public AnomalyDetection(String customerName, JSONObject storeCfg) {
        // Credentials apply to any host and realm; storeCfg must hold username, password, scheme,
        // hostname and port plus the .1 and .2 variants, or the toString calls throw.
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(AuthScope.ANY,
                new UsernamePasswordCredentials(storeCfg.get("username").toString(), storeCfg.get("password").toString()));
        RestClientBuilder builder = RestClient.builder(
				new HttpHost(storeCfg.get("hostname").toString(), Integer.parseInt(storeCfg.get("port").toString()), storeCfg.get("scheme").toString()),
                new HttpHost(storeCfg.get("hostname.1").toString(), Integer.parseInt(storeCfg.get("port.1").toString()), storeCfg.get("scheme").toString()),
                new HttpHost(storeCfg.get("hostname.2").toString(), Integer.parseInt(storeCfg.get("port.2").toString()), storeCfg.get("scheme").toString()));
        paramMap.put("pretty", "true");
        restClient = builder.build();
        // Replaces the default so searches reach only the customer's index.
        endpoint = "/" + customerName + "/_search";
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public JSONArray runAnomalyDetection(JSONObject params) {

        DetectAnomaly anomalyDetection = new DetectAnomaly();
        JSONArray bucketList = new JSONArray();

        try {
            String entity = Util.getOrDefault(params, "CI", "");
            String field = Util.getOrDefault(params, "kpi", "");
            String startTime = Util.getOrDefault(params, "startDate", "");
            String endTime = Util.getOrDefault(params, "endDate", "");
            // threshold must be present as a string; a missing or non-numeric value throws and is
            // reported through the catch below.
            Double threshold = Double.valueOf((String)params.get("threshold"));
            String frequency= Util.getOrDefault(params, "frequency", "");
            String algorithm =Util.getOrDefault(params, "algo", "");
            // Parameter values are escaped so they cannot alter the query structure
            HttpEntity httpEntity = new StringEntity("{\"size\": " + dataSize + ",\n"
                    + "\"sort\": [{\"@timestamp\": \"desc\"}],\n"
                    + "\"query\": {\"bool\":{\"filter\":{\"range\":{\n"
                    + "\"@timestamp\" : {\"format\":\"" + timeFormat + "\","
                    + "\"gte\":\"" + JSONObject.escape(startTime) + "\",\n"
                    + "\"lte\":\"" + JSONObject.escape(endTime) + "\"}}},\n"
                    + "\"must\":[{\"match_phrase\":{\"entity\":\" " + JSONObject.escape(entity) + "\"\n"
                    + "}},{\"match_phrase\":{\"category\": \"" + JSONObject.escape(field) + "\"}}"
                    + "]}}}", ContentType.APPLICATION_JSON);

            // The sort clause returns hits newest first, so each slice DetectAnomaly cuts covers
            // consecutive time.
            Request request = new Request("GET", endpoint);
            request.setEntity(httpEntity);
            request.addParameter("pretty", "true");

            // Transport errors and error statuses throw here and are caught below.
            Response response = restClient.performRequest(request);
            String results = EntityUtils.toString(response.getEntity());

            bucketList = anomalyDetection.detectAnomaly(results, field, algorithm,threshold,startTime, endTime,frequency);
        } catch (Exception e) {
            // Failures are returned in-band: the array then holds a single message string instead
            // of result objects, so callers must check element types.
            bucketList.add("Unable to fetch anomaly data because : " + e.getMessage());
        }
        return bucketList;
    }

    public void closeRestClient() {
        try {
            if (restClient != null) {
                restClient.close();
            }
        } catch (IOException e) {
            // If closing fails the reference is dropped anyway, so a later call does nothing.
            restClient = null;
        }
    }
}
