/*
 * Sends a JSON array to a callback URL as an HTTP POST and logs the reply. It is built as a
 * Runnable so a caller can hand it to a thread or executor. `run` parses the URL, gets an ID token
 * from the TokenManager singleton, sends the array as the request body, and then logs the response
 * body. Failures are logged and not rethrown.
 */
package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.crypto.TokenManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents loading JSON response to callback URL.
 */
public class WorkflowPayload implements Runnable {

    private static Logger log = LoggerFactory.getLogger("WorkflowPayload");

    private String url = "";
    private JSONArray data = new JSONArray();

    public WorkflowPayload(String url, JSONArray indata) {
        this.url = url;
        // The field initializer has already set `data` to an empty JSONArray before this line
        // runs, so that array is the default handed to Util.getOrDefaultValue.
        this.data = Util.getOrDefaultValue(indata, data);
    }

    @Override
    public void run() {
        URL worflow = null;
        try {
            // The URL is parsed only to check it, so a malformed address fails with
            // MalformedURLException before any client or token is created.
            worflow = new URL(url);
            try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
                HttpPost httppost = new HttpPost(url);
                TokenManager tokenManager = TokenManager.getInstance();
                // A fresh ID token is generated for every run and sent in the ApiKey header.
                String token = tokenManager.generateIdToken();
                httppost.setHeader("ApiKey", token);
                httppost.setHeader("Content-Type", "application/json");
                httppost.setHeader("Accept", "application/json");
                StringEntity entity = this.parseData(data);
                httppost.setEntity(entity);
                // The status code is not checked; the body is logged whatever the status.
                HttpResponse response = client.execute(httppost);
                // The body is read inside the try-with-resources, before the client is closed.
                this.logResponse(response);
            }
        } catch (MalformedURLException mfexp) {
            log.error("Exception occured while translating URL : " + mfexp.getMessage(), mfexp);
        } catch (ClientProtocolException cpexp) {
            log.error("Client protocol expception while executing request : " + cpexp.getMessage(), cpexp);
        } catch (IOException ioexp) {
            log.error("IO expception while executing request : " + ioexp.getMessage(), ioexp);
        }
    }

    private StringEntity parseData(JSONArray data) {
        return new StringEntity(data.toJSONString(), ContentType.APPLICATION_JSON);
    }

    /**
     * Method checks the HTTP response and logs it
     *
     * @param response - Response received on executing a HttpRequest
     */
    private void logResponse(HttpResponse response) {

        String output = "";
        try {
            // Any failure while reading the body is caught here, so a bad entity never escapes
            // `run`.
            output = EntityUtils.toString(response.getEntity());
            log.info("----------- workflow response:" + output);
        } catch (Exception e) {
            log.error("Exception occured inside extractOutput method due to " + e.getMessage());
        }
    }

}
