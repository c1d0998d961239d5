/*
 * Builds a map from process name to WorkFlow for one customer and business service, and a map from
 * each user id to that user's subcategory list. getAllProcessesMap reads the customer's workflow
 * records from the database and makes sure a local Git checkout exists, cloning it if needed. It
 * then lists the process files in that checkout and asks the appliance REST API for deployed
 * process definitions, converting the XML reply to JSON. Only records that also appear as
 * repository files become WorkFlow entries, and appliance details fill them in when available. A
 * class-wide lock keeps two callers from cloning into the same folder at once.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.AutomationAccessor;
import com.taldavel.iap.common.db.accessor.RecommendedWorkflowAccessor;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;
import com.taldavel.iap.common.domain.WorkFlow;
import com.taldavel.iap.common.git.GitServices;
import com.taldavel.iap.common.git.WorkbenchRepo;
import com.taldavel.iap.common.util.APICall;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.XML;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkflowCacheManagerHelper {

    private static final Logger logger = LoggerFactory.getLogger(WorkflowCacheManagerHelper.class);

    /**
     * Path segment placed between the repository location and the customer and service folders,
     * e.g. "/TestGitIoora/repositories/HR" + this + "acme" + separator + "hr".
     */
    private static final String TEST_FOLDER = "/src/test/resources/com/";

    /**
     * Used both as a segment of the REST query path and as the JSON key under
     * "process-definitions", so changing it affects both.
     */
    private static final String PROCESSES = "processes";
    /**
     * Singleton accessor taken once in the constructor; every database lookup in this class goes
     * through it.
     */
    private RecommendedWorkflowAccessor recommendedWorkflowAccessor;

    public WorkflowCacheManagerHelper() {
        recommendedWorkflowAccessor = RecommendedWorkflowAccessor.getInstance();
    }

    private List<RecommendedWorkflow> getProcessListFromDB(String customer) {
        return recommendedWorkflowAccessor.getAllWorkflowsForUser(customer);
    }

    /**
     * The service name is upper-cased for the repository build, while the listing path uses the
     * lower-cased name. An IOException here is only logged; the caller learns of a failed clone
     * from the empty folder listing.
     */
    private static void cloneOrPullRepo(String customer, String businessServiceName) {
        WorkbenchRepo repo = new WorkbenchRepo();
        WorkbenchRepo oldRepo = repo;
        repo = WorkbenchRepo.build(customer, businessServiceName.toUpperCase());
        try {
            GitServices gitServices = new GitServices(repo);
            gitServices.cloneOrPull();
        } catch (IOException e) {
            logger.error("Unable to create Git Service.");
        }
    }

    /**
     * Each file name is cut at its first dot, so "Onboard.bpmn2" gives "Onboard" and "a.b.c" gives
     * "a". A missing folder yields an empty list, which the caller treats as a failed clone.
     */
    private List<String> getProcessListFromRepo(String folderPath) {
        List<String> processList = new ArrayList<>();
        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            Arrays.stream(files).forEach(x -> processList.add(x.getName().split("\\.")[0]));
        } else {
            logger.error("Local repo is not properly created");
        }
        return processList;
    }

    /**
     * Queries the appliance for deployed process definitions and returns them as a JSON array.
     * Every failure path (error sentinel, empty reply, failed conversion, missing keys) returns an
     * empty array rather than throwing; only parse and URL errors propagate.
     */
    private JSONArray getProcesListFromAppliance(String customer, String businessServiceName) throws ParseException, MalformedURLException {
        JSONArray processArray = new JSONArray();
        com.taldavel.iap.common.db.accessor.AutomationAccessor automationAccessor = AutomationAccessor.getInstance();
        BusinessService businessService = automationAccessor.getBSVisaServer(businessServiceName, customer);
        // Protocol and port come from the stored URL, but the host comes from the stored IP, so
        // the two database fields must point at the same server.
        URL applianceUrl = new URL(businessService.getUrl());
        String host = businessService.getIp();
        String port = String.valueOf(applianceUrl.getPort() != -1 ? applianceUrl.getPort() : applianceUrl.getDefaultPort());
        if (!host.isEmpty() && !port.isEmpty()) {
            // pageSize=10000 asks for all definitions in one page; nothing here requests further
            // pages.
            String url = applianceUrl.getProtocol() + "://" + host + ":" + port + "/iapappliance/services/rest/server/queries/" + PROCESSES +
                    "/definitions?pageSize=10000";
            logger.debug(" Process List REST API URL - {}", url);

            APICall obj = new APICall();
            String apiOutput = obj.callAPI(url, "GET", null, "FETCH_PROCESSES");
            logger.debug("Fetch Deployed Process API response: {}", apiOutput);
            if (!apiOutput.isEmpty()) {
                // APICall signals failures with sentinel strings instead of exceptions; they are
                // compared case-insensitively and mapped to an empty result.
                if (apiOutput.equalsIgnoreCase("ERROR")) {
                    logger.error("No route to host server");
                    return processArray;
                } else if (apiOutput.equalsIgnoreCase("CONNECTION_FAILED")) {
                    logger.error("Could not connect to visa server");
                    return processArray;
                }
                logger.info("Successfully got API Response");
                logger.debug("API Output from API Response : {}", apiOutput);

                String xmltoJson = xmltoJsonConversion(apiOutput);
                if (xmltoJson.isEmpty()) {
                    logger.warn("XML to json conversion return empty value");
                    return processArray;
                }
                JSONParser jsonParser = new JSONParser();
                JSONObject jsonObject = (JSONObject) jsonParser.parse(xmltoJson);
                // If "process-definitions" is absent or not an object, it is treated as null and
                // the method returns early.
                JSONObject processDefinitionObj = jsonObject.get("process-definitions") instanceof JSONObject
                        ? (JSONObject) jsonObject.get("process-definitions") : null;

                if (null == processDefinitionObj || processDefinitionObj.toString().isEmpty()) {
                    logger.info("No process definition found");
                    return processArray;
                }

                if (null == processDefinitionObj.get(PROCESSES) || processDefinitionObj.get(PROCESSES).toString().isEmpty()) {
                    logger.info("No process found");
                    return processArray;
                }

                JSONArray processesArray = new JSONArray();
                // org.json turns a single repeated XML element into an object and several into an
                // array, so a lone process is wrapped into a one-element array to give the loop
                // below one shape.
                if (processDefinitionObj.get(PROCESSES) instanceof JSONObject) {
                    JSONObject procObj = (JSONObject) processDefinitionObj.get(PROCESSES);
                    processesArray.add(procObj);
                } else {
                    processesArray = (JSONArray) processDefinitionObj.get(PROCESSES);
                }
                logger.info("Total Process in JSON : {}", processesArray.size());
                logger.trace("JSON Array all processes : {}", processesArray);
                processesArray.forEach(process -> {
                    processArray.add(process);
                });
            }
            return processArray;
        } else {
            logger.error("Host or port is Empty in Database");
            logger.debug("Host : {}\nPort : {}", host, port);
            return processArray;
        }
    }

    /**
     * Issues one subcategory lookup per user id, so the number of database calls grows with the
     * user count; the map is keyed by user id.
     */
    public Map<Long, Object> getUserSubcatPermissionMap(String customer) {
        Map<Long, Object> userSubcatPermissionMap = new HashMap<>();
        getAllUserId().forEach(x -> userSubcatPermissionMap.put(x, getSubCatListForUser(customer, x)));
        return userSubcatPermissionMap;
    }

    private List<Long> getAllUserId() {
        return recommendedWorkflowAccessor.getAllUserId();
    }

    private List<String> getSubCatListForUser(String customer, Long userId) {
        return recommendedWorkflowAccessor.getSubCatListForUser(customer, userId);
    }

    /**
     * Returns an empty map when the database has no workflows for the customer or the repository
     * folder lists nothing. Otherwise it maps each trimmed process name to a WorkFlow for database
     * records that have a matching repository file.
     */
    public Map<String, Object> getAllProcessesMap(String customer, String businessServiceName) {
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> workFlowMap = new HashMap<>();

        JSONArray workflowsArrayFromAppliance = new JSONArray();

        JSONObject repoObj = ConfigManager.getConfig("orchestratorgitrepository");
        // When the config lacks "git.repository.path", the default is used; the service name is
        // appended as given, not lower-cased, so "HR" yields ".../repositories/HR".
        String location = Util.getOrDefaultValue(repoObj, "git.repository.path", "/TestGitIoora/repositories/") + businessServiceName;
        String processPath = location + TEST_FOLDER + customer.toLowerCase() + File.separator + businessServiceName.toLowerCase();

        List<RecommendedWorkflow> workflowsFromDB = getProcessListFromDB(customer);
        if (workflowsFromDB.isEmpty()) {
            logger.debug("Projects do not have any process ");
            return result;
        }
        // After a clone attempt the error is still logged. Whether the repo is usable is decided
        // by the folder listing that follows.
        // One clone at a time: the timer's refresh and a first get() would otherwise clone into
        // the same folder, and one of them would list it half checked out.
        synchronized (WorkflowCacheManagerHelper.class) {
            if (!new File(location).exists()) {
                //Call cloneOrPullRepo API if repository is not present
                cloneOrPullRepo(customer, businessServiceName);
                logger.error("Local repository not found at : {}", location);
            }
        }

        List<String> workflowsFromRepo = getProcessListFromRepo(processPath);
        if (workflowsFromRepo.isEmpty()) {
            logger.error("Local repository not cloned properly at : {}", processPath);
            return result;
        }

        // On either exception the array stays empty, which sends the code into the branch that
        // builds workflows from database data alone.
        try {
            workflowsArrayFromAppliance = getProcesListFromAppliance(customer, businessServiceName);
        } catch (ParseException e) {
            logger.error("Parsing exception while getting process list from appliance {}", e.getMessage(), e);
        } catch (MalformedURLException e) {
            logger.error("MalformedURL exception while getting process list from appliance {}", e.getMessage(), e);
        }

        // Matching is exact on the untrimmed database name, so a record named "Onboard " does not
        // match the file "Onboard".
        List<RecommendedWorkflow> recommendedWorkflowList = workflowsFromDB.stream()
                .filter(process -> workflowsFromRepo.contains(process.getProcessname()))
                .collect(Collectors.toList());
        if (null != recommendedWorkflowList && !recommendedWorkflowList.isEmpty()) {
            logger.info("Workflows present in DB and Repo : {}", recommendedWorkflowList.size());
            logger.info("No of retrieved workflows from appliance : {}", workflowsArrayFromAppliance.size());
            if (workflowsArrayFromAppliance.size() != 0) {
                for (RecommendedWorkflow recommendedWorkflow : recommendedWorkflowList) {
                    // Looks for any appliance entry with the same process-name; if none exists an
                    // empty object stands in, which leaves the defaults below in place.
                    JSONObject applianceProcess = (JSONObject) workflowsArrayFromAppliance.stream().filter(x -> ((JSONObject) x).get("process-name")
                            .toString().equals(recommendedWorkflow.getProcessname())).findAny().orElse(new JSONObject());
                    WorkFlow workflow = new WorkFlow();
                    boolean isActive = false;
                    // Defaults when no appliance details apply: for service "HR" and process
                    // "Onboard" this gives version "1", container "HRContainer" and id
                    // "HR.Onboard".
                    String processVersion = "1";
                    String containerId = businessServiceName + "Container";
                    String processId = businessServiceName + "." + recommendedWorkflow.getProcessname();

                    // Appliance values replace the defaults only when the process is deployed and
                    // the database record is active; a deployed but inactive record keeps the
                    // defaults and stays inactive.
                    if (!applianceProcess.isEmpty() && recommendedWorkflow.isIsActive()) {
                        isActive = true;
                        processVersion = String.valueOf(applianceProcess.get("process-version"));
                        containerId = String.valueOf(applianceProcess.get("container-id"));
                        processId = String.valueOf(applianceProcess.get("process-id"));
                    }

                    workflow.setProcessName(recommendedWorkflow.getProcessname().trim());
                    workflow.setProcessId(processId);
                    workflow.setCustomer(customer);
                    workflow.setBusinessService(businessServiceName);
                    workflow.setActive(isActive);
                    workflow.setProcessVersion(processVersion);
                    workflow.setContainerId(containerId);
                    workflow.setScheduled(recommendedWorkflow.isIsschedule());
                    workflow.setCategory(recommendedWorkflow.getCategory().trim());
                    workflow.setSubCategory(recommendedWorkflow.getSubcategory().trim());

                    // Keys are the trimmed names, so two records that trim to the same name leave
                    // only the later one. The status set after the put still shows up, because the
                    // map holds this same object.
                    workFlowMap.put(workflow.getProcessName(), workflow);
                    workflow.setStatus(recommendedWorkflow.getStatus());
                }
            }
            else {
                // Reached when the appliance returned nothing; activity then comes from the
                // database alone and the version is always "1".
                for (RecommendedWorkflow recommendedWorkflow : recommendedWorkflowList) {
                    WorkFlow workflow = new WorkFlow();
                    boolean isActive = false;
                    String processVersion = "1";
                    String containerId = businessServiceName + "Container";
                    String processId = businessServiceName + "." + recommendedWorkflow.getProcessname();

                    if ((recommendedWorkflow.isIsActive())) {
                        isActive = true;
                        containerId = businessServiceName + "Container";
                        processId = businessServiceName + "." + recommendedWorkflow.getProcessname();
                    }

                    workflow.setProcessName(recommendedWorkflow.getProcessname().trim());
                    workflow.setProcessId(processId);
                    workflow.setCustomer(customer);
                    workflow.setBusinessService(businessServiceName);
                    workflow.setActive(isActive);
                    workflow.setProcessVersion(processVersion);
                    workflow.setContainerId(containerId);
                    workflow.setScheduled(recommendedWorkflow.isIsschedule());
                    workflow.setCategory(recommendedWorkflow.getCategory().trim());
                    workflow.setSubCategory(recommendedWorkflow.getSubcategory().trim());
                    workflow.setStatus(recommendedWorkflow.getStatus());

                    workFlowMap.put(workflow.getProcessName(), workflow);
                }
            }
        }
        return workFlowMap;
    }

    /**
     * Converts the appliance XML to JSON text indented by four spaces. Any exception is logged and
     * yields "", which the caller treats as an empty result.
     */
    private static String xmltoJsonConversion(String xmlInput) {
        int prettyPrintIndexFactor = 4;
        String jsonPrettyPrintString = "";
        try {
            org.json.JSONObject xmlJSONObj = XML.toJSONObject(xmlInput);
            jsonPrettyPrintString = xmlJSONObj.toString(prettyPrintIndexFactor);

        } catch (JSONException je) {
            logger.error("Inside xmltoJsonConversion JSONException occurred {} and \n Full stack trace is {}", je.toString(), je);

        } catch (Exception e) {
            logger.error("Inside xmltoJsonConversion Exception occurred {} and \n Full stack trace is {}", e.getMessage(), e);
        }
        logger.debug("Inside xml to json converter {}", jsonPrettyPrintString);
        return jsonPrettyPrintString;
    }
}
