/*
 * Turns one buffer document into a MongoDB update with "$inc" and "$set" parts, flattening nested
 * sub-documents into dotted field paths so counts merge into a stored record. Each public builder
 * picks which input fields go to which part, then delegates to private helpers that walk one, two
 * or three levels of BsonDocument nesting. Many helper calls come in pairs, one for an "L_" and
 * one for a "C_" input, writing under one output prefix into shared accumulators, where appendInc
 * sums counters that meet on a path. Nested inputs must be BsonDocument values inside the
 * Document, because each helper casts them.
 */
package com.taldavel.atom.analytics.util;

import com.taldavel.iap.common.commonutils.Util;
import com.mongodb.BasicDBObject;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.bson.BsonDocument;
import org.bson.BsonDouble;
import org.bson.BsonInt32;
import org.bson.BsonInt64;
import org.bson.BsonValue;
import org.bson.Document;

/**
 * Has no instance fields; every call builds its own accumulators and returns them, so nothing
 * carries over between calls.
 */
public class Upsert implements  Serializable {
	
	private static final long serialVersionUID = -7949433090809329744L;

	/**
	 * Builds the update for resolved incidents. Top-level counters go to "$inc", the period fields
	 * "ending", "timesplit" and "categoryorder" go to "$set", and the L_ and C_ sub-documents are
	 * flattened beneath prefixes without the letter. Top-level values are appended straight from
	 * get, so an absent one is appended as null rather than skipped.
	 */
	public BasicDBObject GetResolvedIncidentsModifiedObjectFromBufferDoc(Document bsonDocument)
	{
		// Both accumulators are filled by the helpers below and wrapped into the returned object
		// at the end; their keys are full dotted paths such as "Status.Open", which MongoDB
		// applies to nested fields.
		BasicDBObject incDBObject = new BasicDBObject();
		BasicDBObject setDBObject = new BasicDBObject();
		BasicDBObject modifiedBasicDBObject = new BasicDBObject();

		//<$inc Keys...........>
		incDBObject.append("Total", bsonDocument.get("Total"));
		
		//<$set Keys............>
		setDBObject.append("ending", bsonDocument.get("ending"));
		setDBObject.append("timesplit", bsonDocument.get("timesplit"));
		setDBObject.append("categoryorder", bsonDocument.get("categoryorder"));
				
		incDBObject.append("CountResolutionMetSLA", bsonDocument.get("CountResolutionMetSLA"));
		incDBObject.append("CountResolutionMissedSLA", bsonDocument.get("CountResolutionMissedSLA"));
		incDBObject.append("CountResolutionSLAAttached", bsonDocument.get("CountResolutionSLAAttached"));
		incDBObject.append("CountResolvedKnowledgeBase", bsonDocument.get("CountResolvedKnowledgeBase"));		
		incDBObject.append("CountResolvedWorkaround", bsonDocument.get("CountResolvedWorkaround"));	
		
		// Unlike the counters, TotalResolutionTime is only set when present, so a buffer without
		// it leaves the stored value alone instead of overwriting it with null.
		if(bsonDocument.get("TotalResolutionTime")!=null)
			setDBObject.append("TotalResolutionTime", bsonDocument.get("TotalResolutionTime"));
		
		//<$inc..............Keys Handling For Different Levels>
		GeneratePriorityUpsert("L_Priority", "Priority", bsonDocument, incDBObject,setDBObject);
		// Both L_ and C_ inputs write under the same output prefix. Counters on a repeated path
		// are added together: with L_Priority {P1:{Count:2}} and C_Priority {P1:{Count:5}},
		// "$inc" gets "Priority.P1.Count": 7.
		GeneratePriorityUpsert("C_Priority", "Priority", bsonDocument, incDBObject,setDBObject);
		
		// Tier trees are three levels deep and every node carries its own Count; L_ and C_ inputs
		// feed the same ProdTiers or OptTiers prefix, so matching paths are summed by appendInc.
		GenerateProdAndOptTiersUpsert("L_ProdTiers", "ProdTiers", bsonDocument, incDBObject);
		GenerateProdAndOptTiersUpsert("L_OptTiers", "OptTiers", bsonDocument, incDBObject);
		GenerateProdAndOptTiersUpsert("C_ProdTiers", "ProdTiers", bsonDocument, incDBObject);
		GenerateProdAndOptTiersUpsert("C_OptTiers", "OptTiers", bsonDocument, incDBObject);
				
		// Assignment-style inputs are two levels deep and every leaf is incremented at
		// Prefix.Key1.Key2.
		GenerateAssignmentUpsert("L_AssignmentGroup", "AssignmentGroup", bsonDocument, incDBObject);
		
		GenerateAssignmentUpsert("C_AssignmentGroup", "AssignmentGroup", bsonDocument, incDBObject);
		
		GenerateAssignmentUpsert("L_AssignmentGroupCategory", "AssignmentGroupCategory", bsonDocument, incDBObject);
		GenerateAssignmentUpsert("C_AssignmentGroupCategory", "AssignmentGroupCategory", bsonDocument, incDBObject);
		
		// MTTR and Top5Categories reuse the same two-level walk, so their inputs need the same
		// shape: a document of documents whose leaves are numeric.
		GenerateAssignmentUpsert("L_MTTR", "MTTR", bsonDocument, incDBObject);
		GenerateAssignmentUpsert("C_MTTR", "MTTR", bsonDocument, incDBObject);
		
		GenerateAssignmentUpsert("L_Top5Categories", "Top5Categories", bsonDocument, incDBObject);
		GenerateAssignmentUpsert("C_Top5Categories", "Top5Categories", bsonDocument, incDBObject);
		
		// Status is one level deep; each of its values is incremented at "Status.<key>".
		GenerateStatusReportedSourceIncidentTypesUpsert("L_Status", "Status", bsonDocument, incDBObject);
		GenerateStatusReportedSourceIncidentTypesUpsert("C_Status", "Status", bsonDocument, incDBObject);
		
		// A part that no helper filled still appears in the result as an empty object.
		modifiedBasicDBObject.append("$inc", incDBObject);
		modifiedBasicDBObject.append("$set", setDBObject);
		
		return modifiedBasicDBObject;
	}
	
	/**
	 * Builds the update for outstanding incidents, where every value, counters included, goes
	 * under "$set", so the stored record takes the buffer's current figures field by field rather
	 * than adding to them. The returned object has only a "$set" part.
	 */
	public BasicDBObject GetOutstandingModifiedObjectFromBufferDoc(Document docBufferOutstandingIncidents)
	{
		BasicDBObject incDBObject = new BasicDBObject();
		BasicDBObject setDBObject = new BasicDBObject();
		Document bsonDocument = docBufferOutstandingIncidents;
		BasicDBObject modifiedBasicDBObject = new BasicDBObject();
				
		// Top-level values are read through Util.getOrDefault with 0 as the fallback for counters
		// and an empty string for the period fields; this builder uses the capitalised keys
		// Ending, Timesplit and CategoryOrder, while the other builders use lower-case ones.
		setDBObject.append("Total",Util.getOrDefault(bsonDocument,"Total", 0));
		setDBObject.append("CountResolutionMissedSLA",Util.getOrDefault(bsonDocument,"CountResolutionMissedSLA", 0));
		setDBObject.append("CountResolutionSLAAttached",Util.getOrDefault(bsonDocument,"CountResolutionSLAAttached", 0));
		setDBObject.append("Ending",Util.getOrDefault(bsonDocument, "Ending",""));
		setDBObject.append("Timesplit",Util.getOrDefault(bsonDocument,"Timesplit",""));
		setDBObject.append("CategoryOrder", Util.getOrDefault(bsonDocument,"CategoryOrder",""));

		
		// Every path here is written with a plain append, so a C_ entry on the same path as an L_
		// entry replaces it instead of adding to it: with L_Priority {P1:{Count:2}} and C_Priority
		// {P1:{Count:5}}, "Priority.P1.Count" ends up 5.
		GeneratePriorityUpsertOutstanding("L_Priority", "Priority", bsonDocument, setDBObject);
		GeneratePriorityUpsertOutstanding("C_Priority", "Priority", bsonDocument, setDBObject);
		
		GenerateAssignmentUpsertOutstanding("L_AssignmentGroup", "AssignmentGroup", bsonDocument, setDBObject);
		GenerateAssignmentUpsertOutstanding("C_AssignmentGroup", "AssignmentGroup", bsonDocument, setDBObject);
		
		// Input and output prefix here is AssignmentSupportGroupCategory, not the
		// AssignmentGroupCategory read by the resolved builder.
		GenerateAssignmentUpsertOutstanding("L_AssignmentSupportGroupCategory", "AssignmentSupportGroupCategory", bsonDocument, setDBObject);
		GenerateAssignmentUpsertOutstanding("C_AssignmentSupportGroupCategory", "AssignmentSupportGroupCategory", bsonDocument, setDBObject);
		
		// ActiveCritical has no L_ or C_ form and is read once, two levels deep, into "$set".
		GenerateActiveP1Upsert("ActiveCritical", "ActiveCritical", bsonDocument, setDBObject);
		
		GenerateAssignmentUpsertOutstanding("L_StatusBreakdownAging", "StatusBreakdownAging", bsonDocument, setDBObject);
		GenerateAssignmentUpsertOutstanding("C_StatusBreakdownAging", "StatusBreakdownAging", bsonDocument, setDBObject);
		
		GenerateStatusReportedSourceIncidentTypesUpsertOutstanding("L_Status", "Status", bsonDocument, setDBObject);
		GenerateStatusReportedSourceIncidentTypesUpsertOutstanding("C_Status", "Status", bsonDocument, setDBObject);
		
		// ProductCategory and Store_Location are one level deep, like Status, and each value is
		// set at "Prefix.<key>".
		GenerateStatusReportedSourceIncidentTypesUpsertOutstanding("L_ProductCategory", "ProductCategory", bsonDocument, setDBObject);
		GenerateStatusReportedSourceIncidentTypesUpsertOutstanding("C_ProductCategory", "ProductCategory", bsonDocument, setDBObject);
		
		GenerateStatusReportedSourceIncidentTypesUpsertOutstanding("L_Store_Location", "Store_Location", bsonDocument, setDBObject);
		GenerateStatusReportedSourceIncidentTypesUpsertOutstanding("C_Store_Location", "Store_Location", bsonDocument, setDBObject);
	    
		modifiedBasicDBObject.append("$set", setDBObject);
		
		return modifiedBasicDBObject;
	}
	
		/**
		 * Builds the executive update: category counters are incremented only when present,
		 * priority leaves are split between "$inc" and "$set", ActiveCritical is set, Status is
		 * incremented, and AssignmentGroupCategory goes through a walk that sets its plain values
		 * and selected nested documents.
		 */
		public BasicDBObject GetExecutiveModifiedObjectFromBufferDoc(Document docBufferOutstandingIncidents)
		{
			BasicDBObject incDBObject = new BasicDBObject();
			BasicDBObject setDBObject = new BasicDBObject();
			Document bsonDocument = docBufferOutstandingIncidents;
			BasicDBObject modifiedBasicDBObject = new BasicDBObject();
					
			//BasicDBObject keys...
			if(bsonDocument.get("CountNetwork")!=null)
			incDBObject.append("CountNetwork", bsonDocument.get("CountNetwork"));
			
			// Like CountNetwork above, each counter is checked for null first, so a missing one is
			// left out of "$inc" and its stored value is unchanged.
			if(bsonDocument.get("CountApplication")!=null)
			incDBObject.append("CountApplication", bsonDocument.get("CountApplication"));
			
			if(bsonDocument.get("CountInfrastructure")!=null)
			incDBObject.append("CountInfrastructure", bsonDocument.get("CountInfrastructure"));
			
			if(bsonDocument.get("CountVendor")!=null)
			incDBObject.append("CountVendor", bsonDocument.get("CountVendor"));
			
			if(bsonDocument.get("CountOther")!=null)
			incDBObject.append("CountOther", bsonDocument.get("CountOther"));
			
			if(bsonDocument.get("CountAutoGenerated")!=null)
			incDBObject.append("CountAutoGenerated", bsonDocument.get("CountAutoGenerated"));
			
			if(bsonDocument.get("CountReOpened")!=null)
			incDBObject.append("CountReOpened", bsonDocument.get("CountReOpened"));
			
			if(bsonDocument.get("CountLogged")!=null)
			incDBObject.append("CountLogged", bsonDocument.get("CountLogged"));
			
			if(bsonDocument.get("CountResolved")!=null)
			incDBObject.append("CountResolved", bsonDocument.get("CountResolved"));
			
			if(bsonDocument.get("CountResolvedKnowledgeBase")!=null)
			incDBObject.append("CountResolvedKnowledgeBase", bsonDocument.get("CountResolvedKnowledgeBase"));
			
			// These two are appended unconditionally, with 0 passed as the fallback to
			// Util.getOrDefault.
			incDBObject.append("CountResponseUpdated", Util.getOrDefault(bsonDocument,"CountResponseUpdated", 0));		
			incDBObject.append("CountResolutionUpdated", Util.getOrDefault(bsonDocument,"CountResolutionUpdated", 0));	
			
			
			//BasicDBObject set
			
			setDBObject.append("ending", bsonDocument.get("ending"));
			setDBObject.append("timesplit", bsonDocument.get("timesplit"));
			setDBObject.append("categoryorder", bsonDocument.get("categoryorder"));

			
			GeneratePriorityUpsert("L_Priority", "Priority", bsonDocument, incDBObject, setDBObject);
			GeneratePriorityUpsert("C_Priority", "Priority", bsonDocument, incDBObject, setDBObject);
			
			// ActiveCritical goes to "$set" here; the priority calls above may already have filled
			// both accumulators.
			GenerateActiveP1Upsert("ActiveCritical", "ActiveCritical", bsonDocument, setDBObject);
			
			GenerateStatusReportedSourceIncidentTypesUpsert("L_Status", "Status", bsonDocument, incDBObject);
			GenerateStatusReportedSourceIncidentTypesUpsert("C_Status", "Status", bsonDocument, incDBObject);
			
									
			// The same name is passed as input and output prefix because
			// GenerateAssignmentGroupCategory builds the input path for its nested walks from the
			// output prefix; changing one without the other would make those walks look up the
			// wrong field.
			GenerateAssignmentGroupCategory("AssignmentGroupCategory", "AssignmentGroupCategory", bsonDocument, incDBObject, setDBObject);
			
			modifiedBasicDBObject.append("$inc", incDBObject);
			modifiedBasicDBObject.append("$set", setDBObject);
			
			return modifiedBasicDBObject;
		}
		
		/**
		 * Builds the update from a buffer whose sub-documents carry no L_ or C_ prefix, so each
		 * input name equals its output prefix and is read once; Total goes to "$inc" and the
		 * period fields to "$set".
		 */
		public BasicDBObject GetOutstandingModifiedObjectWithoutLC(Document docBufferOutstandingIncidents)
		{
			BasicDBObject incDBObject = new BasicDBObject();
			BasicDBObject setDBObject = new BasicDBObject();
			Document bsonDocument = docBufferOutstandingIncidents;
			BasicDBObject modifiedBasicDBObject = new BasicDBObject();
		   //<$inc Keys...........>
			incDBObject.append("Total", bsonDocument.get("Total"));
			
			//<$set Keys............>
			setDBObject.append("ending", bsonDocument.get("ending"));
			setDBObject.append("timesplit", bsonDocument.get("timesplit"));
			setDBObject.append("categoryorder", bsonDocument.get("categoryorder"));

			GeneratePriorityUpsert("Priority", "Priority", bsonDocument, incDBObject,setDBObject);
					
			GenerateAssignmentUpsert("AssignmentGroup", "AssignmentGroup", bsonDocument, incDBObject);
			
			GenerateAssignmentUpsert("AssignmentGroupCategory", "AssignmentGroupCategory", bsonDocument, incDBObject);
			
			// ActiveCritical goes through the incrementing two-level walk here, so its leaves add
			// to stored values, whereas the other builders set them.
			GenerateAssignmentUpsert("ActiveCritical", "ActiveCritical", bsonDocument, incDBObject);
			
			GenerateAssignmentUpsert("StatusBreakdownAging", "StatusBreakdownAging", bsonDocument, incDBObject);
			
			GenerateStatusReportedSourceIncidentTypesUpsert("Status", "Status", bsonDocument, incDBObject);
			
			GenerateStatusReportedSourceIncidentTypesUpsert("ProductCategory", "ProductCategory", bsonDocument, incDBObject);
			
			// This builder reads StoreLocation, while the outstanding builder reads
			// Store_Location.
			GenerateStatusReportedSourceIncidentTypesUpsert("StoreLocation", "StoreLocation", bsonDocument, incDBObject);
				
			modifiedBasicDBObject.append("$inc", incDBObject);
			modifiedBasicDBObject.append("$set", setDBObject);
			
			return modifiedBasicDBObject;
		}
	
	/**
	 * Adds a value to the "$inc" accumulator, summing it with any numeric BsonValue already stored
	 * at the same key, so repeated paths from L_ and C_ inputs combine into one increment. A null
	 * or non-numeric value, or a previous entry that is not a numeric BsonValue, simply replaces
	 * whatever was there.
	 */
	private static void appendInc(BasicDBObject incDBObject, String key, BsonValue value)
	{
		Object previous = incDBObject.get(key);
		if (value != null && value.isNumber() && previous instanceof BsonValue && ((BsonValue) previous).isNumber())
		{
			BsonValue prev = (BsonValue) previous;
			// The result type follows the wider operand: any double gives a double, two int32
			// values stay int32, and int32 with int64 or two int64 are summed as longs. Example:
			// int32 3 plus int64 4 gives int64 7, and 3 plus 2.5 gives double 5.5. Two int32
			// values are added with Java int arithmetic, so a total beyond the int range wraps
			// around.
			if (prev.isDouble() || value.isDouble())
				value = new BsonDouble(prev.asNumber().doubleValue() + value.asNumber().doubleValue());
			else if (prev.isInt32() && value.isInt32())
				value = new BsonInt32(prev.asInt32().getValue() + value.asInt32().getValue());
			else
				value = new BsonInt64(prev.asNumber().longValue() + value.asNumber().longValue());
		}
		// Append replaces an existing key in place, so a summed value keeps the earlier entry's
		// position and the key count stays the same.
		incDBObject.append(key, value);
	}
	
	/**
	 * Flattens a one-level sub-document into "$inc" entries at "Output.<key>"; for example
	 * L_Status {Open:3} and C_Status {Open:2} together give "Status.Open": 5. A missing
	 * sub-document adds nothing.
	 */
	private void GenerateStatusReportedSourceIncidentTypesUpsert(String iSubDocumentName,String oSubDocumentName, Document tempDBObject, BasicDBObject incDBObject)
	{
		BsonDocument doStatus = (BsonDocument) tempDBObject.get(iSubDocumentName);
		if(doStatus != null)
		{
			for (String doStatusKey: doStatus.keySet())
			{
				   appendInc(incDBObject, oSubDocumentName+"."+doStatusKey, doStatus.get(doStatusKey));
			}
		}
		
	}
	
	/**
	 * Sets each value of a sub-document found at a dotted path inside the buffer;
	 * GenerateAssignmentGroupCategory uses it for a nested Status. The whole buffer is written to
	 * JSON and parsed back into a BsonDocument so the walk meets BsonDocument nodes at every
	 * level.
	 */
	private void GenerateStatusUpsertForSubDoc(String iSubDocumentName,String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		
		// Pattern.quote is needed because split takes a regular expression, where a bare "."
		// matches any character; a key that itself contains a dot would split into the wrong
		// segments.
		String[] statusData = iSubDocumentName.split(Pattern.quote("."));
		String strStatus = "";
        BsonDocument doStatus = BsonDocument.parse(tempDBObject.toJson());
        
        // walk down the dotted path to the nested sub-document
        for (int i = 0; i < statusData.length; i++) {
		    // Each step descends one key; only the final result is null-checked, so every
		    // intermediate segment must exist and hold a document, otherwise the next get runs on
		    // null.
		    doStatus = (BsonDocument) doStatus.get(statusData[i]);
		}
		
		if(doStatus != null)
		{
			for (String doStatusKey: doStatus.keySet())
			{
				   setDBObject.append(oSubDocumentName+"."+doStatusKey, doStatus.get(doStatusKey));
			}
		}
		
	}
	
	/**
	 * Same path walk as GenerateStatusUpsertForSubDoc, but the target is two levels deep: for
	 * AssignmentGroupCategory {Net:{Priority:{P1:{Count:4}}}} it sets
	 * "AssignmentGroupCategory.Net.Priority.P1.Count" to 4. Every value of the target must be a
	 * document, because each is cast.
	 */
	private void GeneratePriorityUpsertForSubDoc(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doPriority = BsonDocument.parse(tempDBObject.toJson());
		
		String[] statusData = iSubDocumentName.split(Pattern.quote("."));
		String strStatus = "";
		
		for (int i = 0; i < statusData.length; i++) {
		    doPriority = (BsonDocument) doPriority.get(statusData[i]);
		}
		if(doPriority != null)
		{
			for (String doPriorityKey: doPriority.keySet())
			{
				BsonDocument doPriority_Level1 = (BsonDocument)doPriority.get(doPriorityKey);
				for (String doPriorityKeyL1: doPriority_Level1.keySet())
				{
				   setDBObject.append(oSubDocumentName+"."+doPriorityKey+ "." + doPriorityKeyL1, doPriority_Level1.get(doPriorityKeyL1));
				}
			}
		}
		
	}
	
	/**
	 * Flattens a two-level priority sub-document to "Output.<priority>.<field>"; each leaf goes
	 * either to "$inc" through appendInc or to "$set" by plain append, chosen by its class name.
	 * Both accumulators belong to the caller, so one call can fill both.
	 */
	private void GeneratePriorityUpsert(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject incDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doPriority = (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doPriority != null)
		{
			for (String doPriorityKey: doPriority.keySet())
			{
				// Every value one level down must be a BsonDocument; a scalar there fails the
				// cast.
				BsonDocument doPriority_Level1 = (BsonDocument)doPriority.get(doPriorityKey);
				for (String doPriorityKeyL1: doPriority_Level1.keySet())
				{
				   // int32 values are incremented, everything else is overwritten
				   if(doPriority_Level1.get(doPriorityKeyL1).getClass().getName() == "org.bson.BsonInt32")
						   appendInc(incDBObject, oSubDocumentName+"."+doPriorityKey+ "." + doPriorityKeyL1, doPriority_Level1.get(doPriorityKeyL1));
				   else
					   setDBObject.append(oSubDocumentName+"."+doPriorityKey+ "." + doPriorityKeyL1, doPriority_Level1.get(doPriorityKeyL1));

				}
			}
		}
		
	}
	
	/**
	 * Same two-level walk as GeneratePriorityUpsert, but every leaf goes to "$set", so L_ and C_
	 * values on one path do not add up and the later call wins.
	 */
	private void GeneratePriorityUpsertOutstanding(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doPriority = (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doPriority != null)
		{
			for (String doPriorityKey: doPriority.keySet())
			{
				BsonDocument doPriority_Level1 = (BsonDocument)doPriority.get(doPriorityKey);
				for (String doPriorityKeyL1: doPriority_Level1.keySet())
				{
				   setDBObject.append(oSubDocumentName+"."+doPriorityKey+ "." + doPriorityKeyL1, doPriority_Level1.get(doPriorityKeyL1));

				}
			}
		}
		
	}

	
	/**
	 * Two-level walk that sets each leaf at "Output.<group>.<field>"; for example
	 * L_AssignmentGroup {TeamA:{Open:3}} sets "AssignmentGroup.TeamA.Open" to 3.
	 */
	private void GenerateAssignmentUpsertOutstanding(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doAssignmentGroup_Level1 = (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doAssignmentGroup_Level1 != null)
		{
			for (String doAssignmentGroupKeyL1: doAssignmentGroup_Level1.keySet())
			{
				BsonDocument doAssignmentGroup_Level2 = (BsonDocument)doAssignmentGroup_Level1.get(doAssignmentGroupKeyL1);
		
				
				for (String doAssignmentGroupKeyL2: doAssignmentGroup_Level2.keySet())
				{
				   setDBObject.append(oSubDocumentName+"."+doAssignmentGroupKeyL1+"."+doAssignmentGroupKeyL2, doAssignmentGroup_Level2.get(doAssignmentGroupKeyL2));
				}
			}
		}
		
	}
	
	/**
	 * One-level counterpart of GenerateStatusReportedSourceIncidentTypesUpsert that sets instead
	 * of incrementing, used by the outstanding builder for Status, ProductCategory and
	 * Store_Location.
	 */
	private void GenerateStatusReportedSourceIncidentTypesUpsertOutstanding(String iSubDocumentName,String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doStatus = (BsonDocument) tempDBObject.get(iSubDocumentName);
		if(doStatus != null)
		{
			for (String doStatusKey: doStatus.keySet())
			{
				   setDBObject.append(oSubDocumentName+"."+doStatusKey, doStatus.get(doStatusKey));
			}
		}
		
	}
	
	/**
	 * Flattens a three-level tier tree into increments. Each node's own Count is incremented at
	 * its path and every other key is a child: second-level children must be documents and
	 * third-level keys are leaf counters. Example: L_ProdTiers {Gold:{Count:3, Web:{Count:2,
	 * Errors:1}}} gives "ProdTiers.Gold.Count": 3, "ProdTiers.Gold.Web.Count": 2 and
	 * "ProdTiers.Gold.Web.Errors": 1.
	 */
	private void GenerateProdAndOptTiersUpsert(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject incDBObject)
	{
		BsonDocument doProdTiers= (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doProdTiers != null)
		{
			for (String doProdTier1Key: doProdTiers.keySet())
			{
				// A tier without a Count key still gets an entry at its Count path, appended as
				// null, because get returns null and appendInc appends what it receives.
				BsonDocument doPodTier_Level1 = (BsonDocument)doProdTiers.get(doProdTier1Key);
				     //Count keys
				appendInc(incDBObject, oSubDocumentName+"."+doProdTier1Key+".Count", doPodTier_Level1.get("Count"));
				for (String doProdTier2Key: doPodTier_Level1.keySet())
				{
					// The test is a substring match, so besides Count itself any key that merely
					// contains "Count" is skipped as a child, here and one level down.
					if(doProdTier2Key.contains("Count")) continue;
					BsonDocument doProdTier_Level2 = (BsonDocument)doPodTier_Level1.get(doProdTier2Key);
					
					//Count keys
					appendInc(incDBObject, oSubDocumentName+"."+doProdTier1Key+"."+doProdTier2Key+".Count", doProdTier_Level2.get("Count"));
					for (String doProdTier3Key: doProdTier_Level2.keySet())
					{
						if(doProdTier3Key.contains("Count")) continue;
					
						// Leaves under a second-level tier are incremented as stored, with no
						// further descent.
						appendInc(incDBObject, oSubDocumentName+"."+doProdTier1Key+"."+doProdTier2Key+"."+doProdTier3Key, doProdTier_Level2.get(doProdTier3Key));
					}
				}
			}
		}
		
	}
	
	/**
	 * Two-level walk that increments each leaf at "Output.<key1>.<key2>" through appendInc, so
	 * matching L_ and C_ leaves are summed; every first-level value must be a document.
	 */
	private void GenerateAssignmentUpsert(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject incDBObject)
	{
		BsonDocument doAssignmentGroup_Level1 = (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doAssignmentGroup_Level1 != null)
		{
			for (String doAssignmentGroupKeyL1: doAssignmentGroup_Level1.keySet())
			{
				BsonDocument doAssignmentGroup_Level2 = (BsonDocument)doAssignmentGroup_Level1.get(doAssignmentGroupKeyL1);
		
				
				for (String doAssignmentGroupKeyL2: doAssignmentGroup_Level2.keySet())
				{
				   appendInc(incDBObject, oSubDocumentName+"."+doAssignmentGroupKeyL1+"."+doAssignmentGroupKeyL2, doAssignmentGroup_Level2.get(doAssignmentGroupKeyL2));
				}
			}
		}
		
	}
	
	/**
	 * Counterpart of GenerateAssignmentUpsertOutstanding that first reaches its sub-document
	 * through a dotted path in a JSON round-trip copy of the buffer, as
	 * GenerateStatusUpsertForSubDoc does, then sets each leaf two levels below it.
	 */
	private void GenerateAssignmentUpsertForSubDoc(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		String[] statusData = iSubDocumentName.split(Pattern.quote("."));
		String strStatus = "";
		BsonDocument doAssignmentGroup_Level1 = BsonDocument.parse(tempDBObject.toJson());
        
        for (int i = 0; i < statusData.length; i++) {
		    doAssignmentGroup_Level1 = (BsonDocument) doAssignmentGroup_Level1.get(statusData[i]);
		}
		
		if(doAssignmentGroup_Level1 != null)
		{
			for (String doAssignmentGroupKeyL1: doAssignmentGroup_Level1.keySet())
			{
				BsonDocument doAssignmentGroup_Level2 = (BsonDocument)doAssignmentGroup_Level1.get(doAssignmentGroupKeyL1);
				
				for (String doAssignmentGroupKeyL2: doAssignmentGroup_Level2.keySet())
				{
				   setDBObject.append(oSubDocumentName+"."+doAssignmentGroupKeyL1+"."+doAssignmentGroupKeyL2, doAssignmentGroup_Level2.get(doAssignmentGroupKeyL2));
				}
			}
		}
		
	}
	
		
	/**
	 * Two-level walk into "$set", identical in shape to GenerateAssignmentUpsertOutstanding; the
	 * outstanding and executive builders use it for ActiveCritical.
	 */
	private void GenerateActiveP1Upsert(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doAssignmentGroup_Level1 = (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doAssignmentGroup_Level1 != null)
		{
			for (String doAssignmentGroupKeyL1: doAssignmentGroup_Level1.keySet())
			{
				BsonDocument doAssignmentGroup_Level2 = (BsonDocument)doAssignmentGroup_Level1.get(doAssignmentGroupKeyL1);
		
				
				for (String doAssignmentGroupKeyL2: doAssignmentGroup_Level2.keySet())
				{
				   setDBObject.append(oSubDocumentName+"."+doAssignmentGroupKeyL1+"."+doAssignmentGroupKeyL2, doAssignmentGroup_Level2.get(doAssignmentGroupKeyL2));
				}
			}
		}
		
	}
	
	/**
	 * Dotted-path variant of GenerateActiveP1Upsert, used for an ActiveCritical document nested
	 * inside an AssignmentGroupCategory entry; it sets each leaf two levels below the resolved
	 * path.
	 */
	private void GenerateActiveP1UpsertForSubDoc(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject setDBObject)
	{
		String[] statusData = iSubDocumentName.split(Pattern.quote("."));
		String strStatus = "";
		BsonDocument doActiveCritical = BsonDocument.parse(tempDBObject.toJson());
		
		for (int i = 0; i < statusData.length; i++) {
		    doActiveCritical = (BsonDocument) doActiveCritical.get(statusData[i]);
		}
		if(doActiveCritical != null)
		{
			for (String doActiveCriticalKeyL1: doActiveCritical.keySet())
			{
				BsonDocument doActiveCriticalKeyL1_Level2 = (BsonDocument)doActiveCritical.get(doActiveCriticalKeyL1);
					
				for (String doActiveCriticalKeyL2: doActiveCriticalKeyL1_Level2.keySet())
				{
					setDBObject.append(oSubDocumentName+"."+doActiveCriticalKeyL1+"."+doActiveCriticalKeyL2, doActiveCriticalKeyL1_Level2.get(doActiveCriticalKeyL2));
				}
			}
		}
		
	}
	
	/**
	 * Flattens AssignmentGroupCategory, where each category holds a mix of plain values and nested
	 * documents. Plain values are set at "Output.<category>.<key>"; nested AssignmentGroup,
	 * Priority, Status and ActiveCritical documents are handed to the matching dotted-path walker,
	 * and a nested document under any other key is left out.
	 */
	private void GenerateAssignmentGroupCategory(String iSubDocumentName, String oSubDocumentName, Document tempDBObject, BasicDBObject incDBObject, BasicDBObject setDBObject)
	{
		BsonDocument doAssignmentGroupCategory_Level1 = (BsonDocument) tempDBObject.get(iSubDocumentName);
		
		if(doAssignmentGroupCategory_Level1 != null)
		{
			for (String doAssignmentGroupCategory_KeyL1: doAssignmentGroupCategory_Level1.keySet())
			{
						
				BsonDocument doAssignmentGroupCategory_Level2 = (BsonDocument)doAssignmentGroupCategory_Level1.get(doAssignmentGroupCategory_KeyL1);
				
				for (String doAssignmentGroupCategory_KeyL2: doAssignmentGroupCategory_Level2.keySet())
				{
					// plain values are set directly; nested documents are handled below
					if(!(doAssignmentGroupCategory_Level2.get(doAssignmentGroupCategory_KeyL2).getClass().getName().equals("org.bson.BsonDocument")))
					{
						setDBObject.append(oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+ "." + doAssignmentGroupCategory_KeyL2, 
							  	doAssignmentGroupCategory_Level2.get(doAssignmentGroupCategory_KeyL2));
					}
					
					if(doAssignmentGroupCategory_KeyL2.equals("AssignmentGroup"))
					{
						// The input path is built from oSubDocumentName, so it resolves inside the
						// buffer only when the caller passes the same name for input and output;
						// each such call re-parses the whole buffer. Example: category Net gives
						// the path "AssignmentGroupCategory.Net.AssignmentGroup", and its leaves
						// land at "AssignmentGroupCategory.Net.AssignmentGroup.<group>.<field>".
						GenerateAssignmentUpsertForSubDoc(oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+ "." + doAssignmentGroupCategory_KeyL2,oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+".AssignmentGroup", tempDBObject,setDBObject);
					}
					
					if(doAssignmentGroupCategory_KeyL2.equals("Priority"))
					{
						// Priority leaves under a category are set here, not incremented, unlike
						// the top-level Priority walk.
						GeneratePriorityUpsertForSubDoc(oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+ "." + doAssignmentGroupCategory_KeyL2,oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+".Priority", tempDBObject,setDBObject);
					}
					
					if(doAssignmentGroupCategory_KeyL2.equals("Status"))
					{
						// Status is one level deep, so its values land directly at
						// "AssignmentGroupCategory.<category>.Status.<key>".
						GenerateStatusUpsertForSubDoc(oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+ "." + doAssignmentGroupCategory_KeyL2,oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+".Status", tempDBObject,setDBObject);
					}
					
					if(doAssignmentGroupCategory_KeyL2.equals("ActiveCritical"))
					{
						GenerateActiveP1UpsertForSubDoc(oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+ "." + doAssignmentGroupCategory_KeyL2,oSubDocumentName+"."+doAssignmentGroupCategory_KeyL1+".ActiveCritical", tempDBObject,setDBObject);
					}
				}
			}
		}
		
	}
}
