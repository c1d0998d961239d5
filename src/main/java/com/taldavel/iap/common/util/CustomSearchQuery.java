/*
 * Builds a MongoDB filter from a JSON array of search conditions, optionally scoped by a Status
 * value. The entry method parses the string and turns each condition object into a field filter
 * chosen by its "opt" value. It then nests these filters right to left under each condition's
 * "lop" operator. A condition whose own Status differs from the requested one makes the result
 * null. The helpers remove the "type" key from the parsed objects as they read them.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class CustomSearchQuery {

	private static Logger log = Logger.getLogger(CustomSearchQuery.class.getSimpleName());
	public static final String REGEX = "$regex";
	public static final String OPTIONS = "$options";
	
	/**
	 * Returns null for an empty or unparsable search string or on a Status mismatch. For
	 * conditions A (lop "and"), B (lop "or") and C, the loop first builds {$or:[B,C]} and then
	 * {$and:[A,{$or:[B,C]}]}, so the last condition's lop is never read. With one condition the
	 * loop starts at -1 and does not run.
	 */
	public BasicDBObject getFilterForCustomSearchFields(String searchString, String status) {
		JSONArray jsonArray = validateUserSearchInfo(searchString);
		BasicDBObject query = new BasicDBObject();

		int size = jsonArray.size();
		if (size == 0) {
			return null;
		} else if (size == 1) {
			JSONObject jsonObject = (JSONObject) jsonArray.get(0);
			if (validateStatus(jsonObject, status))
				return null;
			query = new BasicDBObject(getFilterByConditionOprator(jsonObject));
		}

		for (int i = size - 2; i >= 0; i--) {
			if (i == size - 2) {
				JSONObject lastB4Obj = (JSONObject) jsonArray.get(size - 2);
				if (validateStatus(lastB4Obj, status))
					return null;
				JSONObject lastObj = (JSONObject) jsonArray.get(size - 1);
				if (validateStatus(lastObj, status))
					return null;
				List<BasicDBObject> condList1 = new ArrayList<>();
				condList1.add(new BasicDBObject(getFilterByConditionOprator(lastB4Obj)));
				condList1.add(new BasicDBObject(getFilterByConditionOprator(lastObj)));
				query.put(getLogicalOprator(lastB4Obj), condList1);

			} else {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				if (validateStatus(jsonObject, status))
					return null;
				List<BasicDBObject> condList = new ArrayList<>();
				condList.add(getFilterByConditionOprator(jsonObject));
				condList.add(query);
				query = new BasicDBObject();
				query.put(getLogicalOprator(jsonObject), condList);
			}
		}
		// Any status other than "All" (case ignored) becomes a top-level Status equality beside
		// the combined conditions.
		if (!"All".equalsIgnoreCase(status))
			query.append("Status", status);

		return query;
	}

	/**
	 * "contains" gives a case-insensitive regex, "!=" gives $ne, and any other opt value falls
	 * back to equality.
	 */
	private BasicDBObject getFilterByConditionOprator(JSONObject jsonObject) {
		BasicDBObject filter;
		String operator = (String) jsonObject.get("opt");
		if (operator.equals("contains")) {
			filter = getContainsFilter(jsonObject);
		} else if (operator.equals("!=")) {
			filter = getNotequalFilter(jsonObject);
		} else {
			filter = getEqualFilter(jsonObject);
		}
		return filter;
	}

	/**
	 * True means reject: the condition names a Status, the caller did not ask for "All", and the
	 * two differ.
	 */
	private boolean validateStatus(JSONObject jsonObject, String status) {
		return (jsonObject.containsKey("Status") && !status.equals("All") && !jsonObject.get("Status").equals(status));
	}

	/**
	 * Trims and lowercases before checking, so " OR " becomes "$or"; anything other than and, or
	 * or nor throws IllegalArgumentException.
	 */
	private String getLogicalOprator(JSONObject jsonObject) {
		String lop = (String) jsonObject.get("lop");
		String op = lop.trim().toLowerCase();
		if (!"and".equals(op) && !"or".equals(op) && !"nor".equals(op))
			throw new IllegalArgumentException("Unsupported logical operator: " + lop);
		return "$" + op;
	}

	/**
	 * Keys starting with "$" after trimming are refused, so a condition key is never read by
	 * MongoDB as an operator.
	 */
	private String getFieldName(String key) {
		String field = key.trim();
		if (field.startsWith("$"))
			throw new IllegalArgumentException("Invalid field name: " + field);
		return field;
	}

	/**
	 * Quoting makes the user text match literally, so "a.b" matches a real dot rather than any
	 * character; non-string values pass through unchanged.
	 */
	private Object getRegexValue(Object value) {
		return value instanceof String ? Pattern.quote((String) value) : value;
	}

	private BasicDBObject getContainsFilter(JSONObject jsonObject) {
		BasicDBObject filter = new BasicDBObject();
		// Every key except opt and lop becomes {field: {$regex: value, $options: "i"}}.
		jsonObject.remove("type");
		Set<String> keys = jsonObject.keySet();
		for (String key : keys) {
			if (!"opt".equals(key) && !"lop".equals(key))
				filter.append(getFieldName(key),
						getNewDocumentObject(REGEX, getRegexValue(jsonObject.get(key))).append(OPTIONS, "i"));
		}

		return filter;
	}

	private Document getNewDocumentObject(String key, Object value) {
		Document document = new Document(key, value);
		return document;

	}

	private BasicDBObject getNotequalFilter(JSONObject jsonObject) {
		BasicDBObject filter = new BasicDBObject();
		// type is read before the remove below. For "long" or "int" the value is parsed with
		// Long.parseLong, so non-numeric text throws NumberFormatException; other types compare
		// the raw value.
		String type = (String) jsonObject.get("type");
		jsonObject.remove("type");
		Set<String> keys = jsonObject.keySet();
		for (String key : keys) {
			if (!"opt".equals(key) && !"lop".equals(key)) {
				if (type.equalsIgnoreCase("long") || type.equalsIgnoreCase("int")) {
					String val = (String) jsonObject.get(key);
					// Parsed as a long so that values longer than 9 characters keep every digit.
					Long value = Long.parseLong(val);
					filter.append(getFieldName(key), new Document("$ne", value));
				} else {
					filter.append(getFieldName(key), new Document("$ne", jsonObject.get(key)));
				}
			}
		}
		return filter;
	}

	private BasicDBObject getEqualFilter(JSONObject jsonObject) {
		BasicDBObject filter = new BasicDBObject();
		String type = (String) jsonObject.get("type");
		jsonObject.remove("type");
		Set<String> keys = jsonObject.keySet();
		BasicDBObject dateSearchDoc = new BasicDBObject();
		Document document = new Document();

		for (String key : keys) {

			if (!"opt".equals(key) && !"lop".equals(key)) {
				if (type.equalsIgnoreCase("long") || type.equalsIgnoreCase("int")) {
					String val = (String) jsonObject.get(key);
					// Same parsing as the not-equal filter: the whole value is read as a long.
					Long value = Long.parseLong(val);
					filter.append(getFieldName(key), value);
				} else if (type.equalsIgnoreCase("date")) {
					String endDate = "";
					String sDate = (String) jsonObject.get(key);
					if (!StringUtils.isEmpty(sDate)) {
						// A date value is "start-end" in epoch numbers: "1600-1700" yields
						// {$gte:1600,$lte:1700}, while "1600" alone yields only $gte.
						String[] date = sDate.split("-");
						if (date[0] != null)
							sDate = StringUtils.trimToEmpty(date[0]);
						if (date.length > 1 && date[1] != null)
							endDate = StringUtils.trimToEmpty(date[1]);
					}
					dateSearchDoc.append("$gte", Long.parseLong(sDate));
					if (!StringUtils.isEmpty(endDate))
						dateSearchDoc.append("$lte", Long.parseLong(endDate));
					// The RowCreatedTimeStamp key, with case and spaces ignored, is queried on the
					// RowCreatedEpoch field instead.
					if ("RowCreatedTimeStamp".equalsIgnoreCase(key.trim()))
						filter.append("RowCreatedEpoch", dateSearchDoc);
					else
						filter.append(getFieldName(key), dateSearchDoc);
				} else {
					document = new Document();
					filter.append(getFieldName(key), document.append("$eq", jsonObject.get(key)));
				}
			}
			// A new range document is created on each pass, because the filter already holds the
			// previous one and reusing it would mix two keys' bounds.
			dateSearchDoc = new BasicDBObject();

		}
		return filter;
	}

	/**
	 * On a ParseException the error is logged and the empty array is returned, which the caller
	 * turns into a null filter.
	 */
	private JSONArray validateUserSearchInfo(String searchString) {
		JSONParser jsonParser;
		JSONArray jsonArray = new JSONArray();
		try {
			jsonParser = new JSONParser();
			jsonArray = (JSONArray) jsonParser.parse(searchString);

		} catch (ParseException e) {
			IAPLogger.error(CustomSearchQuery.class, 4686, e.getMessage(), e);
		}
		return jsonArray;
	}
}
