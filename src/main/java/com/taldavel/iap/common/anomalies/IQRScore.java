/*
 * Flags values outside quartile fences widened by a multiple of the interquartile range, grading
 * each by how far it passes the fence. Input must be sorted ascending and non-empty.
 */
package com.taldavel.iap.common.anomalies;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class IQRScore implements Algorithms {

    /**
     * Fence width in IQRs; the factory passes the request threshold here.
     */
    private double iqrMultiplier = 1.5;

    public IQRScore() {
    }

    public IQRScore(double iqrMultiplier) {
        this.iqrMultiplier = iqrMultiplier;
    }

    public void setIqrMultiplier(double iqrMultiplier) {
        this.iqrMultiplier = iqrMultiplier;
    }

    @Override
    public List<JSONObject> checkAnomaly(Double[] rawData) {

        List<JSONObject> anomalies = new ArrayList<JSONObject>();
        int count = rawData.length;
        // Quartiles are taken by index without interpolation: for 8 values, indices 2 and 6.
        int lowerBucketIndex = count / 4;
        int higherBucketIndex = (count * 3) / 4;
        double iQR, lower, upper;
        iQR = rawData[higherBucketIndex] - rawData[lowerBucketIndex];
        lower = rawData[lowerBucketIndex] - iqrMultiplier * iQR;
        upper = rawData[higherBucketIndex] + iqrMultiplier * iQR;

        for (Double d : rawData) {
            if (d > upper || d < lower) {
                JSONObject obj = new JSONObject();
                obj.put("data", d);
                // Severity compares the value with multiples of the fence: with upper 10, 18 is
                // Critical (above 17.5) and 13 is Info (above 12.5); values just above the upper
                // fence up to 1.25 times it, and low values from 0.6 times lower up to it, also
                // end as Info.
                if (d > upper * 1.75)
                    obj.put("Severity", "Critical");
                else if (d > upper * 1.5)
                    obj.put("Severity", "Error");
                else if (d > upper * 1.4)
                    obj.put("Severity", "Warning");
                else if (d > upper * 1.25)
                    obj.put("Severity", "Info");
                else if (d < lower * .25)
                    obj.put("Severity", "Critical");
                else if (d < lower * .50)
                    obj.put("Severity", "Error");
                else if (d < lower * .60)
                    obj.put("Severity", "Warning");
                else
                    obj.put("Severity", "Info");
                anomalies.add(obj);
            }
        }
        return anomalies;
    }
}
