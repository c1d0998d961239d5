/*
 * Turns each raw byte message of a Flink stream into a BSON Document by parsing it as JSON with a
 * Jackson ObjectMapper. The mapper is created on the first call and kept for later calls on the
 * same instance. Input that fails to parse is logged with its text and replaced by an empty
 * Document, so no exception leaves deserialize for a bad message. The stream is never ended by its
 * content, and Document is reported as the produced type.
 */
package com.taldavel.atom.analytics.config;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.flink.api.common.typeinfo.TypeInformation;
import org.apache.flink.api.java.typeutils.TypeExtractor;
import org.apache.flink.streaming.util.serialization.DeserializationSchema;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *JSONDeserializationSchema provides deserialization schema for DataStream
 */
public class JSONDeserializationSchema implements DeserializationSchema<Document> {

	private static Logger log = LoggerFactory.getLogger("JSONDeserializationSchema"); //NOSONAR
	
  private ObjectMapper mapper;
  
  @Override
  public Document deserialize(byte[] message) throws IOException {
    // The mapper is built lazily, so the first message pays the construction cost and every later
    // message on this instance reuses the same mapper.
    if (mapper == null) {
      mapper = new ObjectMapper();
    }
  
    Document msgNode = null;
    try {
    	// Jackson reads the bytes into a Document, which is a Map, and the result is then copied
    	// into a new Document; for example {"a":1} gives a Document with key a and value 1.
    	msgNode = new Document(mapper.readValue(message, Document.class));
    } catch (IOException exp) {
      IAPLogger.error(JSONDeserializationSchema.class, EngineLoggingIDList.JSON_DESERIALIZATION_SCHEMA_FAILED_TO_DESERIALIZE_MESSAGE_EXCEPTION, new String(message), exp.getMessage(), exp);
      // Parsing the literal "{}" yields an empty Document, so the bad message still goes
      // downstream as a record with no fields rather than as null.
      msgNode = mapper.readValue("{}".getBytes(), Document.class);
    } catch (Exception e) {
      IAPLogger.error(JSONDeserializationSchema.class, EngineLoggingIDList.JSON_DESERIALIZATION_SCHEMA_FAILED_TO_DESERIALIZE_MESSAGE_EXCEPTION, new String(message), e.getMessage(), e);
      msgNode = mapper.readValue("{}".getBytes(), Document.class);
    }
    
    return msgNode;
  }
  
  @Override
  public boolean isEndOfStream(Document nextElement) {
	  // Always false, so no element, not even the empty fallback Document, stops the stream.
	  return false;
  }

  @Override
  public TypeInformation<Document> getProducedType() {
	  // Tells Flink that every element this schema emits is a Document, so it can pick a
	  // serializer for it.
	  return TypeExtractor.getForClass(Document.class);
  }
}
