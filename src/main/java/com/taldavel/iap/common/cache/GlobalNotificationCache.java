/*
 * Caches, per customer, a map from user id to a MongoDB filter built from that user's notification
 * rule strings, and reloads it one minute after each load. Loading gathers the mandatory and
 * per-user rule strings, then parses each rule. tokenize spaces out operators, quotes and
 * brackets, evaluateBrackets swaps parenthesised groups for placeholder names, and evaluateOR,
 * evaluateAND and evaluateConditions split the rest into $or, $and and field filters. The
 * placeholder map and counter are instance state shared by one parse, which is why
 * buildFilterForMongoQuery is synchronized.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.AdminNotificationQueryAccessor;
import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.accessor.UserNotificationQueryAccessor;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.bson.Document;

public class GlobalNotificationCache {

	private static final Logger LOGGER = Logger.getLogger(GlobalNotificationCache.class);

	/**
	 * Keyed by customer name; a miss or an expired entry calls loadNotificationRules for that
	 * customer.
	 */
	private LoadingCache<String,Map<Long,BasicDBObject>> notificationRules;
	/**
	 * Bracket sub-filters are stored here under "filter" + index. This map and the counter are
	 * reset at the start of each parse, which holds the instance lock, so placeholder names stay
	 * unique within a call.
	 */
	private Map<String,BasicDBObject> map = new HashMap<>();
	private int index = 0;

	public GlobalNotificationCache() {
		super();
		initCache();
	}

	public void initCache() {
		// Entries expire one minute after being written, so rule changes show up on the first read
		// after that.
		notificationRules = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(this::loadNotificationRules);
	}
	
	private Map<Long,BasicDBObject> loadNotificationRules(String customerName) {
		LOGGER.info("Refresh notification rules:: ");
		Map<Long, List<String>> userWiseListOfAllQuery = getUserWiseListOfQueries(customerName);
		Map<Long, BasicDBObject> userWiseListOfAllMongoQueryObject = getUserWiseListOfMongoQuery(userWiseListOfAllQuery);
		return userWiseListOfAllMongoQueryObject;
	}

	/**
	 * Holder creates the shared instance on first access, through class initialisation.
	 */
	public static final GlobalNotificationCache getInstance() {
		return Holder.cache;
	}
	
	private static class Holder {

		private static GlobalNotificationCache cache = new GlobalNotificationCache();

		public static GlobalNotificationCache getAccessorInstance() {
			return cache;
		}
	}

	private Map<Long, List<String>> getUserWiseListOfQueries(String customerName) {
		Schema.customerName.set(customerName);
		AdminNotificationQueryAccessor adminNotificationQueryAccessor = AdminNotificationQueryAccessor.getInstance();
		List<String> listOfMandatoryQuery = adminNotificationQueryAccessor.listOfMandatoryNotificationQuery();
		Map<Long, List<String>> userIdWiseListOfOptionalQuery = adminNotificationQueryAccessor
				.listOfUserWiseNotificationQuery();

		UserAccessor ua = UserAccessor.getInstance();
		List<Long> listOfDistinctUserIds = ua.getAllDistinctUserId();
		Map<Long, List<String>> userIdWiseListOfAllQuery = new HashMap<>();
		// Each user gets the mandatory rules first, then their own optional rules. Optional rules
		// of ids missing from the distinct list are skipped, and a user with no rules gets an
		// empty list.
		listOfDistinctUserIds.forEach(userId -> {
			List<String> temp = new ArrayList<>();
			if (listOfMandatoryQuery != null) {
				temp.addAll(listOfMandatoryQuery);
			}
			if (userIdWiseListOfOptionalQuery.get(userId) != null) {
				temp.addAll(userIdWiseListOfOptionalQuery.get(userId));
			}
			userIdWiseListOfAllQuery.put(userId, temp);
		});
		return userIdWiseListOfAllQuery;

	}

	private Map<Long, BasicDBObject> getUserWiseListOfMongoQuery(Map<Long, List<String>> userIdWiseListOfAllQuery) {

		Map<Long, BasicDBObject> userWiseListOfMongoQuery = new HashMap<>();
		// A single rule is used as it is, several are combined under $or, and an empty list gives
		// the user no entry at all.
		userIdWiseListOfAllQuery.forEach((k, v) -> {
			if (v.size() == 1) {
				userWiseListOfMongoQuery.put(k, buildFilterForMongoQuery(v.get(0)));
			} else if (v.size() > 1) {
				BasicDBList or = new BasicDBList();
				v.forEach(queryString -> {
					or.add(buildFilterForMongoQuery(queryString));
				});
				BasicDBObject query = new BasicDBObject("$or", or);
				userWiseListOfMongoQuery.put(k, query);
			}
		});
		return userWiseListOfMongoQuery;
	}

	/**
	 * Resets the placeholder map and counter first, so names from an earlier rule cannot leak into
	 * this one.
	 */
	public synchronized BasicDBObject buildFilterForMongoQuery(String ruleCondition) {
		map.clear();
		index = 0;
		// Transform all spaces to single space.
		ruleCondition = tokenize(ruleCondition);
		String replaced = evaluateBrackets(ruleCondition);
		BasicDBObject filter = evaluateOR(replaced);
		return filter;
	}

	/**
	 * Puts spaces around every operator, quote and bracket, then rejoins two-character operators
	 * split by the single-character passes. For State<=5, the <= pass gives State <= 5, the < and
	 * = passes split it apart, the rejoin pass restores <=, and collapsing whitespace leaves State
	 * <= 5.
	 */
	private static String tokenize(String query) {
		query = query.replaceAll("[\\s]*\"[\\s]*", " \" ");
		query = query.replaceAll("[\\s]*'[\\s]*", " ' ");
		query = query.replaceAll("\\(", " ( ");
		query = query.replaceAll("\\)", " ) ");
		query = query.replaceAll("\\!=", " != ");
		query = query.replaceAll("\\<=", " <= ");
		query = query.replaceAll("\\>=", " >= ");
		query = query.replaceAll("\\<", " < ");
		query = query.replaceAll("\\>", " > ");
		query = query.replaceAll("\\=", " = ");
		query = query.replaceAll("[\\s]+<[\\s]+=[\\s]+", " <= ");
		query = query.replaceAll("[\\s]+>[\\s]+=[\\s]+", " >= ");
		query = query.replaceAll("[\\s]+![\\s]+=[\\s]+", " != ");
		query = query.replaceAll("[\\s]+", " ");
		query = query.trim();
		LOGGER.debug("condition after tokenizing : {}" + query);
		return query;
	}

	/**
	 * The text after the last "( " has no opening bracket inside it, so its text up to the first "
	 * )" is an innermost group. For A = 1 AND ( B = 2 OR C = 3 ), filter0 becomes the $or of B and
	 * C and the string becomes A = 1 AND filter0. Recursion stops when no "( " remains or a
	 * replacement changes nothing.
	 */
	private String evaluateBrackets(String s) {
		if (!s.contains("( ")) {
			return s;
		}
		String[] bracketArray = s.split("\\( ");
		String closeBracket = bracketArray[bracketArray.length - 1].split(" \\)")[0];
		map.put("filter" + index, evaluateOR(closeBracket));
		String replaced = s.replace("( " + closeBracket + " )", "filter" + index);
		index++;
		return replaced.equals(s) ? s : evaluateBrackets(replaced);
	}

	private BasicDBObject evaluateOR(String s) {
		// Splits on the upper-case word OR before splitting on AND, so AND binds tighter: A OR B
		// AND C gives the $or of A and the $and of B and C. A single part is returned without a
		// wrapper.
		String[] orSplitArray = s.split(" OR ");
		BasicDBObject orFilter = new BasicDBObject();
		List<BasicDBObject> orList = new ArrayList<>();
		if (orSplitArray.length == 1) {
			return evaluateAND(orSplitArray[0]);
		}
		for (String orSplit : orSplitArray) {
			orList.add(evaluateAND(orSplit));
		}
		return orFilter.append("$or", orList);

	}

	private BasicDBObject evaluateAND(String s) {
		// A single part is returned unwrapped; otherwise each part becomes one item of $and.
		String[] andSplitArray = s.split(" AND ");
		BasicDBObject andFilter = new BasicDBObject();
		List<BasicDBObject> andList = new ArrayList<>();
		if (andSplitArray.length == 1) {
			return evaluateConditions(andSplitArray[0]);
		} else {
			for (String andSplit : andSplitArray) {
				andList.add(evaluateConditions(andSplit));
			}
			return andFilter.append("$and", andList);
		}
	}

	/**
	 * This method handles validation of the given condition and converts to mongo acceptable
	 * 
	 * <pre>
	 * Valid operators > &lt; = != &lt;= >= CONTAINS. Strings are supplied in inverted comma(quotes).
	 * A single token refers to a previously evaluated bracket filter.
	 * </pre>
	 * 
	 * @param s
	 *            - Condition String Ex:> StateCode = Assigned
	 * @return filter object for the condition, empty if it cannot be evaluated.
	 */
	private BasicDBObject evaluateConditions(String s) {
		// Strips double and single quotes together with their padding spaces, so a quoted value
		// becomes bare text.
		s = s.replaceAll("\" ", "");
		s = s.replaceAll(" \"", "");
		s = s.replaceAll("' ", "");
		s = s.replaceAll(" '", "");
		// The split yields at most three parts, so the value keeps its inner spaces: Summary
		// CONTAINS disk full gives key Summary, operator CONTAINS, value disk full. A two-part
		// condition has no value, and the resulting exception yields an empty filter.
		String[] conditions = s.split(" ", 3);

		// A single token is a placeholder for a bracket filter
		if (conditions.length == 1) {
			// A token that is not a stored placeholder returns an empty filter.
			return map.containsKey(conditions[0]) ? map.get(conditions[0]) : new BasicDBObject();
		}

		try {
			String key = conditions[0];
			key = changeKeyToDBColumnEquivalent(key);
			String value = conditions[2];
			// The literal null, in any case, becomes a real null, so = null and != null compare
			// against null.
			if (value.trim().equalsIgnoreCase("null")) {
				value = null;
			}
			// Upper-casing lets lower-case contains match as well. An operator outside the switch
			// falls through to the empty filter.
			String op = conditions[1].toUpperCase();
			
			switch (op) {
				case "!=" :
					return getNotEqualFilter(key, value);
				case "CONTAINS" :
					return getContainsFilter(key, value);
				case ">=" :
					return getComparisionFilter(key, value, ">=");
				case "<=" :
					return getComparisionFilter(key, value, "<=");
				case "<" :
					return getComparisionFilter(key, value, "<");
				case ">" :
					return getComparisionFilter(key, value, ">");
				case "=" :
					return getEqualFilter(key, value);
			}

		} catch (Exception e) {
			LOGGER.error("error while validating : {}" + s);
		}
		return new BasicDBObject();
	}

	private String changeKeyToDBColumnEquivalent(String key) {
		// Renames LastModifiedDate, in any case, to RowModifiedEpoch; other keys pass through
		// unchanged.
		if (key.equalsIgnoreCase("LastModifiedDate")){
			key = "RowModifiedEpoch";
		}
		
		return key;
	}

	private BasicDBObject getContainsFilter(String key, String value) {
		BasicDBObject filter = new BasicDBObject();
		// The value is the regex pattern itself and matches ignoring case, so characters such as .
		// or * keep their regex meaning.
		filter.append(key, new Document("$regex", value).append("$options", "i"));
		return filter;
	}

	private BasicDBObject getNotEqualFilter(String key, String paramValue) {
		BasicDBObject filter = new BasicDBObject();
		filter.append(key, new Document("$ne", paramValue));
		return filter;
	}

	private BasicDBObject getEqualFilter(String key, String val) {
		BasicDBObject filter = new BasicDBObject();
		filter.append(key, new Document("$eq", val));
		return filter;
	}

	private BasicDBObject getComparisionFilter(String key, String value, String opt) {
		BasicDBObject filter = new BasicDBObject();
		BasicDBObject comparision = new BasicDBObject();
		String comparator;
		
		switch (opt) {
			case ">" :
				comparator = "$gt";
				break;
			case ">=" :
				comparator = "$gte";
				break;
			case "<" :
				comparator = "$lt";
				break;
			case "<=" :
				comparator = "$lte";
				break;
			default :
				comparator = "$gt";
				break;
		}
		LOGGER.info("Date format object for query .. {}" + value );
		// The value must parse as an integer; otherwise the exception ends in an empty filter for
		// the condition. For any key but TotalEvents, the number counts days back from now:
		// LastModifiedDate > 7 gives RowModifiedEpoch $gt the epoch milliseconds of seven days
		// ago, which matches records changed within the last week. TotalEvents is compared with
		// the raw number.
		int daysCount = Integer.parseInt(value);
		if (!key.equalsIgnoreCase("TotalEvents")) {
			comparision.append(comparator, getOldDaysEpoch(daysCount));
		} else {
			comparision.append(comparator, daysCount);
		}
		return filter.append(key, comparision);
	}
	
	
	/**
	 * Subtracts whole days from the current time in the default time zone and returns epoch
	 * milliseconds; Calendar carries the subtraction across year boundaries.
	 */
	public long getOldDaysEpoch(int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		c.add(Calendar.DAY_OF_YEAR, -days);
		return c.getTimeInMillis();
	}
	/**
	 * Loads synchronously on a miss or after expiry.
	 */
	public Map<Long, BasicDBObject> getNotificationRules(String customer) {
		return notificationRules.get(customer);
	}
	public void setNotificationRules(LoadingCache<String,Map<Long, BasicDBObject>> notificationRules) {
		this.notificationRules = notificationRules;
	}

	/**
	 * Loads configuration from a relative path and builds the rules for one fixed customer name
	 * through the loader directly, bypassing the cache.
	 */
	public static void main(String[] args) {
		ConfigManager.loadConfigRuntime("../../situation.json");
		System.out.println(ConfigManager.getConfig("atomrdbms"));
		AdminNotificationQueryAccessor.getInstance();
		UserNotificationQueryAccessor.getInstance();
		Schema.customerName.set("DemoCustomer");
		GlobalNotificationCache gnc = new GlobalNotificationCache();
		System.out.println(gnc.loadNotificationRules("DemoCustomer"));
	}
}
