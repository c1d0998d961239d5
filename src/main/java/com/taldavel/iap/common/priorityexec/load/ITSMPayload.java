/*
 * Raises an ITSM ticket for one situation and writes the ticket details back into the document
 * store. call reads the situation, finds the appliance server for the customer and posts the
 * ticket request there. If a non-empty JSON reply comes back, it applies the same $set update to
 * the situation and to its alerts and events, then reads the situation again. Each step fetches
 * its own writer, reader and store config from the shared factories, and the object holds only the
 * customer, business, situation id and routing policy id given to its constructor.
 */
package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.accessor.RoutingPoliciesAccessor;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.db.domain.RoutingPoliciesDO;
import com.taldavel.iap.common.intf.IWebDocumentReader;
import com.taldavel.iap.common.intf.IWebDocumentWriter;
import com.taldavel.iap.common.util.ConnectorsFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.log4j.Logger;
import org.bson.Document;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ITSMPayload implements Callable {

	public static final Logger logger = Logger.getLogger(ITSMPayload.class);
	private String customer = "";
	private String business = "";
	private long situation = 0;
	private long routing = 0;

	public ITSMPayload(String customer, String business, long situation, long routing) {
		this.customer = customer;
		this.business = business;
		this.situation = situation;
		this.routing = routing;

	}

	@Override
	public JSONObject call() throws URISyntaxException, IOException, ParseException {
		JSONObject sitDoc = getSituation(situation);
		URL url = getApplicanceUrl(customer);
		JSONObject itsmResp = createTicket(url, sitDoc);
		// An empty reply means createTicket failed or the server sent an empty object. In that
		// case the situation read above is returned unchanged and nothing is written.
		if (itsmResp.isEmpty()) {
			return sitDoc;
		}
		Map<String, Object> findEventFields = new HashMap<>();
		findEventFields.put("SituationReferenceId", itsmResp.get("situationid"));
		Document ticketFields = getTicketUpdates(itsmResp);
		updateSituation(situation, ticketFields);
		updateAlerts(situation, ticketFields);
		updateEvents(situation, ticketFields);
		// The situation is read again so the caller gets it with the ITSMDetails fields just set.
		sitDoc = getSituation(situation);
		return sitDoc;
	}

	/**
	 * Posts the ticket details as a UTF-8 JSON body, with a freshly generated ID token in the
	 * ApiKey header. It reads the whole reply into one string and parses it as a JSON object. A
	 * send, read or parse failure is logged and yields the empty object, which call treats as no
	 * ticket.
	 */
	private JSONObject createTicket(URL appUrl, JSONObject sitDoc) {

		CloseableHttpClient client = HttpClientBuilder.create().build();
		HttpPost post = new HttpPost(appUrl.toString());

		// Generate an ID token to authenticate the request
		TokenManager tokenManager = TokenManager.getInstance();
		String token = tokenManager.generateIdToken();
		post.setHeader("ApiKey", token);

		StringBuilder response = new StringBuilder();
		JSONParser parser = new JSONParser();
		StringEntity input = null;
		JSONObject result = new JSONObject();
		HttpResponse httpResp = null;
		HttpEntity httpEntity = null;
		InputStream is = null;
		
		try {

			input = new StringEntity(getTicketDetails(sitDoc).toString(), "UTF-8");
			post.setEntity(input);

			httpResp = client.execute(post);
			httpEntity = httpResp.getEntity();
			is = httpEntity.getContent();
						
		} catch (UnsupportedEncodingException uee) {
			logger.error("Failed to create ticket : {}", uee);
		} catch (IOException e) {
			logger.error(" Failed to create ticket: {}", e);
		}

		// Reached when the request could not be sent or its body not obtained. The client must be
		// closed here because the finally block below is never entered on this path.
		if (is == null) {
			closeClient(client);
			return result;
		}

		// InputStreamReader is given no charset, so the reply is decoded with the platform
		// default. Try-with-resources closes the reader and, with it, the response stream.
		try (BufferedReader rd = new BufferedReader(new InputStreamReader(is));) {
			String line = "";
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}

			result = (JSONObject) parser.parse(response.toString());

		} catch (IOException | ParseException ex) {
			logger.error("Failed to create ticket : {}", ex);

		} finally {
			closeClient(client);
		}
		return result;

	}

	private void closeClient(CloseableHttpClient client) {
		try {
			client.close();
		} catch (IOException e) {
			logger.error("Failed to close HTTP client : {}", e);
		}
	}

	/**
	 * Builds the ticket-creation endpoint from the protocol, host and port stored in the appliance
	 * server config for this customer, with surrounding whitespace trimmed.
	 */
	private URL getApplicanceUrl(String customer) throws MalformedURLException {
		ConfigAccessor configAccessor = ConfigAccessor.getInstance();
		ConfigDO config = configAccessor.getConfigurationByCustomerName("Atom Appliance Server", customer);
				
		String protocol = "";
		String host = "";
		Integer port = 0;
		
		// With no config the protocol stays empty, which the URL constructor rejects with
		// MalformedURLException, and call passes that on to its caller. A non-numeric port throws
		// NumberFormatException instead.
		if(config != null) {
			 protocol = config.getProtocol().trim();
			 host = config.getHost().trim();
			 port = Integer.parseInt(config.getPort().trim());
		}
		
		
		return new URL(protocol, host, port, "/iapappliance/itsm/ticket/create");
	}

	/**
	 * Matches the situation by its SituationId field, while alerts and events below are matched by
	 * SituationReferenceId. ticketFlds is already a $set document, so only the ITSMDetails
	 * subfields change. Collection names come from the atomstore config, with fixed defaults.
	 */
	private void updateSituation(long situation, Document ticketFlds) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		Map<String, Object> findFlds = new HashMap<String, Object>();
		findFlds.put("SituationId", situation);

		writer.findAndUpdateDoc(
				Util.getOrDefaultValue(storeCfg, "situations.collection",
						"AtomSituations"),
				findFlds, ticketFlds);

	}

	private void updateAlerts(long situation, Document ticketFlds) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		Map<String, Object> findAlertFields = new HashMap<String, Object>();

		findAlertFields.put("SituationReferenceId", situation);

		writer.findAndUpdateDoc(
				Util.getOrDefaultValue(storeCfg, "alerts.collection",
						"AtomAlerts"),
				findAlertFields, ticketFlds);
	}
	
	private void updateEvents(long situation, Document ticketFlds) {
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		Map<String, Object> findAlertFields = new HashMap<String, Object>();

		findAlertFields.put("SituationReferenceId", situation);

		writer.findAndUpdateDoc(
				Util.getOrDefaultValue(ConfigManager.getConfig("atomstore"), "events.collection",
						"AtomEvents"),
				findAlertFields, ticketFlds);
	}

	/**
	 * Looks the situation up by id in the configured situations collection. The result serves as
	 * the ticket input and as the value call returns.
	 */
	private JSONObject getSituation(long situation) {
		IWebDocumentReader reader = ConnectorsFactory.getDocumentReader();
		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		Map<String, Object> findAlertFields = new HashMap<String, Object>();
		findAlertFields.put("SituationReferenceId", situation);
		String sitColl = Util.getOrDefaultValue(storeCfg, "situations.collection",
				"AtomSituations");
		return reader.getSituationById(sitColl, situation);
	}

	/**
	 * Maps situation fields onto the request keys the ticket endpoint takes and adds any ticket
	 * number and status already on the situation. Group, company, impact and urgency come from the
	 * routing policy whose id was given to the constructor, and the categorization fields are
	 * always sent empty.
	 */
	private JSONObject getTicketDetails(JSONObject sitDoc) {
		String ticketNo = Util.getOrDefaultValue(sitDoc, "ITSMDetails.TicketNumber", "");
		String ticketSt =  Util.getOrDefaultValue(sitDoc, "ITSMDetails.TicketStatus", "");

		RoutingPoliciesAccessor rpAccessor = RoutingPoliciesAccessor.getInstance();
		// Math.toIntExact throws ArithmeticException if the routing id does not fit in an int.
		RoutingPoliciesDO routPolDo = rpAccessor.getRoutingPolicy(Math.toIntExact(routing));

		JSONObject details = new JSONObject();
		details.put("situationid", sitDoc.get("SituationId"));
		details.put("situationdesc", sitDoc.get("Description"));
		details.put("situationnotes", sitDoc.get("Notes"));
		details.put("situationstate", sitDoc.get("Status"));
		details.put("situationentityname", sitDoc.get("EntityName"));
		details.put("incidentno", ticketNo);
		details.put("incidentstatus", ticketSt);
		details.put("assignedgroup", routPolDo.getSupportgroupname());
		details.put("assignedsupportcompany", routPolDo.getSupportgroupcompany());
		details.put("impact", routPolDo.getImpact());
		details.put("urgency", routPolDo.getUrgency());
		details.put("assignedsupportcompanyorganization", "");
		details.put("categorizationtier1", "");
		details.put("categorizationtier2", "");
		details.put("categorizationtier3", "");
		return details;
	}

	/**
	 * Copies the reply's ticket fields under dotted ITSMDetails paths and wraps them in $set, so
	 * the store update changes those subfields and keeps the rest of each document. Priority and
	 * Impact fall back to an empty string, while the other fields are copied as returned, or null
	 * when absent.
	 */
	private Document getTicketUpdates(JSONObject itsmResp) {
		Document updates = new Document();
		updates.append("ITSMDetails.TicketNumber", itsmResp.get("TicketNumber"));
		updates.append("ITSMDetails.TicketStatus", itsmResp.get("TicketStatus"));
		updates.append("ITSMDetails.AssignedTo", itsmResp.get("AssignedTo"));
		updates.append("ITSMDetails.SupportGroup", itsmResp.get("SupportGroup"));
		updates.append("ITSMDetails.SupportCompany", itsmResp.get("SupportCompany"));
		updates.append("ITSMDetails.Priority", Util.getOrDefaultValue(itsmResp, "Priority", ""));
		updates.append("ITSMDetails.Impact", Util.getOrDefaultValue(itsmResp, "Impact", ""));
		updates.append("ITSMDetails.Urgency", itsmResp.get("Urgency"));
		updates.append("ITSMDetails.Summary", itsmResp.get("Summary"));
		updates.append("ITSMDetails.Description", itsmResp.get("Description"));
        return new Document("$set", updates);
	}
}
