/*
 * Pushes e-mail notifications to an appliance notification service over HTTP. Each public method
 * builds its own request content, reads protocol, host and port from the customer's "Atom
 * Appliance Server" configuration, adds an ApiKey header holding a freshly generated token, sends
 * one request per recipient or per call, and logs the outcome. Recipients come from the caller,
 * the watch-user store, or user-name-to-e-mail lookups through UserAccessor. Checked exceptions
 * are caught and logged rather than thrown, so callers learn of failure only through the return
 * values of sendScheduleNotification and ruleEngineNotification. The only shared state is the
 * static logger.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.db.domain.EmailVo;
import com.taldavel.iap.common.intf.IWebDocumentReader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Static-only helper: it holds no instance state, and each call builds its own HTTP client, token
 * and configuration lookup.
 */
public class SendNotification {

    /**
     * Used by sendBiDirect, sendScheduleNotification and ruleEngineNotification; send and
     * sendUserMail log through IAPLogger with numeric message codes instead.
     */
    private static Logger logger = Logger.getLogger(SendNotification.class);

    private static final String SEND_NOTIFICATION = "SendNotification";
    private static final String TEMPLATE_NAME = "TemplateName";
    private static final String UPDATE_BY = "UpdatedBy";
    private static final String STATUS_UPDATE = "statusupdate";
    /**
     * Query-string prefixes shared by the GET senders; only this first one lacks a leading "&",
     * because it opens the query string, and it must be appended before the others.
     */
    private static final String NOTIFICATION_TO = "notificationTo=";
    private static final String NOTIFICATION_CC = "&notificationCc=";
    private static final String NOTIFOCATION_INFO = "&notificationInfo=";
    private static final String NOTIFICATION_TYPE = "&notificationType=";
    private static final String CUSTOMER_NAME = "&customerName=";
    private static final String SUCCESS_LOG_MSG = "Successfully pushed the mail content to appliance notification service!!!";
    private static final String ERROR_LOG_MSG = "Error occurred to push the mail content to appliance notification service!!!";
    private static final String URL_SYNTAX_ERROR_MSG = "URL Syntax not proper.";
    private static final String URL_FORMED_ERROR = "URL is Malformed.";
    private static final String HTTP_PROTOCOL_ERROR = "HTTP protocol Exception.";
    private static final String NUMBER_ERROR = "Not able to convert to Number.";
    private static final String INTERRUPT_ERROR = "Failed or Interuppted operations.";
    private static final String EMAIL_ID = "EmailId";
    private static final String FIRST_NAME = "FirstName";
    private static final String LAST_NAME = "LastName";
    private static final String PRIMARY_NUMBER = "PrimaryNumber";
    private static final String SECONDARY_NUMBER = "SecondaryNumber";
    private static final String COUNTRY = "Country";
    private static final String GROUP = "Group";
    private static final String SEND_USER_MAIL_NOTIFICATION = "SendUserMailNotification";
    private static final String SEND_SCHEDULE_NOTIFICATION = "SendScheduleNotification";

    /**
     * Private so the class is used only through its static methods.
     */
    private SendNotification() {
        // Do nothing
    }

    /**
     * Builds one notification payload, then sends it separately to every watcher and assignee
     * returned by resultAllWatchUser; the assignee list may be empty but, for the three known
     * types, must not be null.
     */
    public static void send(String notificationType, int situationId, String loggedInUserName,
                            List<String> notificationAssigneeList, JSONObject contentInfo, String loggedCustomerName) {

        // Filled per notification type; for any type not matched below it stays empty and is sent
        // as "{}".
        JSONObject jonotificationContentInfo = new JSONObject();

        // A String switch throws NullPointerException on a null type, and this happens before the
        // try block, so it reaches the caller.
        switch (notificationType) {
            case "worklogupdate":
                jonotificationContentInfo.put("TemplateName", "Worklog");
                jonotificationContentInfo.put("SituationId", situationId);
                jonotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                jonotificationContentInfo.put("OldValue", "");
                jonotificationContentInfo.put("NewValue", contentInfo.get("NewValue"));
                break;
            case STATUS_UPDATE:
                jonotificationContentInfo.put(TEMPLATE_NAME, "Status");
                jonotificationContentInfo.put("SituationId", situationId);
                jonotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                jonotificationContentInfo.put("OldValue", contentInfo.get("OldValue"));
                jonotificationContentInfo.put("NewValue", contentInfo.get("NewValue"));
                break;
            case "raiseincident":
                jonotificationContentInfo.put(TEMPLATE_NAME, "RaiseIncident");
                jonotificationContentInfo.put("SituationId", situationId);
                jonotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                jonotificationContentInfo.put("OldValue", "");
                // For raised incidents, NewValue is an array holding a single object of ticket
                // fields rather than a plain value.
                JSONArray jaTicketDetails = new JSONArray();
                JSONObject jo = new JSONObject();
                jo.put("IncidentId", contentInfo.get("TicketNumber"));
                jo.put("Impact", contentInfo.get("Impact"));
                jo.put("Urgency", contentInfo.get("Urgency"));
                jo.put("SupportGroup", contentInfo.get("SupportGroup"));
                jaTicketDetails.add(jo);
                jonotificationContentInfo.put("NewValue", jaTicketDetails);
                break;
            default:
                break;
        }
        try {

            // Watchers and assignees are merged into one JSON array of objects, each of which must
            // carry a "UserEmail" key.
            JSONArray resultsWatchUsers = resultAllWatchUser(notificationType, loggedInUserName, situationId,
                    notificationAssigneeList);

            // With no recipients, no configuration is read and no request is made.
            if (!resultsWatchUsers.isEmpty()) {

                // The try encloses the whole loop, so an exception for one recipient ends the loop
                // and later recipients get no request.
                for (int i = 0; i < resultsWatchUsers.size(); i++) {
                    JSONObject watchUserObj = (JSONObject) resultsWatchUsers.get(i);
                    String userEmail = watchUserObj.get("UserEmail").toString();
                    String qstring = "";
                    // Every value is percent-encoded by encodeParam, so characters such as "&",
                    // "=" or spaces in the JSON payload cannot split or break the query string.
                    qstring = NOTIFICATION_TO + encodeParam(userEmail);
                    qstring += NOTIFICATION_CC;
                    qstring += NOTIFICATION_TYPE + encodeParam(notificationType);
                    qstring += NOTIFOCATION_INFO + encodeParam(jonotificationContentInfo.toString());
                    qstring += CUSTOMER_NAME + encodeParam(loggedCustomerName);
                    String protocol = "";
                    String host = "";
                    Integer port = 0;
                    ConfigDO configDO = null;
                    ConfigAccessor configAccessor = ConfigAccessor.getInstance();

                    // The configuration is read again for each recipient; when it is missing, the
                    // empty protocol and host and port 0 are passed on unchanged to the URI.
                    configDO = configAccessor.getConfigurationForCustomer("Atom Appliance Server", loggedCustomerName);

                    if (configDO != null) {
                        protocol = configDO.getProtocol().trim();
                        host = configDO.getHost().trim();
                        // A non-numeric port throws NumberFormatException, which this method does
                        // not catch, so it reaches the caller.
                        port = Integer.parseInt(configDO.getPort().trim());
                    }
                    // The already-encoded query is appended as text after "?", and the
                    // single-argument URI constructor then parses the whole string.
                    URI uri = new URI(Util.getUriObj(protocol, null, host, port,
                            "/iapappliance/notification/sendemail/send", null, null) + "?" + qstring);

                    URL notificatioUrl = uri.toURL();

                    // try-with-resources closes the client after each recipient's request, so
                    // every recipient gets a new client and a new token.
                    try (CloseableHttpClient notificationClient = HttpClientBuilder.create().build()) {
                        HttpGet notificationUrlGet = Util.getHttpGetObj(notificatioUrl.toString());
                        TokenManager tokenManager = TokenManager.getInstance();
                        String token = tokenManager.generateIdToken();
                        notificationUrlGet.setHeader("ApiKey", token);
                        HttpResponse notificationResponse = notificationClient.execute(notificationUrlGet);
                        int statusCode = notificationResponse.getStatusLine().getStatusCode();
                        // Only HTTP 200 counts as success; any other status is just logged at
                        // debug level and the loop moves on.
                        if (statusCode == HttpResponseStatus.OK.getCode()) {
                            IAPLogger.debug(SendNotification.class, 4682);
                        } else {
                            IAPLogger.debug(SendNotification.class, 4683);
                        }
                    }

                }
            }
        } catch (URISyntaxException | MalformedURLException | UnsupportedEncodingException | ClientProtocolException e) {
            // Encoding, URI and protocol errors share one message code with the IOException branch
            // below.
            IAPLogger.error(SendNotification.class, 4684, e.getMessage(), e);
        } catch (IOException e) {
            IAPLogger.error(SendNotification.class, 4684, e.getMessage(), e);
        }
    }

    /**
     * Collects recipients: active watchers of the situation from the document reader, then, for
     * worklogupdate, statusupdate and raiseincident only, each assignee except the logged-in user.
     */
    private static JSONArray resultAllWatchUser(String notificationType, String loggedInUserName, int situationId,
            List<String> notificationAssigneeList) {

        // The watch collection name is taken from the "atomstore" configuration under the key
        // "AtomNotificationWatch", with that same text given as the fallback argument.
        JSONObject storeCfg = ConfigManager.getConfig("atomstore");
        IWebDocumentReader reader = ConnectorsFactory.getDocumentReader();
        JSONArray resultsWatchUsers = reader.getActiveWatchUsers(Util.getOrDefaultValue(storeCfg,
                "AtomNotificationWatch", "AtomNotificationWatch"), situationId, "Situation", true,
                loggedInUserName);

        // The type checks come first in this condition, so for any other type a null assignee list
        // is never touched.
        if (("worklogupdate".equalsIgnoreCase(notificationType)
                || STATUS_UPDATE.equalsIgnoreCase(notificationType)
                || "raiseincident".equalsIgnoreCase(notificationType)) && !notificationAssigneeList.isEmpty()) {
            for (String recipient : notificationAssigneeList) {
                // The comparison ignores case, so the acting user is skipped even if the name's
                // case differs; no de-duplication is done against the watch users already in the
                // array.
                if (!recipient.equalsIgnoreCase(loggedInUserName)) {
                    JSONObject tempJsonObj = new JSONObject();
                    // A name with no stored e-mail is sent as the name itself, because
                    // getEmailIDByUserName falls back to its input.
                    tempJsonObj.put("UserEmail", getEmailIDByUserName(recipient));
                    resultsWatchUsers.add(tempJsonObj);
                }
            }
        }

        // The array returned by the reader is extended in place and returned, not copied.
        return resultsWatchUsers;
    }

    /**
     * Sends a single notification to one assignee; assigneeUser may be a user name, an e-mail
     * address, or for situationPreviousAssignee a "previous|current" pair.
     */
    public static void sendBiDirect(String notificationType, int situationId, String assigneeUser, JSONObject contentInfo,
            String loggedCustomerName, String loggedInUserName) {

        JSONObject jonotificationContentInfo = new JSONObject();
        // Uses equals, so unlike resultAllWatchUser the type match is case-sensitive; a type other
        // than the three handled here leaves the payload empty.
        if (notificationType.equals(STATUS_UPDATE)) {

            jonotificationContentInfo.put(TEMPLATE_NAME, "Status");
            jonotificationContentInfo.put("SituationId", situationId);
            jonotificationContentInfo.put(UPDATE_BY, loggedInUserName);
            jonotificationContentInfo.put("OldValue", contentInfo.get("OldValue"));
            jonotificationContentInfo.put("NewValue", contentInfo.get("NewValue"));
        } else if (notificationType.equals("situationAssignee")) {
            jonotificationContentInfo.put("SituationId", situationId);

        } else if (notificationType.equals("situationPreviousAssignee")) {
            jonotificationContentInfo.put("SituationId", situationId);
            // assigneeUser is "previousAssignee|currentAssignee"
            String[] arr = assigneeUser.split("\\|");
            // split takes a regex, so the pipe is escaped; for example "alice|bob" sends to alice
            // with CurrentAssignee "bob". Input without a pipe makes arr[1] throw
            // ArrayIndexOutOfBoundsException, which is not caught here.
            assigneeUser = arr[0];
            jonotificationContentInfo.put("CurrentAssignee", arr[1]);
        }

        try {
            String loggedInEmail = "";
            // Any value containing "@" is taken as an address as it is; otherwise it is looked up
            // as a user name.
            if (!assigneeUser.contains("@")) {
                loggedInEmail = getEmailIDByUserName(assigneeUser);
            } else {
                loggedInEmail = assigneeUser;
            }
            // Values are not encoded here; the multi-argument URI constructor below quotes
            // characters that are illegal in a query, such as spaces and braces, while "&" and "="
            // pass through as they are.
            String qstring = "";
            qstring = NOTIFICATION_TO + loggedInEmail;
            qstring += NOTIFICATION_CC;
            qstring += NOTIFICATION_TYPE + notificationType;
            qstring += NOTIFOCATION_INFO + jonotificationContentInfo.toString();
            qstring += CUSTOMER_NAME + loggedCustomerName;
            String protocol = "";
            String host = "";
            Integer port = 0;
            ConfigDO configDO = null;
            ConfigAccessor configAccessor = ConfigAccessor.getInstance();

            configDO = configAccessor.getConfigurationForCustomer("Atom Appliance Server", loggedCustomerName);

            if (configDO != null) {
                protocol = configDO.getProtocol().trim();
                host = configDO.getHost().trim();
                port = Integer.parseInt(configDO.getPort().trim());
            }

            // Unlike send, the query goes in as a constructor argument instead of being appended
            // after "?".
            final URI uri = new URI(protocol, null, host, port, "/iapappliance/notification/sendemail/send", qstring,
                    null);
            URL notificatioUrl = uri.toURL();
            try (CloseableHttpClient notificationClient = HttpClientBuilder.create().build()) {
                HttpGet notificationUrlGet = new HttpGet(notificatioUrl.toString());
                TokenManager tokenManager = TokenManager.getInstance();
                String token = tokenManager.generateIdToken();
                notificationUrlGet.setHeader("ApiKey", token);
                HttpResponse notificationResponse = notificationClient.execute(notificationUrlGet);

                int statusCode = notificationResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpResponseStatus.OK.getCode()) {
                    logger.info(SEND_NOTIFICATION + ": " + SUCCESS_LOG_MSG);

                } else {
                    logger.error(SEND_NOTIFICATION + ": " + ERROR_LOG_MSG);
                }
            }
        } catch (URISyntaxException uriEx) {
            logger.error(URL_SYNTAX_ERROR_MSG + uriEx.getMessage() + ERROR_LOG_MSG);
        } catch (MalformedURLException malUrlEx) {
            logger.error(URL_FORMED_ERROR + malUrlEx.getMessage() + ERROR_LOG_MSG);
        } catch (ClientProtocolException clientex) {
            logger.error("protocol Exception." + clientex.getMessage() + ERROR_LOG_MSG);
        } catch (NumberFormatException numFomEx) {
            // A non-numeric configured port is caught here and logged, so this method never throws
            // it to the caller.
            logger.error(NUMBER_ERROR + numFomEx.getMessage() + ERROR_LOG_MSG);
        } catch (IOException ioExp) {
            logger.error(INTERRUPT_ERROR + ioExp.getMessage() + ERROR_LOG_MSG);
        }
    }

    /**
     * Sends a user-lifecycle mail to the address in dataInfo's EmailId, with status copied into
     * both the payload and a separate status query parameter.
     */
    public static void sendUserMail(String notificationType, JSONObject dataInfo, String loggedInUserName,
            String loggedCustomerName, String status) {

        JSONObject usermailnotificationContentInfo = new JSONObject();

        // Create and update payloads carry the full profile; activate and deactivate carry only
        // the names; any other type sends an empty payload.
        switch (notificationType) {
            case "useractivate":
                usermailnotificationContentInfo.put(TEMPLATE_NAME, "useractivate");
                usermailnotificationContentInfo.put("Activated", status);
                usermailnotificationContentInfo.put(FIRST_NAME, dataInfo.get(FIRST_NAME));
                usermailnotificationContentInfo.put(LAST_NAME, dataInfo.get(LAST_NAME));
                usermailnotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                break;
            case "usercreate":
                usermailnotificationContentInfo.put(TEMPLATE_NAME, "usercreate");
                usermailnotificationContentInfo.put("Created", status);
                usermailnotificationContentInfo.put(FIRST_NAME, dataInfo.get(FIRST_NAME));
                usermailnotificationContentInfo.put(LAST_NAME, dataInfo.get(LAST_NAME));
                usermailnotificationContentInfo.put(EMAIL_ID, dataInfo.get(EMAIL_ID));
                usermailnotificationContentInfo.put(PRIMARY_NUMBER, dataInfo.get(PRIMARY_NUMBER));
                usermailnotificationContentInfo.put(SECONDARY_NUMBER, dataInfo.get(SECONDARY_NUMBER));
                usermailnotificationContentInfo.put(COUNTRY, dataInfo.get(COUNTRY));
                usermailnotificationContentInfo.put("City", dataInfo.get("City"));
                usermailnotificationContentInfo.put(GROUP, dataInfo.get(GROUP));
                usermailnotificationContentInfo.put("Role", dataInfo.get("Role"));
                usermailnotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                break;
            case "userdeactivate":
                usermailnotificationContentInfo.put(TEMPLATE_NAME, "userdeactivate");
                usermailnotificationContentInfo.put("Deactivated", status);
                usermailnotificationContentInfo.put(FIRST_NAME, dataInfo.get(FIRST_NAME));
                usermailnotificationContentInfo.put(LAST_NAME, dataInfo.get(LAST_NAME));
                usermailnotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                break;
            case "userupdate":
                usermailnotificationContentInfo.put(TEMPLATE_NAME, "userupdate");
                usermailnotificationContentInfo.put("Updated", status);
                usermailnotificationContentInfo.put(FIRST_NAME, dataInfo.get(FIRST_NAME));
                usermailnotificationContentInfo.put(LAST_NAME, dataInfo.get(LAST_NAME));
                usermailnotificationContentInfo.put(EMAIL_ID, dataInfo.get(EMAIL_ID));
                usermailnotificationContentInfo.put(PRIMARY_NUMBER, dataInfo.get(PRIMARY_NUMBER));
                usermailnotificationContentInfo.put(SECONDARY_NUMBER, dataInfo.get(SECONDARY_NUMBER));
                usermailnotificationContentInfo.put(COUNTRY, dataInfo.get(COUNTRY));
                usermailnotificationContentInfo.put("City", dataInfo.get("City"));
                usermailnotificationContentInfo.put(GROUP, dataInfo.get(GROUP));
                usermailnotificationContentInfo.put("Role", dataInfo.get("Role"));
                usermailnotificationContentInfo.put(UPDATE_BY, loggedInUserName);
                break;
            default:
                break;
        }

        String message = " Error occured while pushing the mail content to appliance notification service";
        try {
            String qstring = "";
            // The recipient always comes from dataInfo, whatever the type; a missing EmailId is
            // concatenated as the text "null".
            qstring = NOTIFICATION_TO + dataInfo.get(EMAIL_ID);
            qstring += NOTIFICATION_CC;
            qstring += NOTIFICATION_TYPE + notificationType;
            qstring += NOTIFOCATION_INFO + usermailnotificationContentInfo.toString();
            qstring += CUSTOMER_NAME + loggedCustomerName;
            qstring += "&status=" + status;
            String protocol = "";
            String host = "";
            Integer port = 0;
            ConfigDO configDO = null;
            ConfigAccessor configAccessor = ConfigAccessor.getInstance();

            // A failed configuration lookup is only logged, so sending goes on with the empty
            // protocol, host and port 0 defaults.
            try {
                configDO = configAccessor.getConfigurationForCustomer("Atom Appliance Server", loggedCustomerName);

            } catch (Exception e) {
                IAPLogger.error(SendNotification.class, 2569, e.getMessage(), e);
            }

            if (configDO != null) {
                IAPLogger.debug(SendNotification.class, 2570);
                protocol = configDO.getProtocol().trim();
                host = configDO.getHost().trim();
                port = Integer.parseInt(configDO.getPort().trim());
            }

            // This goes to the ".../sendemail/user" endpoint; the constructor quotes illegal query
            // characters but does not encode "&" or "=".
            final URI uri = new URI(protocol, null, host, port, "/iapappliance/notification/sendemail/user", qstring,
                    null);
            URL notificatioUrl = uri.toURL();
            try (CloseableHttpClient notificationClient = HttpClientBuilder.create().build()) {
                HttpGet notificationUrlGet = new HttpGet(notificatioUrl.toString());
                TokenManager tokenManager = TokenManager.getInstance();
                String token = tokenManager.generateIdToken();
                notificationUrlGet.setHeader("ApiKey", token);
                HttpResponse notificationResponse = notificationClient.execute(notificationUrlGet);

                int statusCode = notificationResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpResponseStatus.OK.getCode()) {
                    IAPLogger.debug(SendNotification.class, 2571);

                } else {
                    // A non-200 status is logged as an error here, whereas send logs it only at
                    // debug level.
                    IAPLogger.error(SendNotification.class, 2572);
                }
            }
        } catch (URISyntaxException uriEx) {
            IAPLogger.error(SendNotification.class, 2573, uriEx.getMessage(), uriEx);
        } catch (MalformedURLException malUrlEx) {
            IAPLogger.error(SendNotification.class, 2574, malUrlEx.getMessage(), malUrlEx);
        } catch (ClientProtocolException clientex) {
            IAPLogger.error(SendNotification.class, 2575, clientex.getMessage(), clientex);
        } catch (NumberFormatException numFomEx) {
            IAPLogger.error(SendNotification.class, 2576, numFomEx.getMessage(), numFomEx);
        } catch (IOException ioExp) {
            IAPLogger.error(SendNotification.class, 2575, ioExp.getMessage(), ioExp);
        }
    }

    /**
     * POSTs contentInfo as a JSON body and returns the service's parsed JSON reply on HTTP 200; on
     * any other outcome it returns {"flag": false}.
     */
    public static JSONObject sendScheduleNotification(JSONObject contentInfo, String loggedCustomerName) {

        String message = " Error occured while pushing the mail content to appliance notification service";
        JSONParser parser = new JSONParser();
        JSONObject result = new JSONObject();
        // The initial result is what callers receive after a non-200 response or any caught
        // exception.
        result.put("flag", false);
        try {

            String protocol = "";
            String host = "";
            Integer port = 0;
            ConfigDO configDO = null;
            ConfigAccessor configAccessor = ConfigAccessor.getInstance();

            // No query string is built; all content travels in the POST body.
            configDO = configAccessor.getConfigurationForCustomer("Atom Appliance Server", loggedCustomerName);

            if (configDO != null) {
                protocol = configDO.getProtocol().trim();
                host = configDO.getHost().trim();
                port = Integer.parseInt(configDO.getPort().trim());
            }
            final URI uri = new URI(protocol, null, host, port,
                    "/iapappliance/notification/sendemail/schedulenotification", null, null);
            URL notificatioUrl = uri.toURL();
            try (CloseableHttpClient notificationClient = HttpClientBuilder.create().build()) {
                HttpPost post = new HttpPost(notificatioUrl.toString());
                TokenManager tokenManager = TokenManager.getInstance();
                String token = tokenManager.generateIdToken();
                post.setHeader("ApiKey", token);
                // The body is encoded as UTF-8, and the explicit Content-Type header below
                // declares that charset.
                StringEntity input = new StringEntity(contentInfo.toString(), "UTF-8");
                post.setEntity(input);
                post.setHeader("Content-Type", "application/json; charset=UTF-8");
                HttpResponse notificationResponse = notificationClient.execute(post);
                int statusCode = notificationResponse.getStatusLine().getStatusCode();
                // On 200 the parsed body replaces the default result completely, so the reply
                // decides which keys, including flag, the caller sees.
                if (statusCode == HttpResponseStatus.OK.getCode()) {
                    HttpEntity entity = notificationResponse.getEntity();
                    String flagDetails = EntityUtils.toString(entity, "UTF-8");
                    result = (JSONObject) parser.parse(flagDetails);
                    logger.trace(SUCCESS_LOG_MSG);
                } else {
                    // The error body is parsed only so it can be logged; a non-JSON body lands in
                    // the ParseException handler and the default result is still returned.
                    HttpEntity entity = notificationResponse.getEntity();
                    String flagDetails = EntityUtils.toString(entity, "UTF-8");
                    JSONObject responseResult = (JSONObject) parser.parse(flagDetails);
                    logger.error(SEND_SCHEDULE_NOTIFICATION + ": " + ERROR_LOG_MSG + "\nResponse Status: " + statusCode
                            + "\nResponse Entity: " + responseResult);
                }
            }
        } catch (URISyntaxException uriEx) {
            logger.error(URL_SYNTAX_ERROR_MSG + " with exception : " + uriEx.getMessage());
        } catch (MalformedURLException malUrlEx) {
            logger.error(URL_FORMED_ERROR + " with exception : " + malUrlEx.getMessage());
        } catch (ClientProtocolException clientex) {
            logger.error(HTTP_PROTOCOL_ERROR + " with exception : " + clientex.getMessage());
        } catch (NumberFormatException numFomEx) {
            logger.error(NUMBER_ERROR + " with exception : " + numFomEx.getMessage());
        } catch (IOException ioExp) {
            logger.error(INTERRUPT_ERROR + " with exception : " + ioExp.getMessage());
        } catch (ParseException parExp) {
            logger.error("Response Parse Error with exception : " + parExp.getMessage());
        }
        // Callers must look at the returned flag, because exceptions are never thrown for checked
        // failures.
        return result;
    }

    /**
     * Sends a rule-engine mail described by a "parameters" array of name/value objects and returns
     * the HTTP status, or 0 if the request was never completed.
     */
    @SuppressWarnings("unchecked")
    public static int ruleEngineNotification(JSONObject contentInfo) {
        // A missing "parameters" key gives null and the loop below throws NullPointerException,
        // since the try block starts later.
        JSONArray listOfParams = (JSONArray) contentInfo.get("parameters");
        int statusCode = 0;
        // Customer names the configuration to use; the fallback applies when the key is absent.
        String loggedCustomerName = Util.getOrDefault(contentInfo, "Customer", "CGI");
        String toEmail = "";
        String ccEmail = "";
        String subjectEmail = "";
        String bodyEmail = "";
        String itsmSyncChoice = "";
        String itsmNotification = "";
        // Names other than the five handled are ignored; if a name repeats, the last value wins;
        // any missing value stays as "".
        for (int i = 0; i < listOfParams.size(); i++) {
            JSONObject notificationInfo = (JSONObject) listOfParams.get(i);
            switch (Util.getOrDefault(notificationInfo, "name", "")) {
                case "To":
                    toEmail = Util.getOrDefault(notificationInfo, "value", "");
                    break;
                case "CC":
                    ccEmail = Util.getOrDefault(notificationInfo, "value", "");
                    break;
                case "subject":
                    subjectEmail = Util.getOrDefault(notificationInfo, "value", "");
                    break;
                case "body":
                    bodyEmail = Util.getOrDefault(notificationInfo, "value", "");
                    break;
                case "itsmSync":
                    itsmSyncChoice = Util.getOrDefault(notificationInfo, "value", "");
                    break;
                default:
                    break;
            }
        }
        try {
            String qstring = "";
            // Every value is percent-encoded; empty ones yield bare keys such as
            // "notificationCc=".
            qstring = NOTIFICATION_TO + encodeParam(toEmail);
            qstring += NOTIFICATION_CC + encodeParam(ccEmail);
            qstring += "&notificationSubject=" + encodeParam(subjectEmail);
            qstring += "&notificationBody=" + encodeParam(bodyEmail);
            qstring += CUSTOMER_NAME + encodeParam(loggedCustomerName);
            String protocol = "";
            String host = "";
            Integer port = 0;
            ConfigDO configDO = null;
            ConfigAccessor configAccessor = ConfigAccessor.getInstance();

            configDO = configAccessor.getConfigurationForCustomer("Atom Appliance Server", loggedCustomerName);

            if (configDO != null) {
                protocol = configDO.getProtocol().trim();
                host = configDO.getHost().trim();
                port = Integer.parseInt(configDO.getPort().trim());
            }

            // The inner URI supplies scheme, host, port and path; the encoded query is appended
            // after "?" and reparsed by the outer URI.
            final URI uri = new URI(new URI(protocol, null, host, port,
                    "/iapappliance/notification/sendemail/sendByRuleEngine", null, null) + "?" + qstring);
            URL notificatioUrl = uri.toURL();
            try (CloseableHttpClient notificationClient = HttpClientBuilder.create().build()) {
                HttpGet notificationUrlGet = new HttpGet(notificatioUrl.toString());
                TokenManager tokenManager = TokenManager.getInstance();
                String token = tokenManager.generateIdToken();
                notificationUrlGet.setHeader("ApiKey", token);
                HttpResponse notificationResponse = notificationClient.execute(notificationUrlGet);

                // The status is saved before the client closes so it can be logged and returned
                // after the resource block.
                statusCode = notificationResponse.getStatusLine().getStatusCode();
            }
            String logMsg = "";
            // Logging only: the status is returned whatever it is, so callers must check for 200.
            if (statusCode == HttpResponseStatus.OK.getCode()) {
                logger.info(SEND_NOTIFICATION + ": " + SUCCESS_LOG_MSG);
            } else {
                logger.error(SEND_NOTIFICATION + ": " + ERROR_LOG_MSG);
            }
            // Only the exact string "true" turns ITSM sync on; "TRUE" or "yes" do not.
            if ("true".equals(itsmSyncChoice)) {
                // Formatted in the JVM's default time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String toEmailStr = "Notification is sent at " + dateFormat.format(new Date()) + " to " + toEmail;
                String contentStr = "\nContent : " + bodyEmail;
                // With CC "b@x" and To "a@x" the text reads "... to a@x and b@x" followed by a new
                // line and "Content : " plus the body.
                if (!"".equals(ccEmail)) {
                    itsmNotification = toEmailStr + " and " + ccEmail + contentStr;
                } else {
                    itsmNotification = toEmailStr + contentStr;
                }
                // Mutates the caller's contentInfo, so the caller reads the ITSM text from that
                // object after the call; it is added only when the request completed without
                // exception.
                contentInfo.put("ITSMNotification", itsmNotification);
            }
            return statusCode;
        } catch (URISyntaxException | MalformedURLException | UnsupportedEncodingException | ClientProtocolException e) {
            logger.error("Error while getting URI response: " + e.getMessage());
        } catch (IOException e) {
            logger.error("Error while executing method: " + e.getMessage());
        }
        // Reached only after a caught exception; that is 0 when the failure came before execute
        // returned.
        return statusCode;
    }

    /**
     * Looks up the user's e-mail; a user with no record yields the given name unchanged, so
     * callers can pass either form.
     */
    private static String getEmailIDByUserName(String userName) {
        UserAccessor userAccessor = UserAccessor.getInstance();
        EmailVo emailVo = userAccessor.getEmailByUserId(userName);
        String loggedInEmail = "";
        // When a record exists, its e-mail is returned as stored, even if it is null or empty.
        if (emailVo != null) {
            loggedInEmail = emailVo.getEmail();
        } else {
            return userName;
        }
        return loggedInEmail;
    }

    /**
     * Percent-encodes one query parameter value as UTF-8, a space as %20; a null value becomes
     * the text "null".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // URLEncoder encodes spaces as "+" and a literal "+" as "%2B", so the replace only changes
        // spaces; for example "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }
}
