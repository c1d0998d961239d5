/*
 * Maps an algorithm name to a detector; unknown names fall back to IQRScore, and the threshold
 * reaches only IQRScore and ModifiedZScore.
 */
package com.taldavel.iap.common.anomalies;

public class AlgorithmFactory {

    private AlgorithmFactory() {

    }

    public static Algorithms getAlgorithm(String algorithmName, double threshold) {
        // Names must match exactly, including case and spaces; a null name makes the string switch
        // throw NullPointerException.
        switch (algorithmName) {
            case "IQRScore":
                return new IQRScore(threshold);
            case "ModifiedZScore":
                return new ModifiedZScore(threshold);
            case "ZScore And IQR":                
                return new ZScoreAndIQR();
            case "SARIMA":
                return new SARIMA();
            default:
                return new IQRScore(threshold);
        }
    }
}
