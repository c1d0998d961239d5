/*
 * Turns a search reply into per-document anomaly flags: it counts how many frequency periods the
 * time range spans, cuts the hits into that many consecutive slices, runs the chosen detector on
 * each sorted slice, then marks every hit whose value matches any flagged value. Documents come
 * back with a renamed timestamp as an unordered set.
 */
package com.taldavel.iap.common.anomalies;

import com.taldavel.iap.common.commonutils.Util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * This is the heart of anomaly detection algorithm.
 *
 */
public class DetectAnomaly {

	private static final String SOURCE = "_source";
	private static final String HITS = "hits";
	/**
	 * Values closer than this are treated as equal when matching.
	 */
	static final double EPSILON = 0.0000001;
	
	/**
	 * Values are read in hit order, and the cast requires each field to be stored as a Double.
	 */
	private static Double[] getAnomalyData(JSONArray hits, String anomalyParam) {
		int count = hits.size();
		int j = 0;
		Double[] fieldList = new Double[count];
		
		for (Object hit : hits) {
			JSONObject source = (JSONObject) (((JSONObject) hit).get(SOURCE));
			fieldList[j] = (Double) source.get(anomalyParam);
			j++;
		}
		return fieldList;
	}

	/**
	 * Counts period starts from startDate up to and including endDate, e.g. 00:00 to 02:30 hourly
	 * gives 00:00, 01:00, 02:00, so 3. Unknown frequencies count hours; an unparsable date or a
	 * start after the end yields 1.
	 */
	private static int divideTimely(String startDate, String endDate, String frequency) {
		int divCount = 0;
		DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
		try {
			LocalDateTime start = LocalDateTime.parse(startDate, format);
			LocalDateTime end = LocalDateTime.parse(endDate, format);
			switch (frequency) {
			case "hourly":

				while (!start.isAfter(end)) {
					divCount += 1;
					start = start.plusHours(1);
				}
				break;
			case "daily":
				while (!start.isAfter(end)) {
					divCount += 1;
					start = start.plusDays(1);
				}
				break;
			case "weekly":
				while (!start.isAfter(end)) {
					divCount += 1;
					start = start.plusWeeks(1);
				}
				break;
			case "monthly":
				while (!start.isAfter(end)) {
					divCount += 1;
					start = start.plusMonths(1);
				}
				break;
			case "yearly":
				while (!start.isAfter(end)) {
					divCount += 1;
					start = start.plusYears(1);
				}
				break;
			default:
				while (!start.isAfter(end)) {
					divCount += 1;
					start = start.plusHours(1);
				}
				break;

			}
		} catch (Exception e) {
			divCount += 1;
		}

		return ((divCount == 0) ? 1 : divCount);
	}

	public JSONArray detectAnomaly(String queryResults, String anomalyField,
			String algoName,double threshold, String startTime, String endTime,String frequency) {

		JSONArray bucketList = new JSONArray();
		Set<JSONObject> results = new HashSet<>();

		int timeDivide = divideTimely(startTime, endTime, frequency.toLowerCase());
		
		try {
			JSONParser parser = new JSONParser();
			JSONObject queryResult = (JSONObject) parser.parse(queryResults);
			JSONObject hitsObject = (JSONObject) queryResult.get(HITS);
			JSONArray hits = (JSONArray) hitsObject.get(HITS);

			int count = hits.size();
			if (count == 0)
				return new JSONArray();		
			
			//Timely divide	
			int segment = (count % timeDivide == 0) ? count / timeDivide : (count / timeDivide) + 1;
			
			Double[] fieldList = getAnomalyData(hits, anomalyField);
			Double[] dataTimeSegment = null;

			int startRange = 0;
			int endRange = 0;
			Algorithms algorithm;
			List<JSONObject> anomalies = new ArrayList<JSONObject>();
			
			//Anomaly detection for each divided segment
			while (startRange < count) {
				// Segment is the slice length rounded up, so there are at most timeDivide slices
				// and the last may be short: 10 hits over 3 periods give length 4 and slices
				// [0,4), [4,8), [8,10).
				endRange = (startRange + segment >= count) ? count : startRange + segment;
				dataTimeSegment = Arrays.copyOfRange(fieldList,startRange,endRange);
				// Sorting a copy keeps hits in their original order for the matching pass; the
				// quartile and median detectors need ascending input.
				Arrays.sort(dataTimeSegment);
				algorithm = AlgorithmFactory.getAlgorithm(algoName, threshold);				
				anomalies.addAll(algorithm.checkAnomaly(dataTimeSegment));				
				startRange = endRange;
			}
			
			// Matching is by value across all slices, so a hit is flagged if any slice flagged an
			// equal value; the first such anomaly supplies its Severity.
			for (Object hit : hits) {
				Boolean isAnomaly = false;
				JSONObject source = (JSONObject) (((JSONObject) hit).get(SOURCE));
				Double field = Util.getOrDefaultDouble(source, anomalyField, 0.0);
				
				String temp= (String) source.get("@timestamp");				
				// The timestamp key is renamed and its T and Z markers stripped, which requires
				// every source to carry a string @timestamp.
				source.remove("@timestamp");
				source.put("timestamp", temp.replaceAll("T", " ").replaceAll("Z", ""));
				
				for (JSONObject anomaly : anomalies) {
					Double data = Util.getOrDefaultDouble(anomaly,"data", 0.0);
					
					//Check value equal to anomaly field 
					if (Math.abs(field - data) < EPSILON){
						source.put("Severity", anomaly.get("Severity"));
						source.put("isAnomaly", true);
						isAnomaly = true;
						// The set merges documents with identical contents, since json-simple
						// objects compare as maps, and returns them in hash order rather than time
						// order.
						results.add(source);
						break;
					}					
				}

				if (!isAnomaly){
					source.put("isAnomaly", false);
					results.add(source);
				}
			}
			bucketList.addAll(results);
		} catch (ParseException e) {			
			// A reply that is not valid JSON yields an empty array; other failures propagate to
			// the caller.
			bucketList = new JSONArray();
		}			
		return bucketList;
	}
}
