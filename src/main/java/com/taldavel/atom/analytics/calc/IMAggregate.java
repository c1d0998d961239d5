/*
 * Builds MongoDB aggregation pipelines of a $match stage followed by a $group stage, and sometimes
 * a $sort, and runs them through the DataManager given to the constructor, which is the only state
 * an instance holds. The count methods group on a field the caller chooses and add 1 per matched
 * document; the average methods apply $avg to a field with the same name as the output key.
 * Results come back in one of three forms: a single number taken from the first group, a flat
 * label-to-count object, or nested tier documents. The tier documents are built by calling the
 * list form of aggregateOneTier again and again, adding one equality filter per level. A separate
 * pair, aggregate and then parseAggregateIterable, counts documents per support group and assignee
 * and reshapes the rows into one nested document.
 */
package com.taldavel.atom.analytics.calc;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.client.AggregateIterable;
import com.mongodb.client.MongoCursor;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IMAggregate implements Serializable {

    private static final long serialVersionUID = -2015282624683400136L;
    /**
     * Every pipeline in this class goes to this manager along with the customer and collection
     * names; the class never calls the driver itself.
     */
    private DataManager dataMgr;
    private static Logger LOGGER = LoggerFactory.getLogger("IMAggregate");

    public IMAggregate(DataManager dataMgr) {
        this.dataMgr = dataMgr;
    }


    /**
     * Counts documents whose Ending and Company equal the arguments, grouped by groupKey, and
     * returns only the count held under totalKey in the first group the cursor yields, or 0 when
     * nothing matches. For example, if matches group as A:4 and B:2, the result is whichever of 4
     * or 2 comes first, since no sort stage is added.
     */
    public Integer aggregateTotal(String customer, String collectionName, Long ending, String company, String totalKey, String groupKey) {

        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));

        BasicDBList firstANDValues = new BasicDBList();
        firstANDValues.add(condition1);
        firstANDValues.add(condition3);

        DBObject query = new BasicDBObject("$and", firstANDValues);

        DBObject match = new BasicDBObject("$match", query);

        DBObject groupFields = new BasicDBObject();
        // The $ prefix turns the field name into a field path, so documents are grouped by that
        // field's value and each output row's _id holds that value.
        groupFields.put("_id", "$" + groupKey);
        // A $sum of the constant 1 adds one per document, which gives a count per group under
        // totalKey.
        groupFields.put(totalKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);

        Document firstDoc = aggrItr.first();
        // A null first document means no document matched; the cast expects the 32-bit integer
        // that $sum of 1 produces.
        return firstDoc != null ? (Integer) firstDoc.get(totalKey) : 0;
    }

    /**
     * The same count as aggregateTotal, but filtered on one caller-named field equal to
     * matchValue; the lone condition is still wrapped in $and so the pipeline keeps the same
     * shape.
     */
    public Integer aggregateOutstandingTotal(String customer, String collectionName, String matchField, String matchValue, String totalKey, String groupKey) {

        DBObject condition1 = new BasicDBObject(matchField, new BasicDBObject("$eq", matchValue));

        BasicDBList firstANDValues = new BasicDBList();
        firstANDValues.add(condition1);

        DBObject query = new BasicDBObject("$and", firstANDValues);
        DBObject match = new BasicDBObject("$match", query);

        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(totalKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        return (aggrItr.first() != null ? (Integer) aggrItr.first().get(totalKey) : 0);
    }

    /**
     * The same pipeline as aggregateTotal: equality on Ending and Company, a count per group, and
     * the first group's count or 0.
     */
    public Integer aggregateResolvedTotal(String customer, String collectionName, Long ending, String company, String totalKey, String groupKey) {

        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));

        BasicDBList firstANDValues = new BasicDBList();
        firstANDValues.add(condition1);
        firstANDValues.add(condition3);

        DBObject query = new BasicDBObject("$and", firstANDValues);

        DBObject match = new BasicDBObject("$match", query);

        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(totalKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        return (aggrItr.first() != null ? (Integer) aggrItr.first().get(totalKey) : 0);
    }

    /**
     * The general form of the counts above: the caller supplies the conditions and they are
     * combined with $and, so lstConds must be non-empty for the server to accept the $and.
     */
    public Integer aggregateSingleField(String customer, String collectionName, List<DBObject> lstConds, String countKey, String groupKey) {

        DBObject query = new BasicDBObject("$and", lstConds);
        DBObject match = new BasicDBObject("$match", query);
        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(countKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        return aggrItr.first() != null ? (Integer) aggrItr.first().get(countKey) : 0;
    }

    /**
     * Averages the field named avgKey within each group and writes the average back under that
     * same name, so the first group's value is read with that key. Returns 0.0 when nothing
     * matches; the Double cast expects the double that $avg gives for integer or double input.
     */
    public Double aggregateAvgSingleField(String customer, String collectionName, List<DBObject> lstConds, String avgKey, String groupKey) {

        DBObject query = new BasicDBObject("$and", lstConds);
        DBObject match = new BasicDBObject("$match", query);
        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(avgKey, new BasicDBObject("$avg", "$" + avgKey));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        return (aggrItr.first() != null ? (Double) aggrItr.first().get(avgKey) : 0.0);
    }

    /**
     * Returns one object that maps each group's _id to its average, rounded by roundTo2Decimals.
     * When sortKey is set, a $sort descending on sortKey and then ascending on _id goes to the
     * five-argument DataManager call. BasicDBObject keeps insertion order, so the result keys
     * follow the cursor's order.
     */
    public BasicDBObject aggregateAvgOneTier(String customer, String collectionName, List<DBObject> lstConds, String avgKey, String groupKey, String sortKey) {
        DBObject query = new BasicDBObject("$and", lstConds);
        DBObject match = new BasicDBObject("$match", query);

        // Stays an empty object when sortKey is null; it is then not passed on, because the null
        // branch below calls the four-argument overload.
        DBObject sort = new BasicDBObject();
        if (sortKey != null) {
            BasicDBObject sortObject = new BasicDBObject();
            sortObject.put(sortKey, -1);
            sortObject.put("_id", 1);

            sort = new BasicDBObject("$sort", sortObject);
        }

        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(avgKey, new BasicDBObject("$avg", "$" + avgKey));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = null;
        if (sortKey == null) {
            aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        } else {
            aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group, sort);
        }

        BasicDBObject resultObject = new BasicDBObject();
        Document eachDoc;
        for (Iterator iterator = aggrItr.iterator(); iterator.hasNext(); ) {
            eachDoc = (Document) iterator.next();
            // Each group _id must be a String for the cast. The average is turned into text and
            // parsed back, so whatever numeric type the server returns becomes a double; 4.66666
            // becomes 4.67.
            resultObject.put((String) eachDoc.get("_id"), roundTo2Decimals(Double.parseDouble((eachDoc.get(avgKey).toString()))));
        }
        return (resultObject);
    }

    /**
     * Formats the value with at most two fraction digits and parses the text back. Locale.ROOT
     * fixes the decimal separator as a dot, so Double.valueOf can read it whatever the default
     * locale is. DecimalFormat rounds half-even: 0.125 gives 0.12, 0.375 gives 0.38, and 3.10
     * prints as 3.1. The ### prefix does not limit the integer digits, so 12345.678 gives
     * 12345.68.
     */
    public double roundTo2Decimals(double val) {
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df2.format(val));
    }

    /**
     * Counts documents per groupKey value for the given Ending and Company and returns them as one
     * object shaped {SubDoc: {groupValue: count, ...}}, with the group ids used as keys unchanged.
     */
    public BasicDBObject aggregateOneTier(String customer, String collectionName, Long ending, String company, String countKey, String groupKey, String SubDoc) {
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        DBObject condition2 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        BasicDBList firstANDValues = new BasicDBList();
        firstANDValues.add(condition1);
        firstANDValues.add(condition2);
        DBObject query = new BasicDBObject("$and", firstANDValues);

        DBObject match = new BasicDBObject("$match", query);
        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(countKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);

        BasicDBObject innerDoc = new BasicDBObject();
        BasicDBObject resultObject = new BasicDBObject();
        for (Iterator iterator = aggrItr.iterator(); iterator.hasNext(); ) {
            Document eachDoc = (Document) iterator.next();
            // Each row adds one groupValue-to-count pair to innerDoc, so innerDoc ends with one
            // key per group.
            innerDoc.putAll(Util.getDocumentObj().append((String) eachDoc.get("_id"), eachDoc.get(countKey)));
        }
        resultObject.put(SubDoc, innerDoc);
        return (resultObject);
    }

    /**
     * Returns a list of single-key objects, one per group in cursor order, each mapping the
     * group's _id to its count. The tier methods rely on this one-key shape to recover the label
     * from keySet(). Every group _id must be a non-null String, or the cast and the replace call
     * fail.
     */
    public List<BasicDBObject> aggregateOneTier(String customer, String collectionName, List<DBObject> lstConds, String countKey, String groupKey) {
        DBObject query = new BasicDBObject("$and", lstConds);
        DBObject match = new BasicDBObject("$match", query);
        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(countKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        List<BasicDBObject> resultObject = new ArrayList<BasicDBObject>();
        Document eachDoc;
        for (Iterator iterator = aggrItr.iterator(); iterator.hasNext(); ) {
            eachDoc = (Document) iterator.next();
            BasicDBObject innerDoc = new BasicDBObject();
            // A dot in a field name is read as a path separator when the object is stored or
            // queried, so dots are swapped for the full-width full stop; callers swap it back
            // before filtering on the label. For example, the group value v1.2 becomes the key
            // v1．2.
            innerDoc.put(((String) eachDoc.get("_id")).replace(".", "．"), eachDoc.get(countKey));
            resultObject.add(innerDoc);
        }
        return (resultObject);
    }

    /**
     * Counts documents per group like the list overload, but merges the counts into one object.
     * When sortField is set, the five-argument DataManager call receives a $sort descending on
     * sortField and then ascending on _id, and the result's key order follows the cursor.
     */
    public BasicDBObject aggregateOneTier(String customer, String collectionName, List<DBObject> lstConds, String countKey, String groupKey, String sortField) {
        DBObject query = new BasicDBObject("$and", lstConds);
        DBObject match = new BasicDBObject("$match", query);

        DBObject sort = new BasicDBObject();
        if (sortField != null) {
            BasicDBObject sortObject = new BasicDBObject();
            sortObject.put(sortField, -1);
            sortObject.put("_id", 1);
            sort = new BasicDBObject("$sort", sortObject);
        }

        DBObject groupFields = new BasicDBObject();
        groupFields.put("_id", "$" + groupKey);
        groupFields.put(countKey, new BasicDBObject("$sum", 1));
        DBObject group = new BasicDBObject("$group", groupFields);
        AggregateIterable<Document> aggrItr = null;

        if (sortField == null) {
            aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group);
        } else {
            aggrItr = dataMgr.aggregateTotal(customer, collectionName, match, group, sort);
        }

        BasicDBObject resultObject = new BasicDBObject();
        Document eachDoc;
        for (Iterator iterator = aggrItr.iterator(); iterator.hasNext(); ) {
            eachDoc = (Document) iterator.next();
            // Keys get the same dot replacement as the list overload, so the object can be stored
            // as it is.
            resultObject.put(((String) eachDoc.get("_id")).replace(".", "．"), eachDoc.get(countKey));
        }
        return (resultObject);
    }

    /**
     * Builds a three-level breakdown. It counts per groupKey value, then within each of those per
     * Tier2Field value, then within each of those per Tier3Field value, giving {subDocLabel: {t1:
     * {Count: n, t2: {Count: m, t3: k}}}}. Deeper queries add equality filters on Tier1Field and
     * Tier2Field to lstConds, so nested counts subdivide the top-level ones only when groupKey and
     * Tier1Field name the same field. lstConds must be mutable.
     */
    public BasicDBObject aggregateThreeTier(String customer, String collectionName, List<DBObject> lstConds, String countKey, String groupKey, String subDocLabel,
                                            String Tier1Field, String Tier2Field, String Tier3Field) {
        BasicDBObject resultObject = new BasicDBObject();
        BasicDBObject rootDoc = new BasicDBObject();
        BasicDBObject tier1Doc = new BasicDBObject();
        BasicDBObject tier2Doc = new BasicDBObject();
        // Every level counts under the literal key Count, which is also the key written into each
        // tier document.
        List<BasicDBObject> tier1Set = aggregateOneTier(customer, collectionName, lstConds, "Count", groupKey);
        for (BasicDBObject eachTier1 : tier1Set) {
            // rootDoc is reused for every tier-1 value: it is cleared here, and its single entry
            // is copied into resultObject at the end of the iteration, so resultObject gains one
            // entry per tier-1 value.
            rootDoc.clear();
            tier1Doc = new BasicDBObject();
            // The keySet() of a one-key object prints as [label], so dropping the first and last
            // characters gives the label; [Network] gives Network.
            String tier1Label = eachTier1.keySet().toString().substring(1, eachTier1.keySet().toString().length() - 1);
            rootDoc.put(tier1Label, tier1Doc);
            tier1Doc.put("Count", eachTier1.get(tier1Label));
            // The label holds full-width stops where the stored value has dots, so they are turned
            // back into dots to match it.
            DBObject filterCondTier1 = new BasicDBObject(Tier1Field, new BasicDBObject("$eq", tier1Label.replace("．", ".")));
            // Added last, so the remove after the inner loop takes off exactly this condition.
            lstConds.add(filterCondTier1);

            // Reassigning the parameter only changes which field the next query groups on; the
            // caller's value is not affected.
            groupKey = Tier2Field;
            List<BasicDBObject> tier2Set = aggregateOneTier(customer, collectionName, lstConds, "Count", groupKey);
            for (BasicDBObject eachTier2 : tier2Set) {
                // A new object for each tier-2 value, because it is stored by reference inside
                // tier1Doc.
                tier2Doc = new BasicDBObject();
                String tier2Label = eachTier2.keySet().toString().substring(1, eachTier2.keySet().toString().length() - 1);
                tier1Doc.put(tier2Label, tier2Doc);
                tier2Doc.put("Count", eachTier2.get(tier2Label));
                DBObject filterCondTier2 = new BasicDBObject(Tier2Field, new BasicDBObject("$eq", tier2Label.replace("．", ".")));
                lstConds.add(filterCondTier2);

                groupKey = Tier3Field;
                List<BasicDBObject> tier3Set = aggregateOneTier(customer, collectionName, lstConds, "Count", groupKey);
                for (BasicDBObject eachTier3 : tier3Set) {
                    String tier3Label = eachTier3.keySet().toString().substring(1, eachTier3.keySet().toString().length() - 1);
                    tier2Doc.put(tier3Label, eachTier3.get(tier3Label));
                }
                // Removes the tier-2 filter, so the next tier-2 value starts from the base
                // conditions plus only the tier-1 filter.
                lstConds.remove(lstConds.size() - 1);
            }
            // Removes the tier-1 filter, which brings lstConds back to the size it had on entry.
            lstConds.remove(lstConds.size() - 1);
            // The raw Map cast picks the Map overload of putAll. It copies the reference to
            // tier1Doc rather than its contents, and each tier1Doc stays intact because a new one
            // is created every iteration.
            resultObject.putAll((Map) rootDoc);
        }
        BasicDBObject subDoc = new BasicDBObject();
        subDoc.put(subDocLabel, resultObject);

        return (subDoc);
    }


    /**
     * A two-level version of aggregateThreeTier. It counts per groupKey value, then per Tier3Field
     * value within each, filtering the second level by Tier2Field equal to the first-level label.
     * The result is shaped {subDocLabel: {t2: {Count: n, t3: k, ...}, ...}}. lstConds is extended
     * and trimmed in place, so it must be mutable.
     */
    public BasicDBObject aggregateTwoTier(String customer, String collectionName, List<DBObject> lstConds, String countKey, String groupKey, String subDocLabel,
                                          String Tier2Field, String Tier3Field) {
        BasicDBObject resultObject = new BasicDBObject();
        BasicDBObject rootDoc = new BasicDBObject();
        List<BasicDBObject> tier2Set = aggregateOneTier(customer, collectionName, lstConds, "Count", groupKey);
        for (BasicDBObject eachTier2 : tier2Set) {
            BasicDBObject tier2Doc = new BasicDBObject();
            String tier2Label = eachTier2.keySet().toString().substring(1, eachTier2.keySet().toString().length() - 1);
            rootDoc.put(tier2Label, tier2Doc);
            tier2Doc.put("Count", eachTier2.get(tier2Label));
            DBObject filterCondTier2 = new BasicDBObject(Tier2Field, new BasicDBObject("$eq", tier2Label.replace("．", ".")));
            lstConds.add(filterCondTier2);
            groupKey = Tier3Field;
            List<BasicDBObject> tier3Set = aggregateOneTier(customer, collectionName, lstConds, "Count", groupKey);
            for (BasicDBObject eachTier3 : tier3Set) {
                String tier3Label = eachTier3.keySet().toString().substring(1, eachTier3.keySet().toString().length() - 1);
                tier2Doc.put(tier3Label, eachTier3.get(tier3Label));
            }
            // Removes the filter added above, so each first-level value is queried against only
            // the conditions passed in.
            lstConds.remove(lstConds.size() - 1);
            // rootDoc keeps all earlier entries, so resultObject ends up holding rootDoc's full
            // contents.
            resultObject.putAll((Map) rootDoc);
        }
        BasicDBObject subDoc = new BasicDBObject();
        subDoc.put(subDocLabel, resultObject);

        return (subDoc);
    }


    /**
     * Every call returns a new list of four single-key objects with zero counts, in the order
     * Critical, High, Medium, Low, so a caller can fill it without affecting later calls.
     */
    public static final List<BasicDBObject> getPriorityList() {
        List<BasicDBObject> priorityList = new ArrayList<BasicDBObject>();
        priorityList.add(new BasicDBObject("Critical", 0));
        priorityList.add(new BasicDBObject("High", 0));
        priorityList.add(new BasicDBObject("Medium", 0));
        priorityList.add(new BasicDBObject("Low", 0));
        return priorityList;
    }

    /**
     * The same four zero counts in one object; BasicDBObject keeps insertion order, so the keys
     * serialise in that order.
     */
    public static final BasicDBObject getMap() {
        BasicDBObject priorities = new BasicDBObject();
        priorities.put("Critical", 0);
        priorities.put("High", 0);
        priorities.put("Medium", 0);
        priorities.put("Low", 0);
        return priorities;
    }

    /**
     * Maps each priority name to its own one-key object with a zero count; a HashMap gives no
     * iteration order, so entries must be looked up by name.
     */
    public static final Map<String, BasicDBObject> getPriotyMap() {
        Map<String, BasicDBObject> map = new HashMap<String, BasicDBObject>();
        map.put("Critical", new BasicDBObject("Critical", 0));
        map.put("High", new BasicDBObject("High", 0));
        map.put("Medium", new BasicDBObject("Medium", 0));
        map.put("Low", new BasicDBObject("Low", 0));
        return map;
    }

    /**
     * Runs a fixed set of seven equality conditions against two collections for the given
     * customer. It logs a single-field count and two nested breakdowns and returns the merged
     * object.
     */
    private static BasicDBObject threeTierCalc(String customer, IMAggregate agg) {
        Long ending = 20170103235959L;
        String field = "Overall";
        String value = "Overall";
        String type = "Data";
        int categoryOrder = 1;
        List<DBObject> lstConds = new ArrayList<DBObject>();

        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition2 = new BasicDBObject("Field", new BasicDBObject("$eq", field));
        lstConds.add(condition2);

        DBObject condition3 = new BasicDBObject("Value", new BasicDBObject("$eq", value));
        lstConds.add(condition3);

        DBObject condition4 = new BasicDBObject("Type", new BasicDBObject("$eq", type));
        lstConds.add(condition4);

        DBObject condition5 = new BasicDBObject("CategoryOrder", new BasicDBObject("$eq", categoryOrder));
        lstConds.add(condition5);

        DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
        lstConds.add(condition6);

        DBObject condition7 = new BasicDBObject("Progress_Response", new BasicDBObject("$eq", "Detached"));
        lstConds.add(condition7);

        String groupKey = "CountResponseMetSLA";
        String countKey = "Count";

        // At this point lstConds holds only the seven base conditions, and each later breakdown
        // leaves it that way when it returns.
        IAPLogger.info(IMAggregate.class, EngineLoggingIDList.IMAGGREGATE_THREE_TIER_CALC_MET_SLA_COUNT, agg.aggregateSingleField(customer, "loggedincidentsdaily", lstConds, countKey, groupKey));
        BasicDBObject resultObject = new BasicDBObject();

        resultObject = agg.aggregateThreeTier(customer, "incidentactivitiesyearly", lstConds, "Count", groupKey, "ProdTier", "Product_Categorization_Tier_1", "Product_Categorization_Tier_2", "Product_Categorization_Tier_2");
        IAPLogger.info(IMAggregate.class, EngineLoggingIDList.IMAGGREGATE_THREE_TIER_CALC_FINAL_TESTING, resultObject.toJson());
        List<BasicDBObject> tier1Set = agg.aggregateOneTier(customer, "incidentactivitiesyearly", lstConds, "Count", groupKey);
        BasicDBObject rootDoc = new BasicDBObject();
        BasicDBObject tier1Doc = new BasicDBObject();
        BasicDBObject tier2Doc = new BasicDBObject();
        for (BasicDBObject eachTier1 : tier1Set) {
            rootDoc.clear();
            tier1Doc.clear();
            String tier1Label = eachTier1.keySet().toString().substring(1, eachTier1.keySet().toString().length() - 1);
            rootDoc.put(tier1Label, tier1Doc);
            tier1Doc.put("Count", eachTier1.get(tier1Label));
            DBObject filterCondTier1 = new BasicDBObject("Product_Categorization_Tier_1", new BasicDBObject("$eq", tier1Label.replace("．", ".")));
            lstConds.add(filterCondTier1);

            groupKey = "Product_Categorization_Tier_2";
            List<BasicDBObject> tier2Set = agg.aggregateOneTier(customer, "incidentactivitiesyearly", lstConds, "Count", groupKey);
            for (BasicDBObject eachTier2 : tier2Set) {
                tier2Doc.clear();
                String tier2Label = eachTier2.keySet().toString().substring(1, eachTier2.keySet().toString().length() - 1);
                tier1Doc.put(tier2Label, tier2Doc);
                tier2Doc.put("Count", eachTier2.get(tier2Label));
                DBObject filterCondTier2 = new BasicDBObject("Product_Categorization_Tier_2", new BasicDBObject("$eq", tier2Label.replace("．", ".")));
                lstConds.add(filterCondTier2);

                groupKey = "Product_Categorization_Tier_3";
                List<BasicDBObject> tier3Set = agg.aggregateOneTier(customer, "incidentactivitiesyearly", lstConds, "Count", groupKey);
                for (BasicDBObject eachTier3 : tier3Set) {
                    String tier3Label = eachTier3.keySet().toString().substring(1, eachTier3.keySet().toString().length() - 1);
                    tier2Doc.put(tier3Label, eachTier3.get(tier3Label));
                }
                lstConds.remove(lstConds.size() - 1);
            }
            lstConds.remove(lstConds.size() - 1);
            resultObject.putAll((Map) rootDoc);
        }
        BasicDBObject subDoc = new BasicDBObject();
        subDoc.put("Prodtier", resultObject);
        IAPLogger.info(IMAggregate.class, EngineLoggingIDList.IMAGGREGATE_THREE_TIER_CALC_FINAL_RESULT, subDoc.toJson());

        return (resultObject);
    }

    /**
     * Counts documents for one Ending, Company and Assigned_Support_Group_Category, grouped on the
     * pair Assigned_Support_Group and Assignee, so each output row has a compound _id with those
     * two fields and a Count. The iterable is returned without being iterated, for
     * parseAggregateIterable to consume.
     */
    public AggregateIterable aggregate(String customer, String coll, String company, Long Ending, String asgc) {

        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", Ending));
        DBObject condition2 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        DBObject condition3 = new BasicDBObject("Assigned_Support_Group_Category", new BasicDBObject("$eq", asgc));
        BasicDBList andList = new BasicDBList();
        andList.add(condition1);
        andList.add(condition2);
        andList.add(condition3);
        DBObject andCondition = new BasicDBObject("$and", andList);
        DBObject matchCondition = new BasicDBObject("$match", andCondition);
        DBObject groupfeild = new BasicDBObject();
        DBObject groupKeys = new BasicDBObject();
        groupKeys.put("Assigned_Support_Group", "$Assigned_Support_Group");
        groupKeys.put("Assignee", "$Assignee");
        groupfeild.put("_id", groupKeys);
        groupfeild.put("Count", new BasicDBObject("$sum", 1));
        DBObject groupCondition = new BasicDBObject("$group", groupfeild);

        return dataMgr.aggregateTotal(customer, coll, matchCondition, groupCondition);
    }

    /**
     * Reshapes the rows from aggregate into {AssignmentGroup: {group: {Count: total, assignee:
     * count, ...}}}. countBuffer keeps the running total per support group and companyBuffer keeps
     * the per-assignee counts. After each row, the group's entry in companyDoc is rebuilt from
     * both. For example, rows (G1, A1, 3) and (G1, A2, 2) give G1: {Count: 5, A1: 3, A2: 2}.
     */
    public Document parseAggregateIterable(String customer, AggregateIterable itr) {
        Document countBuffer = new Document();
        Document companyBuffer = new Document();
        String companyValue = "";
        String assigneeValue = "";
        Document assignmentGrpDoc = new Document();
        MongoCursor cursor = itr.iterator();
        Document companyDoc = new Document();
        while (cursor.hasNext()) {
            Document outerDoc = (Document) cursor.next();
            Document innerDoc = (Document) outerDoc.get("_id");
            companyValue = (String) innerDoc.get("Assigned_Support_Group");
            assigneeValue = (String) innerDoc.get("Assignee");
            // The cast expects the 32-bit integer that $sum of 1 gives in aggregate.
            Integer count = (Integer) outerDoc.get("Count");
            // The first row of a group sets its total, and later rows add to it.
            if (!countBuffer.containsKey(companyValue)) {
                countBuffer.put(companyValue, count);
            } else {
                Integer assigneeCount = (Integer) countBuffer.get(companyValue);
                assigneeCount = assigneeCount + count;
                countBuffer.put(companyValue, assigneeCount);
            }
            // Assignee counts are set rather than added, which fits the grouping: each
            // group-and-assignee pair appears in only one row.
            if (!companyBuffer.containsKey(companyValue)) {
                Document doc = new Document();
                doc.put(assigneeValue, count);
                companyBuffer.put(companyValue, doc);
            } else {
                Document doc = (Document) companyBuffer.get(companyValue);
                doc.put(assigneeValue, count);
                companyBuffer.put(companyValue, doc);
            }
            Document assigneeNameDoc = new Document();
            // Count is written before the assignee entries, so it comes first in each group's
            // output.
            assigneeNameDoc.put("Count", countBuffer.get(companyValue));

            Map dataMap = (Map) companyBuffer.get(companyValue);
            assigneeNameDoc.putAll(dataMap);
            companyDoc.put(companyValue, assigneeNameDoc);
        }
        assignmentGrpDoc.put("AssignmentGroup", companyDoc);
        return assignmentGrpDoc;
    }

}
