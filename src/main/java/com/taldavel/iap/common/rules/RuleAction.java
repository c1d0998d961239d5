/*
 * Carries a situation JSON plus optional rule and data for the rules code, and looks up attribute
 * values by key anywhere inside that JSON. The lookup is a depth-first search over nested objects
 * and over objects inside arrays. It returns the first match as a string, or an empty string when
 * none is found.
 */
package com.taldavel.iap.common.rules;

import com.taldavel.iap.common.db.domain.RuleEngine;

import java.io.Serializable;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class RuleAction implements Serializable{
    JSONObject situationJson = null; // This object will be echo of situation JSON
    private RuleEngine rule;
    private JSONObject data;


    public RuleAction(JSONObject situationJson) {
        this.situationJson = situationJson;
    }

    public RuleAction() {

    }

    public JSONObject getData() {
        return data;
    }

    public RuleEngine getRule() {
        return rule;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setRule(RuleEngine rule) {
        this.rule = rule;
    }


    public JSONObject getSituationJson() {
        return situationJson;
    }

    public void setSituationJson(JSONObject situationJson) {
        this.situationJson = situationJson;
    }

    /**
     * Missing keys and a null situation JSON both yield "", never null.
     */
    public String getAttributeValue(String key) {
        String value = getAttributeValueFromJSON(situationJson, key);
        return (null == value) ? "" : value;
    }

    public String getAttributeValueFromJSON(JSONObject sourceJson, String key) {
        String returnString = null;
        if (sourceJson == null) {
            return returnString;
        }
        Set<String> keys = sourceJson.keySet();
        // Keys are checked in map iteration order. A match nested under an earlier key can win
        // over the same key at top level if that key is visited later.
        for(String mKey : keys) {
            if (mKey.equals(key)) {
                // A key mapped to JSON null makes `toString` throw NullPointerException. A nested
                // object value is returned as its JSON text.
                returnString = sourceJson.get(mKey).toString();
                return returnString;
            }
            else {
                if (sourceJson.get(mKey) instanceof JSONObject) {
                    //Recursively call
                    returnString = getAttributeValueFromJSON((JSONObject) sourceJson.get(mKey), key);
                    if (null != returnString) {
                        return returnString;
                    }
                } else if (sourceJson.get(mKey) instanceof JSONArray) {
                    // Array elements are searched in index order, and the first element holding
                    // the key ends the search.
                    JSONArray array = (JSONArray) sourceJson.get(mKey);
                    for(int idx = 0; idx < array.size(); idx ++) {
                        // only objects inside the array can hold the key
                        if (!(array.get(idx) instanceof JSONObject)) {
                            continue;
                        }
                        returnString = getAttributeValueFromJSON((JSONObject)array.get(idx), key);
                        if (null != returnString) {
                            return returnString;
                        }
                    }
                }
            }
        }
        // Null here means not found at this level, which tells the recursive caller to keep
        // searching.
        return returnString;
    }
}
