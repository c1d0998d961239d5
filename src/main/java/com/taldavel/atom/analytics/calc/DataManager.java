package com.taldavel.atom.analytics.calc;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.store.StoreManager;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.WriteConcern;
import com.mongodb.client.AggregateIterable;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.FindOneAndUpdateOptions;
import com.mongodb.client.model.InsertOneOptions;
import com.mongodb.client.model.ReturnDocument;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.result.UpdateResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class DataManager
 * Handles Database operations and provides all the database related methods.
 */
public class DataManager extends StoreManager implements Serializable {

	private static final long serialVersionUID = 5414362683868664874L;

	private static Logger log = LoggerFactory.getLogger("DataManager");

	/**
	 * Constructor
	 * Initialize properties
	 * 
	 * @param storeConfig map object with db config
	 */
	public DataManager(JSONObject storeConfig) {
		// storeConfig comes from StoreManager; getLastIncident reads the raw collection name from
		// it.
		super(storeConfig);
	}

	/**
	 * getAnalyticsRawData
	 * Gets the Raw Document that is not yet processed
	 * 
	 * @param customer customer name.
	 * @param collName analytics raw collection name.
	 * @param sortField the field to be sorted.
	 * @return returns the mongo documents
	 */
	public List getAnalyticsRawData(String customer, String collName, String sortField, int limit) {

		//filter selects the docs not yet marked as processed
		Bson filter = new Document("processed", new Document("$ne", true));

		// get raw data returns all the docs
		return super.getRawData(customer, filter, collName, sortField, limit);
	}

	/**
	 * get last incident modified from DB of type Modified
	 * 
	 * @param curInc Document from raw collection
	 * @param isProcessedFlag name of the processed flag field
	 * @return lastIncidentModified
	 */
	@SuppressWarnings("deprecation")
	public Document getLastIncident(String customer, Document curInc, String isProcessedFlag) {
		// The filter holds Incident_ID and the processed flag. A null Incident_ID also matches
		// stored docs that lack the field.
		Map<String, Object> filters = new HashedMap();

		// the filters map contains the "Incident_ID" of the current
		// incident in order to get the previous incident
		filters.put("Incident_ID", curInc.get("Incident_ID"));

		// Only earlier versions already marked processed count as the last incident.
		filters.put(isProcessedFlag, true);

		// gets the da_postimraw value from config
		String collName = Util.getOrDefault(storeConfig, "analytics.imraw", "da_postimraw");

		// returns the docs to lastInc from the da_postimraw collection
		Document lstInc = super.findLastModified(customer, collName, filters, "Last_Modified_Date",
				curInc.get("Last_Modified_Date"));
		// Both log calls read lstInc's fields, so findLastModified must return a Document, not
		// null, for this method to complete.
		IAPLogger.info(DataManager.class, EngineLoggingIDList.FOR_FETCHING_LAST_INCIDENT_CURRENT_TICKET,
				curInc.get("Incident_ID"), curInc.get("Last_Modified_Date"), curInc.get("Goal"));
		IAPLogger.info(DataManager.class, EngineLoggingIDList.FOR_FETCHING_LAST_INCIDENT_LAST_TICKET,
				lstInc.get("Incident_ID"), lstInc.get("Last_Modified_Date"), lstInc.get("Goal"));
		return lstInc;
	}

	/**
	 * updateAnalyticsRawDoc
	 * update the raw document in order to mark as processed
	 * 
	 * @param customer customer name
	 * @param collName collection name
	 * @param findFields the feilds to be found on.
	 * @param fieldKey field that need to be updated
	 * @param value the value that needs to be insterted.
	 * @return the updated document
	 */
	public Document updateAnalyticsRawDoc(String customer, String collName, Map<String, Object> findFields,
			String fieldKey, Object value) {
		BasicDBObject findQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<BasicDBObject>();
		// add the find filters to a list object and pass it to super class

		findFields.forEach((key, val) -> {
			cond.add(new BasicDBObject(key, val));
		});

		// One equality condition per map entry, all ANDed. MongoDB rejects an empty $and array, so
		// findFields needs at least one entry; the same rule holds for every $and built in this
		// class.
		findQuery.put("$and", cond);

		// set the options for the upsert
		FindOneAndUpdateOptions updateOptions = new FindOneAndUpdateOptions();
		// With upsert off, only an existing raw doc is marked and none is created. AFTER asks for
		// the document with the new value.
		updateOptions = updateOptions.upsert(false);
		updateOptions = updateOptions.returnDocument(ReturnDocument.AFTER);

		BasicDBObject updateQuery = new BasicDBObject();
		BasicDBObject setDBObject = new BasicDBObject();
		// $set changes only fieldKey; every other field of the matched doc is kept.
		updateQuery.append("$set", setDBObject.append(fieldKey, value));
		// calls the super method upsertOneRawDoc
		return super.upsertOneRawDoc(customer, collName, findQuery, updateQuery, updateOptions);
	}

	/**
	 * Update or insert the incident document matching the search fields
	 * 
	 * @param customer customer name
	 * @param curIncModified the update to apply
	 * @param collectionName collection name
	 * @param searchObject the unique fields to search on
	 * @throws ApplicationException
	 */
	public void updateOrInsertIncidentData(String customer, BasicDBObject curIncModified, String collectionName,
			Map<String, Object> searchObject) throws ApplicationException {
		// Locks on this instance, the same monitor as the synchronized replaceSummaryDoc. Writes
		// from other instances or processes are not serialized.
		synchronized (this) {
			// create and find query for the resulting or object
			BasicDBObject findQuery = new BasicDBObject();
			List<BasicDBObject> cond = new ArrayList<BasicDBObject>();
			searchObject.forEach((key, val) -> {
				cond.add(new BasicDBObject(key, val));
			});

			findQuery.put("$and", cond);
			BasicDBObject update = new BasicDBObject(curIncModified);

			// set the options for the upsert
			FindOneAndUpdateOptions updateOptions = new FindOneAndUpdateOptions();
			// When nothing matches, MongoDB inserts a new doc seeded from the equality conditions
			// in the $and plus the $set fields.
			updateOptions = updateOptions.upsert(true);
			updateOptions = updateOptions.returnDocument(ReturnDocument.AFTER);
			super.upsertDoc(customer, collectionName, findQuery, update, updateOptions);
		}
	}

	/**
	 * find summary docs matching all filters
	 * 
	 * @param customer
	 * @param collName
	 * @param filters
	 * @return the matching documents
	 */
	private ArrayList<Document> findSummaryDoc(String customer, String collName, Map<String, Object> filters) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> obj = new ArrayList<BasicDBObject>();
		filters.forEach((key, value) -> {
			obj.add(new BasicDBObject(key, value));
		});

		andQuery.put("$and", obj);

		ArrayList<Document> results = new ArrayList<Document>();
		// Every match is read into memory; try-with-resources closes the cursor even if a cast
		// fails.
		try (MongoCursor cursor = collection.find(andQuery).iterator();) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}
		return results;
	}

	private void replaceSummaryDoc(String customer, String collName, BasicDBObject idFilter, Document summaryDoc) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		// _id is removed so the replacement keeps the matched doc's _id, because _id cannot
		// change. This mutates the caller's summaryDoc.
		summaryDoc.remove("_id");
		UpdateOptions options = new UpdateOptions();
		options.bypassDocumentValidation(true);
		// Upsert inserts the doc if the matched one was deleted between the find and this replace.
		options.upsert(true);
		UpdateResult result = collection.replaceOne(idFilter, summaryDoc, options);
		System.out.println("Results : " + result);
	}

	private void insertSummaryDoc(String customer, String collName, Document summaryDoc) throws ApplicationException {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		// _id is removed so the insert gets a newly assigned one; this mutates the caller's
		// summaryDoc.
		summaryDoc.remove("_id");
		InsertOneOptions options = new InsertOneOptions();
		options.bypassDocumentValidation(true);
		new WriteConcern(5);
		collection.insertOne(summaryDoc, options);
	}

	public synchronized boolean replaceSummaryDoc(String customer, String collName, Map<String, Object> filters,
			Document summaryDoc) {
		try {
			ArrayList<Document> results = findSummaryDoc(customer, collName, filters);
			// Exactly one match is replaced by _id. Zero or several matches lead to an insert, so
			// with two or more an extra copy is added.
			if (results.size() == 1) {
				// update this doc
				Document resultObj = results.get(0);
				BasicDBObject idFilter = new BasicDBObject("_id", resultObj.get("_id"));
				replaceSummaryDoc(customer, collName, idFilter, summaryDoc);
			} else {
				// insert the doc
				insertSummaryDoc(customer, collName, summaryDoc);
			}
		} catch (ApplicationException exp) {
			System.out.println("Error occurred while replacing doc");
			System.out.println("Cause : " + exp.getCause());
			return false;
		}
		// true is returned on every path that doesn't throw; only ApplicationException is caught.
		return true;
	}

	/**
	 * gets single incident occurence incident_id
	 * 
	 * @param filters to find fields
	 * @param sortField based on this field sort is performed
	 * @return Document
	 */
	public Document getIncidentOccurance(String customer, String collName, Map<String, Object> filters,
			String sortField) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		BasicDBObject find = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<BasicDBObject>();
		// add all the query params to a list object
		filters.forEach((key, val) -> {
			cond.add(new BasicDBObject(key, val));
		});

		find.put("$and", cond);
		// FindIterable in terface to point the result of the find operation
		// limit has been put to 1, since we need to get the last modified
		// document
		System.out.println("FindIterable Find Started at " + new Date().toString());
		// Sorting descending on sortField with limit 1 gives the doc with the highest value, e.g.
		// the latest date.
		FindIterable findIt = collection.find(find).sort(new BasicDBObject(sortField, -1)).limit(1);
		// An empty Document, never null, is returned when nothing matches.
		return (findIt.first() != null) ? (Document) findIt.first() : new Document();
	}

	public long updateOutToResolved(String customer, String collName, Map<String, Object> findFields, String fieldKey,
			Object value) {
		BasicDBObject findQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<BasicDBObject>();
		// add the find filters to a list object and pass it to super class

		findFields.forEach((key, val) -> {
			cond.add(new BasicDBObject(key, val));
		});

		findQuery.put("$and", cond);

		// set the options for the update
		UpdateOptions updateOptions = new UpdateOptions();
		// Updates every matching doc without upserting; the count returned is whatever
		// updateManyDoc reports.
		updateOptions = updateOptions.upsert(false);

		BasicDBObject updateQuery = new BasicDBObject();
		BasicDBObject setDBObject = new BasicDBObject();
		updateQuery.append("$set", setDBObject.append(fieldKey, value));
		// calls the super method updateManyDoc
		return super.updateManyDoc(customer, collName, findQuery, updateQuery, updateOptions);
	}

	public long deleteDoc(String customer, String collName, Map<String, Object> findFields) {
		BasicDBObject findQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<BasicDBObject>();
		// add the find filters to a list object and pass it to super class

		findFields.forEach((key, val) -> {
			cond.add(new BasicDBObject(key, val));
		});

		findQuery.put("$and", cond);
		// Deletes every doc matching all fields.
		return super.deleteManyDoc(customer, collName, findQuery);
	}

	/**
	 * gets single document matching feilds.
	 * 
	 * @param filters to find fields
	 * @param sortField based on this field sort is performed
	 * @return Document
	 */
	@SuppressWarnings("unchecked")
	public Document getSingleDoc(String customer, String collName, Map<String, Object> filters, String sortField) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		BasicDBObject find = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<BasicDBObject>();
		filters.forEach((key, val) -> {
			cond.add(new BasicDBObject(key, val));
		});
		find.put("$and", cond);
		// Unlike getIncidentOccurance there is no limit: all matches are loaded, then the first,
		// highest sortField value is returned, or an empty Document.
		FindIterable findIt = collection.find(find).sort(new BasicDBObject(sortField, -1));
		ArrayList<Document> results = new ArrayList<Document>();
		try (MongoCursor cursor = findIt.iterator();) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		if (results.size() > 0) {
			return results.get(0);
		}
		return new Document();
	}

	@SuppressWarnings("rawtypes")
	public AggregateIterable aggregateTotal(String customer, String collectionName, DBObject match, DBObject group) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collectionName);
		// Stages run in list order: match filters the input before group.
		return collection.aggregate(Arrays.asList(match, group));
	}

	@SuppressWarnings("rawtypes")
	public AggregateIterable aggregateTotal(String customer, String collectionName, DBObject match, DBObject group,
			DBObject sort) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collectionName);
		// sort comes after group, so it orders the grouped results, not the raw docs.
		return collection.aggregate(Arrays.asList(match, group, sort));
	}
}
