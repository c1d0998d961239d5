/*
 * Splits text written without spaces into dictionary words by dynamic programming over word costs.
 * The constructor loads "words-by-frequency.txt" into wordcost, with earlier lines cheaper, and
 * maxlen holds the longest line. inferSpaces fills cost with the cheapest split of each prefix
 * through bestMatch, then walks back from the end by bestMatch's word length. query and cost are
 * shared between calls, so inferSpaces is synchronized.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FetchWordsFromSentence {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(FetchWordsFromSentence.class);
	
	private int maxlen;
	/**
	 * @return the wordcost
	 */
	public JSONObject getWordcost() {
		return wordcost;
	}

	private JSONObject wordcost;
	private List<Double> cost;
	private String query;
	
	/**
	 * @return the query
	 */
	public String getQuery() {
		return query;
	}

	/**
	 * @param query the query to set
	 */
	private void setQuery(String query) {
		this.query = query;
	}

	public FetchWordsFromSentence() {
		maxlen = 0;
		wordcost = new JSONObject();
		cost = new ArrayList<>();
		initDictionaryFile();
	}
	
	/**
	 * Holder idiom: the shared instance, and with it the dictionary, is built on the first
	 * getInstance call, and JVM class initialization makes that thread-safe.
	 */
	public static final FetchWordsFromSentence getInstance() {
		return Holder.accessorWordClass;
    }
	
	private static class Holder {
        private static FetchWordsFromSentence accessorWordClass = new FetchWordsFromSentence();
        public static FetchWordsFromSentence getAccessorInstance() {
            return accessorWordClass;
        }
    }
	
	private void initDictionaryFile() {
		String wordListContents="";
		StringWriter stringWriter = new StringWriter();
		try (InputStream inputStream = FetchWordsFromSentence.class.getClassLoader().getResourceAsStream("words-by-frequency.txt");) {
			IOUtils.copy(inputStream, stringWriter,StandardCharsets.UTF_8);
			wordListContents = stringWriter.toString();
			
			if (!"".equals(wordListContents)) {
				String[] words = wordListContents.split("\n");
				LOGGER.info("Successfully loaded all words from dictionary in FetchWordsFromSentence(.) Class");
				maxlen = words[0].length();
				
				for (int i =0; i < words.length; i++) {
					// Line i of N costs log((i+1)·ln N): with N = 1000 the first word costs about
					// 1.93 and the tenth about 4.24.
					wordcost.put(words[i].trim(), Math.log((i + 1) * Math.log(words.length)));
					if (maxlen < words[i].length()) {
						maxlen = words[i].length();
					}
				}
			} else {
				LOGGER.info("there is no word in dictionary file");
			}
		} catch (IOException error) {
			LOGGER.error("Error while loading and reading wordByFrequency.txt {0}.", error.fillInStackTrace());
		}
	}

	private JSONObject bestMatch(int i) {
		JSONObject temp = new JSONObject(); 
		// candidates is a view of cost, so reversing it reorders cost itself. After that,
		// candidates.get(k) is cost[i-1-k], paired with the word of length k+1 that ends at i. The
		// second reverse restores cost.
		List<Double> candidates = cost.subList(Math.max(0, i - maxlen), i);
		Collections.reverse(candidates);
		List<Double> tempArray = new ArrayList<>();
		for (int k = 0; k < candidates.size(); k++) {
			// Words missing from the dictionary cost Double.MAX_VALUE, so splits into known words
			// are preferred.
			Double number = Util.getOrDefault(wordcost, getQuery().substring(i - k - 1, i), Double.MAX_VALUE);
			tempArray.add(candidates.get(k) + number);
		}
		Collections.reverse(candidates);

		int minIndex = tempArray.indexOf(Collections.min(tempArray));

		temp.put("minValue", Collections.min(tempArray));
		// "index" is the length of the cheapest word ending at i.
		temp.put("index", (minIndex + 1));

		return temp;
	}

	public synchronized String inferSpaces(String queryString) {
		cost = new ArrayList<>();
		cost.add(0.0);
		setQuery(queryString.replace(" ", "").toLowerCase());
		for (int i = 1; i < getQuery().length() + 1; i++) {
			JSONObject tempCK = bestMatch(i);
			Double c = (Double) tempCK.get("minValue");
			cost.add(c);
		}

		List<String> out = new ArrayList<>();
		int i = getQuery().length();
		while (i > 0) {
			JSONObject tempCK = bestMatch(i);
			int l = (int) tempCK.get("index");
			out.add(getQuery().substring(i - l, i));
			i -= l;
		}
		IAPLogger.debug(FetchWordsFromSentence.class, 4550);
		Collections.reverse(out);
		return String.join(" ", out);
	}

}
