/*
 * Serves watcher, pattern, ticket and situation lookups from MongoDB through one object that is
 * both the web document reader and writer. Lookups build Filters conditions, pass them with a
 * collection name to getDocuments or to the customer database from getDB, and turn the resulting
 * Documents into json-simple objects or id lists. getSituationById wraps situationById to produce
 * JSON. findAndUpdateDoc writes with updateMany, then reads the result back in a second query. The
 * stub members fail before any database access, so they never leave a partial write.
 */
package com.taldavel.iap.common.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.types.ObjectId;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.client.AggregateIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Projections;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.intf.IWebDocumentReader;
import com.taldavel.iap.common.intf.IWebDocumentWriter;
import com.taldavel.iap.common.store.StoreManager;

/**
 * The situations document store on MongoDB (the "atomstore" config section), reader and writer at
 * once. The first argument of each call names the collection, as the callers pass it. The
 * IDocumentReader/IDocumentWriter calls come from StoreManager; the members of the interfaces that
 * nothing calls yet throw UnsupportedOperationException.
 */
public class DataManager extends StoreManager implements IWebDocumentReader, IWebDocumentWriter {

	private static final long serialVersionUID = 1L;

	/**
	 * Hands the whole store config to StoreManager. This class has no instance fields, so any
	 * connection or database state lives in the superclass.
	 */
	public DataManager(JSONObject storeConfig) {
		super(storeConfig);
	}

	/**
	 * The active watchers of a situation (documents with TagName, TagId, Active, UserName and
	 * UserEmail), each as {"UserName", "UserEmail"}, leaving out the acting user.
	 */
	@Override
	public JSONArray getActiveWatchUsers(String collectionName, int situationId, String tagName, Boolean active, String actingUser) {
		JSONArray watchers = new JSONArray();
		// All three conditions must hold. TagId is compared with the int situationId, and Active
		// with the Boolean as given. A null active matches documents where Active is null or
		// absent, as MongoDB equality on null does.
		Bson filter = Filters.and(Filters.eq("TagName", tagName), Filters.eq("TagId", situationId), Filters.eq("Active", active));
		for (Document watch : getDocuments(collectionName, filter)) {
			// The comparison ignores case, so acting user alice drops a watcher stored as Alice. A
			// null actingUser excludes no one, since equalsIgnoreCase(null) is false. A watch
			// document without UserName throws NullPointerException here.
			if (!watch.getString("UserName").equalsIgnoreCase(actingUser)) {
				JSONObject watcher = new JSONObject();
				// Only these two fields are copied, so TagName, TagId and Active never reach the
				// caller. A missing UserEmail is put as null.
				watcher.put("UserName", watch.getString("UserName"));
				watcher.put("UserEmail", watch.getString("UserEmail"));
				watchers.add(watcher);
			}
		}
		// The array is empty, not null, when nothing matches or every match is the acting user.
		return watchers;
	}

	/** The event patterns of one pattern id in a business service. */
	@Override
	public JSONArray getPatternsByTags(String collectionName, String customer, String businessService, Integer patternId) {
		JSONArray patterns = new JSONArray();
		// Matching uses only evtpatternid and BusinessService. A null patternId matches documents
		// where evtpatternid is null or missing.
		Bson filter = Filters.and(Filters.eq("evtpatternid", patternId), Filters.eq("BusinessService", businessService));
		// excludeId keeps _id out of each result, so only the stored pattern fields reach the
		// JSONObject.
		for (Document pattern : getDocuments(collectionName, filter, Projections.excludeId())) {
			// JSONObject(Map) copies the Document's top-level entries. Nested values keep the
			// driver's types, such as inner Document objects.
			patterns.add(new JSONObject(pattern));
		}
		return patterns;
	}

	/** The ids of the situations whose ITSM ticket is the given one. */
	@Override
	public List<Long> getSitListByItsmTicketId(String ticketNumber, String collectionName) {
		// Unlike the other lookups here, this one takes the collection name second, after the
		// ticket number.
		List<Long> situations = new ArrayList<>();
		// The dotted path matches TicketNumber inside the ITSMDetails subdocument. Several
		// situations can share one ticket, so every match is collected.
		for (Document situation : getDocuments(collectionName, Filters.eq("ITSMDetails.TicketNumber", ticketNumber))) {
			// The cast to Number accepts Int32, Int64 or Double values: 42 becomes 42L, and 42.9
			// also becomes 42L. A document without SituationId throws NullPointerException, and a
			// string value throws ClassCastException.
			situations.add(((Number) situation.get("SituationId")).longValue());
		}
		return situations;
	}

	/** The situation as JSON, or null when there is none. */
	@Override
	public JSONObject getSituationById(String collectionName, long situationId) {
		// The long id is boxed to a Long for situationById. The JSONObject made from the result is
		// a top-level copy only.
		Document situation = situationById(collectionName, situationId);
		// Null stays null rather than becoming an empty object, so callers must check for it.
		return situation == null ? null : new JSONObject(situation);
	}

	@Override
	public Document situationById(String collectionName, Long situationId) {
		// The database is chosen by Schema.customerName's current value, which the priority
		// executor sets on its worker before each job. Equality on a number matches a stored
		// Int32, Int64 or Double SituationId of the same amount. first() gives one document or
		// null, and without a sort it is unspecified which of several duplicates comes back.
		return getDB(Schema.customerName.get()).getCollection(collectionName).find(Filters.eq("SituationId", situationId))
				.projection(Projections.excludeId()).first();
	}

	/** Applies the update (with its operators) to every match and gives the first match after it. */
	@Override
	public Document findAndUpdateDoc(String collectionName, Map<String, Object> params, Document updateQuery) {
		// The database is chosen from Schema.customerName at the moment of the call, as in
		// situationById.
		MongoCollection<Document> collection = getDB(Schema.customerName.get()).getCollection(collectionName);
		// updateQuery must use update operators such as {$set: {Status: 'Closed'}}, because the
		// driver rejects a plain replacement document. An empty params map matches every document
		// in the collection.
		collection.updateMany(new Document(params), updateQuery);
		// The read is a separate query after the write, so it sees the updated fields. If the
		// update changes a field used in params, nothing matches any more and the result is null.
		// Example: params {Status: 'Open'} with $set Status 'Closed' returns null. Another writer
		// can also change the documents between the two calls.
		return collection.find(new Document(params)).first();
	}

	// Not called by the library yet.
	@Override public Collection getCollection(String mongoDoc, String mongoCollection, int type) { throw new UnsupportedOperationException(); }
	/**
	 * Here collectionName is an Integer, not a String as in the lookups above. The call fails at
	 * once without reading any argument.
	 */
	@Override public JSONArray getActivityHistoryBySituation(String customerId,int id, ObjectId lastId,int page,int pageSize,Integer collectionName) { throw new UnsupportedOperationException(); }
	@Override public long getActivityHistoryCountBySituation(String customerId,int id) { throw new UnsupportedOperationException(); }
	@Override public long getSearchFieldCounts(String customerId, String collectionName, String searchText) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getBidirectionalResponse(String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationsByStatus(String customerId,String status, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationsByStatusByPageSize(String customerId,String status, String collectionName, ObjectId lastId,int page,int pageSize) { throw new UnsupportedOperationException(); }
	/**
	 * Its grid variant below throws as well. For one situation by id,
	 * getSituationById(collectionName, situationId) is the call that queries.
	 */
	@Override public JSONArray getSituationBySituationId(String customerId,int situationId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationBySituationIds(String customerId,List<Long> situationIds) { throw new UnsupportedOperationException(); }
	/**
	 * For updates driven by a params map, findAndUpdateDoc is the call that reaches the database.
	 * This one throws before touching any collection.
	 */
	@Override public long updateRawDoc(String customerId, String collectionName, Map<String, Object> params, String pushFieldName, Object pushFieldValue) { throw new UnsupportedOperationException(); }
	/**
	 * Every counter and mean from here to findTotalP1P2IncidentsByPlatingLastMonth throws, so a
	 * caller gets an exception rather than a zero or an empty list.
	 */
	@Override public long findCountTotalIncidentsToday(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long findCountTotalIncidentsLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	@Override public float findPercentageIncidentsInSituationsToday(String customerId) { throw new UnsupportedOperationException(); }
	@Override public float findPercentageIncidentsInSituationsLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public float findPercentageIncidentsInSituationsLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getMeanTimeToCreateIncidentToday(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getMeanTimeToCreateIncidentLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getMeanTimeToResolveSituationToday(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getMeanTimeToResolveSituationLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getMeanTimeToResolveSituationLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getMeanTimeToCreateIncidentLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long findCountTotalIncidentsLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long getTotalAutoIncidentsToday(String customerId) { throw new UnsupportedOperationException(); }
	/**
	 * Takes no customer or collection at all, and fails like the others.
	 */
	@Override public JSONArray getOutliersperCI() { throw new UnsupportedOperationException(); }
	@Override public long getTotalManualIncidentsToday(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long getTotalManualIncidentsLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long getTotalAutoIncidentsLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long getTotalManualIncidentsLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	@Override public long getTotalAutoIncidentsLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> findTotalP1P2IncidentsByPlatingToday(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> findTotalP1P2IncidentsByPlatingLastDay(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> findTotalP1P2IncidentsByPlatingLastMonth(String customerId) { throw new UnsupportedOperationException(); }
	/**
	 * Overloads getSituationById. A two-argument call with an int id widens to long and reaches
	 * the method that queries; this three-argument form throws.
	 */
	@Override public JSONObject getSituationById(String customerId, String collectionName, int id) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getBusinessMapping(String customerId, int i) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getEventsAlertsSituationsCount(Long toTime, Long fromTime,String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationBySituationIdForGrid(String customerId,int situationId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getGenericSearchResult(String customerId,String searchFldVal) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getITSMInfoByITSMId(String customerId, String itsmIncId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getEventSBySituationId(String customerId, Set<Long> host) { throw new UnsupportedOperationException(); }
	/**
	 * Hands out no id; a caller gets the exception, not a number.
	 */
	@Override public long getNextSituationId(String collectionName,String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getNewlyCreated(String customerId, String collectionName, Long l) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getTotalCountByStatus(String customerId,String status) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getDataBySearchFields(String customerId,String searchText, String customSearchQuery, ObjectId lastId, int page, int pageSize, Integer strKey, String viewName) { throw new UnsupportedOperationException(); }
	/**
	 * Takes collectionName first, where getDataBySearchFields takes customerId first. Both throw
	 * before using the search text or the paging values.
	 */
	@Override public JSONArray getDataByCustomSearch(String collectionName,String searchText, String customSearchQuery, ObjectId lastId, int page, int pageSize, Integer strKey, String viewName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getEventsByStatus(String customerId,String status, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getEventByEventId(String customerId, int situationId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getEventByEventIdForGrid(String customerId, int situationId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getEventsByStatusByPageSize(String customerId,String status, String collectionName, ObjectId lastId,int page,int pageSize) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAlertsByStatus(String customerId,String status, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAlertByAlertId(String customerId, int alertId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAlrtStatusBySitId(String customerId,long situtionId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAlertByAlertIdForGrid(String customerId,int alertId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAlertsByStatusByPageSize(String customerId,String status, String collectionName, ObjectId lastId,int page,int pageSize) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAlertsBySituationId(String customerId, Long l) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getPatternByBussinessByPageSize(String customerId,String status, String collectionName,int page,int pageSize) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getBussinessServices(String customerId,String ciType) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getPatternByComponentByPageSize(String customerId,String status,String component, String collectionName, String bussinessService, int page, int pageSize) { throw new UnsupportedOperationException(); }
	@Override public JSONArray situationAgeDataCheck(String customerId,String collectionName,Long duration) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationAgeData(String customerId,String filter, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getWorkLogsBySituationId(String customerId, Long situationId) { throw new UnsupportedOperationException(); }
	/**
	 * Both runCommand overloads throw, whether the command is a String or a List.
	 */
	@Override public Document runCommand(String customerId, String command) { throw new UnsupportedOperationException(); }
	@Override public Document runCommand(String customerId, List<Object> commandList) { throw new UnsupportedOperationException(); }
	/**
	 * The three executive-view reports take their dates as Strings, and none of them runs a query.
	 */
	@Override public Document getExecutiveViewIncidentTrendByPriority(String customerId,String fromDate,String toDate,String mongoCollection,String mongoPriority,String priority,String filter) { throw new UnsupportedOperationException(); }
	@Override public Document getResolvedVsAvgResolutionTime(String customerId, String fromDate, String toDate, String mongoCollection, String mongoPriority, String priority) { throw new UnsupportedOperationException(); }
	@Override public Document getResolvedByAGAndAssignee(String customerId, String fromDate, String toDate, String mongoCollection, String mongoPriority, String component,String priority) { throw new UnsupportedOperationException(); }
	/**
	 * Neither aggregateTotal overload builds a pipeline. Both throw, whatever query, grouping or
	 * projection is passed.
	 */
	@Override public AggregateIterable aggregateTotal(String customerId, DBObject query, DBObject groupByFields) { throw new UnsupportedOperationException(); }
	@Override public AggregateIterable aggregateTotal(String customerId,DBObject query, DBObject groupByFields, DBObject projection) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getSituationByCustomer(String customerId, String status, String alertOrEvent) { throw new UnsupportedOperationException(); }
	/**
	 * The signature still declares ApplicationException and IOException, so callers must catch or
	 * declare them, though only the unchecked UnsupportedOperationException is thrown. The same
	 * holds for the next three CSV methods.
	 */
	@Override public File getSituationsByStatusCSV(String customerId, String status, String collectionName, String fromDate,String toDate, String filter, String tenantName) throws ApplicationException, IOException { throw new UnsupportedOperationException(); }
	@Override public File getAlertsByStatusCSV(String customerId, String status, String collectionName,String fromDate,String toDate, String filter, String tenantName) throws ApplicationException, IOException { throw new UnsupportedOperationException(); }
	@Override public File generateEventsByStatusCSV(String customerId,String status, String collectionName,String fromDate,String toDate, String filter, String tenantName) throws ApplicationException, IOException { throw new UnsupportedOperationException(); }
	@Override public File getFileObjectForAdvanceSearch(String customerId, String tagName, String filter) throws ApplicationException, IOException { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationWithIncident(String customerId,String filter, String collectionName) { throw new UnsupportedOperationException(); }
	/**
	 * getSitAlerts and its event twin below take the date range as Strings, and neither queries.
	 */
	@Override public JSONArray getSitAlerts(String customerId,long situtationId, String fromDate, String toDate) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSitEvents(String tenantId,long situtationId, String fromDate, String toDate) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationList(String customerId,String filter, String collectionName,String sitId, String fromDate,String toDate, Integer pageSize) { throw new UnsupportedOperationException(); }
	/**
	 * Takes lists of customer and group names rather than one customer, and throws before reading
	 * them.
	 */
	@Override public Map<String, Integer> retrieveRankedWfIds(List<String> customerName, List<String> groupName) { throw new UnsupportedOperationException(); }
	@Override public Set<String> getAlertEntityNames(List<Integer> alrtId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getIncidentGridlist(String customerId,String filter) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getuniqueTickets(String customerId, String situationId) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getIncidentbyID(String customerId, String situationId, int id) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getDuplicateIncidentsByIncidentNo(String inUid,String customerId,String incidentNumber) { throw new UnsupportedOperationException(); }
	@Override public Map<String, Integer> retrieveRankedWidgitIds(String customerId,List<String> role) { throw new UnsupportedOperationException(); }
	/**
	 * Returns driver Documents rather than JSON, and throws before any read.
	 */
	@Override public List<Document> retrieveWidgitSeq(String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getIncidentDetails(String customerId,String inc_num) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getIncidentDetailsByDate(String tenantName,String customerId, Long fromDate, Long toDate) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getIncidentCluster(String customerId,String clusterName, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getClusterSnapshotStatus(String customerId, Long lastModifiedDate) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAllClusterSnapshot(String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getParticularClusterSnapshot(String filter,String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSnaphotJSON(String customerId,Long snapshotId) { throw new UnsupportedOperationException(); }
	@Override public long getRealtimeCountByDate(String tenantName,String customerId,Long startDate,Long endDate) { throw new UnsupportedOperationException(); }
	/**
	 * Here collectionName is an int. It is never read, because the call throws at once.
	 */
	@Override public JSONArray getClusterTicketsByPageSize(String clusterData, String credential, int page, int pageSize, int collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getdistinctcolumnvalues(String customerId, JSONArray availableFieldList, long startTime, long endTime, String collection) { throw new UnsupportedOperationException(); }
	@Override public long getTicketsCountAfterFilter(String customerId,String truncateBeforeSchedule, String extractedQuery) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getIncidentDetailsWithDynamicFilter(String tenantName, String filterQuery, String customerId, String sortQuery) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getClusterTicketsPostFilter(String tenantId, String clusterName) { throw new UnsupportedOperationException(); }
	@Override public File getIncidentCSV(String customerId,String clusterName, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getDocsWithClusterSnapshotName(String snapshotTitle, String tenantId) { throw new UnsupportedOperationException(); }
	@Override public String getCollectionFromSnapshotname(String snapshotname, String customerId) { throw new UnsupportedOperationException(); }
	/**
	 * A boolean check that throws, so a caller cannot read false as an answer and must handle the
	 * exception; isDeployedModelAvailable below behaves the same way.
	 */
	@Override public boolean isValidCollection(String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getValidDateFieldsForCollection(String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getValidStringFieldsForCollection(String customerId) { throw new UnsupportedOperationException(); }
	@Override public boolean isDeployedModelAvailable(String customerId) { throw new UnsupportedOperationException(); }
	@Override public String getDeployedModelSnapshotName(String customerId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getStopWords(String customerId) { throw new UnsupportedOperationException(); }
	/**
	 * No stop word is removed here or stored by addStopWords below. Both throw before any write.
	 */
	@Override public void deleteStopWords(String customerId, String stopId) { throw new UnsupportedOperationException(); }
	@Override public void addStopWords(String customerId, String stopId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAllFields(String customerId) { throw new UnsupportedOperationException(); }
	/**
	 * Takes a Document as the filter, unlike the String filters elsewhere, and throws before using
	 * it.
	 */
	@Override public long getEventPoliciesCount(String customerId, Document doc) { throw new UnsupportedOperationException(); }
	@Override public List<String> getDistinctOutstanding(String customerId, String filter, String collection) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getSituationByIncidentID(String customerId, String inc_id,String tenantId) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getIncidentGroups(String customerId, String collectionName,Integer page, Integer limit) { throw new UnsupportedOperationException(); }
	@Override public long getIncidentGroupsCount(String customerId, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getDetailsTicketFlow(String customerId,String collectionName, JSONObject objFilter) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getduplicateTickets(String customerId, String collectionName, String situationId,String status) { throw new UnsupportedOperationException(); }
	@Override public Document getTicketsByID(String customerId, String inc_num, String collectionName) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getTicketsBySearchFields(String customerId, JSONObject jsonObject, String collectionName,Integer page, Integer pagesize) { throw new UnsupportedOperationException(); }
	@Override public long getSearchTicketCount(String customerId, JSONObject jsonObject, String collectionName) { throw new UnsupportedOperationException(); }
	/**
	 * No ticket-flow update takes place, because the exception comes before any write.
	 */
	@Override public void updateDocCollectionTicketFlow(String customerId,String collectionName,String incidentId) { throw new UnsupportedOperationException(); }
	@Override public List<JSONObject> getResolvedAlerts(String customerId, String collectionName, String fromDate, String toDate,long situationId) { throw new UnsupportedOperationException(); }
	/**
	 * Takes only in-memory JSON arguments, yet throws like the stubs that would query.
	 */
	@Override public JSONObject getMatchingAlert(JSONObject alert, List<JSONObject> alerts) { throw new UnsupportedOperationException(); }
	/**
	 * The by-user, by-priority, by-monitoring-tool and by-severity counts from here through
	 * getCountMTTCreateIncidentByPriority all throw rather than return an empty list.
	 */
	@Override public List<BasicDBObject> getCountTotalIncidentsByUser(String customerId, String fdate) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountTotalSituationsByUser(String customerId, String fdate) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountTotalIncidentsByPriority(String customerId, String fdate) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountEventAlertSituationByMonitoringTool(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountEventByMonitoringTool(String customerId, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountAlertByMonitoringTool(String customerId, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountSituationByMonitoringTool(String customerId, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountEventAlertSituationBySeverity(String customerId) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountSituationBySeverity(String customerId, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountAlertBySeverity(String customerId, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountEventBySeverity(String customerId, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountEventByStatusFilteredDropped(String customerId, String fdate, String status) { throw new UnsupportedOperationException(); }
	@Override public List<BasicDBObject> getCountMTTCreateIncidentByPriority(String customerId, String status) { throw new UnsupportedOperationException(); }
	/**
	 * The three situation counts here take the date as a String plus int bounds, and each throws
	 * before using them.
	 */
	@Override public long getCountSituationsCreatedBeyondBhrs(String customerId, String fdate,int start, int end) { throw new UnsupportedOperationException(); }
	@Override public long getCountSituationsAutoCleared(String customerId, String fdate) { throw new UnsupportedOperationException(); }
	@Override public long getCountSituationsAged(String customerId, String fdate, int i) { throw new UnsupportedOperationException(); }
	/**
	 * Ticket creation status is never reported; callers get the exception, not false.
	 */
	@Override public boolean getTicketCreationStatus(String tenantName,long situationId) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getSeverityChangeCount(String customerId, Long fromTime, Long toTime, Long situationId, Long first) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSeverityChangeDetails(String customerId, String collection, long situationId) { throw new UnsupportedOperationException(); }
	/**
	 * Names no collection or customer. No situation is resolved and no alert is changed.
	 */
	@Override public Document resolveSituation(long situtionId, JSONArray sitAlerts) { throw new UnsupportedOperationException(); }
	/**
	 * No feedback is recorded. The exception comes before any write, so nothing is half updated.
	 */
	@Override public Document updateRecommendationFeedback(long situationId, long recommendationId, String userId,String comment, String status,String collectionName) { throw new UnsupportedOperationException(); }
	@Override public Long getTotalCountOfAlgoRunForAnomaly() { throw new UnsupportedOperationException(); }
	@Override public Map<String,JSONObject> anomalyAlgoRunForCI(List<String> running) { throw new UnsupportedOperationException(); }
	@Override public JSONObject getDashboardDataByRunId(Long runId) { throw new UnsupportedOperationException(); }
	@Override public Document eventByKpi(String customerId, long difference, int stateCode) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getNotificationByUserId(String tenantId,BasicDBObject query) { throw new UnsupportedOperationException(); }
	@Override public Document kpiByKpiName(String customerId, String localDate) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getActivityHistoryByEvent(String customerId,long id, ObjectId lastId,int page,int pageSize,Integer colName) { throw new UnsupportedOperationException(); }
	@Override public long getActivityHistoryCountByEvent(String customerId,int id) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getSituationListForEndToEndActivity(String customerId,String strKey) { throw new UnsupportedOperationException(); }
	@Override public JSONArray getAllEndToEndWorkFlowId(String customerId,String strKey) { throw new UnsupportedOperationException(); }
	/**
	 * For params-based updates, findAndUpdateDoc is the path that writes, through the driver's
	 * updateMany. This method and updateMany below both throw.
	 */
	@Override public void updateDoc(String customerId, Map<String, Object> params, Document updateQuery) { throw new UnsupportedOperationException(); }
	@Override public void updateMany(String customerId, Map<String, Object> params, Document updateQuery) { throw new UnsupportedOperationException(); }
	/**
	 * Set is a raw type here, so any Set compiles as the ids argument.
	 */
	@Override public void updateManyFields(String customerId, Set id, Document updateQuery) { throw new UnsupportedOperationException(); }
	/**
	 * Neither reopen call changes state; this one and reOpenSituation below both throw before any
	 * write.
	 */
	@Override public void reOpenAlert(String customerId,String msgType, long isituationId, String source) { throw new UnsupportedOperationException(); }
	@Override public void reOpenSituation(String customerId,long situationId, String source) { throw new UnsupportedOperationException(); }
	/**
	 * Both storeNotificationData overloads throw before storing anything: this one with a
	 * collection name, and the one at the end without.
	 */
	@Override public void storeNotificationData(String tenantName,String collectionName, Document doc) { throw new UnsupportedOperationException(); }
	/**
	 * Takes only a situation id, and inserts no clear event.
	 */
	@Override public void insertClearEventForResolveInc(Long sitId) { throw new UnsupportedOperationException(); }
	/**
	 * No count changes; the exception precedes any write.
	 */
	@Override public void incrementEventsCount(String customerId, String collectoionName, String FN, long i) { throw new UnsupportedOperationException(); }
	@Override public void storeNotificationData(String customerId, Document doc) { throw new UnsupportedOperationException(); }
}
