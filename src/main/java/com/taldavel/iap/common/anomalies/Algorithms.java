/*
 * Contract for a detector; DetectAnomaly passes each slice sorted ascending and reads back objects
 * holding data and Severity.
 */
package com.taldavel.iap.common.anomalies;

import java.util.List;

import org.json.simple.JSONObject;

public interface Algorithms {

    public List<JSONObject> checkAnomaly(Double[] data);
}
