package com.taldavel.iap.common.util;

import java.util.ArrayList;
import java.util.List;

public class ParametersParser {

	/*
	 * Merges String parameters which are delimited by double quotation marks and
	 * returns it in String array
	 */
	public String[] mergeQuotedParams(String[] params) {
		List<String> mergedParams = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			// A token containing a quote opens a group that runs to the next token ending in a
			// quote. An unclosed group reads past the array and throws.
			if (params[i].contains("\"")) {
				do {
					sb.append(params[i] + " ");
				} while (!params[i++].endsWith("\""));
				// Undoes the extra increment from the loop test, so the for loop resumes at the
				// token after the group.
				i--;
				// Drops the first character and the last two characters of the joined group; the
				// last of those is the appended space.
				mergedParams.add(sb.toString().substring(1, (sb.length() - 2)));
				sb.delete(0, sb.length());
			} else {
				mergedParams.add(params[i]);
			}
		}
		return mergedParams.toArray(new String[mergedParams.size()]);
	}

	/*
	 * Variant of {@link mergeQuotedParams(String[] params)}
	 */
	public String[] mergeQuotedParams(String paramsString) {
		// Splits on single spaces, so repeated spaces become empty parameters.
		return mergeQuotedParams(paramsString.split(" "));
	}

}
