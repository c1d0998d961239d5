package com.taldavel.iap.common.store;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.MongoException;
import com.mongodb.ServerAddress;
import com.mongodb.client.AggregateIterable;
import com.mongodb.client.DistinctIterable;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.FindOneAndUpdateOptions;
import com.mongodb.client.model.ReturnDocument;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.bson.BsonInvalidOperationException;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.LoggerFactory;

/**
 * The StoreManager class implements the MongoDB store operations.
 */
public abstract class StoreManager implements Serializable {

	public static final Logger LOGGER = Logger.getLogger(StoreManager.class);
	private static final String PRINT_STACKTRACE = "printStacktrace: ";
	private static final String FAILED_TO_GET_RAW_DATA_WITH_QUERY = "Failed to get raw data with Query : ";
	private static final String FAILED_TO_UPDATE_DOC = "Failed to update doc";
	private static final String FIND_QUERY = "findQuery : ";
	private static final String UPDATE_QUERY = "UpdateQuery : ";
	private static final String UPDATE_OPTIONS = "updateOptions : ";
	private static final String FIND_QUERY_2 = "Find Query : ";
	private static final String UPDATE_QUERY_2 = "updateQuery : ";

	private static final long serialVersionUID = -7059589082999404836L;
	/**
	 * Static, so one config is shared by every instance and never serialized; each constructor
	 * call replaces it for all of them. MongoDataSource reads it once, on first database access,
	 * so a later replacement changes the database name used by getDB() but not the hosts, timeouts
	 * or credentials of the client.
	 */
	protected static JSONObject storeConfig = null;

	public static JSONObject getStoreConfig() {
		return storeConfig;
	}

	public StoreManager(JSONObject storeConfig) {
		super();
		StoreManager.storeConfig = storeConfig;
	}

	private static org.slf4j.Logger log = LoggerFactory.getLogger("StoreManager");

	protected MongoDatabase getDB() {
		// Database name comes from store.dbs in the static config, read at each call.
		return MongoDataSource.getInstance().getMongoClient().getDatabase((String) storeConfig.get("store.dbs"));

	}

	/**
	 * customer is used as the database name as given.
	 */
	protected MongoDatabase getDB(String customer) {
		return MongoDataSource.getInstance().getMongoClient().getDatabase(customer);

	}

	public void close() {
		// Closes the one client shared by every StoreManager instance; the holder never builds
		// another, so database operations through any instance fail afterwards.
		MongoDataSource.getInstance().getMongoClient().close();

	}

	/**
	 * static inner class to use the holder concept, So that the instance will be
	 * loaded only while the very first access
	 */
	private static class MongoDataSource {

		private MongoDataSource() {
			initSource();
		}

		/**
		 * Static, so it is not part of any serialized form; each JVM builds its own client on
		 * first access.
		 */
		private static transient MongoClient mongoClient = null;

		// Static getter method for retrieving the singleton instance
		private static final MongoDataSource getInstance() {
			// The holder class is initialized on this first call, and the JVM runs that
			// initialization once and thread-safely, so initSource runs once per class loader,
			// and again from getMongoClient only while no client could be built.
			return MongoDataSourceHolder.getAccessorInstance();
		}

		// Contains a static inner class, which holding the singleton instance
		private static class MongoDataSourceHolder {

			// Singleton instance variable- Java guarantees this will be initialized like
			// the static initializer.
			private static MongoDataSource accessor = new MongoDataSource();

			// Static getter method for retrieving the singleton instance
			public static MongoDataSource getAccessorInstance() {
				return accessor;
			}
		}

		private synchronized MongoClient getMongoClient() {
			if (mongoClient == null) {
				initSource();
			}
			if (mongoClient == null) {
				throw new IllegalStateException("Mongo client is not available");
			}
			return mongoClient;
		}

		public void initSource() {
			try {

				// Milliseconds, default 60000, used alike for connect, socket read and server
				// selection; intValue wraps values outside the int range.
				Long timeout = Util.getOrDefaultValue(getStoreConfig(), "mongo.timeout", 60000L);
				Long repSetNodes = Util.getOrDefaultValue(getStoreConfig(), "store.replicaset.node.count", 1L);

				MongoClientOptions.Builder optionBuilder = MongoClientOptions.builder();
				optionBuilder.connectTimeout(timeout.intValue());
				optionBuilder.socketTimeout(timeout.intValue());
				optionBuilder.serverSelectionTimeout(timeout.intValue());

				// A single node is connected to without a replica set name.
				if (repSetNodes > 1) {
					optionBuilder.requiredReplicaSetName((String) getStoreConfig().get("store.replicaset.name"));
				}

				MongoClientOptions options = optionBuilder.build();
				List<ServerAddress> serAdd = new ArrayList<>();

				// To get the store url
				for (int i = 1; i <= repSetNodes; i++) {
					serAdd.add(new ServerAddress((String) getStoreConfig().get("store.connection.url." + i)));
				}

				// Both keys must be present to authenticate; otherwise the client connects without
				// credentials.
				if (getStoreConfig().containsKey("store.user") && getStoreConfig().containsKey("store.pwd")) {
					String iapMdbUser = Util.getOrDefaultValue(getStoreConfig(), "store.user", "iapmdbadmin");
					String iapMdbPwd = ConfigManager.unprotect(Util.getOrDefaultValue(getStoreConfig(), "store.pwd", "<store-password>"));
					String iapMdbDbs = Util.getOrDefaultValue(getStoreConfig(), "store.dbs", "ATOM");

					// The user is authenticated against the store.dbs database.
					MongoCredential credential = MongoCredential.createCredential(iapMdbUser, iapMdbDbs,
							iapMdbPwd.toCharArray());
					mongoClient = new MongoClient(serAdd, Arrays.asList(credential), options);

				} else {
					mongoClient = new MongoClient(serAdd, options);
				}

			} catch (Exception ex) {
				log.error("print stacktrace", ex);
				log.error("----------- Mongo connection exp: " + ex.getMessage());
			}
		}
	}

	/**
	 * Returns the first document matching the query, or an empty document
	 * 
	 * @param collName  : MongoDB collection of the system
	 * @param findQuery : Find Query
	 */

	public Document getOneDoc(String collName, BasicDBObject findQuery) {
		Document oneDoc = new Document();
		MongoDatabase database = getDB(Schema.customerName.get());

		MongoCollection collection = database.getCollection(collName);

		FindIterable findIt = collection.find(findQuery);
		final ArrayList<Document> results = new ArrayList<>();

		// Every match is read into memory although only the first is returned; with no sort, first
		// means the server's natural order.
		try (MongoCursor cursor = findIt.iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		if (!results.isEmpty()) {
			oneDoc = results.get(0);
		}

		return oneDoc;
	}

	public Document findLastModified(String collName, Map<String, Object> filters, String sortField) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		// Each entry becomes its own clause, e.g. {Status: "Open", Severity: 2} gives {$and:
		// [{Status: "Open"}, {Severity: 2}]}. An empty map yields an empty $and array, which the
		// server rejects, so at least one filter is required.
		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		andQuery.put("$and", cond);

		FindIterable findIt = collection.find(andQuery);
		// Newest document first by the given sort field
		if (sortField != null) {
			// Without sortField the single result is whichever document the server returns first.
			findIt = findIt.sort(new BasicDBObject(sortField, -1));
		}
		findIt = findIt.limit(1);
		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = findIt.iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		// Every call logs the full query at info level.
		log.info("CollName : " + collName + ", Bson : " + andQuery.toString() + ", Result size: " + results.size());

		if (!results.isEmpty()) {
			return results.get(0);
		} else {
			return new Document();
		}
	}

	/**
	 * Returns the first document matching all filters, or null
	 * 
	 * @param collName : MongoDB collection of the system
	 * @param filters  : filter condition
	 */

	public Document findDoc(String collName, Map<String, Object> filters) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		andQuery.put("$and", cond);

		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find(andQuery).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		// Unlike getOneDoc and findLastModified, which return an empty Document, this returns null
		// on no match. All matches are read before the first is taken.
		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * Fetches the data list taking account of the query, sorting and limiting.
	 * Documents are keyed by idField, so one document per id is kept.
	 * 
	 * @param filter
	 * @param collName
	 * @param idField
	 * @param sortField
	 * @param limit
	 * @return Collection<Document>
	 */

	public Collection<Document> getDistinctRawData(Bson filter, String collName, String idField, String sortField,
			int limit) {
		// A later document with the same id replaces an earlier one, so with the ascending sort
		// the one with the greatest sortField per id is kept. Documents without idField all share
		// the key null and collapse to one. The limit applies first: limit 10 with four documents
		// of one id returns 7. The returned order follows the HashMap, not the sort.
		final Map<Object, Document> recs = new HashMap<>();
		try {
			MongoDatabase database = getDB(Schema.customerName.get());

			MongoCollection collection = database.getCollection(collName);

			FindIterable findIt = collection.find(filter).sort(new BasicDBObject(sortField, 1)).limit(limit);

			try (MongoCursor findCr = findIt.iterator()) {
				findCr.forEachRemaining(obj -> {
					Document value = (Document) obj;
					recs.put(value.get(idField), (Document) obj);
				});
			}

		} catch (Exception exp) {
			log.error(PRINT_STACKTRACE, exp);
			log.error(FAILED_TO_GET_RAW_DATA_WITH_QUERY + filter, exp);
		}
		// values() is a view backed by recs.
		return recs.values();
	}

	/**
	 * Fetches the documents matching the filter, sorted ascending and limited
	 * 
	 * @param filter
	 * @param collName
	 * @param sortField
	 * @param limit
	 * @return
	 */
	public List<Document> getRawData(Bson filter, String collName, String sortField, int limit) {
		final ArrayList<Document> objs = new ArrayList<>();
		try {
			MongoDatabase database = getDB(Schema.customerName.get());

			MongoCollection collection = database.getCollection(collName);

			// Ascending by sortField; a limit of 0 means no limit.
			FindIterable findIt = collection.find(filter).sort(new BasicDBObject(sortField, 1)).limit(limit);
			try (MongoCursor findCr = findIt.iterator()) {
				findCr.forEachRemaining(obj -> {
					objs.add((Document) obj);
				});
			}

		} catch (Exception exp) {
			log.error(PRINT_STACKTRACE, exp);
			log.error(FAILED_TO_GET_RAW_DATA_WITH_QUERY + filter, exp);
		}
		return objs;
	}

	/**
	 * @param filter     : Filter Query
	 * @param collName   : Name of the Collection
	 * @param sortField  : Sort Query
	 * @param limit      : limit
	 * @return List<Document>
	 */

	public List<Document> getCollection(Bson filter, String collName, String sortField, int limit) {

		final ArrayList<Document> objs = new ArrayList<>();
		try {
			MongoDatabase database = getDB(Schema.customerName.get());

			MongoCollection collection = database.getCollection(collName);

			// Same query and error handling as getRawData.
			FindIterable findIt = collection.find(filter).sort(new BasicDBObject(sortField, 1)).limit(limit);
			try (MongoCursor findCr = findIt.iterator()) {
				findCr.forEachRemaining(obj -> {
					objs.add((Document) obj);
				});
			}
		} catch (Exception exp) {
			log.error(PRINT_STACKTRACE, exp);
			log.error(FAILED_TO_GET_RAW_DATA_WITH_QUERY + filter, exp);
		}
		return objs;
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param filters  : Filter Query
	 * @return : first matching Document, or null
	 */
	public Document getDocument(String collName, Map<String, Object> filters) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		andQuery.put("$and", cond);
		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find(andQuery).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}
		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * @param custName  : CustomerName
	 * @param kpiField  : KPIField
	 * @param kpiName   : KPIName
	 * @return
	 */

	public Document kpiByKpiName(String custName, String kpiField, String kpiName) {

		MongoDatabase database = getDB(custName);
		// Always AtomKpis in the custName database; kpiField names the field matched against
		// kpiName.
		MongoCollection collection = database.getCollection("AtomKpis");

		BasicDBObject query = new BasicDBObject();
		query.put(kpiField, kpiName);

		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find(query).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Filter Query
	 * @param projection : Projection Query
	 * @return List<Document> : Returns List of Object
	 */
	public List<Document> getDocuments(String collName, Bson filter, Bson projection) {
		IAPLogger.trace(StoreManager.class,
				"Query details for getting documents, CollectionName : {}, Filter : {}, Projection : {} ", collName,
				filter, projection);
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		// Without a projection full documents are returned.
		if (projection != null) {
			try (MongoCursor cursor = collection.find(filter).projection(projection).iterator()) {
				cursor.forEachRemaining(val -> {
					results.add((Document) val);
				});
			}
		} else {
			try (MongoCursor cursor = collection.find(filter).iterator()) {
				cursor.forEachRemaining(val -> {
					results.add((Document) val);
				});
			}
		}

		return results;
	}

	/**
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Filter Query
	 * @param projection : Projection Query
	 * @param limitvalue : limit, applied only with a projection
	 * @return List<Document> : Returns List of Object
	 */
	public List<Document> getDocuments(String collName, Bson filter, Bson projection, int limitvalue) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		if (projection != null) {
			try (MongoCursor cursor = collection.find(filter).limit(limitvalue).projection(projection).iterator()) {
				cursor.forEachRemaining(val -> {
					results.add((Document) val);
				});
			}
		} else {
			try (MongoCursor cursor = collection.find(filter).iterator()) {
				cursor.forEachRemaining(val -> {
					results.add((Document) val);
				});
			}
		}

		return results;
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param filter   : Filter Query
	 * @return List<Document> : Returns List of Object
	 */

	public List<Document> getDocuments(String collName, Bson filter) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find(filter).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}
		return results;
	}

	/**
	 * @param collName      : Name of the MongoDB Collection
	 * @param findQuery     : FindQuery
	 * @param updateQuery   : updateQuery
	 * @param updateOptions : updateOptions
	 * @return the document returned by findOneAndUpdate, or null on failure
	 */
	public Document upsertDoc(String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			FindOneAndUpdateOptions updateOptions) {
		try {
			MongoDatabase database = getDB(Schema.customerName.get());
			MongoCollection collection = database.getCollection(collName);
			// Whether a missing document is inserted and whether the old or new version comes back
			// depends on updateOptions; with the driver default of ReturnDocument.BEFORE an
			// upserted document yields null. Null is also returned on any exception, so callers
			// cannot tell the two apart.
			return (Document) collection.findOneAndUpdate(findQuery, updateQuery, updateOptions);
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());
			log.error(UPDATE_QUERY + updateQuery.toJson());
			log.error(UPDATE_OPTIONS + updateOptions);
			return null;
		}
	}

	/*
	 * @param collName collection name
	 * 
	 * @param document document content, applied with $set
	 */
	public void replaceDoc(String collName, Bson idFilter, Document document) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		// Only the fields in document are written; other fields stay, and nothing is inserted when
		// no document matches.
		collection.updateOne(idFilter, new Document("$set", document));
	}

	/*
	 * @param collName collection name
	 * 
	 * @param document update document
	 */
	public void updateDoc(String collName, Bson idFilter, Document document) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		// document must consist of update operators such as $set; only the first match changes.
		collection.updateOne(idFilter, document);
	}

	/*
	 * @param collName collection name
	 * 
	 * @param document update document
	 */
	public Document findAndUpdateDoc(String collName, Bson idFilter, Document document,
			FindOneAndUpdateOptions updateOptions) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		return (Document) collection.findOneAndUpdate(idFilter, document, updateOptions);
	}

	/**
	 * To do multiple updates at once
	 * 
	 * @param collName
	 * @param idFilter
	 * @param document
	 */
	public void updateMany(String collName, Bson idFilter, Bson document) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		// Applies to every matching document.
		collection.updateMany(idFilter, document);
	}

	/*
	 * @param collName collection name
	 * 
	 * @param document update document
	 */
	public Document findAndUpdateDoc(String collName, Bson idFilter, BasicDBObject document,
			FindOneAndUpdateOptions updateOptions) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		return (Document) collection.findOneAndUpdate(idFilter, document, updateOptions);
	}

	/*
	 * @param collName collection name
	 * 
	 * @param document update document
	 */
	public Document findAndUpdateDoc(String collName, String customerName, Bson idFilter, BasicDBObject document,
			FindOneAndUpdateOptions updateOptions) {
		// Uses the given customerName database instead of Schema.customerName.
		MongoDatabase database = getDB(customerName);
		MongoCollection collection = database.getCollection(collName);
		return (Document) collection.findOneAndUpdate(idFilter, document, updateOptions);
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param document : Document to Store
	 */
	public void storeDoc(String collName, Document document) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		// insertOne adds a generated _id to document when it has none, so the caller's object
		// gains that field, and inserting the same object again fails with a duplicate key error.
		collection.insertOne(document);

	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param aggList  : List of Document Object
	 */
	public List<Document> aggregate(String collName, List<Document> aggList) {
		MongoDatabase db = getDB(Schema.customerName.get());
		MongoCollection collection = db.getCollection(collName);
		// The pipeline runs as the results are iterated; all output is held in memory.
		AggregateIterable<Document> results = collection.aggregate(aggList);
		List<Document> alertList = new LinkedList<>();
		Iterator iterator = results.iterator();
		while (iterator.hasNext()) {
			Document doc = (Document) iterator.next();
			alertList.add(doc);
		}
		return alertList;
	}

	/**
	 * Count the number of documents matching the given element
	 * 
	 * @param collName     : collection name
	 * @param matchElement : Document Object
	 */
	public long count(String collName, Document matchElement) {
		MongoDatabase db = getDB(Schema.customerName.get());
		MongoCollection collection = db.getCollection(collName);
		return collection.count(matchElement);
	}

	/**
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Filter Query
	 * @param projection : Projection Query
	 * @return List<Document> : Returns List of Object
	 */
	public List<Document> getDocument(String collName, Bson filter, Bson projection, Bson sort) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();

		// A null projection or sort is accepted and means none.
		try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}
		return results;
	}

	/**
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Filter Query
	 * @param projection : Projection Query
	 * @param sort       : Sort Query
	 * @param limit      : Page Limit, -1 for all when a projection is given
	 * @param skiprows   : value to be skipped before start of list
	 * @return List<Document> : Returns List of Object
	 */

	public List<Document> getDocumentsByPageSize(String collName, Bson filter, Bson projection, Bson sort,
			Integer limit, int skiprows) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		if (projection != null) {
			// limit must not be null, since equals is called on it. With a projection, -1 returns
			// every match and skiprows is ignored. Other values page the result, e.g. page 3 of 20
			// rows is skiprows 40, limit 20.
			if (limit.equals(-1)) {
				try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).iterator()) {
					cursor.forEachRemaining(val -> {
						results.add((Document) val);
					});
				}
			} else {
				try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).skip(skiprows)
						.limit(limit).iterator()) {
					cursor.forEachRemaining(val -> {
						results.add((Document) val);
					});
				}
			}
		} else {
			// Here limit reaches the driver as given: a negative limit asks for a single batch of
			// at most that many documents, so -1 returns at most one, and 0 means no limit.
			try (MongoCursor cursor = collection.find(filter).sort(sort).skip(skiprows).limit(limit).iterator()) {
				cursor.forEachRemaining(val -> {
					results.add((Document) val);
				});
			}
		}

		return results;
	}

	/**
	 * Returns the matching documents without their _id
	 * 
	 * @param collName   Name of the MongoDB Collection
	 * @param filter     Filter Query
	 * @param projection Projection Query
	 * @param sort       Sort Query
	 * @return List<Document> Returns List of Object
	 */

	public List<Document> getIncidentlist(String collName, Bson filter, Bson projection, Bson sort) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		if (projection != null) {
			try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					// _id is dropped after reading, so the projection need not exclude it, but the
					// returned documents cannot be matched back by _id.
					tempval.remove("_id");
					results.add(tempval);
				});
			}

		} else {
			try (MongoCursor cursor = collection.find(filter).sort(sort).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					tempval.remove("_id");
					results.add(tempval);
				});
			}
		}

		return results;
	}

	/**
	 * Returns the matching documents including their _id
	 * 
	 * @return List<Document>
	 */
	public List<Document> getIncidentlistWithObjectID(String collName, Bson filter, Bson projection, Bson sort) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		if (projection != null) {
			try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					results.add(tempval);
				});
			}

		} else {
			try (MongoCursor cursor = collection.find(filter).sort(sort).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					results.add(tempval);
				});
			}
		}

		return results;
	}

	/**
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Filter Query
	 * @param projection : Projection Query
	 * @param sort       : Sort Query
	 * @return : Returns List of Document Object
	 */
	public List<Document> getSnapshot(String collName, Bson filter, Bson projection, Bson sort) {

		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		if (projection != null) {
			try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					// As in getIncidentlist, _id is dropped from each result after reading.
					tempval.remove("_id");
					results.add(tempval);
				});
			}
		} else {
			try (MongoCursor cursor = collection.find(filter).sort(sort).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					tempval.remove("_id");
					results.add(tempval);
				});
			}
		}

		return results;
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param document : Document Object to Store
	 */
	public void storeDocWidgitMatx(String customer, String collName, Document document) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		try {
			collection.insertOne(document);
			IAPLogger.debug(StoreManager.class, 4805);
		} catch (Exception ex) {
			// Insert failures are logged and not rethrown, so the caller cannot see them.
			IAPLogger.error(StoreManager.class, 4806, ex.getMessage(), ex);
		}

	}

	/**
	 * Returns the WidgitSeqInWf entries of all documents in the collection
	 * 
	 * @param collName Name of the MongoDB Collection
	 * @param filters  Filter Query, not applied
	 * @param customer Customer
	 */
	public List<Document> getWidgitsSeq(String customer, String collName, Map<String, Object> filters) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		final ArrayList<Document> results = new ArrayList<>();
		final ArrayList<Document> docList = new ArrayList<>();
		// Every document of the collection is loaded into memory.
		try (MongoCursor cursor1 = collection.find().iterator()) {
			cursor1.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		results.forEach(val1 -> {
			// A document without WidgitSeqInWf adds a null entry; a value that is not a Document
			// throws ClassCastException.
			docList.add((Document) val1.get("WidgitSeqInWf"));
		});

		// null rather than an empty list when the collection is empty; a list holding only null
		// entries is still returned.
		return docList.isEmpty() ? null : docList;

	}

	/**
	 * @param collName : Name of MongoDB collection
	 * @param customer : Customer Name
	 * @param document : Document Object
	 */
	public void storeDocWidgitSeqMatx(String customer, String collName, Document document) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		try {
			collection.insertOne(document);
		} catch (Exception ex) {
			// Insert failures are logged without the exception and not rethrown.
			LOGGER.error("Error occured while fetching data from mongo db inside storeDocWidgitSeqMatx ");
		}

	}

	public List<Document> getChildSituations(String collName, Set<Long> situationId) {
		// An empty set matches no document.
		DBObject inStatement = new BasicDBObject("$in", situationId);
		Document filter = new Document().append("SituationId", inStatement);
		Document projection = new Document();
		// _id is returned as well, since a projection includes it unless excluded.
		projection.append("SituationId", 1).append("Status", 1).append("Severity", 1).append("Component", 1)
				.append("RowCreatedTimeStamp", 1).append("RowCreatedBy", 1).append("RowModifiedTimeStamp", 1)
				.append("RowModifiedBy", 1).append("Alerts", 1).append("ITSMDetails", 1).append("TotalEvents", 1)
				.append("TotalAlerts", 1).append("WatchingUsers", 1).append("BusinessService", 1)
				.append("parentSituationReferenceId", 1);
		return getDocuments(collName, filter, projection);

	}

	/**
	 * Returns the matching documents without their _id
	 * 
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Filter Query
	 * @param projection : Projection Query
	 * @param sort       : Sorting Filter
	 * @param limit      : page limit
	 * @param skiprows   : value to be skipped before start of list
	 * @return : List<Document>
	 */
	public List<Document> getTicketsByPageSize(String collName, Bson filter, Bson projection, Bson sort, Integer limit,
			int skiprows) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		if (projection != null) {
			// Same paging rules as getDocumentsByPageSize; each returned document also loses its
			// _id.
			if (limit.equals(-1)) {
				try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).iterator()) {
					cursor.forEachRemaining(val -> {
						Document tempval = (Document) val;
						tempval.remove("_id");
						results.add(tempval);
					});
				}
			} else {
				try (MongoCursor cursor = collection.find(filter).projection(projection).sort(sort).skip(skiprows)
						.limit(limit).iterator()) {
					cursor.forEachRemaining(val -> {
						Document tempval = (Document) val;
						tempval.remove("_id");
						results.add(tempval);
					});
				}
			}
		} else {
			try (MongoCursor cursor = collection.find(filter).sort(sort).skip(skiprows).limit(limit).iterator()) {
				cursor.forEachRemaining(val -> {
					Document tempval = (Document) val;
					tempval.remove("_id");
					results.add(tempval);
				});
			}
		}
		return results;
	}

	/**
	 * Returns the distinct non-empty values of a field under "distinctvalues"
	 * 
	 * @param collName   : Name of the MongoDB Collection
	 * @param filter     : Field name
	 * @param datefilter : Filter Query
	 * @return JSONObject
	 */
	public JSONObject getdistinctcolumnvalues(String collName, String filter, Document datefilter) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		JSONArray results = new JSONArray();
		JSONObject combinedreslut = new JSONObject();
		// Appends to the caller's document, so a reused datefilter keeps the not-null condition,
		// and an existing condition on the same field is replaced by it.
		datefilter.append(filter, new BasicDBObject("$ne", null));
		// Values are decoded as String while iterating; a non-string value throws
		// BsonInvalidOperationException, which the catch turns into one trailing null after the
		// values read so far, the rest being skipped.
		DistinctIterable<String> distinctresult = collection.distinct(filter, datefilter, String.class);
		try {
			Iterator iterator = distinctresult.iterator();
			while (iterator.hasNext()) {
				String document1 = (String) iterator.next();
				// Null and empty strings are left out.
				if (document1 != null) {
					if (!document1.isEmpty()) {
						results.add(document1);
					}
				}
			}
		} catch (BsonInvalidOperationException ex) {
			results.add(null);
		}
		combinedreslut.put("distinctvalues", results);
		return combinedreslut;
	}

	public List<String> getDistinct(String customer, String collName, String Value) {
		MongoDatabase database = getDB(customer);
		List<String> list = new ArrayList<String>();
		MongoCollection collection = database.getCollection(collName);
		// No filter is applied. A non-string value makes iteration throw
		// BsonInvalidOperationException, which is not caught here.
		DistinctIterable<String> listDistinct = collection.distinct(Value, String.class);
		for (Iterator iterator = listDistinct.iterator(); iterator.hasNext();) {
			String document = (String) iterator.next();
			list.add(document);

		}
		return list;

	}

	/**
	 * Find Situation Doc for the Customer
	 * 
	 * @param collName     : collection name
	 * @param filters      : filter
	 * @param customerName : customer Name
	 * @return
	 */
	public Document findSituationDocforCustomer(String collName, Map<String, Object> filters, String customerName) {

		MongoDatabase database = getDB(customerName);
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		andQuery.put("$and", cond);

		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find(andQuery).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		return results.isEmpty() ? null : results.get(0);
	}

	public List<String> getDistinctFieldWithFilter(String collName, String fieldName, Bson filter) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<String> results = new ArrayList<>();
		try (MongoCursor cursor = collection.distinct(fieldName, filter, String.class).iterator()) {

			cursor.forEachRemaining(val -> results.add(val.toString()));
		}
		return results;
	}

	/**
	 * @param collName      :collName
	 * @param findQuery     :findQuery
	 * @param updateQuery   :updateQuery
	 * @param updateOptions :updateOptions
	 * @return matched count
	 */
	public long upsertRawDoc(String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			UpdateOptions updateOptions) {
		try {
			log.info(FIND_QUERY_2 + findQuery.toJson() + "\n" + UPDATE_QUERY_2 + updateQuery.toJson());
			MongoDatabase database = getDB(Schema.customerName.get());
			MongoCollection collection = database.getCollection(collName);
			// Every match is changed. The matched count excludes a document created by upsert, so
			// an insert returns 0, the same as no match or a failure.
			UpdateResult result = collection.updateMany(findQuery, updateQuery, updateOptions);
			return result.getMatchedCount();
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());
			log.error(UPDATE_QUERY + updateQuery.toJson());
			log.error(UPDATE_OPTIONS + updateOptions);
			return 0L;
		}
	}

	/**
	 * @param collName        : collection Name
	 * @param findFields      : Filter Condition
	 * @param fieldKey        :field Key
	 * @param value           :value
	 * @return : matched count
	 */
	public long updateRawDoc(String collName, Map<String, Object> findFields, String fieldKey, Object value) {
		BasicDBObject findQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();
		findFields.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		findQuery.put("$and", cond);

		UpdateOptions updateOptions = new UpdateOptions();
		// Fields are only set on existing documents; nothing is inserted.
		updateOptions = updateOptions.upsert(false);

		BasicDBObject updateQuery = new BasicDBObject();
		BasicDBObject setDBObject = new BasicDBObject();

		// Example: findFields {SituationId: 7}, fieldKey "Status", value "Closed" gives
		// updateMany({$and: [{SituationId: 7}]}, {$set: {Status: "Closed"}}) in the
		// Schema.customerName database. An empty findFields map produces the empty $and the server
		// rejects.
		updateQuery.append("$set", setDBObject.append(fieldKey, value));

		return upsertRawDoc(collName, findQuery, updateQuery, updateOptions);
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param document : document Object
	 */
	public void storeDoc(String customer, String collName, Document document) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		// As in storeDoc above, a generated _id is added to the caller's document.
		collection.insertOne(document);

	}

	/*
	 * @param collName collection name
	 * 
	 * @param findQuery find Query
	 * 
	 * @param updateQuery Update Query
	 * 
	 * @param updateOptions update options
	 * 
	 * @return the document returned by findOneAndUpdate, or null on failure
	 */
	public Document updateOneDoc(String customer, String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			FindOneAndUpdateOptions updateOptions) {
		try {
			IAPLogger.trace(StoreManager.class, "Find Query : {} and Update Query : {}", findQuery.toJson(),
					updateQuery.toJson());
			MongoDatabase database = getDB(customer);
			MongoCollection collection = database.getCollection(collName);
			return (Document) collection.findOneAndUpdate(findQuery, updateQuery, updateOptions);
		} catch (Exception exp) {
			IAPLogger.error(StoreManager.class, EngineLoggingIDList.UPDATE_DOC_EXCEPTION, exp.getMessage(), exp);
			return null;
		}
	}

	/**
	 * Returns the first document matching the query, or an empty document
	 * 
	 * @param collName
	 * @param findQuery
	 * @return
	 */
	public Document getOneDoc(String customer, String collName, BasicDBObject findQuery) {
		Document oneDoc = new Document();
		try {

			// Every call logs the query at info level.
			log.info(FIND_QUERY_2 + findQuery.toJson());

			MongoDatabase database = getDB(customer);

			MongoCollection collection = database.getCollection(collName);

			FindIterable findIt = collection.find(findQuery);
			final ArrayList<Document> results = new ArrayList<>();

			try (MongoCursor cursor = findIt.iterator()) {
				cursor.forEachRemaining(val -> {
					results.add((Document) val);
				});
			}

			if (!results.isEmpty()) {
				oneDoc = results.get(0);
			}
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());

		}
		return oneDoc;
	}

	/**
	 * @param customer : customername
	 * @param collName : Collection Name
	 * @param find     : Filter Query
	 * @param update   : Update Query
	 * @return value :long
	 */
	public long getValue(String customer, String collName, BasicDBObject find, BasicDBObject update, String field) {

		MongoDatabase database = getDB(customer);

		MongoCollection collection = database.getCollection(collName);
		FindOneAndUpdateOptions options = new FindOneAndUpdateOptions();
		// AFTER returns the document as updated, so with an update such as {$inc: {seq: 1}} a
		// stored 41 comes back as 42.
		options.returnDocument(ReturnDocument.AFTER);

		Document value = (Document) collection.findOneAndUpdate(find, update, options);

		// Reached when find matches nothing, since options leave upsert off. The fallback reads
		// the AtomSettings document with _id "eventid" from the Schema.customerName database, not
		// from customer.
		if (value == null) {
			Map filter = new HashMap<>();
			filter.put("_id", "eventid");

			value = getDocument("AtomSettings", filter);
		}

		// A missing field gives the 0L default.
		return Long.valueOf(Util.getOrDefault(value, field, 0L)).longValue();

	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param find     : Filter Query
	 * @param sort     : Sorting Filter
	 * @param limit    : page limit
	 * @return List<Document>
	 */
	public List<Document> findSortLimit(String customer, String collName, BasicDBObject find, BasicDBObject sort,
			int limit) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		FindIterable findIt = collection.find(find).sort(sort).limit(limit);
		final ArrayList<Document> values = new ArrayList<>();

		try (MongoCursor findCr = findIt.iterator()) {
			findCr.forEachRemaining(obj -> {
				values.add((Document) obj);
			});
		}

		return values;
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param customer : Customername to fetch Connection details
	 * @param sort     : Sorting Filter
	 * @return List<Document>
	 */

	public List<Document> findSort(String customer, String collName, BasicDBObject find, BasicDBObject sort) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		FindIterable findIt = collection.find(find).sort(sort);
		final List<Document> values = new LinkedList<>();

		try (MongoCursor findCr = findIt.iterator()) {
			findCr.forEachRemaining(obj -> {
				values.add((Document) obj);
			});
		}

		return values;
	}

	public List<Document> findSortProject(String customer, String collName, BasicDBObject find, BasicDBObject sort,
			BasicDBObject project) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);

		FindIterable findIt = collection.find(find).sort(sort).projection(project);
		final List<Document> values = new LinkedList<>();

		try (MongoCursor findCr = findIt.iterator()) {
			findCr.forEachRemaining(obj -> {
				values.add((Document) obj);
			});
		}

		return values;
	}

	public List<Document> findAll(String customer, String collName, BasicDBObject find) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		FindIterable findIt = collection.find(find);
		final ArrayList<Document> values = new ArrayList<>();

		try (MongoCursor findCr = findIt.iterator()) {
			findCr.forEachRemaining(obj -> {
				values.add((Document) obj);
			});
		}
		return values;
	}

	public Collection<Document> getDistinctRawData(String customer, Bson filter, String collName, String idField,
			String sortField, int limit) {
		final LinkedList<Document> recs = new LinkedList<>();
		try {
			BasicDBObject sort = new BasicDBObject();
			sort.append(sortField, 1);

			MongoDatabase database = getDB(customer);

			MongoCollection collection = database.getCollection(collName);
			FindIterable findIt = collection.find(filter).sort(sort).limit(limit);

			try (MongoCursor findCr = findIt.iterator()) {
				findCr.forEachRemaining(obj -> {
					Document value = (Document) obj;
					// Unlike the overload without customer, every document is kept in sort order;
					// nothing is keyed by idField.
					recs.add(value);
				});
			}

		} catch (Exception exp) {
			log.error(FAILED_TO_GET_RAW_DATA_WITH_QUERY + filter, exp);
		}
		return recs;
	}

	/**
	 * @param customer      : Customer Name
	 * @param collName      :collName
	 * @param findQuery     :findQuery
	 * @param updateQuery   :updateQuery
	 * @param updateOptions :updateOptions
	 * @return matched count
	 */
	public long upsertRawDoc(String customer, String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			UpdateOptions updateOptions) {
		try {
			log.info(FIND_QUERY_2 + findQuery.toJson() + "\n" + UPDATE_QUERY_2 + updateQuery.toJson());
			MongoDatabase database = getDB(customer);
			MongoCollection collection = database.getCollection(collName);
			UpdateResult result = collection.updateMany(findQuery, updateQuery, updateOptions);
			return result.getMatchedCount();
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());
			log.error(UPDATE_QUERY + updateQuery.toJson());
			log.error(UPDATE_OPTIONS + updateOptions);
			return 0L;
		}
	}

	public List<Document> getRawData(String customer, Bson filter, String collName, String sortField, int limit) {
		final ArrayList<Document> objs = new ArrayList<>();
		try {

			MongoDatabase database = getDB(customer);

			MongoCollection collection = database.getCollection(collName);
			FindIterable findIt = collection.find(filter).sort(new BasicDBObject(sortField, 1)).limit(limit);
			try (MongoCursor findCr = findIt.iterator()) {
				findCr.forEachRemaining(obj -> {
					objs.add((Document) obj);
				});
			}
		} catch (Exception exp) {
			log.error(FAILED_TO_GET_RAW_DATA_WITH_QUERY + filter, exp);
		}
		return objs;
	}

	/**
	 * @param collName : Name of the MongoDB Collection
	 * @param filters  : Filter Query
	 * @param customer : Customer Name
	 * @return : Document Object
	 */
	public Document findDoc(String customer, String collName, Map<String, Object> filters) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		andQuery.put("$and", cond);

		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find(andQuery).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * @param collName : collection Name
	 * @param filters  : Filter Condition
	 * @param sort     :sortCondition
	 * @return
	 */
	public Document findDoc(String customer, String collName, Map<String, Object> filters, BasicDBObject sort) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject andQuery = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		andQuery.put("$and", cond);

		final ArrayList<Document> results = new ArrayList<>();
		// The first document by sort is returned, but all matches are still read.
		try (MongoCursor cursor = collection.find(andQuery).sort(sort).iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * @param customer : Customer Name
	 * @param collName : Name of MongoDB Collection
	 * @return : first Document by the given sort, or an empty Document
	 */
	public Document findLastModified(String customer, String collName, BasicDBObject findQuery,
			BasicDBObject sortField) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		// sortField is the whole sort specification, e.g. {RowModifiedTimeStamp: -1} picks the
		// newest.
		FindIterable findIt = collection.find(findQuery).sort(sortField).limit(1);
		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = findIt.iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		if (!results.isEmpty()) {
			return results.get(0);
		} else {
			return new Document();
		}
	}

	/**
	 * Returns the newest document whose sort field is below the given value
	 * 
	 * @param customer       : Name of the Customer
	 * @param collName       : Name of the Collection
	 * @param filters        : Filter Query
	 * @param sortField      : Sort
	 * @param sortFieldValue : Sort Value
	 * @return
	 */
	public Document findLastModified(String customer, String collName, Map<String, Object> filters, String sortField,
			Object sortFieldValue) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);

		BasicDBObject find = new BasicDBObject();
		List<BasicDBObject> cond = new ArrayList<>();

		filters.forEach((key, val) -> cond.add(new BasicDBObject(key, val)));
		find.put("$and", cond);

		// The variable sort holds a filter, sortField < sortFieldValue. With sortField
		// "RowModifiedTimeStamp" and 1000 the query is {$and: [{$and: [filters]},
		// {RowModifiedTimeStamp: {$lt: 1000}}]}, sorted descending, so the newest document
		// strictly before 1000 comes back, or an empty Document.
		BasicDBObject sort = new BasicDBObject(sortField, new BasicDBObject("$lt", sortFieldValue));

		BasicDBList outer = new BasicDBList();
		outer.add(find);
		outer.add(sort);
		BasicDBObject all = new BasicDBObject();
		all.put("$and", outer);

		FindIterable findIt = collection.find(all).sort(new BasicDBObject(sortField, -1)).limit(1);
		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = findIt.iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		if (!results.isEmpty()) {
			return results.get(0);
		} else {
			return new Document();
		}
	}

	public Document findDocCurMin(String customer, String collName, Bson filter) {

		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);

		// First match in natural order; an empty Document when none.
		FindIterable findIt = collection.find(filter);
		final ArrayList<Document> results = new ArrayList<>();
		try (MongoCursor cursor = findIt.iterator()) {
			cursor.forEachRemaining(val -> {
				results.add((Document) val);
			});
		}

		if (!results.isEmpty()) {
			return results.get(0);
		}

		return new Document();
	}

	public Document upsertOneRawDoc(String customer, String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			FindOneAndUpdateOptions updateOptions) {
		try {
			log.info(FIND_QUERY_2 + findQuery.toJson() + "\n" + UPDATE_QUERY_2 + updateQuery.toJson());
			MongoDatabase database = getDB(customer);
			MongoCollection collection = database.getCollection(collName);
			// Same as upsertDoc, with the queries logged at info level before the call.
			return (Document) collection.findOneAndUpdate(findQuery, updateQuery, updateOptions);
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());
			log.error(UPDATE_QUERY + updateQuery.toJson());
			log.error(UPDATE_OPTIONS + updateOptions);
			return null;
		}
	}

	public Document upsertDoc(String customer, String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			FindOneAndUpdateOptions updateOptions) {
		try {
			log.info(FIND_QUERY_2 + findQuery.toJson() + "\n" + UPDATE_QUERY_2 + updateQuery.toJson());
			MongoDatabase database = getDB(customer);
			MongoCollection collection = database.getCollection(collName);
			return (Document) collection.findOneAndUpdate(findQuery, updateQuery, updateOptions);
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());
			log.error(UPDATE_QUERY + updateQuery.toJson());
			log.error(UPDATE_OPTIONS + updateOptions);
			return null;
		}
	}

	/*
	 * @param customer : Customer Name
	 * 
	 * @param collName : Name of the MongoDB Collection
	 * 
	 * @param findQuery : FilterQuery
	 * 
	 * @param updateQuery : UpdateQuery
	 * 
	 * @param updateOptions : update options
	 * 
	 * @return matched count
	 */

	public long updateManyDoc(String customer, String collName, BasicDBObject findQuery, BasicDBObject updateQuery,
			UpdateOptions updateOptions) {
		try {
			MongoDatabase database = getDB(customer);
			MongoCollection collection = database.getCollection(collName);
			// Like upsertRawDoc, but the queries are logged only on failure.
			UpdateResult result = collection.updateMany(findQuery, updateQuery, updateOptions);
			return result.getMatchedCount();
		} catch (Exception exp) {
			log.error(FAILED_TO_UPDATE_DOC, exp);
			log.error(FIND_QUERY + findQuery.toJson());
			log.error(UPDATE_QUERY + updateQuery.toJson());
			log.error(UPDATE_OPTIONS + updateOptions);
			return 0L;
		}
	}

	/**
	 * @param customer  : Customer Name
	 * @param collName  : Name of the MongoDB collection
	 * @param findQuery : FIlterQuery
	 * @return : Returns the Count of Deleted Object
	 */
	public long deleteManyDoc(String customer, String collName, BasicDBObject findQuery) {
		try {
			MongoDatabase database = getDB(customer);
			MongoCollection collection = database.getCollection(collName);
			// An empty findQuery deletes every document. 0 means nothing matched or the delete
			// failed.
			DeleteResult deleteResult = collection.deleteMany(findQuery);
			return deleteResult.getDeletedCount();
		} catch (Exception exp) {
			log.error("Failed to delete doc", exp);
			log.error(FIND_QUERY + findQuery.toJson());
		}
		return 0L;

	}

	/**
	 * Deletes all the documents of the collection
	 * 
	 * @param collName : Name of the MongoDB collection
	 */
	public void clearColl(String customer, String collName) {
		try {
			MongoDatabase database = getDB(customer);
			MongoCollection<Document> collection = database.getCollection(collName);
			BasicDBObject document = new BasicDBObject();
			// An empty filter matches every document; the collection and its indexes remain. Only
			// MongoException is caught.
			collection.deleteMany(document);
		} catch (MongoException exp) {
			log.error("Error occurred while deleting all documents of collection: " + collName + ": ", exp);
		}
	}

	/*
	 * @param collName Name of the MongoDB collection
	 * 
	 * @param find Filter Query
	 * 
	 * @return getCount
	 */
	public long getCountByFilter(String customer, String collName, BasicDBObject find) {
		MongoDatabase database = getDB(customer);
		MongoCollection collection = database.getCollection(collName);
		return collection.count(find);
	}

	public void deleteoneDocument(String collection_name, Document document) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collection_name);
		// deleteMany removes every document matching document, not only the first; an empty
		// document empties the collection.
		collection.deleteMany(document);

	}

	public Document getOneDoc(String collName) {
		MongoDatabase database = getDB(Schema.customerName.get());
		MongoCollection collection = database.getCollection(collName);
		List<Document> results = new ArrayList<>();
		try (MongoCursor cursor = collection.find().limit(1).iterator()) {
			cursor.forEachRemaining(val -> {
				Document tempval = (Document) val;
				tempval.remove("_id");
				results.add(tempval);
			});
		}
		// An empty collection leaves results empty and get(0) throws IndexOutOfBoundsException.
		// The returned document has no _id.
		return results.get(0);
	}

	public AggregateIterable<Document> aggregates(String collName, List<Bson> aggList) {
		MongoDatabase db = getDB(Schema.customerName.get());
		MongoCollection collection = db.getCollection(collName);
		// Lazy: the pipeline runs when the caller iterates, and the database is fixed by
		// Schema.customerName at this call. The caller owns any cursor it opens.
		return collection.aggregate(aggList);
	}
}
