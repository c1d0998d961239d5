/*
 * Collapses a nested JSON object into one level, keyed by leaf field name. Every scalar found at
 * any depth is appended to a JSONArray under its own key, so key paths are lost and equal keys
 * from different levels merge. Nested objects, including objects inside arrays, are re-parsed from
 * their text and walked recursively. The result accumulates in one instance field across calls.
 */
package com.taldavel.iap.common.rules;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Class converts a deep json into a flat one
 */
public class FlatJsonGenrator {
    /**
     * Shared by every `getFlatJSON` call on this instance, so results from earlier inputs remain.
     * Every value put here is a JSONArray, which the casts below rely on.
     */
    private JSONObject flatJSON = new JSONObject();


    /**
     * Method recursively construts a flat json from the json received as input
     *
     * @param json - the input json object
     */
    @SuppressWarnings("unchecked")
    private void flattenJSON(JSONObject json) {
        Set set = json.entrySet();
        Iterator i = set.iterator();
        JSONParser parser = new JSONParser();

        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();

            // Check if value is a JSON Array
            if (me.getValue() instanceof JSONArray) {
                JSONArray values;
                values = (JSONArray) me.getValue();
                // iterating over a json array
                for (Object value : values) {
                    if (!(value instanceof JSONObject)) {
                        // Non-object array elements, including nested arrays, are stored whole.
                        // For example, {"c":[3,[4]]} gives "c":[3,[4]].
                        JSONArray arr = flatJSON.containsKey(me.getKey()) ? (JSONArray) flatJSON.get(me.getKey()) : new JSONArray();
                        arr.add(value);
                        flatJSON.put(me.getKey() , arr);
                        continue;
                    }
                    try {
                        // The element is re-parsed from its text and the copy is walked; an
                        // element that fails to parse is printed and skipped.
                        JSONObject jsonObject = (JSONObject) parser.parse(value.toString());
                        flattenJSON(jsonObject);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Check if value is a JSON object
            else {
                if (me.getValue() instanceof JSONObject) {
                    try {

                        JSONObject jsonObject = (JSONObject) parser.parse(me.getValue().toString());
                        flattenJSON(jsonObject);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For example, {"a":1,"b":{"a":2}} yields "a" holding both 1 and 2, in map
                    // iteration order.
                    if (flatJSON.containsKey(me.getKey())) {
                        JSONArray arr = (JSONArray) flatJSON.get(me.getKey());
                        arr.add(me.getValue());
                        flatJSON.put(me.getKey() , arr);
                    } else {
                        JSONArray arr = new JSONArray();
                        arr.add(me.getValue());
                        flatJSON.put(me.getKey() , arr);
                    }

                }

            }
        }
    }

    /**
     * Returns the same accumulating object, not a copy, so later calls also change what an earlier
     * caller holds.
     */
    public JSONObject getFlatJSON(JSONObject rawJSON) {
        this.flattenJSON(rawJSON);
        return this.flatJSON;
    }

}
