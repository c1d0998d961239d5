package com.taldavel.iap.common.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is Executor class for Drools execution. This class contains methods utilized in Drool Rules. Since this
 * class will be Inserted in KieSession, any method which need to be executed from Drools script must be provided
 * in this class.
 */
public class RuleDataEvaluator {
	private Logger LOGGER = LoggerFactory.getLogger(getClass());

	JSONObject inputJson = null;
	List<String> actions = new ArrayList<String>();

	public RuleDataEvaluator(JSONObject inputJson) {
		this.inputJson = inputJson;
	}

	/**
	 * Returns Actions registered to execute. Actions are executed by Calling IAP Console Web Service
	 * @return Data type = List,&nbsp;Contains List of Action which may be triggered after Rule is executed
	 */
	public List<String> actions() {
		return actions;
	}

	/**
	 * Method can be executed by Drool Script.
	 * Method Register Action to execute after rule is executed.
	 * @param action Data Type = String&nbsp;&nbsp;Information for Action to execute
	 */
	public void registerAction(String action) {
		if (null == action) {
			throw new IllegalArgumentException("Unable to register action. Action cannot be null.");
		}
		System.out.println("Registering action = " + action );
		actions.add(action);
	}

	/**
	 * Method Returns attribute value from given input Json file which is inserted in KieSession.
	 * Method can be executed by Drool Script.
	 * The searching is being done through all the attributes available in JSON based on key name and if datatype of
	 * searching value is JSONObject or JSONArray method is being recursively called and continue the searching
	 * operation.
	 * Breaks and returns the value if the key found in the JSON.
	 *
	 * @param key Attribute key for which value is required. Internally called getAttributeValue0 method
	 */
	public String getAttributeValue(String key) {
		String value = getAttributeValue0(inputJson, key);
		// A missing key comes back as an empty string, never null. Callers test isEmpty(), so a
		// key whose value is an empty string looks the same as an absent key.
		return value == null ? "" : value;
	}

	public String getAttributeValue0(JSONObject sourceJson, String key) {
		String returnString = null;

		// This is a depth-first search in keySet order, and the first match wins. JSONObject is a
		// HashMap, so when a key occurs at several levels, which value is returned follows hash
		// order, not document order.
		Set<String> keys = (Set<String>) sourceJson.keySet();
		for (String mKey : keys) {

			if (mKey.equals(key)) {
				returnString = sourceJson.get(mKey) == null ? null : sourceJson.get(mKey).toString();
				
				break;
			}

			if (sourceJson.get(mKey) instanceof JSONObject) {
				returnString = getAttributeValue0((JSONObject) sourceJson.get(mKey), key);
				if (null == returnString) {
					continue;
				} else {
					break;
				}
			}

			if (sourceJson.get(mKey) instanceof JSONArray) {
				JSONArray array = (JSONArray) sourceJson.get(mKey);
				for (int idx = 0; idx < array.size(); idx++) {
					returnString = array.get(idx) instanceof JSONObject
							? getAttributeValue0((JSONObject) array.get(idx), key) : null;
					if (null == returnString) {
						continue;
					} else {
						break;
					}
				}
				// A match found inside an array element ends the scan of this object too.
				if (null == returnString) {
					continue;
				} else {
					break;
				}
			}
		}

		return returnString;
	}

	/**
	 * Returns the largest "TotalEvent" across the "Alerts" array, and an alert without it counts
	 * as 0. For example, 3, 7 and 5 give 7. A non-numeric value stops the scan and returns the
	 * maximum of the alerts read before it. With no input or no "Alerts" the result is 0.
	 */
	public int getMaxEventCount() {
		int returnValue = 0;
		JSONObject alert;

		if (inputJson != null && inputJson.containsKey("Alerts")) {
			JSONArray alertsJson = (JSONArray) inputJson.get("Alerts");
			for (int idx = 0; idx < alertsJson.size(); idx++) {
				alert = (JSONObject) alertsJson.get(idx);

				try {
					int tmpValue = Integer.valueOf(alert.getOrDefault("TotalEvent", "0").toString());

					returnValue = returnValue >= tmpValue ? returnValue : tmpValue;
				} catch (NumberFormatException nfe) {
					LOGGER.error("Exception occurred while getting Total Event value. Value Configured: {} .",
							alert.getOrDefault("TotalEvent", "0"), nfe);
					return returnValue;
				}
			}
		} else {
			LOGGER.info("Either Input JSON is null or no alerts in situation data. Returning default value 0.");
		}

		return returnValue;
	}
}
