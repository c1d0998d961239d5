/*
 * Flags a value only when both the modified z-score and IQR detectors report it. The factory uses
 * the no-argument constructor, so the request threshold is not applied and the defaults 3.5 and
 * 1.5 hold.
 */
package com.taldavel.iap.common.anomalies;

import java.util.List;

import org.json.simple.JSONObject;

public class ZScoreAndIQR implements Algorithms {

    private double deviation = 3.5;
    private double iqrMultiplier = 1.5;

    public ZScoreAndIQR(double deviation, double iqrMultiplier) {
        this.deviation = deviation;
        this.iqrMultiplier = iqrMultiplier;
    }

    public ZScoreAndIQR() {}

    public double getDeviation() {
        return deviation;
    }

    public void setDeviation(double deviation) {
        this.deviation = deviation;
    }

    public double getiQRMultiplier() {
        return iqrMultiplier;
    }

    public void setIqrMultiplier(double iqrMultiplier) {
        this.iqrMultiplier = iqrMultiplier;
    }

    @Override
    public List<JSONObject> checkAnomaly(Double[] data) {

        ModifiedZScore zScore = new ModifiedZScore(deviation);
        IQRScore iqrScore = new IQRScore(iqrMultiplier);
        List<JSONObject> zScoreResults = zScore.checkAnomaly(data);
        List<JSONObject> iqrResults = iqrScore.checkAnomaly(data);
        // json-simple objects compare as maps, so an entry survives only if both detectors gave
        // the same value and the same Severity.
        zScoreResults.retainAll(iqrResults);
        return zScoreResults;
    }
}
