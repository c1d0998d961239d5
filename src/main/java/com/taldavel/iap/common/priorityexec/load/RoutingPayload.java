/*
 * Turns one incident into a call to an ITSM ticket service and stores the reply on the matching
 * situations, alerts and events. run reads the customer's appliance config and the situation, then
 * sends either a create or an update request. handleCreate and handleUpdate both call
 * ticketService, which posts the body built by getTicketDetails. They then convert the reply with
 * getTicketUpdates into a $set document and write it through updateSituation, updateAlerts and
 * updateEvents. The situation field is set at the start of run and read by later steps, so run
 * must set it before they are called.
 */
package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.BusinessServiceAccessor;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.intf.IWebDocumentReader;
import com.taldavel.iap.common.intf.IWebDocumentWriter;
import com.taldavel.iap.common.util.ConnectorsFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;
import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class RoutingPayload implements Runnable{
	
	private static Logger log = Logger.getLogger(RoutingPayload.class);
	private String customer = "";
	private String business = "";
	/**
	 * Overwritten in run with the incident's SituationId. handleCreate, handleUpdate and
	 * getSituationNotes read it from here rather than from the situation document.
	 */
	private long situation = 0;
	private long routingdetailid = 0;
	/**
	 * Only the JSONObject constructor sets this. run reads it first, and getTicketDetails reads
	 * its TicketStatus and Resolution again while building the request body.
	 */
	private JSONObject incidentInfo;
	
	/**
	 * Leaves incidentInfo unset, while run reads its input from incidentInfo and replaces
	 * situation with the SituationId found there.
	 */
	public RoutingPayload(String customer, String business, long situation, long routingdetailid) {
		this.customer = customer;
		this.business = business;
		this.situation = situation;
		this.routingdetailid = routingdetailid;
	}
	
	public RoutingPayload(String customer, String business, long situation) {
		this.customer = customer;
		this.business = business;
		this.situation = situation;
	}
	
	
	public RoutingPayload(JSONObject incidentInfo) {
		this.incidentInfo = incidentInfo;
	}

	/**
	 * Failures are logged, not thrown, so the caller that runs this task gets no error back. The
	 * catch blocks log the customer field, not the local customer read inside the try.
	 */
	@Override
	public void run() {
		// Read customer configs from atom db ;
		try {
			String customer = Util.getOrDefault(incidentInfo, "Customer", "CGI");
			long sitId = Util.getOrDefaultLong(incidentInfo, "SituationId", 0L);
			this.situation = sitId;
			JSONArray parameters = Util.getOrDefault(incidentInfo, "parameters", new JSONArray());
			
			// The customer name and config id are placed on Schema before the situation is read or
			// any store write happens.
			Schema.customerName.set(customer);
			
			ConfigAccessor configAccessor = ConfigAccessor.getInstance();
			ConfigDO configDO = configAccessor.getConfigurationByCustomerName("Atom Appliance Server", customer);
			Schema.customerId.set(Util.getOrDefaultValue(configDO.getId(), 0L)+"");
			// The parameters taken from the incident are copied into the situation document, and
			// getTicketDetails later turns them into request fields.
			JSONObject sitDoc = getSituation(sitId);
			sitDoc.put("parameters", parameters);
			URL url = getApplicanceUrl(configDO);
			// Sorts the document's Alerts list in place. A situation with no alerts throws here,
			// and the generic catch below logs it.
			JSONObject lastModAlert = getLastModifiedAlert((List<Map>)sitDoc.get("Alerts"));
			Document itsm = Util.getOrDefault(sitDoc, "ITSMDetails", new Document());
			
			// An empty or missing TicketNumber means no ticket exists yet, so the create endpoint
			// is used; otherwise the URL is rebuilt for the update endpoint.
			String ticketNo = Util.getOrDefault(itsm, "TicketNumber", "");
			//check if ticket created or not ? 
			if (StringUtils.isEmpty(ticketNo)) {
				handleCreate(url, sitDoc, lastModAlert);
			}
			else {
				//construct url for only update ..  
				url = getApplicanceUrlForTicketUpdate(configDO);
				handleUpdate(url, sitDoc, lastModAlert);
			}
		}catch (MalformedURLException mfuExp) {
			log.error("Failed to form url to connect appliance of the customer : " + customer, mfuExp);
		} catch (ParseException parseExp) {
			log.error("Failed to parse reply from ticket creation : " + customer, parseExp);
		} catch (IOException ioExp) {
			log.error("Failed to to execute ticket creation request : " + customer, ioExp);
		} catch (ApplicationException appExp) {
			log.error("Failed to execute workflow", appExp);
		} catch (Exception ex) {
			log.error("Failed to execute routing payload", ex);
		} 
	}

	/**
	 * The store is written only after the service replies, first the situation, then its alerts,
	 * then its events, and the work log entry comes last.
	 */
	private void handleCreate(URL url, JSONObject sitDoc, JSONObject lastModAlert) throws ApplicationException, IOException, ParseException {
		JSONObject itsmResp = ticketService(url, sitDoc, lastModAlert);
		Document ticketFields = getTicketUpdates(itsmResp, "create");
		updateSituation(this.situation, ticketFields);
		updateAlerts(this.situation, ticketFields);
		updateEvents(this.situation, ticketFields);
		
		log.info("RP >> handleCreate >> itsmResp : " + itsmResp);
		Long sId = Util.getOrDefaultLong(sitDoc, "SituationId", 0L);
		updateWorkLog(itsmResp,sId, "Rules Engine", "ITSM Ticket Created");
	}
	
	/**
	 * Adds one activity history entry. CreatedOn and CreatedOnEpoch come from the same Date, with
	 * CreatedOn formatted in the JVM's default time zone.
	 */
	private void updateWorkLog(JSONObject updateSituationJson , Long lsid , String loggedInUsername , String fieldName) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Document situationActivityHistoryUpdate = new Document();					
		
			situationActivityHistoryUpdate.append("SituationId", lsid);
			Date date = new Date();
			situationActivityHistoryUpdate.append("CreatedBy", loggedInUsername);
			situationActivityHistoryUpdate.append("CreatedOn", dateFormat.format(date));
			situationActivityHistoryUpdate.append("CreatedOnEpoch", date.getTime());
			situationActivityHistoryUpdate.append("FieldName", fieldName);
			// A reply without TicketNumber makes toString throw after the store updates in
			// handleCreate are already done.
			situationActivityHistoryUpdate.append("NewValue", updateSituationJson.get("TicketNumber").toString());
		writer.storeDoc(Util.getOrDefaultValue(storeCfg, "situationsactivityhistory.collection", "AtomSituationsActivityHistory"), situationActivityHistoryUpdate);
		log.info("RP >> updateWorkLog >> situationActivityHistoryUpdate : " + situationActivityHistoryUpdate);
	}
	
	
	/**
	 * Chooses between two paths on parentSituationReferenceId: zero means the situation has its
	 * own ticket, and any other value means it is merged under a parent.
	 */
	private void handleUpdate(URL url, JSONObject sitDoc, JSONObject lastModAlert) throws ApplicationException, IOException, ParseException {
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
        IWebDocumentReader reader = ConnectorsFactory.getDocumentReader();				
		
		long parentSitID = Util.getOrDefaultValue(sitDoc, "parentSituationReferenceId", 0L);
		// single ticket - for both parent and child sit 		
		if(parentSitID == 0) {
			JSONObject itsmResp = ticketService(url, sitDoc, lastModAlert);
			Document ticketFields = getTicketUpdates(itsmResp, "update");
			
			// Holds the current situation plus every situation the store links to the returned
			// TicketNumber. The contains check keeps each id once, so each one is updated once.
			List<Long> sitSetToUpdate = new ArrayList<>();
			sitSetToUpdate.add(this.situation);
			List<Long> sitListByItsmTicket = reader.getSitListByItsmTicketId(Util.getOrDefault(itsmResp, "TicketNumber", ""),Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"));
			for(Long x : sitListByItsmTicket) {
				if (!sitSetToUpdate.contains(x)) {
					sitSetToUpdate.add(x);
				}
			}
			for(Long sit : sitSetToUpdate) {
				updateItsmInfo(sit, ticketFields);
			}
		}
		// merged situation - ticket is updated once all merged situations are closed
		else {
			// Starts with the parent id. Once all children are closed, the child ids and the ids
			// sharing the ticket are added, and the Set drops duplicates.
			Set<Long> sitSetToUpdate = new HashSet<>();
			sitSetToUpdate.add(parentSitID);
			
			Document parentSit = reader.situationById(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"), parentSitID);
			// The parent's SMTsituationid list names the merged children, and a missing list gives
			// no children.
			Set<Long> mergeSitsArray = new HashSet<>(Util.getOrDefaultValue(parentSit, "SMTsituationid", new ArrayList<>()));
			// An empty child list counts as all closed, since isAllSitStatusClosed returns true
			// when it has nothing to check.
			List<Document>	childSitList = reader.getChildSituations(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations") ,mergeSitsArray);
			//if all sit closed then update ticket and store ticket fields on all related sits
			if(isAllSitStatusClosed(childSitList)) {
				for(Document childSit : childSitList)
					sitSetToUpdate.add(Util.getOrDefaultLong(childSit, "SituationId", 0L));
				
				// The parent is marked Closed and Clear in the store before the request is sent,
				// so a failed request still leaves it closed.
				closedMergeSit(parentSitID);
				// Recomputed from the same sitDoc alerts that run already sorted, so it picks the
				// same alert.
				lastModAlert = getLastModifiedAlert((List<Map>)sitDoc.get("Alerts"));
				JSONObject itsmResp = ticketService(url, sitDoc, lastModAlert);
				Document ticketFields = getTicketUpdates(itsmResp, "update");
				
				List<Long> sitListByItsmTicket = reader.getSitListByItsmTicketId(Util.getOrDefault(itsmResp, "TicketNumber", ""),Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"));
				for(Long x : sitListByItsmTicket) {
					if (!sitSetToUpdate.contains(x)) {
						sitSetToUpdate.add(x);
					}
				}
				for(Long sit : sitSetToUpdate) {
					updateItsmInfo(sit, ticketFields);
				}
				
			}
			//merged sits still open - take status and severity from the parent sit
			else {
				// Copies the parent's values into the in-memory document only, with "New" as the
				// default for both. This branch sends no request and writes nothing.
				sitDoc.put("Status", Util.getOrDefault(parentSit, "Status", "New"));
				sitDoc.put("Severity", Util.getOrDefault(parentSit, "Severity", "New"));
			}
		}
	}
	
	
	/**
	 * Writes the same ticket fields to one situation, then its alerts, then its events, which is
	 * the order handleCreate uses.
	 */
	private void updateItsmInfo(Long sitId , Document itsmInfo ) {
		updateSituation(sitId, itsmInfo);
		updateAlerts(sitId, itsmInfo);
		updateEvents(sitId,itsmInfo);
	}
	
	//check all child sits are closed or not
	private boolean isAllSitStatusClosed( List<Document> childSitList) {
		// Compares without regard to case. A child with no Status reads as "" and counts as open,
		// so it stops the loop at once.
		for(Document childSit : childSitList) {
			if(!Util.getOrDefault(childSit, "Status", "").equalsIgnoreCase("Closed")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sort alerts based on the modification date and get the latest one
	 */
	private JSONObject getLastModifiedAlert(List<Map> alerts) {
		// Sorts the caller's list in place, newest RowModifiedTimeStamp first. Alerts without a
		// timestamp sort after those with one. An empty list makes get(0) throw.
		Collections.sort(alerts, new Comparator<Map>() {
			// Example: timestamps 10:00 for f and 11:00 for s give sD.compareTo(fD) > 0, so s
			// sorts first and the newest alert ends up at index 0.
			public int compare (Map f, Map s) {
				if(f.get("RowModifiedTimeStamp") != null &&  s.get("RowModifiedTimeStamp") != null) {
					Date fD = Util.getOrDefaultValue(f, "RowModifiedTimeStamp", new Date());
					Date sD = Util.getOrDefaultValue(s, "RowModifiedTimeStamp", new Date());
					return sD.compareTo(fD);
				}
				else if(f.get("RowModifiedTimeStamp") != null) {
					return -1;
				}
				else if(s.get("RowModifiedTimeStamp") != null) {
					return 1;
				}
				else {
					return 0;
				}
			}
		});
		JSONObject lastMod = new JSONObject();
		// The result copies the entries of the newest alert into a new JSONObject, so later puts
		// on it do not reach the alert map.
		lastMod.putAll(alerts.get(0));
				
		return lastMod;
	}

	/**
	 * Looks up a business service by name through the accessor singleton.
	 */
	private BusinessService getBusinessService(String business) {
		BusinessServiceAccessor bsa = BusinessServiceAccessor.getInstance();
		return bsa.getBSOnNameBasis(business);
	}
	
	/**
	 * The HTTP client is closed by try-with-resources when the method returns or throws.
	 */
	private JSONObject ticketService(URL appUrl, JSONObject  sitDoc, JSONObject alert) throws IOException, ParseException {
		
		try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
				HttpPost post = new HttpPost(appUrl.toString());
					
				TokenManager tokenManager = TokenManager.getInstance();
				String token = tokenManager.generateIdToken();
				// A fresh id token from TokenManager is sent in the ApiKey header on each request.
				post.setHeader("ApiKey", token);
				// The body is the JSON from getTicketDetails, encoded as UTF-8.
				StringEntity input = new StringEntity(getTicketDetails(sitDoc, alert).toString(), "UTF-8");
				post.setEntity(input);
				
				HttpResponse httpResp = client.execute(post);
				
				// Reading from Service
				StringBuilder response = new StringBuilder();
				// Read errors are logged and rethrown. An empty body then fails in parse below with
				// ParseException.
				try (BufferedReader rd = new BufferedReader(new InputStreamReader(httpResp.getEntity().getContent()))) {
					
					String line = "";
					// Lines are joined with no separator between them. That does not matter to a
					// JSON parser, but any newline inside a string value is lost.
					while ((line = rd.readLine()) != null) {
						response.append(line);
					}
				}
				catch(Exception e) {
					log.error("Failed to to ticketService ticket : " + e);
					throw new IOException("Failed to read ticket service reply", e);
				}
				JSONParser parser = new JSONParser();
				// A reply that parses to something other than a JSON object fails this cast with a
				// ClassCastException, which reaches run's generic catch.
				return (JSONObject)parser.parse(response.toString());
		}
		
		}
	
	/**
	 * With a null config, the empty protocol makes the URL constructor throw
	 * MalformedURLException. A port that is not numeric throws NumberFormatException instead.
	 */
	private URL getApplicanceUrl(ConfigDO cfgDo) throws MalformedURLException {
		String protocol = "";
		String host = "";
		Integer port = 0;
		if (cfgDo != null) {
			protocol = cfgDo.getProtocol().trim();
			host = cfgDo.getHost().trim();
			port = Integer.parseInt(cfgDo.getPort().trim());
		}
		return new URL(protocol, host, port, "/iapappliance/itsm/ticket/create");
	}
	
	/**
	 * Builds the same URL as getApplicanceUrl, except that the path ends in update.
	 */
	private URL getApplicanceUrlForTicketUpdate(ConfigDO cfgDo) throws MalformedURLException {
		String protocol = "";
		String host = "";
		Integer port = 0;
		if (cfgDo != null) {
			protocol = cfgDo.getProtocol().trim();
			host = cfgDo.getHost().trim();
			port = Integer.parseInt(cfgDo.getPort().trim());
		}
		return new URL(protocol, host, port, "/iapappliance/itsm/ticket/update");
	}
	
	
	/**
	 * ticketFlds is passed as the whole update document, so it is expected to be the $set document
	 * from getTicketUpdates.
	 */
	private void updateSituation(long situation, Document ticketFlds) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		Map<String, Object> findFlds = new HashMap<>();
		findFlds.put("SituationId", situation);
		writer.findAndUpdateDoc(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"), findFlds, ticketFlds);
	}
	
	private void closedMergeSit(long situation) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		Map<String, Object> findFlds = new HashMap<>();
		findFlds.put("SituationId", situation);
		Document setObject = new Document();
		setObject.append("Status","Closed").append("Severity","Clear");
		// Wraps the two fields in $set so that only Status and Severity change on the matched
		// situation.
		Document setObjects = new Document( "$set" , setObject );
		writer.findAndUpdateDoc(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"), findFlds, setObjects);
	}
	
	
	/**
	 * Update All Alerts with ticket fields
	 *
	 */
	private void updateAlerts(long situation, Document ticketFlds) {
		// Alerts are matched by SituationReferenceId, not SituationId.
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		Map<String,Object> findAlertFields = new HashMap<>();
		findAlertFields.put("SituationReferenceId", situation);
		writer.findAndUpdateDoc(Util.getOrDefaultValue(storeCfg, "alerts.collection", "AtomAlerts"), findAlertFields, ticketFlds);
	}
	
	/**
	 * Update All Events with ticket fields except status 
	 *
	 */
	private void updateEvents(long situation, Document ticketFlds) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		Map<String,Object> findAlertFields = new HashMap<>();
		findAlertFields.put("SituationReferenceId", situation);
		// Copies the inner $set map, so removing Status does not change ticketFlds, which the
		// caller may reuse for other situations. A ticketFlds without $set would make this
		// constructor fail.
		Document eventFlds = new Document((Document) ticketFlds.get("$set"));
		eventFlds.remove("Status");
		writer.findAndUpdateDoc(Util.getOrDefaultValue(ConfigManager.getConfig("atomstore"), "events.collection", "AtomEvents"), findAlertFields, new Document("$set", eventFlds));
	}
	
	/**
	 * Reads from the configured situations collection, which defaults to AtomSituations.
	 */
	private JSONObject getSituation(long situation) {
		IWebDocumentReader reader = ConnectorsFactory.getDocumentReader();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		String sitColl = Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations");
		return reader.getSituationById(sitColl, situation);
	}

	/**
	 * Builds the request body sent to the ticket service. situationdesc and situationentityname
	 * come from the newest alert, while the state and id come from the situation.
	 */
	private JSONObject getTicketDetails(JSONObject sitDoc, JSONObject alert) {
		String ticketNo = Util.getOrDefaultValue(sitDoc, "ITSMDetails.TicketNumber", "");
		String ticketSt = Util.getOrDefaultValue(sitDoc, "ITSMDetails.TicketStatus", "");
		String assignGroup = Util.getOrDefaultValue(sitDoc, "ITSMDetails.SupportGroup", "");
		String assigncompany = Util.getOrDefaultValue(sitDoc, "ITSMDetails.SupportCompany", "");
		String impact = Util.getOrDefaultValue(sitDoc, "ITSMDetails.Impact", "");
		String urgency = Util.getOrDefaultValue(sitDoc, "ITSMDetails.Urgency", "");
		
		// fall back to the nested ITSMDetails document
		if(ticketNo.isEmpty()) {
			// Used when the first lookup on the dotted key gives an empty ticket number. Each
			// field is then read from the nested ITSMDetails map.
			Map<String,Object> itsmdetails = (Map<String, Object>)sitDoc.get("ITSMDetails");
			ticketNo = Util.getOrDefaultValue(itsmdetails, "TicketNumber", "");
			ticketSt = Util.getOrDefaultValue(itsmdetails, "TicketStatus", "");
			assignGroup = Util.getOrDefaultValue(itsmdetails, "SupportGroup", "");
			assigncompany = Util.getOrDefaultValue(itsmdetails, "SupportCompany", "");
			impact = Util.getOrDefaultValue(itsmdetails, "Impact", "");
			urgency = Util.getOrDefaultValue(itsmdetails, "Urgency", "");
		}
			
			JSONObject details = new JSONObject();
			details.put("situationid", sitDoc.get("SituationId"));
			details.put("situationdesc", alert.get("EntityName")+" "+alert.get("Description"));
			details.put("situationnotes", getSituationNotes(sitDoc));
			details.put("situationstate", sitDoc.get("Status"));
			details.put("situationentityname", alert.get("EntityName"));
			details.put("incidentno", ticketNo);
			String ticketStatus = Util.getOrDefault(incidentInfo, "TicketStatus", "");
			// A cleared severity takes priority over the incident's TicketStatus. Example:
			// Severity "Major" with incident TicketStatus "Resolved" and Resolution "rebooted"
			// sends incidentstatus "Resolved" and resolution "rebooted". A situation with no
			// Severity throws here.
			if("Clear".equalsIgnoreCase(sitDoc.get("Severity").toString())) {
				details.put("incidentstatus","Resolved");
				details.put("resolution", getResolution(sitDoc));
			}
			else if("Resolved".equalsIgnoreCase(ticketStatus)) {
				details.put("incidentstatus","Resolved");
				details.put("resolution", Util.getOrDefault(incidentInfo, "Resolution", ""));
			}
			else {
				details.put("incidentstatus", ticketSt);
			}
			// Always sent blank unless a parameter with the same lowercased name overwrites it
			// below.
			details.put("categorizationtier1", "");
			details.put("categorizationtier2", "");
			details.put("categorizationtier3", "");
			
			JSONArray parameters = Util.getOrDefault(sitDoc, "parameters", new JSONArray());
			// A non-empty array skips the assignment fields from ITSMDetails.
			// Parameter names are lowercased, and a name matching an earlier key, such as
			// incidentstatus, overwrites it.
			if(parameters != null && !parameters.isEmpty()) {
				for (int j = 0; j < parameters.size(); ++j) {
					JSONObject keyVal = (JSONObject) parameters.get(j);
					String fieldName = Util.getOrDefault(keyVal, "name", "");
					String value = Util.getOrDefault(keyVal, "value", "");
					details.put(fieldName.toLowerCase(), value);
				}
			}
			else {
				details.put("assignedgroup", assignGroup);
				details.put("impact", impact);
				details.put("urgency", urgency);
				details.put("assignedsupportcompany", assigncompany);
			}
			
			return details;
			
	}

	private String getSituationNotes(JSONObject sitDoc) {
		String pad = "000000000";
		// Pads the id with zeros to nine digits, so id 1234 gives "SIT000001234". An id longer
		// than nine digits makes substring throw.
		String sit = "SIT"+pad.substring(0, pad.length()-sitDoc.get("SituationId").toString().length())+""+sitDoc.get("SituationId");
		String formattedDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH-mm");
		
		// MST7MDT follows US Mountain time, including daylight saving. The catch falls back to the
		// current time if reading or formatting RowCreatedEpoch fails.
		sdf.setTimeZone(TimeZone.getTimeZone("MST7MDT"));
		try { 
			formattedDate = sdf.format(new Date( Util.getOrDefaultLong(sitDoc, "RowCreatedEpoch", System.currentTimeMillis())));
		    
		} catch (Exception e) {
		  
		    formattedDate = sdf.format(new Date(System.currentTimeMillis()));
		    log.error("Failed to change date format to MDT2MST format : " + e);
		}
		// Reloads the situation from the situation field, not from sitDoc, and takes its newest
		// alert for the entity, notes and severity.
		JSONObject tempSit = getSituation(situation);
		JSONObject lastModAlert = getLastModifiedAlert((List<Map>)tempSit.get("Alerts"));
		return lastModAlert.get("EntityName")+" "+lastModAlert.get("Notes")+" "+sit+" "+lastModAlert.get("Severity")+" "+formattedDate;
	}
	
	/**
	 * Merged children are used only when parentSituationReferenceId is positive and the parent
	 * lists at least one child. Otherwise the notes come from this situation's own alerts.
	 */
	public String getResolution(JSONObject sitDoc) {
		List<Long> mergeSitsArray = new ArrayList<>();
		Long parentSitId = Util.getOrDefaultLong(sitDoc, "parentSituationReferenceId", 0L);
		if(parentSitId > 0) {
			mergeSitsArray = getMergeSitsSetFromChildSitId(sitDoc);
		}

		// get resolution notes from  Merge situation  ex.. "resolution": "EntityName Notes\nEntityName Notes\n"
		if(mergeSitsArray.size() > 0) {
			// Each child's notes are reloaded from the store and appended in the order of the
			// parent's list.
			StringBuilder mergeSitResolution = new StringBuilder();
			for (Long mergeSit : mergeSitsArray) {
				mergeSitResolution.append(getAllAlertsCombinedNotesEntity(getSituation(mergeSit)));
			}
		return mergeSitResolution.toString();
		
		}
		//get resolution notes from alerts ...  concat all entities and alerts from that situation
		return getAllAlertsCombinedNotesEntity(sitDoc);
		
	}
	
	/**
	 * Loads the parent named by parentSituationReferenceId and returns its SMTsituationid list, or
	 * an empty list when the parent has none.
	 */
	private List<Long> getMergeSitsSetFromChildSitId(JSONObject childSit) {
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
        IWebDocumentReader reader = ConnectorsFactory.getDocumentReader();		
        Long parentSitId = Util.getOrDefaultLong(childSit, "parentSituationReferenceId", 0L);
		Document mergeSit = reader.situationById(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"),parentSitId);
		return Util.getOrDefaultValue(mergeSit, "SMTsituationid", new ArrayList<>());
	}

	private String getAllAlertsCombinedNotesEntity(JSONObject sitDoc) {  //ex.. "resolution": "EntityName Notes\nEntityName Notes\n"

		// The Alerts list is sorted in place, so the caller's document sees the new order.
		List<Map> alerts = (List<Map>)sitDoc.get("Alerts");
		Collections.sort(alerts, new Comparator<Map>() {
			@Override
			public int compare(Map f, Map s) {
				// Newest first when both alerts have a timestamp. Any pair with a missing
				// timestamp compares as equal.
				if(f.get("RowModifiedTimeStamp") != null &&  s.get("RowModifiedTimeStamp") != null) {
					Date fD = Util.getOrDefaultValue(f, "RowModifiedTimeStamp", new Date());
					Date sD = Util.getOrDefaultValue(s, "RowModifiedTimeStamp", new Date());
					return sD.compareTo(fD);
				}
				else {
					return 0;
				}
			}
		});
		// get resolution from alerts
		StringBuilder combinedAlertNotes = new StringBuilder();
		// Example: alerts "db1"/"down" and "web2"/"slow" give "db1 down\nweb2 slow\n". A missing
		// field appears as "null".
		for (Map alrt : alerts) {
			combinedAlertNotes.append((alrt.get("EntityName")+" "+ alrt.get("Notes"))+"\n");
		}
		return combinedAlertNotes.toString();
	}
	 
	/**
	 * Ticket fields use dotted ITSMDetails paths inside $set, so only those subfields change and
	 * the rest of ITSMDetails stays as it is.
	 */
	private Document getTicketUpdates(JSONObject itsmResp, String operation) {
		Document updates = new Document();
		
		updates.append("ITSMDetails.TicketNumber", itsmResp.get("TicketNumber"));
		updates.append("ITSMDetails.TicketStatus", itsmResp.get("TicketStatus"));
		updates.append("ITSMDetails.AssignedTo", itsmResp.get("AssignedTo"));
		updates.append("ITSMDetails.SupportGroup", itsmResp.get("SupportGroup"));
		updates.append("ITSMDetails.SupportCompany", itsmResp.get("SupportCompany"));
		// Adding Priority as part of ITSM	
		updates.append("ITSMDetails.Priority", Util.getOrDefaultValue(itsmResp, "Priority",""));
		updates.append("ITSMDetails.Impact", Util.getOrDefaultValue(itsmResp, "Impact",""));
		updates.append("ITSMDetails.Urgency", itsmResp.get("Urgency"));
		updates.append("ITSMDetails.Summary", itsmResp.get("Summary"));
		updates.append("ITSMDetails.Description", itsmResp.get("Description"));
		updates.append("ITSMDetails.Categorization_Tier_1", itsmResp.get("Categorization_Tier_1"));
		updates.append("ITSMDetails.Categorization_Tier_2", itsmResp.get("Categorization_Tier_2"));
		updates.append("ITSMDetails.Categorization_Tier_3", itsmResp.get("Categorization_Tier_3"));
		
		// Creator and creation time are set only for create, so an update keeps the values stored
		// earlier.
		if("create".equalsIgnoreCase(operation)) {
			updates.append("ITSMDetails.TicketCreatedBy", "Rules Engine");
			updates.append("ITSMDetails.TicketCreatedTimeStamp", new Date());
		}
		
		// A Resolved ticket also sets the top-level Status. updateEvents removes that Status, so
		// events keep their own status.
		if("Resolved".equalsIgnoreCase(Util.getOrDefault(itsmResp, "TicketStatus", ""))) {
			updates.append("Status","Resolved");
		}
		return new Document("$set", updates);
	}
}
