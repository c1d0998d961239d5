/*
 * Routes each incident document to the incident sinks and returns it unchanged. Every document
 * with an Incident_ID goes to the logged sink first. After that, an active one goes to the
 * outstanding sink, a Cancelled one to the cancelled sink, and a Closed or Resolved one to the
 * resolved sink.
 */
package com.taldavel.atom.analytics.sink;

import com.taldavel.iap.common.commonutils.Util;

import java.io.Serializable;
import java.util.Date;

import org.apache.flink.api.common.functions.MapFunction;
import org.bson.Document;
import org.json.simple.JSONObject;

public class OutMapper implements MapFunction<Document,Document>,Serializable{
	private static final long serialVersionUID = 3071357088937998795L;
		/**
		 * One sink of each kind is built per mapper instance and reused for every document.
		 */
		LoggedIncidentSink logSt;
		OutstandingIncidentSink outSt;
		ResolvedIncidentSink resSt;
		CancelledIncidentSink canSt;
		
		public OutMapper(JSONObject imCfg, JSONObject storeCfg) {			
			logSt = new LoggedIncidentSink(imCfg, storeCfg);
			outSt = new OutstandingIncidentSink(storeCfg);
			resSt = new ResolvedIncidentSink(imCfg, storeCfg);
			canSt = new CancelledIncidentSink(storeCfg);
		}
		   @Override
		   public Document map(Document o) throws Exception 
		   {
			   // A message that was not JSON arrives as an empty document, already logged by
			   // JSONDeserializationSchema; it is passed over so the job goes on with the next one.
			   if (o.get("Incident_ID") == null) {
				   return o;
			   }
			   System.out.println("-----------------------  "  +  o.get("Incident_ID").toString() + " at "
						+ new Date().toString() + "-----------------------");
			   logSt.invoke(o);   
			   // The logged sink has already run at this point and returns normally on its own
			   // ApplicationException, so the status-based sink still runs.
			   if (isIncidentActive(o)) {			
					outSt.invoke(o);
				} else {		
					String Status = Util.getOrDefault(o, "Status", "");
					if(!("Cancelled".equals(Status))){
						resSt.invoke(o);
					}else{
						canSt.invoke(o);
					}				
				}   		
		      return o;
		   }

		/**
		 * A missing Status becomes an empty string and so counts as active; the comparisons are
		 * case-sensitive, so "closed" is also active.
		 */
		private Boolean isIncidentActive(Document curInc) {
			Boolean isActive=true;
			String Status = Util.getOrDefault(curInc, "Status", "");
			if(		
					("Closed".equals(Status)) || 
					("Resolved".equals(Status)) ||
					("Cancelled".equals(Status))) {
				isActive = false;
			}
			return isActive;		
		}
	}
