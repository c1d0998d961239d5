/*
 * Stores heartbeat KPI readings in Elasticsearch, one index per customer named "heartbeat_" plus
 * the lowercased customer name, and reads back the newest reading per host, component and KPI. The
 * constructor builds two clients from the same three-host configuration. The high-level client
 * handles the index check, index creation and document writes in insert, while the low-level
 * client sends hand-built JSON search bodies for every read method. Reads rely on insert having
 * mapped host, component, kpi_name and kpi_value as keyword, and on the millisecond "timestamp"
 * field it adds. One instance is handed out through getInstance, and most read methods log errors
 * and return whatever they had collected.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.domain.HeartBeat;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Date;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.indices.CreateIndexRequest;
import org.elasticsearch.client.indices.CreateIndexResponse;
import org.elasticsearch.client.indices.GetIndexRequest;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.xcontent.XContentType;
import org.json.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartbeatAccessor {
    /**
     * Named by a plain string rather than by the class, so the logger name is "HeartbeatAccessor"
     * with no package prefix.
     */
    private static Logger log = LoggerFactory.getLogger("HeartbeatAccessor");
    /**
     * High-level client, used only by insert for the existence check, index creation and document
     * writes.
     */
    private RestHighLevelClient client;
    /**
     * Low-level client built separately from the same builder; every search method sends its raw
     * JSON body through it.
     */
    private RestClient restClient;

    public HeartbeatAccessor() {
        // Expects hostname/port, hostname.1/port.1 and hostname.2/port.2, with the one "scheme"
        // value shared by all three nodes. A missing key throws NullPointerException on toString,
        // and a non-numeric port throws NumberFormatException. When reached through getInstance,
        // such a failure surfaces as ExceptionInInitializerError from Holder's static initialiser.
        JSONObject storeCfg = ConfigManager.getConfig("ELKConfig");
        RestClientBuilder builder = RestClient.builder(
            new HttpHost(storeCfg.get("hostname").toString(), Integer.parseInt(storeCfg.get("port").toString()), storeCfg.get("scheme").toString()),
            new HttpHost(storeCfg.get("hostname.1").toString(), Integer.parseInt(storeCfg.get("port.1").toString()), storeCfg.get("scheme").toString()),
            new HttpHost(storeCfg.get("hostname.2").toString(), Integer.parseInt(storeCfg.get("port.2").toString()), storeCfg.get("scheme").toString())
        );
        // RestHighLevelClient builds its own low-level client from the builder, so the build call
        // below produces a second, independent low-level client to the same hosts.
        this.client = new RestHighLevelClient(builder);
        this.restClient = builder.build();
    }

    /**
     * @name     insert
     * @desc     Store a heartbeat document, creating the customer's index first if it does not exist
     */
    public void insert(String host, String component, String customerName, String businessService, String kpiName, String kpiValue, String time, Date date, String status) {
        // Every argument is stored under a snake_case key. "timestamp" is the epoch milliseconds
        // at the time of the call, and it is the value the read methods sort on to find the newest
        // reading. "action" is always false here.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        jsonObject.put("host", host)
            .put("component", component)
            .put("customer_name", customerName)
            .put("business_service", businessService)
            .put("kpi_name", kpiName)
            .put("kpi_value", kpiValue)
            .put("time", time)
            .put("date", date)
            .put("status", status)
            .put("timestamp", System.currentTimeMillis())
            .put("action", false);
        log.info("Inserting data: [{}]", jsonObject);
        try {
            // Lowercasing the name means a customer "CustA" maps to "heartbeat_custa", the same
            // name every read method builds, so callers' casing never splits one customer across
            // indices. A null customerName throws here inside the try and is only logged.
            GetIndexRequest getIndexRequest = new GetIndexRequest("heartbeat_" + customerName.toLowerCase());
            Boolean indexExists = this.client.indices().exists(getIndexRequest, RequestOptions.DEFAULT);
            log.info("index heartbeat_{} already exists: [{}]", customerName.toLowerCase(), indexExists);
            if (!indexExists) {
                CreateIndexRequest request = new CreateIndexRequest("heartbeat_" + customerName.toLowerCase());
                // These settings apply only when this call creates the index; an index that
                // already exists keeps whatever settings it has.
                request.settings(Settings.builder() .put("index.number_of_shards", 1).put("index.number_of_replicas", 2));
                // The single {"type":"keyword"} map is reused for four fields, giving them
                // exact-value mappings. The terms aggregations and collapse in the read methods
                // group on host, component and kpi_name, which needs aggregatable keyword fields
                // rather than analysed text. All other fields fall to dynamic mapping when the
                // first document arrives.
                Map<String, Object> message = new HashMap<>();
                message.put("type", "keyword");
                Map<String, Object> properties = new HashMap<>();
                properties.put("kpi_value", message);
                properties.put("kpi_name", message);
                properties.put("host", message);
                properties.put("component", message);
                Map<String, Object> mapping = new HashMap<>();
                mapping.put("properties", properties);
                request.mapping(mapping);
                CreateIndexResponse createIndexResponse = this.client.indices().create(request, RequestOptions.DEFAULT);
                String indexResponse = createIndexResponse.toString();
                log.info("indexResponse: [{}]", indexResponse);
            }
        }
        catch (Exception ex) {
            // Any failure in the check or the create is only logged, and the write below still
            // runs. This includes the case where another caller created the index between the two
            // calls.
            log.error("there is some error while creating index or index " + customerName + " already exist ex: [{}]", ex);
        }
        try {
            // A separate try makes sure the write is attempted even when index preparation failed.
            // A failed write is logged, and the heartbeat is dropped without any error reaching
            // the caller.
            IndexRequest request = new IndexRequest("heartbeat_" + customerName.toLowerCase());
            request.source(jsonObject.toString(), XContentType.JSON);
            IndexResponse rstatus = this.client.index(request, RequestOptions.DEFAULT);
            // No document id is set, so Elasticsearch generates one and every call adds a new
            // document instead of overwriting an earlier reading.
            String indexResponse2String = rstatus.getResult().toString();
            log.info("Heatbeat data [{}]", indexResponse2String);
        }
        catch (Exception ex) {
            log.error("ES operation failed to save data [{}]", ex);
        }
    }
    
    /**
     * @name     getAllLatestKips
     * @desc     Get list of all HeartBeat
     */
    public List<HeartBeat> getAllLatestKips(String customerName) {
        List<HeartBeat> heartBeatList = new ArrayList<HeartBeat>();
        // latest document per host / component / kpi_name
        org.json.JSONObject query = new org.json.JSONObject().put("aggs", new org.json.JSONObject()
            .put("group", new org.json.JSONObject()
                .put("aggs", new org.json.JSONObject()
                    .put("group", new org.json.JSONObject()
                            .put("aggs", new org.json.JSONObject()
                                .put("group", new org.json.JSONObject()
                                    .put("aggs", new org.json.JSONObject()
                                        .put("group_docs", new org.json.JSONObject()
                                                .put("top_hits", new org.json.JSONObject().append("sort", new org.json.JSONObject().put("timestamp", new org.json.JSONObject().put("order", "desc"))).accumulate("size", 1))))
                                    .accumulate("terms", new org.json.JSONObject().put("field", "kpi_name"))))
                            .accumulate("terms", new org.json.JSONObject().put("field", "component"))))
                .accumulate("terms", new org.json.JSONObject().put("field", "host"))));
        try {
            // The body nests three terms aggregations, each named "group": host outermost, then
            // component, then kpi_name. Each leaf holds a top_hits of size 1 sorted by timestamp
            // descending; append makes "sort" a one-element array. No terms level sets a size, so
            // Elasticsearch's default of ten buckets per level caps the result.
            HttpEntity httpEntity = new StringEntity(query.toString(), ContentType.APPLICATION_JSON);
            // A missing index makes performRequest throw a ResponseException for the 404 status;
            // the catch logs it and an empty list is returned.
            org.elasticsearch.client.Request request = new org.elasticsearch.client.Request("GET", "/heartbeat_" + customerName.toLowerCase() + "/_search");
            request.setEntity(httpEntity);
            Response response = this.restClient.performRequest(request);
            String responseString = EntityUtils.toString(response.getEntity());
            // Walks aggregations.group.buckets (hosts), then group.buckets (components), then
            // group.buckets (KPIs), then group_docs.hits.hits, re-parsing each bucket from its
            // string form. Example: host h1 with components app and db, each reporting cpu and
            // mem, gives four innermost buckets and four HeartBeat entries.
            JSONArray hostArrys = new org.json.JSONObject(responseString).getJSONObject("aggregations").getJSONObject("group").getJSONArray("buckets");
            for (int i = 0; i < hostArrys.length(); i++) {
                JSONArray componentArrys = new org.json.JSONObject(hostArrys.get(i).toString()).getJSONObject("group").getJSONArray("buckets");
                for (int j = 0; j < componentArrys.length(); j++) {
                    JSONArray finalKpiArrays = new org.json.JSONObject(componentArrys.get(j).toString()).getJSONObject("group").getJSONArray("buckets");
                    for (int k = 0; k < finalKpiArrays.length(); k++) {
                        JSONArray kpiObjjectArray = new org.json.JSONObject(finalKpiArrays.get(k).toString()).getJSONObject("group_docs").getJSONObject("hits").getJSONArray("hits");
                        // Index 0 always exists, because a terms bucket is only returned when it
                        // holds a document and top_hits asks for one. Its _source is the newest
                        // stored document for that host, component and KPI.
                        org.json.JSONObject heatrbeatJSON = new org.json.JSONObject(new org.json.JSONObject(kpiObjjectArray.get(0).toString()).get("_source").toString());
                        ObjectMapper objectMapper = new ObjectMapper();
                        HeartBeat heartBeat = objectMapper.readValue(heatrbeatJSON.toString(), HeartBeat.class);
                        heartBeatList.add(heartBeat);
                    }
                }
            }
        }
        catch (Exception ex) {
            // Transport, missing-key and mapping failures are all logged by message only. The
            // returned list holds whatever entries were added before the failure.
            log.error(ex.getMessage());
        }
        return heartBeatList;
    }

    /**
     * @name     getAllLatestKpisForComponent
     * @desc     Get list of all HeartBeat for a component. 
     */
    public List<HeartBeat> getAllLatestKpisForComponent(String component, String customerName) {
        List<HeartBeat> heartBeatList = new ArrayList<HeartBeat>();
        // Builds the same latest-per-KPI shape, but grouped component → host → kpi_name. A
        // bool/must match_phrase on component restricts the documents before aggregation. Since
        // component is mapped keyword, this acts as an exact match, so the outer loop sees at most
        // one component bucket.
        org.json.JSONObject query = new org.json.JSONObject()
            .put("aggs", new org.json.JSONObject()
                .put("group", new org.json.JSONObject()
                    .put("aggs", new org.json.JSONObject()
                        .put("group", new org.json.JSONObject()
                            .put("aggs", new org.json.JSONObject()
                                .put("group", new org.json.JSONObject()
                                    .put("aggs", new org.json.JSONObject()
                                        .put("group_docs", new org.json.JSONObject()
                                                .put("top_hits",
                                                        new org.json.JSONObject().append("sort", new org.json.JSONObject().put("timestamp", new org.json.JSONObject().put("order","desc"))).accumulate("size", 1))))
                                    .accumulate("terms", new org.json.JSONObject().put("field", "kpi_name"))))
                            .accumulate("terms", new org.json.JSONObject().put("field", "host"))))
                    .accumulate("terms", new org.json.JSONObject().put("field", "component"))))
            .accumulate("query", new org.json.JSONObject().put("bool", new org.json.JSONObject().append("must", new org.json.JSONObject().put("match_phrase",
                    new org.json.JSONObject().put("component", component)))));
        try {
            HttpEntity httpEntity = new StringEntity(query.toString(), ContentType.APPLICATION_JSON);
            org.elasticsearch.client.Request request = new org.elasticsearch.client.Request("GET", "/heartbeat_" + customerName.toLowerCase() + "/_search");
            request.setEntity(httpEntity);
            Response response = this.restClient.performRequest(request);
            String responseString = EntityUtils.toString(response.getEntity());
            JSONArray componentAry = new org.json.JSONObject(responseString).getJSONObject("aggregations").getJSONObject("group").getJSONArray("buckets");
            // One ObjectMapper is reused for every bucket in this method.
            ObjectMapper objectMapper = new ObjectMapper();
            for (int i = 0; i < componentAry.length(); i++) {
                JSONArray hostAry = new org.json.JSONObject(componentAry.get(i).toString()).getJSONObject("group").getJSONArray("buckets");
                for (int j = 0; j < hostAry.length(); j++) {
                    JSONArray finalKpiArrays = new org.json.JSONObject(hostAry.get(j).toString()).getJSONObject("group").getJSONArray("buckets");
                    for (int k = 0; k < finalKpiArrays.length(); k++) {
                        JSONArray kpiObjjectArray = new org.json.JSONObject(finalKpiArrays.get(k).toString()).getJSONObject("group_docs").getJSONObject("hits").getJSONArray("hits");
                        // Here _source is taken directly as a JSONObject instead of being
                        // re-parsed from its string; the resulting HeartBeat is the same.
                        org.json.JSONObject heatrbeatJSON = new org.json.JSONObject(kpiObjjectArray.get(0).toString()).getJSONObject("_source");
                        HeartBeat heartBeat = objectMapper.readValue(heatrbeatJSON.toString(), HeartBeat.class);
                        heartBeatList.add(heartBeat);
                    }
                }
            }
        }
        catch (Exception ex) {
            log.error(ex.getMessage());
        }
        return heartBeatList;
    }
    
    /**
     * @name     allKipsNameOfGivenHost
     * @desc     Get list of all HeartBeat for a host
     */
    public List<HeartBeat> allKipsNameOfGivenHost(String host, String customerName) {
        List<HeartBeat> heartBeatList = new ArrayList<HeartBeat>();
        // Uses the host → component → kpi_name nesting of getAllLatestKips, plus a top-level
        // match_phrase on host. Only that host's documents are aggregated, so the outermost loop
        // sees at most one bucket.
        org.json.JSONObject query = new org.json.JSONObject()
            .put("aggs", new org.json.JSONObject()
                    .put("group", new org.json.JSONObject()
                        .put("aggs", new org.json.JSONObject()
                            .put("group", new org.json.JSONObject()
                                .put("aggs", new org.json.JSONObject()
                                    .put("group", new org.json.JSONObject()
                                        .put("aggs", new org.json.JSONObject()
                                                .put("group_docs", new org.json.JSONObject().put("top_hits",
                                                        new org.json.JSONObject().append("sort", new org.json.JSONObject().put("timestamp", new org.json.JSONObject().put("order", "desc"))).accumulate("size", 1))))
                                        .accumulate("terms", new org.json.JSONObject().put("field", "kpi_name"))))
                                .accumulate("terms", new org.json.JSONObject().put("field", "component"))))
                        .accumulate("terms", new org.json.JSONObject().put("field", "host"))))
                    .accumulate("query", new org.json.JSONObject().put("bool",
                            new org.json.JSONObject().append("must", new org.json.JSONObject().put("match_phrase", new org.json.JSONObject().put("host", host)))));
        try {
            HttpEntity httpEntity = new StringEntity(query.toString(), ContentType.APPLICATION_JSON);
            org.elasticsearch.client.Request request = new org.elasticsearch.client.Request("GET", "/heartbeat_" + customerName.toLowerCase() + "/_search");
            request.setEntity(httpEntity);
            Response response = this.restClient.performRequest(request);
            String responseString = EntityUtils.toString(response.getEntity());
            JSONArray hostArry = new org.json.JSONObject(responseString).getJSONObject("aggregations").getJSONObject("group").getJSONArray("buckets");
            for (int i = 0; i < hostArry.length(); i++) {
                JSONArray componentArry = new org.json.JSONObject(hostArry.get(i).toString()).getJSONObject("group").getJSONArray("buckets");
                for (int j = 0; j < componentArry.length(); j++) {
                    JSONArray finalKpiArrays = new org.json.JSONObject(componentArry.get(j).toString()).getJSONObject("group").getJSONArray("buckets");
                    for (int k = 0; k < finalKpiArrays.length(); k++) {
                        JSONArray kpiObjjectArray = new org.json.JSONObject(finalKpiArrays.get(k).toString()).getJSONObject("group_docs").getJSONObject("hits").getJSONArray("hits");
                        org.json.JSONObject heatrbeatJSON = new org.json.JSONObject(kpiObjjectArray.get(0).toString()).getJSONObject("_source");
                        ObjectMapper objectMapper = new ObjectMapper();
                        HeartBeat heartBeat = objectMapper.readValue(heatrbeatJSON.toString(), HeartBeat.class);
                        heartBeatList.add(heartBeat);
                    }
                }
            }
        }
        catch (Exception ex) {
            // Errors are logged by message only; the caller gets the entries collected so far, or
            // an empty list.
            log.error(ex.getMessage());
        }
        return heartBeatList;
    }
    
    /**
     * @name     allKipsNameOfGivenHostAndComp
     * @desc     Get list of all HeartBeat for a host and component 
     */
    public List<HeartBeat> allKipsNameOfGivenHostAndComp(String host, String component, String customerName) {
        List<HeartBeat> heartBeatList = new ArrayList<HeartBeat>();
        try {
            // Uses field collapsing instead of aggregations. Both match clauses are required,
            // selecting the host and component, and collapse keeps one group per kpi_name. The
            // "most_recent" inner_hits re-sorts each group by timestamp descending and returns its
            // single newest document. JSONObject.quote wraps and escapes each argument so the body
            // stays valid JSON. No top-level size is set, so the default of ten hits limits the
            // result to ten KPI names.
            HttpEntity httpEntity = new StringEntity(
                    "{\n  \"query\": {\n    \"bool\" : {\n      \"must\":      [\n      {\"match\":    {   \"host\":" + org.json.JSONObject.quote(host)
                            + "}},\n      {\"match\":    {   \"component\":" + org.json.JSONObject.quote(component) + "}}\n      ]    }\n  },\n  \"collapse\": {\n    \"field\": \"kpi_name\",\n"
                            + "    \"inner_hits\": {\n      \"name\": \"most_recent\",\n      \"size\": 1,\n      \"sort\": [{\"timestamp\": \"desc\"}]\n    }\n  }\n}",
                    ContentType.APPLICATION_JSON);
            org.elasticsearch.client.Request request2 = new org.elasticsearch.client.Request("GET", "/heartbeat_" + customerName.toLowerCase() + "/_search");
            request2.setEntity(httpEntity);
            Response response2 = this.restClient.performRequest(request2);
            String responseString = EntityUtils.toString(response2.getEntity());
            // Outer hits are the collapsed groups, ordered by relevance score. Each HeartBeat is
            // read from the group's inner hit, because only that hit is ordered by timestamp.
            JSONArray jsonArray = new org.json.JSONObject(responseString).getJSONObject("hits").getJSONArray("hits");
            ObjectMapper objectMapper = new ObjectMapper();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray2 = new org.json.JSONObject(jsonArray.get(i).toString()).getJSONObject("inner_hits").getJSONObject("most_recent").getJSONObject("hits").getJSONArray("hits");
                String heartbeat = new org.json.JSONObject(jsonArray2.get(0).toString()).get("_source").toString();
                heartBeatList.add(objectMapper.readValue(heartbeat, HeartBeat.class));
            }
        }
        catch (Exception ex) {
            log.error(ex.getMessage());
        }
        return heartBeatList;
    }
    
    /**
     * @name     getAllHostNames
     * @desc     Get list of all HeartBeat host
     */
    public List<String> getAllHostNames(String customerName) throws IOException {
        // Collapsing on host over match_all returns one hit per distinct host, and with no size
        // set only the first ten come back. Unlike the other readers this method does not catch:
        // transport failures, including a 404 for a missing index, propagate as IOException, and
        // JSON errors as unchecked exceptions.
        org.json.JSONObject query = new org.json.JSONObject().put("query", new org.json.JSONObject().put("match_all", new org.json.JSONObject()))
                .put("collapse", new org.json.JSONObject().put("field", "host"));
        HttpEntity httpEntity = new StringEntity(query.toString(), ContentType.APPLICATION_JSON);
        org.elasticsearch.client.Request request = new org.elasticsearch.client.Request("GET", "/heartbeat_" + customerName.toLowerCase() + "/_search");
        request.setEntity(httpEntity);
        Response response = this.restClient.performRequest(request);
        String responseString = EntityUtils.toString(response.getEntity());
        JSONArray jsonArray = new org.json.JSONObject(responseString).getJSONObject("hits").getJSONArray("hits");
        List<String> hosts = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each collapsed hit's _source.host is its group's host, so the list holds distinct
            // names in hit order.
            hosts.add(new org.json.JSONObject(jsonArray.get(i).toString()).getJSONObject("_source").get("host").toString());
        }
        return hosts;
    }
    
    /**
     * @name     getMonitorParsedDate
     * @desc     Get the @timestamp of the heart beat data, or the current dateTime
     */
    public static String getMonitorParsedDate(JSONObject hbData) {
        try{
            // getCurrentLocalDateTime runs before the lookup, so the default is computed even when
            // "@timestamp" is present. What the lookup returns for present or absent keys is
            // decided by Util.getOrDefault.
            return Util.getOrDefault(hbData, "@timestamp", getCurrentLocalDateTime());
        }catch(Exception ex){
            log.error("Wong message timestamp comming from heart beat. Ex: " + ex.getMessage() );
        }
        // Reached only after an exception; it returns a current time formatted after the failure
        // was logged.
        return getCurrentLocalDateTime();
    }
    
    /**
     * @name     getCurrentLocalDateTime
     * @desc     Get current dateTime
     */
    public final static String getCurrentLocalDateTime() {
        // Uses the JVM's default time zone, a 24-hour clock and millisecond precision. The string
        // carries no zone or offset, so values produced on machines in different zones don't
        // compare directly.
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    /**
     * @name     getCurrentEpoch
     * @desc     Get Epoch time
     */
    public final static long getCurrentEpoch() {
        // Milliseconds since the Unix epoch in UTC, the same unit insert writes to "timestamp"
        // through System.currentTimeMillis.
        return Instant.now().toEpochMilli();
    }

    /**
     * @name HeartbeatAccessor
     * @desc Single Instance of Heartbeat Accessor (HeartbeatAccessor).
     *       Will be avaiable for the life of the application
     */
    private static class Holder {
        /**
         * The JVM initialises Holder on the first getInstance call, so the constructor and its
         * config read run once and lazily, and all callers receive this same instance.
         */
        private static HeartbeatAccessor accessor = new HeartbeatAccessor();
        public static HeartbeatAccessor getAccessorInstance() {
            return accessor;
        }
    }

    /**
     * @name getInstance
     * @return the accessor instance of Heartbeat Accessor
     */
    public final static HeartbeatAccessor getInstance() {
        return Holder.getAccessorInstance();
    }
}
