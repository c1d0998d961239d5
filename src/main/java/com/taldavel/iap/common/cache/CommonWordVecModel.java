package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.config.Names;
import com.taldavel.iap.common.util.FetchWordsFromSentence;
import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.tokenize.SimpleTokenizer;

import org.apache.log4j.Logger;
import org.bson.Document;
import org.deeplearning4j.models.word2vec.Word2Vec;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.nd4j.linalg.ops.transforms.Transforms;

public class CommonWordVecModel {

	private CommonWordVecModel() {
	}

	private static final Logger log = Logger.getLogger(CommonWordVecModel.class);


	/**
	 * Normalises a sentence into relevant word tokens; any exception gives an empty list.
	 */
	private static List<String> cleanRemoveStopWords(String sen) {
		List<String> relevantWords = new ArrayList<>();
		try {
			// strip some punctuation, collapse whitespace and lower case
			sen = sen.trim();
			// These characters are removed without a space, so "e-mail" becomes "email".
			sen = sen.replaceAll("[+\\-.{}()/\\\\]", "");
			sen = sen.replaceAll("\\s+", " ");
			sen = sen.toLowerCase();

			String[] uncleanTokens = sen.split(" ");
			StringBuilder stringbuilder = new StringBuilder();
			for (String s : uncleanTokens) {
				// A token with any digit is dropped whole, e.g. "win10".
				if (Pattern.matches("[^0-9]+", s)) {
					// Keeping only those tokens which contain no digits
					stringbuilder.append(" " + s);
				}
			}

			String cleanSen = stringbuilder.toString().trim();

			if (null != cleanSen) {
				cleanSen = cleanSen.replaceAll("\\s+", " ");
			}

			SimpleTokenizer simpleTokenizer = SimpleTokenizer.INSTANCE;
			String[] tokens = simpleTokenizer.tokenize(cleanSen);

			// cleaning stopwords and tokens of two characters or fewer
			List<String> tokenList = new ArrayList<>(Arrays.asList(tokens));
			// Removal works on a copy so the list being iterated is not modified; remove(Object)
			// drops only the first equal token, so a repeated short word or stopword can remain.
			List<String> tokenList2 = new ArrayList<>(Arrays.asList(tokens));
			String[] stopwords = Names.STOPWORDS;
			for (String ns : tokenList) {
				if (ns.length() <= 2) {
					tokenList2.remove(ns);
				}
				for (String stopItems : stopwords) {
					if (ns.equals(stopItems)) {
						tokenList2.remove(ns);
					}
				}
			}
			// keeps only the relevant words
			relevantWords = tokenList2;
			IAPLogger.debug(CommonWordVecModel.class, 4545);
		} catch (Exception e) {
			IAPLogger.error(CommonWordVecModel.class, 4537, e.getMessage(), e);
		}
		return relevantWords;
	}

	/**
	 * @param question
	 *            The question / summary of a workflow item to be predicted
	 * @param candidates
	 *            The workflows to check the question against
	 * @return The candidates whose similarity to the question is above 0.65
	 */
	public static JSONArray probForSentences(String question, JSONArray candidates) {

		JSONArray duplicateData = new JSONArray();
		FetchWordsFromSentence fetchWordsFromSentence = FetchWordsFromSentence.getInstance();
		// An exception ends the loop early; matches found up to then are still returned.
		try {
			// getting the pre trained word vector model from cache
			Word2Vec vector = WordVecModelCacheTemp.getInstance().getGenericModel();
			// Trims and joins all valuable word tokens to form question variable
			String modifiedQuestion = fetchWordsFromSentence.inferSpaces(mainWordSentence(question));
			String candidateQuestion = "";

			// looping over all candidates using variable i to be compared with input sentence
			// i.e. question
			for (int i = 0; i < candidates.size(); i++) {
				// Only JSONObject and Document candidates are read through their "Summary" field;
				// plain strings are compared as they are.
				String candidateClassType = candidates.get(i).getClass().getSimpleName();
				if (candidateClassType.equalsIgnoreCase("JSONObject")) {
					candidateQuestion = (String) ((JSONObject) candidates.get(i)).get("Summary");
				} else if (candidateClassType.equalsIgnoreCase("String")) {
					candidateQuestion = (String) candidates.get(i);
				} else if (candidateClassType.equalsIgnoreCase("Document")) {
					candidateQuestion = (String) ((Document) candidates.get(i)).get("Summary");
				}

				// Skips candidates without text, including the literal string "null" in any case.
				if (candidateQuestion == null || candidateQuestion.equalsIgnoreCase("null") || candidateQuestion.isEmpty()) {
					continue;
				}

				// Trims and joins all valuable word tokens to form candidateQuestion variable
				// to be used to compare with main sentence sent here in parameter
				String updatedCandidateQuestion = fetchWordsFromSentence
						.inferSpaces(mainWordSentence(candidateQuestion));

				// to be used to calculate probability for similar sentences
				Double probForCandidate = cosineSimForSentence(vector, modifiedQuestion, updatedCandidateQuestion);
				// Variable To Decide the probability based on given condition
				if (probForCandidate > 0.65) {
					// Keeps the original candidate object, not its cleaned text.
					duplicateData.add(candidates.get(i));
				}
			}

			IAPLogger.debug(CommonWordVecModel.class, 4553);

		} catch (Exception error) {

			IAPLogger.error(CommonWordVecModel.class, 4552, error.getMessage(), error);
		}

		return duplicateData;
	}

	/**
	 * @param statement
	 *            removing stop words and returning only valuable words
	 * @return the valuable words joined by spaces
	 */
	private static String mainWordSentence(String statement) {
		List<String> mainWords = cleanRemoveStopWords(statement);
		// It will join the valuable array words using space (" ") in between
		return String.join(" ", mainWords);
	}

	/**
	 * Cosine similarity between the mean word vectors of both sentences;
	 * 0.0 if it cannot be computed.
	 */
	private static double cosineSimForSentence(Word2Vec vector, String sentence1, String sentence2) {
		// Splits on single spaces; an empty sentence gives one empty token.
		Collection<String> label1 = Splitter.on(' ').splitToList(sentence1);
		Collection<String> label2 = Splitter.on(' ').splitToList(sentence2);
		try {

			// Any failure scores 0.0, which is below the 0.65 threshold, so that candidate is not
			// kept.
			return Transforms.cosineSim(vector.getWordVectorsMean(label1), vector.getWordVectorsMean(label2));

		} catch (Exception e) {
			IAPLogger.error(CommonWordVecModel.class, 4551, e.getMessage(), e);

		}
		return 0.0;

	}
}
