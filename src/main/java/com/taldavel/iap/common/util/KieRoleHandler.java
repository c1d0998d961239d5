/*
 * Asks each active appliance of a customer to add a Kie role to a newly created user over HTTP.
 * addKieRoleToVSUser walks the customer's visa servers whose status is true, finds the single
 * business service tied to each, and calls addKieRoleToUser. That method checks the logged-in
 * user's permission, builds the appliance base URL from the service and hands the POST to
 * applianceCallForAppRole. addKieRoleToUser reports its results and failures as a JSONObject with
 * an info or error key rather than as exceptions.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.AutomationAccessor;
import com.taldavel.iap.common.db.accessor.BusinessServiceAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.accessor.VisaServerAccessor;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.Customer;
import com.taldavel.iap.common.db.domain.User;
import com.taldavel.iap.common.db.domain.VisaServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;

public class KieRoleHandler {
	public static final Logger LOGGER = Logger.getLogger(KieRoleHandler.class);
	/**
	 * Returns one of three things: an empty object when no permission record is found, or an info
	 * entry holding the appliance reply ("No data found" when the reply mentions Not Found), or an
	 * error entry when any step throws, such as a missing business service or a malformed URL.
	 */
	private JSONObject addKieRoleToUser(String custname,String loggedusername,String businessServiceName,String userCreated) {
		IAPLogger.trace(KieRoleHandler.class,"Service method is called for adding Kie Role to User {}",userCreated);
		UserAccessor userAccessor=UserAccessor.getInstance();
		User user=null;
		try {
		user=userAccessor.getUserPermission(custname,loggedusername);
		}catch(Exception e1) {
			IAPLogger.error(KieRoleHandler.class,2531, loggedusername,custname,e1.getMessage(),e1);
		}
		AutomationAccessor	automationAccessor = AutomationAccessor.getInstance();
		JSONObject jsonObject = new JSONObject(); 
		
		try {
			if(user!=null) {
				IAPLogger.debug(KieRoleHandler.class, 2533, loggedusername,custname);
				BusinessService businessService = automationAccessor.getBSVisaServer(loggedusername, businessServiceName, custname);
				// URL.getPort() is -1 when the service URL has no explicit port; the protocol's
				// default port is passed on then.
				URL applianceUrl = new URL(businessService.getUrl());
				String output = applianceCallForAppRole(applianceUrl.getProtocol(), applianceUrl.getHost(), applianceUrl.getPort() != -1 ? applianceUrl.getPort() : applianceUrl.getDefaultPort(), userCreated);
				if (output != null) {
					if (output.contains("Not Found")) {
						jsonObject.put("info", "No data found");
					} else {
						jsonObject.put("info", output);
					}
				}
			}else {
				IAPLogger.warn(KieRoleHandler.class, 2532, loggedusername,custname);
			}
		} catch (Exception ex) { 
			IAPLogger.error(KieRoleHandler.class,2539,ex.getMessage(), ex);
			jsonObject.put("error", "Exception occured while adding kie role to users"); 
		}
		IAPLogger.trace(KieRoleHandler.class, "Service method is ended for adding Kie Role to User {}",userCreated);
		return jsonObject;
}
	/**
	 * POSTs to the appliance with a freshly generated id token in the ApiKey header. An
	 * IOException is rethrown as UncheckedIOException. Other runtime
	 * exceptions reach the caller.
	 */
	private String applianceCallForAppRole(String protocol, String host, Integer port,String username) {
		IAPLogger.trace(KieRoleHandler.class, "Service method for calling appliance for add Kie Role to user is started");
		String output;
		StringBuilder jsonoutput=new StringBuilder();
		StringBuilder url= new StringBuilder();
		String message;
		try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
			url = url.append(protocol).append("://").append(host).append(":").append(port).append("/iapappliance/automation/processData/updateKieRoletoUsers").append("/").append(username);
			String finalurl = url.toString();
			IAPLogger.debug(KieRoleHandler.class, 2537,finalurl);
			HttpPost httppost = new HttpPost(finalurl);
			  TokenManager tokenManager = TokenManager.getInstance();
			  // A new id token is generated for every call and sent as the ApiKey header.
			  String token = tokenManager.generateIdToken();
			  httppost.setHeader("ApiKey", token);
			HttpResponse response=null;
			response = client.execute(httppost);
			
			// Lines are appended without their terminators, so a multi-line body comes back as one
			// line. The body is returned whatever HTTP status the appliance sent.
			try (BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()))) {
				  output = "";
		        	while ((output = br.readLine()) != null) {
		        		jsonoutput.append(output);
		        	}
		    }
			IAPLogger.debug(KieRoleHandler.class, 2538, jsonoutput.toString());
		}
        catch (IOException ioEx) {
        	message="IOException while fetching details from appliance service";
			CustomLogger.error("Automation", 1260, "Automation_Status_DB_Update_IOException", "null",message);
			throw new UncheckedIOException(message, ioEx);
        }
		IAPLogger.trace(KieRoleHandler.class, "Service method for calling appliance for add Kie Role to user is ended");
		return jsonoutput.toString();
	}
	public JSONObject addKieRoleToVSUser(String customername,String loggedusername,String userCreated) {
		
		CustomerAccessor customerAccessor = new CustomerAccessor();
		   VisaServerAccessor visaServerAccessor = new VisaServerAccessor();
		   BusinessServiceAccessor businessServiceAccessor= BusinessServiceAccessor.getInstance();
		   Customer customer = customerAccessor.getByName(customername);	  
		   List<VisaServer> visaServerList = visaServerAccessor.getByStatus(true,customer.getId());
		   JSONObject kieroleObj= null;
		   if (!visaServerList.isEmpty()) {
			   for (int i = 0; i < visaServerList.size(); i++) {
					
					BusinessService bservice = businessServiceAccessor.getUnqBusinessServiceForVisaId(visaServerList.get(i).getId());
					if (bservice != null) {
						IAPLogger.debug(KieRoleHandler.class, 2530, bservice.getName(),visaServerList.get(i).getId());
						// Each matching service overwrites kieroleObj, so only the last
						// appliance's result is returned; it stays null when no active server has
						// a business service.
						kieroleObj=addKieRoleToUser(customername,loggedusername,bservice.getName(),userCreated);
					}
					
			   }
				
		   }
		   return kieroleObj;
	}
}
