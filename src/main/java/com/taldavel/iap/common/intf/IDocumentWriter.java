/*
 * Writes BSON documents to a named collection in four ways. It can update by a parameter map with
 * a pushed field value and return a count, or upsert through a MongoDB find-one-and-update with
 * options. It can also replace a filtered document or store a new one.
 */
package com.taldavel.iap.common.intf;

import com.mongodb.BasicDBObject;
import com.mongodb.client.model.FindOneAndUpdateOptions;

import java.util.Map;

import org.bson.Document;
import org.bson.conversions.Bson;

public interface IDocumentWriter {
	public long updateRawDoc(String collectionName, Map<String, Object> params, String pushFieldName, Object pushFieldValue);

	public Document upsertDoc(String collectionName, BasicDBObject filter, BasicDBObject updateQuery, FindOneAndUpdateOptions option);
	public void replaceDoc(String collectionName, Bson filter, Document document);

	public void storeDoc(String collectionName, Document document);	
}
