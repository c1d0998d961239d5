package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.config.ConfigManager;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.LBHttpSolrClient;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * The Class EvmKM.
 */
public class EvmKM {

	/** LOGGER for debugging. */
	public static final Logger LOGGER = Logger.getLogger(EvmKM.class);

	/**
	 * Gets the result.
	 *
	 * @param query the query
	 * @param customer the customer whose core is searched
	 * @return the JSON
	 * @throws SolrServerException the solr server exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject getResult(String query, String customer) throws SolrServerException, IOException {

		JSONObject kmJSON = new JSONObject();
		JSONArray docs = new JSONArray();

		// Strips punctuation, collapses runs of spaces and lowercases, then marks every term for
		// Solr fuzzy matching. "Disk  full, error!" becomes "disk~ full~ error~". An empty query
		// becomes just "~".
		String newQuery = query.replaceAll("[^\\w\\s]", "").replaceAll("\\s{2,}", " ").trim().toLowerCase();
		newQuery = newQuery.replaceAll(" ", "~ ");

		newQuery = newQuery + "~";

		JSONObject urls = ConfigManager.getConfig("solr");
		String solrUrlString = (String) urls.get("solr.url");
		String solrUrlString1 = (String) urls.get("solr.url.1");
		String solrUrlString2 = (String) urls.get("solr.url.2");

		QueryResponse response;
		// Load-balances over three Solr nodes, each pointed at the customer's core;
		// try-with-resources closes the client.
		try (SolrClient solr = new LBHttpSolrClient(solrUrlString + "/" + customer,
				solrUrlString1 + "/" + customer, solrUrlString2 + "/" + customer)) {
			SolrQuery slrQuery = new SolrQuery();
			slrQuery.setQuery(newQuery);
			// At most 5 hits, with unqualified terms searched in the title field.
			slrQuery.setRows(5);
			slrQuery.set("df", "title");
			slrQuery.setFields("title", "resolution", "issuenumber", "weight_i", "id", "timestamp");
			slrQuery.set("wt", "json");

			response = solr.query(slrQuery);
		}

		SolrDocumentList list = response.getResults();
		long resCnt = list.size();

		// Sorts in place, so reranklist and list are the same object.
		SolrDocumentList reranklist = sortResultByWeight(list, resCnt);

		for (int i = 0; i < list.size(); i++) {
			try {
				JSONObject doc = new JSONObject();
				// Drops the first and last character of each value's text, so "[ISS1]" becomes
				// "ISS1". A failure on any field skips the whole document after logging.
				doc.put("issuenumber", reranklist.get(i).get("issuenumber").toString().substring(1,
						reranklist.get(i).get("issuenumber").toString().length() - 1));
				doc.put("title",
						reranklist.get(i).get("title").toString().substring(1,
								reranklist.get(i).get("title").toString().length() - 1));
				doc.put("resolution",
						reranklist.get(i).get("resolution").toString().substring(1,
								reranklist.get(i).get("resolution").toString().length() - 1));
				doc.put("timestamp",
						reranklist.get(i).get("timestamp").toString().substring(1,
								reranklist.get(i).get("timestamp").toString().length() - 1));
				doc.put("id", reranklist.get(i).get("id").toString());
				docs.add(doc);
			} catch (Exception e) {
				IAPLogger.error(EvmKM.class, 4785, e.getMessage(), e);
			}

		}

		kmJSON.put("docs", docs);
		return kmJSON;
	}

	/**
	 * This method will sort the result based on weight
	 * 
	 * @param list
	 * @param resCnt
	 * @return the list sorted by descending weight
	 */
	public SolrDocumentList sortResultByWeight(SolrDocumentList list, long resCnt) {
		// Insertion sort by weight_i, highest first; weights 3, 7, 5 become 7, 5, 3. Equal weights
		// keep Solr's order.
		for (int i = 1; i < resCnt; i++) {
			SolrDocument key = list.get(i);
			int j = i - 1;
			while (j >= 0 && (int) list.get(j).get("weight_i") < (int) key.get("weight_i")) {
				list.set(j + 1, list.get(j));
				j = j - 1;
			}
			list.set(j + 1, key);
		}
		return list;
	}

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 * @throws SolrServerException the solr server exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static void main(String[] args) throws SolrServerException, IOException {
		ConfigManager.loadConfigRuntime("../../atomconsole.json");
		EvmKM km = new EvmKM();
		JSONObject res = km.getResult("ISS00278264", "Acme"); 
		System.out.println(res.toString());
	}

}
