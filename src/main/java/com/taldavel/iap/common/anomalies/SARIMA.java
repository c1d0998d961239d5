/*
 * Detector that always returns a new empty list, so choosing it flags no values.
 */
package com.taldavel.iap.common.anomalies;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class SARIMA implements Algorithms {

    @Override
    public List<JSONObject> checkAnomaly(Double[] data) {       
        return new ArrayList<JSONObject>();
    }
}
