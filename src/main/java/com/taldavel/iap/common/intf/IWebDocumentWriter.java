/*
 * Extends IDocumentWriter with operations keyed by customer or tenant name, not only by
 * collection. It covers single, many and per-id-set updates with a Document update query, stores
 * into widget and notification collections, and count increments. It also handles situations and
 * alerts, resolving, reopening or inserting a clear event by numeric id. Both findAndUpdateDoc and
 * resolveSituation return a Document.
 */
package com.taldavel.iap.common.intf;

import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.json.simple.JSONArray;

public interface IWebDocumentWriter extends IDocumentWriter {
	public void updateDoc(String customerId, Map<String, Object> params, Document updateQuery);
	public void updateMany(String customerId, Map<String, Object> params, Document updateQuery);
	public Document findAndUpdateDoc(String collectionName, Map<String, Object> params, Document updateQuery);
	public void updateManyFields(String customerId, Set id, Document updateQuery);
	public void storeDocWidgitMatx(String customerId, String collectionName, Document doc);
	public void storeDocWidgitSeqMatx(String customerId, String collectionName, Document doc);

	public Document resolveSituation(long situtionId, JSONArray sitAlerts);

	public void reOpenAlert(String customerId,String msgType, long isituationId, String source);
	public void reOpenSituation(String customerId,long situationId, String source);

	public void storeNotificationData(String tenantName,String collectionName, Document doc);

	public void insertClearEventForResolveInc(Long sitId);
	public void incrementEventsCount(String customerId, String collectoionName, String FN, long i);
	
	public void storeNotificationData(String customerId, Document doc);
	
}
