/*
 * Holds the static comparison helpers called from DRL conditions. Each method reads the array
 * stored under a key in the input's "FlatJSON" object and returns true as soon as any element
 * matches, so an empty array gives false.
 */
package com.taldavel.iap.common.rules;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * This class Validates the condition of the Rule. Its static methods are used for Rule Validation
 * in Drools Rule.
 */

public class RuleValidator {
	private RuleValidator() {
		// The throwing constructor blocks instantiation, even through reflection.
		throw new IllegalStateException("Drool Utility class");
	}

	public static boolean checkEquality(JSONObject json, String key, String value) {
		// Expects "FlatJSON" to be an object whose value for key is an array; the match ignores
		// case, so "HIGH" matches "high".
		JSONArray jsonArray = (JSONArray)((JSONObject)json.get("FlatJSON")).get(key);
		for(int i=0;i<jsonArray.size();i++) {
			if(jsonArray.get(i).toString().equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	public static boolean checkContains(JSONObject json, String key, String value) {
		JSONArray jsonArray = (JSONArray)((JSONObject)json.get("FlatJSON")).get(key);
		for (int i = 0; i < jsonArray.size(); i++) {
			// Case-sensitive substring test on each element's string form, so "disk full" contains
			// "full" but not "Full".
			if (jsonArray.get(i).toString().contains(value)) {
				return true;
			}
		}
		return false;
	}


	public static boolean checkGreater(JSONObject json, String key, String value) {
		JSONArray jsonArray = (JSONArray)((JSONObject)json.get("FlatJSON")).get(key);

		for(int i=0;i<jsonArray.size();i++) {
			// Both sides are parsed as int, so a non-integer element or value throws
			// NumberFormatException. For example, [3, 9] with "5" returns true at the second
			// element.
			if(Integer.parseInt(jsonArray.get(i).toString()) > Integer.parseInt(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any element is below value, so [3, 9] with "5" gives true.
	 */
	public static boolean checkLesser(JSONObject json, String key, String value) {
		JSONArray jsonArray = (JSONArray)((JSONObject)json.get("FlatJSON")).get(key);
		for(int i=0;i<jsonArray.size();i++) {
			if(Integer.parseInt(jsonArray.get(i).toString()) < Integer.parseInt(value)) {
				return true;
			}
		}
		return false;
	}

	public static boolean checkGreaterOrEqual(JSONObject json, String key, String value) {
		JSONArray jsonArray = (JSONArray)((JSONObject)json.get("FlatJSON")).get(key);

		for(int i=0;i<jsonArray.size();i++) {
			// [5] with "5" gives true here, while checkGreater gives false.
			if(Integer.parseInt(jsonArray.get(i).toString()) >= Integer.parseInt(value)) {
				return true;
			}
		}
		return false;
	}

	public static boolean checkLessOrEqual(JSONObject json, String key, String value) {

		JSONArray jsonArray = (JSONArray)((JSONObject)json.get("FlatJSON")).get(key);

		for(int i=0;i<jsonArray.size();i++) {
			if(Integer.parseInt(jsonArray.get(i).toString()) <= Integer.parseInt(value)) {
				return true;
			}
				
		}
		return false;
	}


}
