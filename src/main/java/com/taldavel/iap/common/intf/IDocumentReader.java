/*
 * Reads BSON documents from a named collection: one by a parameter map, or a list chosen by three
 * Bson arguments; close ends use of the reader.
 */
package com.taldavel.iap.common.intf;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.conversions.Bson;

public interface IDocumentReader {
	public Document getDocument(String collectionName, Map<String, Object> params);
	public List<Document> getDocument(String collectionName, Bson bson, Bson filter, Bson sortFilter);

	public void close();
}
