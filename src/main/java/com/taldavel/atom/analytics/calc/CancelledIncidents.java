package com.taldavel.atom.analytics.calc;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;
import com.mongodb.BasicDBObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Push the Cancelled incident info into the storage
 */

public class CancelledIncidents implements Serializable {
	private static final long serialVersionUID = 6507045266425949649L;
	private static Logger log = LoggerFactory.getLogger("CancelledIncidents");
	private DataManager dataMgr;

	public CancelledIncidents(DataManager dataMgr) {
		this.dataMgr = dataMgr;
	}

	/**
	 * push the cancelled incident data
	 * 
	 * @param curInc current incident
	 * @param curIncModified current Incident Modified
	 * @param collData the target collection to update
	 * @throws ApplicationException exception to pass when incidents are pushing.
	 */
	public void pushCancelledIncidentData(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {

		// The customer value picks the database; incidents without a "Customer" field go to
		// "Acme".
		String customer = Util.getOrDefault(curInc, "Customer", "Acme");

		// The JSON round trip gives a new Document, so the edits below never change
		// curIncModified.
		Document dataDoc = Document.parse(curIncModified.toJson());

		// populate with current incident doc; curInc's fields win over curIncModified's.
		dataDoc.putAll(curInc);

		// Set after putAll, so a "Type" or "Ticket_State" that curInc carries does not replace
		// them.
		dataDoc.put("Type", 1);
		dataDoc.put("Ticket_State", "CAN");
		IAPLogger.debug(CancelledIncidents.class, EngineLoggingIDList.PUSHING_CANCELLED_INCIDENTS_DATA,
				dataDoc.toJson());

		// The filter uses the merged doc, so values come from curInc where present.
		Map<String, Object> searchObject = formUpsertFilter(dataDoc);
		// upsert this doc into the data collection
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collData, searchObject);
	}

	/**
	 * to get conditions to check for duplicate docs while inserting
	 * 
	 * @param curIncModified
	 * @return searchObject finding a doc with the conditions
	 */
	private Map<String, Object> formUpsertFilter(Document curIncModified) {

		Map<String, Object> searchObject = new LinkedHashMap<String, Object>();
		// Missing fields fall back to "", 0 and "NA". All incidents lacking them share one filter
		// and so upsert into the same stored document.
		searchObject.put("Incident_ID", Util.getOrDefault(curIncModified, "Incident_ID", ""));
		searchObject.put("Ending", Util.getOrDefault(curIncModified, "Ending", 0));
		searchObject.put("Company", Util.getOrDefault(curIncModified, "Company", "NA"));
		return searchObject;
	}

}
