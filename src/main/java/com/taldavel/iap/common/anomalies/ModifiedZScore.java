/*
 * Flags values whose modified z-score, built from the median and the median absolute deviation,
 * exceeds a cutoff, and grades them by how far past the cutoff they lie. The input must be sorted
 * ascending for the median to be correct.
 */
package com.taldavel.iap.common.anomalies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.simple.JSONObject;

public class ModifiedZScore implements Algorithms {

    /**
     * Score cutoff; the factory passes the request threshold here.
     */
    double deviation = 3.5;

    public ModifiedZScore() {
    }

    public ModifiedZScore(Double deviation) {
        this.deviation = deviation;
    }

    public void setDeviation(double deviation) {
        this.deviation = deviation;
    }

    @Override
    public List<JSONObject> checkAnomaly(Double[] rawData) {
        double median;
        List<Double> medianDeviation = new ArrayList<Double>();
        List<JSONObject> anomalies = new ArrayList<JSONObject>();
        int count = rawData.length;
        int n = count / 2;
        double mad;

        if (count % 2 == 0)
            median = (rawData[n - 1] + rawData[n]) / 2.0;
        else
            median = rawData[n];

        for (int i = 0; i < count; i++) {
            medianDeviation.add(java.lang.Math.abs(rawData[i] - median));
        }

        // Deviations are sorted separately so their median, the MAD, can be taken by index like
        // the data median.
        Collections.sort(medianDeviation);

        if (count % 2 == 0)
            mad = (medianDeviation.get(n - 1) + medianDeviation.get(n)) / 2.0;
        else
            mad = medianDeviation.get(n);

        for (Double d : rawData) {
            // For 1, 2, 3, 4, 100: median 3, MAD 1, and 100 scores 0.6745 times 97, about 65.4,
            // above 1.75 times 3.5, so Critical.
            double zScore = (0.67450 * java.lang.Math.abs(d - median)) / mad;
            if (zScore > deviation) {
                JSONObject obj = new JSONObject();
                obj.put("data", d);
                if (zScore > deviation * 1.75)
                    obj.put("Severity", "Critical");
                else if (zScore > deviation * 1.5)
                    obj.put("Severity", "Error");
                else if (zScore > deviation * 1.4)
                    obj.put("Severity", "Warning");
                else
                    obj.put("Severity", "Info");
                anomalies.add(obj);
            }

        }
        return anomalies;
    }
}
