/*
 * Sends HTTP requests with Apache HttpClient and turns the replies into strings or json-simple
 * objects for callers; every request carries a token from TokenManager in an ApiKey header.
 * callAPI picks headers and body from the HTTP method and an event name, then maps the status code
 * and event name to either the response body or a fixed marker such as a small JSON literal.
 * getAPIOutputJSON and getAPIOutputJSONArray first call getEnginePassword, which writes the
 * instance fields host, port and epassword from the customer's Engine configuration; only the
 * array variant then reads them, to register basic credentials. The other methods post or get JSON
 * and either parse the body or return the raw response, and each method builds its own client.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.commonutils.EncryptionDecryption;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.exp.AutomationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NoRouteToHostException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APICall {

	private static final Logger LOGGER = LoggerFactory.getLogger(APICall.class);
	/**
	 * Written by getEnginePassword, either from the Engine configuration or from fixed fallbacks,
	 * and read by getAPIOutputJSONArray as the basic-auth password; it holds the output of
	 * decryptText, not the stored value.
	 */
	private String epassword = null;
	/**
	 * host and port are also set only by getEnginePassword; getAPIOutputJSONArray uses them as the
	 * AuthScope, so port must parse as an int there.
	 */
	private String host = null;
	private String port = null;
	
	/**
	 * Returns one of three kinds of string: the raw response body, a fixed marker chosen by status
	 * code and eventName, or the empty string when no branch assigns one. The method is matched
	 * case-sensitively against "POST", "DELETE" and "PUT". Every other value, including "get", is
	 * sent as a GET.
	 */
	public String callAPI(String url, String method, String bodyContent, String eventName) {
		IAPLogger.trace(APICall.class, "APICall started for the URL: {}, Method : {}", url, method);
		HttpResponse response = null;
		// Stays empty when no branch assigns it; for example, a 201 reply for CREATE_KIE_CONTAINER
		// only logs and returns "".
		String apiOutput = "";
		String visaoutput= "";
		HttpClient client = null;
		try {

			// A new client is built on each call and its connection manager is shut down in the
			// finally block, so connections are never reused between calls.
			client = HttpClientBuilder.create().build();
			HttpPost httppost = new HttpPost(url);		 	
			
			// token sent as ApiKey header on every request
			TokenManager tokenManager = TokenManager.getInstance();	
			// One token is generated per call and set on all four request objects, which are built
			// up front although only one of them is executed.
			String token = tokenManager.generateIdToken();
			httppost.setHeader("ApiKey", token);
			HttpGet httpget = new HttpGet(url);
			httpget.setHeader("ApiKey", token);
			HttpDelete httpDelete = new HttpDelete(url);
			httpDelete.setHeader("ApiKey", token);
			HttpPut httpPut = new HttpPut(url);	
			httpPut.setHeader("ApiKey", token);	   
			  
			 				
			if (method.equals("POST")) {
				// With a null body the POST goes out with no entity and no Content-Type or Accept
				// headers.
				if(bodyContent != null) {
					// content type and body depend on the body marker or the event name
					if(bodyContent.equalsIgnoreCase("STARTCONTAINER")){						
						httppost.setHeader("Content-Type", "application/xml");				
						httppost.setHeader("Accept", "application/xml");
					}
					else if(eventName!=null && (eventName.equalsIgnoreCase("MPCATEGORY_CREATION") || eventName.equalsIgnoreCase("MPSUBCATEGORY_CREATION") || eventName.equalsIgnoreCase("REPOSITORY_CREATION")||eventName.equalsIgnoreCase("PROJECT_CREATION"))) {
						IAPLogger.trace(APICall.class, "{} Creation initiated", eventName);
						httppost.setHeader("Content-Type", "application/json");				
						httppost.setHeader("Accept", "application/json");
						StringEntity entity = null;
						entity = new StringEntity(bodyContent, "UTF-8");	   		
						httppost.setEntity(entity);  
													
					} else if(eventName != null && eventName.equalsIgnoreCase("UPDATE_CONTAINER")) {
						IAPLogger.trace(APICall.class, "API Call Event name - {}", eventName);
						httppost.setHeader("Content-Type", "application/xml");				
						httppost.setHeader("Accept", "application/xml");
						StringEntity entity = null;
						entity = new StringEntity(bodyContent, "UTF-8");	   		
						httppost.setEntity(entity); 
					} else if(eventName != null && (eventName.equalsIgnoreCase("RELOADVISA") ||eventName.equalsIgnoreCase("BACKUPMAVEN")||eventName.equalsIgnoreCase("REFRESHMAVEN")||eventName.equalsIgnoreCase("BACKUPNEO"))) {						
						IAPLogger.trace(APICall.class, "{} RELOADVISA", eventName);
						httppost.setHeader("Content-Type", "application/json");				
						httppost.setHeader("Accept", "application/json");
					} else if(eventName != null && eventName.equalsIgnoreCase("PASSWORDVAULT")) {
						IAPLogger.trace(APICall.class, "API Call Event name - {}", eventName);
						httppost.setHeader("Content-Type", "application/json");				
						httppost.setHeader("Accept", "application/json");
						StringEntity entity = null;
						entity = new StringEntity(bodyContent, "UTF-8");	   		
						httppost.setEntity(entity); 
					}
					else {						
						httppost.setHeader("Content-Type", "application/xml");				
						httppost.setHeader("Accept", "application/xml");
						StringEntity entity = null;
						entity = new StringEntity(bodyContent, "UTF-8");	   		
						httppost.setEntity(entity);  
					}
				}
				response = client.execute(httppost);
			} 
			else if (method.equals("DELETE")) {
				response = client.execute(httpDelete);
			}
			else if (method.equals("PUT")){
				// A null body on PUT sends the request with no entity and no content headers.
				if(bodyContent != null) {
					if(eventName != null && eventName.equalsIgnoreCase("EMAIL_TASK_COMPLETE")) {
						IAPLogger.trace(APICall.class, "Email task completion initiated, Body Content : {}", bodyContent);
						httpPut.setHeader("Content-Type", "application/json");
						httpPut.setHeader("Accept", "application/json");
						StringEntity entity = new StringEntity(bodyContent, "UTF-8");        
						httpPut.setEntity(entity);
					}
					else if(eventName != null && eventName.equalsIgnoreCase("CREATE_CONTAINER")) {
						httpPut.setHeader("Content-Type", "application/xml");				
						httpPut.setHeader("Accept", "application/xml");
						StringEntity entity = null;
						entity = new StringEntity(bodyContent, "UTF-8");	   		
						httpPut.setEntity(entity);  
					}
					else {
						httpPut.setHeader("Content-Type", "application/xml");
						StringEntity entity = null;
						entity = new StringEntity(bodyContent, "UTF-8");	   		
						httpPut.setEntity(entity); 
					}
				}
				response = client.execute(httpPut);				
			}
			else {
				// Covers "GET" and any method string not matched above; no body is ever sent here.
				response = client.execute(httpget);
			}
			// From here on the status code picks the output. Only 200, 201, 202, 204 and 404 have
			// their own branches, and every other code returns the raw body.
			int responsecode = response.getStatusLine().getStatusCode();
			IAPLogger.trace(APICall.class, "Response from API : {}", response);
			IAPLogger.trace(APICall.class, "Response code : {}", responsecode);
			if (responsecode == 200) {
				if (eventName != null) {
					// For these two events the body is not read; a fixed JSON literal stands for
					// success.
					if (eventName.equalsIgnoreCase("CONTAINER_EXIST")) {
						apiOutput = "{\"response\":\"Container exist\"}";						
					} else if (eventName.equalsIgnoreCase("STOP_CONTAINER")) {
						apiOutput = "{\"response\":\"STOPPED\"}";						
					}
					else if(eventName.equalsIgnoreCase("PASSWORDVAULT")) {
						visaoutput = EntityUtils.toString(response.getEntity());
						apiOutput = visaoutput;
					}
					else {						
						apiOutput = EntityUtils.toString(response.getEntity());
						
					}
				} else {
					apiOutput = EntityUtils.toString(response.getEntity());
					
				}
			} else if (responsecode == 201 && (eventName == null || !(eventName.equalsIgnoreCase("CREATE_KIE_CONTAINER") || eventName.equalsIgnoreCase("EMAIL_TASK_START") || eventName.equalsIgnoreCase("EMAIL_TASK_COMPLETE")))) {
				String responseMsg = response.getStatusLine().getReasonPhrase();
				if (eventName != null && eventName.equalsIgnoreCase("CREATE_CONTAINER")) {
					if (responseMsg.equalsIgnoreCase("Created")) {
						IAPLogger.trace(APICall.class, "Inside APICall : Container created in controller");
						apiOutput = "{\"response\":\"Created\"}";							
					} else {
						IAPLogger.trace(APICall.class, "Inside APICall : Container creation failed in controller");
						apiOutput = "{\"response\":\"FAILED\"}";							
					}
				} else {
					apiOutput = EntityUtils.toString(response.getEntity());
				}
				
			} else if (responsecode == 201) {
				String responseMsg = response.getStatusLine().getReasonPhrase();
				if (eventName != null) {
					if(eventName.equalsIgnoreCase("CREATE_CONTAINER")) {
						if (responseMsg.equalsIgnoreCase("Created")) {
							IAPLogger.trace(APICall.class, "Inside APICall : Container created in controller");
							apiOutput = "{\"response\":\"Created\"}";							
						} else {
							IAPLogger.trace(APICall.class, "Inside APICall : Container creation failed in controller");
							apiOutput = "{\"response\":\"FAILED\"}";							
						}
					}
					else if (eventName.equalsIgnoreCase("CREATE_KIE_CONTAINER")) {
						if (responseMsg.equalsIgnoreCase("Created")) {
							IAPLogger.trace(APICall.class, "Inside APICall : Container created in execution server");
						} else {
							IAPLogger.trace(APICall.class, "Inside APICall : Container creation failed in execution server, Response Message : {}", responseMsg);														
						}
					}else if (eventName.equalsIgnoreCase("EMAIL_TASK_START")) {
						IAPLogger.trace(APICall.class, "Inside APICall : Email Task start event , Response Message : {}", responseMsg);
						apiOutput = "{\"response\":\"Started\"}";
					}
					else if (eventName.equalsIgnoreCase("EMAIL_TASK_COMPLETE")) {
						IAPLogger.trace(APICall.class, "Inside APICall : Email Task complete event , Response Message : {}", responseMsg);
						apiOutput = "{\"response\":\"Completed\"}";
					}
				}
			} 
			else if(responsecode == 202) {
				apiOutput = EntityUtils.toString(response.getEntity());
			}
			else if (responsecode == 204) {
				if (eventName != null && eventName.equalsIgnoreCase("ABORT_PROCESS_INSTANCE")) {
					IAPLogger.trace(APICall.class, "Process instance aborted");
					apiOutput = "{\"info\":\"Process instance aborted\"}";
				}else {
					IAPLogger.trace(APICall.class, "Other event occured other than process instance aborted");
					apiOutput = "{\"info\":\"Process instance aborted\"}";
				}
				
			} else if(responsecode == 404) {
				if (eventName != null && eventName.equalsIgnoreCase("FETCH_RECOMMEND_WORKFLOW")) {
					apiOutput = "{\"response\":\"URL NOT FOUND\"}";
				} else if (eventName != null && eventName.equalsIgnoreCase("FETCH_PROCESSES")) {
					apiOutput = "CONNECTION_FAILED";
				} else if (eventName != null && eventName.equalsIgnoreCase("FETCH_PROCESS_INSTANCE")) {
					apiOutput = "error";
				} else if (eventName != null && eventName.equalsIgnoreCase("MPCATEGORY_CREATION")) {
					apiOutput = "{\"response\":\"Failed to create repository\"}";
				}
			    else if (eventName != null && eventName.equalsIgnoreCase("GET_PROCESS_VARIABLES")) {
					IAPLogger.trace(APICall.class, "No process found inside container, Response Code : {}, Response : {}", responsecode, response);
					apiOutput = "NA";
				}
			    else if(eventName != null && eventName.equalsIgnoreCase("ABORT_PROCESS_INSTANCE")) {
			    	IAPLogger.trace(APICall.class, "Container does not exist, abort failed");
			    	apiOutput = "{\"info\":\"Container does not exist, abort failed\"}";
			    }
			    else {
			    	apiOutput = "{\"response\":\"Container does not exist\"}";
			    }
			} 
			else {
				apiOutput = EntityUtils.toString(response.getEntity());
				
			}
		} catch(NoRouteToHostException routeException) {
			apiOutput = "ERROR";
			IAPLogger.error(APICall.class, 4636, routeException.getMessage(), routeException);
		}
		catch (Exception e) {
			String servernotexisterror;
			IAPLogger.error(APICall.class, 4636, e.getMessage(), e);
			// isEmpty is true for both a null and an empty message, so an exception without a
			// message always maps to could-not-connect.
			if (StringUtils.isEmpty(e.getMessage())) {
				servernotexisterror = "{\"response\":\"could not connect server\"}";
				return servernotexisterror;
			} else if (e.getMessage().contains("refused") && (eventName != null)) {
				if (eventName.equalsIgnoreCase("FETCH_PROCESSES")) {
					apiOutput = "CONNECTION_FAILED";
					return apiOutput;					
				} else if (eventName.equalsIgnoreCase("FETCH_PROCESS_INSTANCE")) {
					apiOutput = "ERROR";
					return apiOutput;
				} else {
					servernotexisterror = "{\"response\":\"No data found for the particular filter condition\"}";
					return servernotexisterror;
				}
			} else {
				servernotexisterror = "{\"response\":\"could not connect server\"}";
				return servernotexisterror;
			}

		}
		finally {
			// The client is null here only if building it threw before assignment.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return apiOutput;
	}
    /**
     * Returns the response body parsed as a JSONObject, or null if the request fails, the body is
     * not JSON, or the body is a JSON array (the cast's ClassCastException reaches the outer
     * catch). getEnginePassword refreshes the shared fields, but this request uses only the ApiKey
     * header. username is only logged. The method is matched case-sensitively, and POST is sent
     * without a body.
     */
    public JSONObject getAPIOutputJSON(String url, String username, String method,String logInUName,String loggedCustomerName) {
		
		LOGGER.trace("******** Inside getAPIOutputJSON Method ********");
		LOGGER.trace("User : {}, URL : {}", username, url);
		getEnginePassword(logInUName, loggedCustomerName);
	    HttpClient client = HttpClientBuilder.create().build();			
	    TokenManager tokenManager = TokenManager.getInstance();
		String token = tokenManager.generateIdToken();		
	    HttpPost httppost = new HttpPost(url);
	    httppost.setHeader("ApiKey", token);
		HttpGet httpget = new HttpGet(url);
		httpget.setHeader("ApiKey", token);
		HttpDelete httpdelete = new HttpDelete(url);
		httpdelete.setHeader("ApiKey", token);
		HttpResponse response = null;
		JSONObject json = null;
		try {
			LOGGER.trace("URL executing using {} method ", method);
			if (method.equals("DELETE")) {
				response = client.execute(httpdelete);
			} else if (method.equals("POST")) {
				response = client.execute(httppost);
			} 	else {
				response = client.execute(httpget);
			}
			String output = "";
			output = EntityUtils.toString(response.getEntity());
			JSONParser parser = new JSONParser();
			try {
				json = (JSONObject) parser.parse(output);
				LOGGER.trace("Result after executing orch engine API Call : {}", json);
			} catch (ParseException e) {
				LOGGER.error("Exception occured while parsing service output to json format due to {}  -({})[{} {}]", e.getMessage(), this.getClass().getName(),e.getStackTrace()[2].getClassName(),e.getStackTrace()[2].getLineNumber());
			}
		} catch (Exception e) {
			LOGGER.error("Exception occured due to {} -({})[{} {}]", e.getMessage(),this.getClass().getName(),e.getStackTrace()[2].getClassName(),e.getStackTrace()[2].getLineNumber());
		}
		finally {
			// Always runs, because the client is built before the try block and so is never null
			// here.
			client.getConnectionManager().shutdown();
		}
		return json;
	}
	    
		
		/**
		 * Looks up the "Engine" configuration for loggedCustomerName. Each value from it goes
		 * through Util.getOrDefaultValue with a fallback, and fixed values are used when no
		 * configuration is returned. The password, whether it came from configuration or the
		 * fallback, is then replaced by the output of decryptText. Because host, port and
		 * epassword are instance fields, a later call on the same instance overwrites them.
		 */
		private void getEnginePassword(String logInUName, String loggedCustomerName) {
			String eUsername =  null;
			ConfigDO configDO = null;
			ConfigAccessor configAccessor = ConfigAccessor.getInstance();
			configDO = configAccessor.getConfigurationForCustomer("Engine",	loggedCustomerName);
			if (configDO != null) {
				host = Util.getOrDefaultValue(configDO.getHost(), "localhost");
				port =Util.getOrDefaultValue(configDO.getPort(), "8080");
				eUsername = Util.getOrDefaultValue(configDO.getUser_name(), "admin") ;
				epassword = Util.getOrDefaultValue(configDO.getPassword(), "admin");
			} else {
				host = "localhost";
				port = "8080";
				eUsername = "admin";
				epassword = "admin";
			}
			EncryptionDecryption txtEncryptDecrypt = new EncryptionDecryption();
			epassword = txtEncryptDecrypt.decryptText(epassword);
	}
		/**
		 * Only POST is handled, matched case-insensitively. Any other method returns the empty
		 * JSONObject without sending a request. type is only logged.
		 */
		public JSONObject callPasswordVaultAPI(String url, String method, String body, String type) {
			JSONObject resultJson = new JSONObject();
			IAPLogger.trace(APICall.class, "Details for Password Vault API, URL : {}, Method : {}, Type : {}", url, method, type);
			DefaultHttpClient client = new DefaultHttpClient();
			StringEntity entity = null;
			HttpResponse response = null;
			String apiOutput = "";
			JSONParser jsonParser = new JSONParser();
			 
			try {
				if (method.equalsIgnoreCase("POST")) {
					HttpPost httppost = new HttpPost(url);
					TokenManager tokenManager = TokenManager.getInstance();	
					String token = tokenManager.generateIdToken();
					httppost.setHeader("ApiKey", token);				
					httppost.setHeader("Content-Type", "application/json");
					httppost.setHeader("Accept", "application/json");
					entity = new StringEntity(body, "UTF-8");
					httppost.setEntity(entity);
				
					
					response = client.execute(httppost);
					
					// The status code is logged but not checked. The body is parsed whatever the
					// status. A non-JSON body or any other failure returns the empty object. The
					// connection manager is shut down on every path.
					int responsecode = response.getStatusLine().getStatusCode();
					IAPLogger.trace(APICall.class,"Response from API : {}", response);
					IAPLogger.trace(APICall.class,"Response code : {}", responsecode);
								
					apiOutput = EntityUtils.toString(response.getEntity());
					resultJson = (JSONObject) jsonParser.parse(apiOutput);
				}
			
			} 
			catch(NoRouteToHostException routeException) {
				IAPLogger.error(APICall.class, 3111,routeException.getMessage(), routeException);
			}
			catch (Exception e) {
				IAPLogger.error(APICall.class, 3111,e.getMessage(), e);
			}
			finally {
				client.getConnectionManager().shutdown();
			}
			return resultJson;
		}
		
		/**
		 * Supports POST with a JSON body and GET, both matched case-insensitively; other methods
		 * return an empty object without a request. Connection failures add "error": "Could not
		 * connect to Engine" to the returned object, and IO or parse failures add "error": "Server
		 * Error". Other runtime exceptions, such as the ClassCastException from a JSON array body,
		 * are not caught and reach the caller after finally shuts down the client.
		 */
		public JSONObject callApplianceUrl(String url, String method, String body) throws AutomationException {
			JSONObject resultJson = new JSONObject();
			LOGGER.trace("inside callDeployTemplateApi ServiceService ");
			LOGGER.trace("URL : {}, Method : {}, Body : {}", url, method, body);
			DefaultHttpClient client = new DefaultHttpClient();
			StringEntity entity = null;
			HttpResponse response = null;
			String apiOutput = "";
			String message = "";
			JSONParser jsonParser = new JSONParser();
			 
			try {
				if (method.equalsIgnoreCase("POST")) {
					HttpPost httppost = new HttpPost(url);
					TokenManager tokenManager = TokenManager.getInstance();	
					String token = tokenManager.generateIdToken();
					httppost.setHeader("ApiKey", token);
					httppost.setHeader("Content-Type", "application/json");
					httppost.setHeader("Accept", "application/json");
					entity = new StringEntity(body, "UTF-8");
					httppost.setEntity(entity);
				
					
					response = client.execute(httppost);
					
					int responsecode = response.getStatusLine().getStatusCode();
					LOGGER.trace("Response from API : {}", response);
					LOGGER.trace("Response code : {}", responsecode);
					
					// try-with-resources closes the reader, and with it the entity's content
					// stream, even when parsing fails.
					try (BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()))) {
						String currentLine = "";
						// Lines are joined without separators; JSON stays valid because line
						// breaks only occur as whitespace between tokens.
						while((currentLine=br.readLine()) != null) {
							apiOutput+=currentLine;
						}
						LOGGER.trace("callDeployTemplateApi APICall String Output: {}", apiOutput);
						resultJson = (JSONObject) jsonParser.parse(apiOutput);
						LOGGER.trace("callDeployTemplateApi APICall JSON Output: {}", resultJson.toString());					
						message = "callDeployTemplateApi executed Successfully and "+" Output :"+apiOutput;					
						// A success record is written to CustomLogger only on the POST path; the
						// GET path only traces.
						CustomLogger.info("Automation",1281,"Deploy_Template","null",message);
					}
					
				}else if(method.equalsIgnoreCase("GET")) {
					HttpGet httpGet = new HttpGet(url);
					TokenManager tokenManager = TokenManager.getInstance();	
					String token = tokenManager.generateIdToken();
					httpGet.setHeader("ApiKey",token);
					httpGet.setHeader("Content-Type", "application/json");
					httpGet.setHeader("Accept", "application/json");
					
					response = client.execute(httpGet);
					int responsecode = response.getStatusLine().getStatusCode();
					LOGGER.trace("Response from API : {}", response);
					LOGGER.trace("Response code : {}", responsecode);	
					
					try (BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()))) {
						String currentLine = "";
						while((currentLine=br.readLine()) != null) {
							apiOutput+=currentLine;
						}
						LOGGER.trace("callDeployTemplateApi APICall String Output: {}", apiOutput);
						resultJson = (JSONObject) jsonParser.parse(apiOutput);
						LOGGER.trace("callDeployTemplateApi APICall JSON Output: {}", resultJson.toString());
					}
				}
			
			} 
			catch(NoRouteToHostException routeException) {
				message = "NoRouteToHostException occured inside callDeployTemplateApi  method - APICall due to  "+routeException.getMessage();
				LOGGER.trace(message);
				CustomLogger.error("Automation",1281,"Deploy_Template","null",message);
				resultJson.put("error","Could not connect to Engine");
			}catch(IOException ioEx) {
				message = "IOException occured inside callDeployTemplateApi  method - APICall due to  "+ioEx.getMessage();
				LOGGER.trace(message);
				CustomLogger.error("Automation",1281,"Deploy_Template","null",message);
				resultJson.put("error","Server Error");
			}catch(ParseException pe) {
				message = "ParseException occured inside callDeployTemplateApi  method - APICall due to  "+pe.getMessage();
				LOGGER.trace(message);
				CustomLogger.error("Automation",1281,"Deploy_Template","null",message);
				resultJson.put("error","Server Error");
			}
			finally {
				client.getConnectionManager().shutdown();
			}
			return resultJson;
		}
		
		
		/**
		 * Works like getAPIOutputJSON but parses a JSON array and registers basic-auth credentials
		 * first. A non-numeric configured port throws NumberFormatException from parseInt before
		 * the try block, so it reaches the caller. A JSON object body fails the cast, is caught by
		 * the outer handler, and the method returns null.
		 */
		public JSONArray getAPIOutputJSONArray(String url, String username, String method,String logInUName,String loggedCustomerName) {
			
			LOGGER.trace("******** Inside getAPIOutputJSON Method ********");
			LOGGER.trace("User : {}, URL : {}, Method : {}", username, url, method);
			getEnginePassword(logInUName, loggedCustomerName);
			DefaultHttpClient client = new DefaultHttpClient();
			// The credentials apply only to targets matching the configured host and port, for
			// example localhost and 8080 from the fallbacks, not necessarily the host in url.
			client.getCredentialsProvider().setCredentials(new AuthScope(host, Integer.parseInt(port)),
				new UsernamePasswordCredentials(username, epassword));
			TokenManager tokenManager = TokenManager.getInstance();	
			String token = tokenManager.generateIdToken();
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("ApiKey", token);
			HttpGet httpget = new HttpGet(url);
			httpget.setHeader("ApiKey", token);
			HttpDelete httpdelete = new HttpDelete(url);
			httpdelete.setHeader("ApiKey", token);
			HttpResponse response = null;
			JSONArray jsonArr = null;
			try {
				LOGGER.trace("URL executing using {} method ", method);
				if (method.equals("DELETE")) {
					response = client.execute(httpdelete);
				} else if (method.equals("POST")) {
					response = client.execute(httppost);
				} 	else {
					response = client.execute(httpget);
				}
				String output = "";
				output = EntityUtils.toString(response.getEntity());
				// Shutdown happens after the body has been read into a String, so parsing below
				// does not need the connection.
				client.getConnectionManager().shutdown();		
				JSONParser parser = new JSONParser();
				try {
					jsonArr = (JSONArray) parser.parse(output);
					LOGGER.trace("Result after executing orch engine API Call : {}", jsonArr);
				} catch (ParseException e) {
					LOGGER.error("Exception occured while parsing service output to json format due to {} -({})[{} {}]", e, this.getClass().getName(),e.getStackTrace()[2].getClassName(),e.getStackTrace()[2].getLineNumber());
				}
			} catch (Exception e) {
				LOGGER.error("Exception occured due to {} -({})[{} {}]", e, this.getClass().getName(),e.getStackTrace()[2].getClassName(),e.getStackTrace()[2].getLineNumber());
			}
			return jsonArr;
		}
		
		/**
		 * Returns the raw HttpResponse from a POST or GET, matched case-insensitively. It returns
		 * null for any other method and after a NoRouteToHost or IO failure, which are logged
		 * through CustomLogger. Other runtime exceptions propagate. The POST accepts any media
		 * type, whereas the GET asks for JSON.
		 */
		public HttpResponse callApplianceUrlReturnResponse(String url, String method, String body) throws AutomationException {
			LOGGER.trace("inside callDeployTemplateApi ServiceService ");
			LOGGER.trace("URL : {}, Method : {}, Body : {}", url, method, body);
			DefaultHttpClient client = new DefaultHttpClient();
			StringEntity entity = null;
			HttpResponse response = null;
			String message = "";
			try {
				if (method.equalsIgnoreCase("POST")) {
					HttpPost httppost = new HttpPost(url);
					TokenManager tokenManager = TokenManager.getInstance();	
					String token = tokenManager.generateIdToken();
					httppost.setHeader("ApiKey", token);
					httppost.setHeader("Content-Type", "application/json");
					httppost.setHeader("Accept", "*/*");
					entity = new StringEntity(body, "UTF-8");
					httppost.setEntity(entity);
				
					
					response = client.execute(httppost);
					
					int responsecode = response.getStatusLine().getStatusCode();
					LOGGER.trace("Response from API : {}", response);
					LOGGER.trace("Response code : {}", responsecode);
								
					client.getConnectionManager().shutdown();	
				}else if(method.equalsIgnoreCase("GET")) {
					HttpGet httpGet = new HttpGet(url);
					TokenManager tokenManager = TokenManager.getInstance();	
					String token = tokenManager.generateIdToken();
					httpGet.setHeader("ApiKey",token);
					httpGet.setHeader("Content-Type", "application/json");
					httpGet.setHeader("Accept", "application/json");
					
					response = client.execute(httpGet);
					int responsecode = response.getStatusLine().getStatusCode();
					LOGGER.trace("Response from API : {}", response);
					LOGGER.trace("Response code : {}", responsecode);	
					client.getConnectionManager().shutdown();
					
				}
			
			} 
			catch(NoRouteToHostException routeException) {
				message = "NoRouteToHostException occured inside callDeployTemplateApi  method - APICall due to  "+routeException.getMessage();
				LOGGER.trace(message);
				CustomLogger.error("Automation",1281,"Deploy_Template","null",message);
			}catch(IOException ioEx) {
				message = "IOException occured inside callDeployTemplateApi  method - APICall due to  "+ioEx.getMessage();
				LOGGER.trace(message);
				CustomLogger.error("Automation",1281,"Deploy_Template","null",message);
			}
			return response;
		}
		
	/**
	 * Runs callAPI as a GET with no body and no event name, so the reply goes through the generic
	 * status mapping; the result is logged at trace level and is visible only if that level is
	 * enabled.
	 */
	public static void main(String[] args) {		
		String url = "http://10.155.16.246:8080/atomorch/rest/controller/management/servers/10.14.34.87/containers/ServerHealthCheckContainers";
		String host = "10.155.16.246";
		String username = "admin";
		String port = "8080";
		String method= "GET";
		String bodyContent = null;
		APICall apiCall = new APICall();
		
		LOGGER.trace(apiCall.callAPI(url,method,bodyContent, null));		
	}
}
