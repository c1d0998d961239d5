/*
 * Raises an event on the appliance server by sending an HTTP GET to
 * /iapappliance/evm/event/createEvent with the event fields as query parameters and an ApiKey
 * header from TokenManager. The server's protocol, host and port come from the customer's "Atom
 * Appliance Server" configuration record. Every failure is caught and logged with a fixed message,
 * so callers get neither a result nor an exception.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.domain.ConfigDO;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;

public class CreateEventFromConsole {
  private static final Logger LOGGER = Logger.getLogger(CreateEventFromConsole.class);

  public static void createEvent(JSONObject event, String loggedCustomerName) {

    LOGGER.info("-------3-------event:" + event);
    try {
      String protocol = "";
      String host = "";
      Integer port = 0;
      ConfigDO configDO = null;

      ConfigAccessor configAccessor = ConfigAccessor.getInstance();
      configDO = configAccessor.getConfigurationForCustomer("Atom Appliance Server", loggedCustomerName);
      // Without a configuration record, protocol and host stay empty and port stays 0; a port text
      // that is not an integer throws NumberFormatException into the outer catch.
      if (configDO != null) {
        protocol = configDO.getProtocol().trim();
        host = configDO.getHost().trim();
        port = Integer.parseInt(configDO.getPort().trim());
      }
      URI uri =
          new URI(protocol, null, host, port, "/iapappliance/evm/event/createEvent", null,
              null);
      uri.toURL();
      // Each event opens its own HTTP client, closed once the response is handled.
      try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
        HttpGet notificationUrlGet = new HttpGet(
            protocol + "://" + host + ":" + port + "/iapappliance/evm/event/createEvent"
                + "?" + getCreateEventUrlParams(event));


        // Build and set API token
        TokenManager tokenManager = TokenManager.getInstance();
        String token = tokenManager.generateIdToken();
        notificationUrlGet.setHeader("ApiKey", token);
        LOGGER.info("-------4-------Create event url:" + notificationUrlGet.getURI());

        try (CloseableHttpResponse notificationResponse = httpClient.execute(notificationUrlGet)) {
          int statusCode = notificationResponse.getStatusLine().getStatusCode();
          // Only status 200 is logged; any other status ends the call silently.
          if (statusCode == HttpStatus.SC_OK) {
            LOGGER.info("Event created successfully");

          }
        }
      }

    } catch (Exception e) {
      LOGGER.error("Event creation failed.");
    }
  }


  /**
   * Builds the seven parameters in fixed order, each read with Util.getOrDefault and a fallback:
   * current epoch millis for TIME, "Outlier" for TOOL_NAME, "Warning" for SEVERITY and "" for the
   * rest.
   */
  private static String getCreateEventUrlParams(JSONObject event) {
    StringBuilder url = new StringBuilder();
    url.append("TIME=").append(encode(Util.getOrDefault(event, "Time", System.currentTimeMillis())))
        .append("&") // optional, defaults to current time
        .append("TOOL_NAME=")
        .append(encode(Util.getOrDefault(event, "MonitoringToolName", "Outlier"))).append("&")
        .append("SEVERITY=")
        .append(encode(Util.getOrDefault(event, "Severity", "Warning")))
        .append("&")
        .append("ENTITY_NAME=").append(encode(Util.getOrDefault(event, "EntityName", "")))
        .append("&").append("COMP=")
        .append(encode(Util.getOrDefault(event, "Component", "")))
        .append("&").append("DESC=").append(encode(Util.getOrDefault(event, "Description", "")))
        .append("&").append("NOTES=").append(encode(Util.getOrDefault(event, "Notes", "")));

    return url.toString();
  }

  // URL-encodes a query parameter value
  private static String encode(Object value) {
    // String.valueOf runs first, so null becomes "null" and numbers become their decimal text;
    // URLEncoder turns spaces into '+', e.g. "disk full" becomes "disk+full".
    try {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return String.valueOf(value);
    }
  }

}
