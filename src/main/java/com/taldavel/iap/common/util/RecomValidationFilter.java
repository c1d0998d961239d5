/*
 * Builds ranked workflow recommendations for an event pattern, customer and business service.
 * getworkflows takes stored weighted workflows from RecomValidationAccessor. When no pattern is
 * given, or fewer than three stored workflows exist, it tops them up from workflowsbynotes, which
 * turns notes, description, product categories and tags into search tokens and ranks workflows by
 * how many result rows name them. getallworkflows instead appends every workflow found for the
 * plain tags through workflowsbytag. Both tag paths use sortmap for frequency order and write the
 * field busId, which later rows without a stored business service id copy, so the tag lookup has
 * to run before those rows are built. searchbyworkflows pages through patterns matched to a
 * workflow and gathers, for each pattern, its top workflows, its pattern documents and its matched
 * tags.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.config.Names;
import com.taldavel.iap.common.db.accessor.RecomValidationAccessor;
import com.taldavel.iap.common.db.domain.RecomValidation;
import com.taldavel.iap.common.intf.IWebDocumentReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class RecomValidationFilter {
	
    /**
     * Business service id taken from the first row of the most recent non-empty tag query, and
     * null until one query returns rows. Every call on this instance shares it.
     */
    private Integer busId=null;
    
    /**
     * This Method checks for workflows weighted for the pattern, BusinessService and Customer.
     * If there are none, or fewer than needed, workflows are searched based on the Notes.
     * Without a pattern ID, workflows are searched based on the Notes only.
     *
     * @param workflowObject input search details.
     * @return finalJson JSONArray
     */
    public JSONArray getworkflows(JSONObject workflowObject) {
        RecomValidationAccessor workflowInstance = RecomValidationAccessor.getInstance();
        String patternidstr = workflowObject.get("evtpatternid").toString();
        String cust = workflowObject.get("Customer").toString();
        String bservice = workflowObject.get("BusinessService").toString();
        String tagsjs = workflowObject.get("Tags").toString();
        JSONArray finaljson = new JSONArray();
        // An empty id counts as 0 and selects the notes-only path. A non-numeric id makes parseInt
        // throw NumberFormatException.
        Integer patternid = patternidstr.isEmpty() ? 0 : Integer.parseInt(patternidstr);
        if (patternidstr.isEmpty() || patternid == 0) {//If no pattern ID parse by Notes
            // workflowsbynotes also sets busId, which each row below reads, so it has to be called
            // before the rows are built.
            LinkedHashMap<String, Integer> temp2 = workflowsbynotes(workflowObject);
            List<String> temp1 = new ArrayList<>(temp2.keySet());
            Integer tagwrflowsize = temp1.size() - 1;
            for (int i = 0; i <= tagwrflowsize; i++) {
                Document newworkflows = new Document();
                String element = temp1.get(i).toString();
                Integer wrkflowid = Integer.parseInt(temp2.get(element).toString());
                newworkflows.put("workflow", element);
                newworkflows.put("workflowid", wrkflowid);
                newworkflows.put("weight", 0);
                newworkflows.put("rank", (i + 1));
                newworkflows.put("tag", tagsjs);
                newworkflows.put("BusinessService", bservice);
                newworkflows.put("BusinessServiceId", busId);
                newworkflows.put("Customer", cust);
                finaljson.add(newworkflows);
                // Stops after index 2, so at most three rows are kept, with ranks 1 to 3. An empty
                // notes result gives an empty array, because the null placeholder further down is
                // only added when a pattern id is set.
                if (i == 2) {
                    break;
                }
            }
        } else {//with pattern ID and Customer
            List<RecomValidation> list = workflowInstance.getWorkflowsbyweights(patternid, cust, bservice);
            // Same notes fallback as above, but each row also carries the pattern id.
            if (list.isEmpty()) {//If no workflows exist for the given BS and Tags, Parse by Notes
                LinkedHashMap<String, Integer> temp2 = workflowsbynotes(workflowObject);
                List<String> temp1 = new ArrayList<>(temp2.keySet());
                Integer tagwrflowsize = temp1.size() - 1;
                for (int i = 0; i <= tagwrflowsize; i++) {
                    Document newworkflows = new Document();
                    String element = temp1.get(i).toString();
                    Integer wrkflowid = Integer.parseInt(temp2.get(element).toString());
                    newworkflows.put("workflow", element);
                    newworkflows.put("workflowid", wrkflowid);
                    newworkflows.put("weight", 0);
                    newworkflows.put("rank", (i + 1));
                    newworkflows.put("tag", tagsjs);
                    newworkflows.put("evtpatternid", patternid);
                    newworkflows.put("BusinessService", bservice);
                    newworkflows.put("BusinessServiceId", busId);
                    newworkflows.put("Customer", cust);
                    finaljson.add(newworkflows);
                    if (i == 2) {
                        break;
                    }
                }
            } else {//Add the workflows from DB
                Integer n = list.size();
                Integer k = 1;
                // Stored rows keep the accessor's order and are ranked 1, 2, 3 and so on in that
                // order.
                for (RecomValidation wf : list) {
                    Document doc = new Document();
                    doc.put("workflow", wf.getWorkflow());
                    doc.put("workflowid", wf.getWorkflowId());
                    doc.put("weight", wf.getWeight());
                    doc.put("rank", k++);
                    doc.put("tag", tagsjs);
                    doc.put("evtpatternid", patternid);
                    doc.put("BusinessService", bservice);
                    // Stored rows carry their own business service id, while rows derived from
                    // notes use busId.
                    doc.put("BusinessServiceId", wf.getBusinessserviceid());
                    doc.put("Customer", cust);
                    finaljson.add(doc);
                }
                // With one or two stored rows, notes-derived workflows fill the remaining places
                // up to three and are ranked after the stored ones. Example: n = 1 and four notes
                // workflows give j = min(2, 4) = 2 extra rows, ranked 2 and 3.
                if (list.size() <= 2) {//If workflows less than top 3, parse by notes
                    LinkedHashMap<String, Integer> temp1 = workflowsbynotes(workflowObject);
                    List<String> temp = new ArrayList<>(temp1.keySet());
                    if (!temp.isEmpty()) {
                        Integer j = Math.min(3 - n, temp.size());
                        Integer rankInc = 0;
                        rankInc = n + 1;
                        for (int i = 0; i < j; i++) {
                            Document doc = new Document();
                            String element = temp.get(i).toString();
                            Integer wrkflowid = Integer.parseInt(temp1.get(element).toString());
                            doc.put("workflow", element);
                            doc.put("workflowid", wrkflowid);
                            doc.put("weight", 0);
                            doc.put("rank", rankInc++);
                            doc.put("tag", tagsjs);
                            doc.put("evtpatternid", patternid);
                            doc.put("BusinessService", bservice);
                            doc.put("BusinessServiceId", busId);
                            doc.put("Customer", cust);
                            finaljson.add(doc);
                        }
                    }
                }
            }
            // Applies only when a pattern id is set. If neither source produced a row, one row
            // with null workflow and workflowid is returned, so the caller still receives the
            // pattern id.
            if (finaljson.isEmpty()) {
                Document ifnulldata = new Document();
                ifnulldata.put("workflow", null);
                ifnulldata.put("workflowid", null);
                ifnulldata.put("evtpatternid", patternid);
                finaljson.add(ifnulldata);
            }
        }
        return finaljson;
    }

    private LinkedHashMap<String, Integer> workflowsbynotes(JSONObject workflowObject) {
        RecomValidationAccessor workflowInstance = RecomValidationAccessor.getInstance();
        String cust = workflowObject.get("Customer").toString();
        String bservice = workflowObject.get("BusinessService").toString();
        String tags = workflowObject.get("Tags").toString();
        String desc = workflowObject.get("Description").toString();
        String prod1 = workflowObject.get("prodcat1").toString();
        String prod2 = workflowObject.get("prodcat2").toString();
        String prod3 = workflowObject.get("prodcat3").toString();
        String notes = workflowObject.get("Notes").toString();
        // Only the notes are lowercased here. Description and product categories keep their case.
        notes = notes.toLowerCase();
        // The whole word containing a digit is replaced. Example: "server01 disk full" becomes "
        // disk full".
        notes = notes.replaceAll("\\w*\\d\\w*", " ");//remove instances with number in string
        desc = desc.replaceAll("\\w*\\d\\w*", " ");//remove instances with number in string
        if (!notes.equals(null)) {
            // Everything up to the first '+' plus one following character is dropped. In "abc +
            // disk full" the '+' is at 4, so text from index 6, "disk full", is kept. A '+' as the
            // last character leaves nothing to keep.
            int n = notes.indexOf('+');
            if (n != -1) {
                n = Math.min(n + 2, notes.length());
                String cleaned = notes.substring(n, notes.length());
                notes = cleaned;
            }
        }
        notes = notes.concat(" " + desc);
        // Every non-letter, spaces included, becomes '~', which gives one uniform separator.
        // Product categories are appended after this step and keep all their characters except
        // spaces.
        notes = notes.replaceAll("[^a-zA-Z]", "~");
        notes = notes.concat(" " + prod1);
        notes = notes.concat(" " + prod2);
        notes = notes.concat(" " + prod3);
        notes = notes.replaceAll(" ", "~");
        // Consecutive separators produce empty tokens. These fall under the length rule below and
        // are dropped.
        String notetokens[] = notes.split("~");
        ArrayList<String> notebook = new ArrayList<>(Arrays.asList(notetokens));
        // The loop reads notebook and removes from the copy notebook2, so it never changes the
        // list it is iterating. remove(Object) drops one occurrence per call, and the loop visits
        // each occurrence once, so every repeat of a short word or stopword is removed.
        ArrayList<String> notebook2 = new ArrayList<>(Arrays.asList(notetokens));
        String[] stopwords = Names.STOPWORDS;
        for (String ns : notebook) {
            if (ns.length() <= 2) {
                notebook2.remove(ns);
            }
            for (int j = 0, stopItems = stopwords.length; j < stopItems; j++) {
                if (ns.equals(stopwords[j])) {
                    notebook2.remove(ns);
                }
            }
        }
        // The list's text form is appended directly to the tags. Example: tags "cpu" plus "[disk,
        // full]" become "cpu,disk,,full" after the replacements below, which splits into cpu,
        // disk, an empty token and full. The '[' turning into ',' is what separates the last tag
        // from the first note word.
        String notes2 = notebook2.toString();
        tags = tags.concat(notes2);
        tags = tags.replaceAll("\\[", ",");
        tags = tags.replaceAll(" ", ",");
        tags = tags.replaceAll("\\]", "");
        String tokens[] = tags.split(",");

        List<String> tempworkflow = new ArrayList<>();
        Map<String, Integer> worflowidmap = new HashMap<>();
        for (String ta : tokens) {
            String component = ta.trim();
            // Empty tokens are skipped. Every other token is wrapped in '%' on both sides before
            // it is passed to the accessor.
            if (component != null && !component.equals(" ") && !component.equals("")) {
                component = "%" + component + "%";
                List<RecomValidation> list = workflowInstance.getWorkflowsbytags(component, cust, bservice);
                if (!list.isEmpty()) {
                    // busId is overwritten by each non-empty result, so the last matching token
                    // decides its final value.
                    busId = list.get(0).getBusinessserviceid();
                	for (RecomValidation wf : list) {
                        tempworkflow.add(wf.getWorkflow());
                        // A workflow returned for several tokens appears once per row in
                        // tempworkflow, which is what the count below measures. The id map keeps
                        // the id of the last row seen for each name.
                        worflowidmap.put(wf.getWorkflow(), wf.getWorkflowId());//Workflow name and workflow id
                    }
                }
            }
        }
        Collections.sort(tempworkflow);
        Map<String, Integer> map = new HashMap<>();
        for (String temp : tempworkflow) {
            Integer count = map.get(temp);
            map.put(temp, (count == null) ? 1 : count + 1);//Gives the number of times workflow repeats in the worflowlist
        }
        // Most frequent first. Example: counts {a=2, b=1, c=2} come back as c, a, b.
        List<String> tagworkflowlist = sortmap(map);//sorted by number of times it repeats
        LinkedHashMap<String, Integer> tagworkflowmap = new LinkedHashMap<>();
        for (int i = 0; i < tagworkflowlist.size(); i++) {
			tagworkflowmap.put(tagworkflowlist.get(i), worflowidmap.get(tagworkflowlist.get(i)));
		}
        return tagworkflowmap;
    }

    private LinkedHashMap<String, Integer> workflowsbytag(JSONObject workflowObject) {
        RecomValidationAccessor workflowInstance = RecomValidationAccessor.getInstance();
        String cust = workflowObject.get("Customer").toString();
        String bservice = workflowObject.get("BusinessService").toString();
        String tags = workflowObject.get("Tags").toString();
        // Splits on commas only. Unlike workflowsbynotes, each trimmed token is queried as it is:
        // no '%' wrapping and no skipping of empty tokens.
        String tokens[] = tags.split(",");
        List<String> tempworkflow = new ArrayList<>();
        Map<String, Integer> worflowidmap = new HashMap<>();
        for (String ta : tokens) {
            String component = ta.trim();
            List<RecomValidation> list = workflowInstance.getWorkflowsbytags(component, cust, bservice);
            if (!list.isEmpty()) {
            	// Same rule as the notes path: the last non-empty result sets busId.
            	busId = list.get(0).getBusinessserviceid();
            	for (RecomValidation wf : list) {
                    tempworkflow.add(wf.getWorkflow());
                    worflowidmap.put(wf.getWorkflow(), wf.getWorkflowId());//Workflow name and workflow id
                }
            }
        }
        Collections.sort(tempworkflow);
        Map<String, Integer> map = new HashMap<>();
        for (String temp : tempworkflow) {
            Integer count = map.get(temp);
            map.put(temp, (count == null) ? 1 : count + 1);//Gives the number of times workflow repeats in the worflowlist
        }
        List<String> tagworkflowlist = sortmap(map);//sorted by number of times it repeats
        LinkedHashMap<String, Integer> tagworkflowmap = new LinkedHashMap<>();
        for (int i = 0; i < tagworkflowlist.size(); i++) {
			tagworkflowmap.put(tagworkflowlist.get(i), worflowidmap.get(tagworkflowlist.get(i)));
		}
        return tagworkflowmap;
    }

    /**
     * Orders keys by descending count. Counts are sorted ascending, and for each count the
     * alphabetically first unused key with that count is taken. The list is then reversed.
     * Example: {a=2, b=1, c=2} gives counts 1, 2, 2, then b, a, c, then c, a, b, so ties end up in
     * reverse alphabetical order. The nested scan costs time quadratic in the number of keys.
     */
    private List<String> sortmap(Map<String, Integer> passedMap) {
        List<String> mapKeys = new ArrayList<>(passedMap.keySet());
        List<Integer> mapValues = new ArrayList<>(passedMap.values());
        Collections.sort(mapValues);
        Collections.sort(mapKeys);

        LinkedHashMap<String, Integer> sortedMap = new LinkedHashMap<>();

        Iterator<Integer> valueIt = mapValues.iterator();
        while (valueIt.hasNext()) {
            Integer val = valueIt.next();
            Iterator<String> keyIt = mapKeys.iterator();

            while (keyIt.hasNext()) {
                String key = keyIt.next();
                Integer comp1 = passedMap.get(key);
                Integer comp2 = val;

                if (comp1.equals(comp2)) {
                    // Removing the matched key stops it from being taken again for a second equal
                    // count. This way every key is placed exactly once.
                    keyIt.remove();
                    sortedMap.put(key, val);
                    break;
                }
            }
        }

        List<String> l = new ArrayList<>(sortedMap.keySet());
        Collections.reverse(l);

        return l;
    }

    /**
     * This Method collects all workflows weighted for the pattern, BusinessService and Customer,
     * followed by the workflows found by the Tags.
     * @param workflowObject input search details.
     * @return finalJson JSONArray
     */
    public JSONArray getallworkflows(JSONObject workflowObject) {
        RecomValidationAccessor workflowInstance = RecomValidationAccessor.getInstance();
        String patternidstr = workflowObject.get("evtpatternid").toString();
        // There is no empty check here, so an empty or non-numeric id throws
        // NumberFormatException.
        Integer patternid = Integer.parseInt(patternidstr);
        String cust = workflowObject.get("Customer").toString();
        String bservice = workflowObject.get("BusinessService").toString();
        String tagsjs = workflowObject.get("Tags").toString();
        // Takes every weighted workflow, with no top-three limit, ranked from 1 in the accessor's
        // order.
        List<RecomValidation> list = workflowInstance.getallWorkflowsbyweights(patternid, cust, bservice);
        JSONArray finaljson = new JSONArray();
        if (!list.isEmpty()) {
            Integer k = 1;
            for (RecomValidation wf : list) {
                Document doc = new Document();
                doc.put("workflow", wf.getWorkflow());
                doc.put("workflowid", wf.getWorkflowId());
                doc.put("evtpatternid", patternid);
                doc.put("weight", wf.getWeight());
                doc.put("rank", k++);
                doc.put("tag", tagsjs);
                doc.put("BusinessService", bservice);
                doc.put("BusinessServiceId", wf.getBusinessserviceid());
                doc.put("Customer", cust);
                finaljson.add(doc);
            }
        }
        // Tag-based rows follow the weighted ones, with weight 0 and ranks counted from 1 within
        // this part. The busId they copy comes from this call; if no token matched, busId keeps
        // whatever this instance held before.
        LinkedHashMap<String, Integer> temp2 = workflowsbytag(workflowObject);
        List<String> temp1 = new ArrayList<>(temp2.keySet());
        if (!temp1.isEmpty()) {
            Integer tagwrflowsize = temp1.size() - 1;
            for (int i = 0; i <= tagwrflowsize; i++) {
                Document newworkflows = new Document();
                String element = temp1.get(i).toString();
                Integer wrkflowid = Integer.parseInt(temp2.get(element).toString());
                newworkflows.put("workflow", element);
                newworkflows.put("workflowid", wrkflowid);
                newworkflows.put("evtpatternid", patternid);
                newworkflows.put("weight", 0);
                newworkflows.put("rank", (i + 1));
                newworkflows.put("tag", tagsjs);
                newworkflows.put("BusinessService", bservice);
                newworkflows.put("BusinessServiceId", busId);
                newworkflows.put("Customer", cust);
                finaljson.add(newworkflows);
            }
        }
        return finaljson;
    }

    /**
     * Search by Workflow Values
     *
     * @return the Workflow Search Results in JSON Format
     */
    public JSONObject searchbyworkflows(String customer, String businessService, String workflow, Integer offsetvalue, Integer pageSize) {
        JSONObject tagsByPatterns = new JSONObject();
        RecomValidationAccessor searchbyworkflowInstance = RecomValidationAccessor.getInstance();
        JSONArray finalData = new JSONArray();
        JSONArray patterns = new JSONArray();
        JSONArray matchedTagsArray = new JSONArray();
        List<RecomValidation> patternidlist = new ArrayList<>();		
		// A pageSize of -1 fetches every matching row. Any other value pages with offsetvalue and
		// pageSize.
		if (pageSize.equals(-1)) {			
			patternidlist = searchbyworkflowInstance.getSearchbyworkflow(workflow, businessService, customer);			
		} else {			
			patternidlist = searchbyworkflowInstance.getSearchbyworkflowByLimit(workflow, businessService, customer, offsetvalue, pageSize);			
		} 
        if (
            !patternidlist.isEmpty()) {
            JSONObject requestData = new JSONObject();
            // A separate filter instance handles the per-pattern lookups, so their busId writes go
            // to that object, not to this one.
            RecomValidationFilter workflows = new RecomValidationFilter();
            for (RecomValidation pdl : patternidlist) {
                Integer patternid = pdl.getPatternid();
                String tagstemp = pdl.getTags();
                requestData.put("evtpatternid", patternid);
                requestData.put("Tags", tagstemp);
                requestData.put("BusinessService", businessService);
                requestData.put("Customer", customer);
                // No notes with a stored pattern: the notes path of getworkflows reads these keys.
                for (String none : new String[] { "Description", "prodcat1", "prodcat2", "prodcat3", "Notes" }) {
                    requestData.put(none, "");
                }
                JSONArray jsonArrayTop3WFs = workflows.getworkflows(requestData);
                // requestData is reused for every row, so it is cleared after each getworkflows
                // call. getworkflows reads its values only during the call.
                requestData.clear();
                // finalData, patterns and matchedTagsArray each gain one entry per pattern row, so
                // the same index refers to the same pattern in all three.
                finalData.add(jsonArrayTop3WFs);
                JSONArray dataJson = getPatternsByTags(customer, businessService, patternid);
                patterns.add(dataJson);
                JSONObject matchedTags = new JSONObject();
                matchedTags.put("evtpatternid", patternid);
                matchedTags.put("matchedtags", tagstemp);
                matchedTagsArray.add(matchedTags);
                // Overwritten for every row, so the count from the last row is returned. With no
                // rows the key is absent.
                tagsByPatterns.put("PatternsTotalCount", pdl.getCountData());
            }
        }
        tagsByPatterns.put("Patterns", patterns);
        tagsByPatterns.put("workflow", finalData);
        tagsByPatterns.put("Tags", matchedTagsArray);
        return tagsByPatterns;
    }
    
    private static JSONArray getPatternsByTags(String customer, String businessService, Integer patternid) {
        IWebDocumentReader reader = ConnectorsFactory.getDocumentReader();
        JSONObject storeCfg = ConfigManager.getConfig("atomstore");
        // The pattern source name is looked up under the key AtomEvtPatterns of the atomstore
        // config, with the same text passed as the default.
        return reader.getPatternsByTags(Util.getOrDefaultValue(storeCfg, "AtomEvtPatterns", "AtomEvtPatterns"), customer, businessService, patternid);
    }

}
