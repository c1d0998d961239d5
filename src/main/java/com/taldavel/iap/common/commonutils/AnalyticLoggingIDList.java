/*
 * Defines integer log message IDs as public static final constants, grouped under headings by
 * feature and named by outcome, such as fetched, not found, success, failed or exception. The
 * class has no methods; it only fixes the numbers. Event IDs fall into three runs: 1301–1306,
 * 6001–6014, and one unbroken run from 6501 to 6694 with no repeats. Two further constants, 6000
 * and 500, are declared between the first two runs and are named as a minimum ID and a range
 * within a module rather than as events.
 */
package com.taldavel.iap.common.commonutils;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that reads it; a changed number reaches a caller only once that caller is recompiled, and
 * renaming a field breaks every reference to it.
 */
public class AnalyticLoggingIDList {

	/**
	 * The 13xx group, 1301 to 1306, lies below ANALYTICS_MIN_LOG_ID and keeps its own count; its
	 * six values are consecutive, so a new entry here would take 1307.
	 */
	public final static int RESPONSE_TIME = 1301;
	public final static int DATA_NOT_FOUND = 1302;
	public final static int RAW_DATA_LOAD = 1303;
	public final static int TICKET_CLASSIFICATION_RUN_CLUSTERING = 1304;
	public final static int TICKET_CLASSIFICATION_RAISE_PROBLEM = 1305;
	public final static int SERVICE_MODELLING_GRAPH_UPLOAD = 1306;
	
	/**
	 * 6000 is the named floor for analytics IDs: every event ID from SERVICE_STARTED onward is
	 * above it, while the 13xx group above and the range value below are not.
	 */
	public final static int ANALYTICS_MIN_LOG_ID = 6000;
	/**
	 * A width rather than an ID: added to the floor it gives 6000 + 500 = 6500, the value just
	 * before the first Incident Manager ID, 6501, and the service IDs 6001–6014 lie inside that
	 * first 500.
	 */
	public final static int RANGE_FOR_AUDIT_IN_MODULE = 500;
		
	// Analytics Service Classes
	public static final int SERVICE_STARTED = 6001;
	/**
	 * Service IDs run 6001 to 6014 without gaps; started, finished, success, failed and exception
	 * outcomes each get their own value, so no two outcomes of the same operation share a number.
	 */
	public static final int SERVICE_FINISHED = 6002;
	public static final int DATA_FINDING_EXCEPTION = 6003;
	public static final int DATA_FINDING_FAILED = 6004;
	public static final int TICKET_CLASSIFICATION_CLUSTERING_RUN_SUCCESS = 6005;
	public static final int TICKET_CLASSIFICATION_CLUSTERING_RUN_FAILED = 6006;
	public static final int RAISE_PROBLEM_SUCCESS = 6007;
	public static final int RAISE_PROBLEM_FAILED = 6008;
	public static final int RAISE_PROBLEM_EXCEPTION = 6009;
	/**
	 * Graph upload failures are split by which check failed, MIME type (6010) or file extension
	 * (6011), and an upload that went through is split again by whether the execution after it
	 * failed (6012) or succeeded (6013).
	 */
	public static final int SERVICE_MODELLING_GRAPH_UPLOAD_FAILED_FOR_FILE_MIMETYPE = 6010;
	public static final int SERVICE_MODELLING_GRAPH_UPLOAD_FAILED_FOR_FILE_EXTENSION = 6011;
	public static final int SERVICE_MODELLING_GRAPH_UPLOADED_BUT_EXECUTION_FAILED = 6012;
	public static final int SERVICE_MODELLING_GRAPH_UPLOADED_AND_EXECUTION_SUCCESS = 6013;
	public static final int SERVICE_MODELLING_GRAPH_UPLOAD_EXCEPTION = 6014;
	
	//Incident Manager Analytics
	//Active Incident
	public static final int CUSTOMER_COMPANY_LIST_FETCHED = 6501;
	/**
	 * From here most features get a consecutive pair of a fetched ID and a not-found ID, but the
	 * order inside a pair is not fixed: 6501 is fetched and 6502 not found, while later 6567 is
	 * not found and 6568 found, so odd or even says nothing about the outcome.
	 */
	public static final int CUSTOMER_COMPANY_LIST_NOT_FOUND = 6502;
	public static final int AGC_LIST_FETCHED = 6503;
	public static final int AGC_NOT_FOUND = 6504;
	public static final int ASSIGNED_GROUP_LIST_FETCHED = 6505;
	public static final int ASSIGNED_GROUP_LIST_NOT_FOUND = 6506;
	public static final int STATUS_INFO_FETCHED = 6507;
	public static final int STATUS_INFO_NOT_FOUND=6508;
	//Outstanding 
	public static final int LOGGED_COUNT_INFO_FETCHED = 6509;
	public static final int LOGGED_COUNT_INFO_NOT_FOUND  = 6510;
	public static final int REOPENED_COUNT_INFO_FETCHED = 6511;
	public static final int REOPENED_COUNT_INFO_NOT_FOUND  = 6512;
	//Resolved 
	public static final int RESOLVED_COUNT_INFO_FETCHED = 6513;
	public static final int RESOLVED_COUNT_INFO_NOT_FOUND  = 6514;
	public static final int AG_COUNT_INFO_FETCHED = 6515;
	public static final int KB_COUNT_INFO_FETCHED = 6516;
	/**
	 * The AG and KB pairs interleave: 6515 and 6516 are the two fetched IDs and 6517 and 6518
	 * their not-found IDs, so matching values here are two apart, not adjacent.
	 */
	public static final int AG_COUNT_INFO_NOT_FOUND =6517;
	public static final int KB_COUNT_INFO_NOT_FOUND =6518;
	public static final int AG_COUNT_INFO_FOR_TIMESPAN_FETCHED =6519;
	public static final int AG_COUNT_INFO_FOR_TIMESPAN_NOT_FOUND =6520;
	public static final int TOP_10_ACTIVE_CLOSED_INCIDENT_FETCHED = 6521;
	public static final int TOP_10_ACTIVE_CLOSED_INCIDENT_NOT_FOUND=6522;
	//SLA
	public static final int ACTIVE_P1_INCIDENT_FETCHED = 6523;
	public static final int ACTIVE_P1_INCIDENT_NOT_FOUND =6524;
	public static final int INCIDENT_PRIORITY_TREND_AGGREGATE_LIST_FETCHED = 6525;
	public static final int INCIDENT_PRIORITY_TREND_AGGREGATE_LIST_NOT_FOUND = 6526;
	public static final int MTTR_BY_TOP_10_ASSIGNED_GROUPS_FETCHED = 6527;
	public static final int MTTR_BY_TOP_10_ASSIGNED_GROUPS_NOT_FOUND = 6528;
	
	//EM Analytics
	//Ops Summary
	public static final int INCIDENTS_COUNT_FETCHED = 6529;
	/**
	 * The Ops Summary and optics IDs, 6529 to 6537, have only fetched values; none of these nine
	 * has a not-found counterpart.
	 */
	public static final int SITUATIONS_COUNT_FETCHED = 6530;
	// optics
	public static final int EVENTS_ALERTS_SITUATIONS_COUNT_BY_MT_FETCHED = 6531;
	public static final int MTT_CREATE_INCIDENT_COUNT_BY_PRIORITY_FETCHED = 6532;
	public static final int EVENTS_ALERTS_SITUATIONS_COUNT_BY_SEVERITY_FETCHED = 6533;
	public static final int SITUATIONS_AGED_COUNT_FETCHED = 6534;
	public static final int SITUATIONS_AUTO_CLEARED_COUNT_FETCHED = 6535;
	public static final int SITUATIONS_CREATED_BEYOND_BUSINESS_HOURS_FETCHED = 6536;
	public static final int EVENTS_FILTERED_DROPPED_COUNT_FETCHED = 6537;
	// IAP Analytics 
	// Ops Metrics
	public static final int P1_P2_INCIDENTS_METAL_PLATING = 6538;
	public static final int MEAN_TIME_TO_RESOLVE_SITUATION = 6539;
	public static final int MEAN_TIME_TO_CREATE_INCIDENT = 6540;
	// ITSM Metric
	public static final int TOTAL_INCIDENT = 6541;
	/**
	 * The Ops and ITSM metric IDs, 6538 to 6544, give one value per metric with no outcome suffix
	 * at all.
	 */
	public static final int MANUAL_INCIDENT = 6542;
	public static final int AUTO_INCIDENT = 6543;
	public static final int PERCENTAGE_INCIDENTS_IN_SITUATIONS = 6544;
	// IAP Analytics 	
	public static final int INVALID_INPUT_FOR_FETCHING_EVENTS_ALERTS_SITUATIONS_COUNT  = 6545;
	/**
	 * In 6545–6553 each invalid-input ID sits directly before the fetching ID it belongs to, 6545
	 * before 6546 and 6549 before 6550, followed by single IDs for top producers, grids and the
	 * three trends.
	 */
	public static final int FETCHING_EVENTS_ALERTS_SITUATIONS_COUNT = 6546;
	public static final int TOP_10_PRODUCERS = 6547;
	public static final int TOP_GRID_VALUES = 6548;
	public static final int INVALID_INPUT_FOR_FETCHING_SITUATIONS_DATA = 6549;
	public static final int FETCHING_SITUATIONS_DATA = 6550;
	public static final int EVENTS_TREND_DATA = 6551;
	public static final int ALERTS_TREND_DATA = 6552;
	public static final int SITUATIONS_TREND_DATA = 6553;
	
	// VM Analytics 	
	public static final int ACTIVE_INCIDENTS_COUNT = 6554;
	/**
	 * VM analytics, 6554 to 6566, mixes single IDs with pairs; only top 5 categories (6557/6558),
	 * active incidents (6560/6561) and the resolved versus average resolution trend (6565/6566)
	 * have a not-found value.
	 */
	public static final int STATUS_BREAKDOWN_DATA = 6555;
	public static final int INCIDENT_AGING_DATA = 6556;
	public static final int TOP_5_CATEGORIES_DATA = 6557;
	public static final int TOP_5_CATEGORIES_DATA_NOT_FOUND = 6558;
	public static final int ACTIVE_INCIDENTS_COUNT_LAST_6_HRS = 6559;
	public static final int ACTIVE_INCIDENTS = 6560;
	public static final int ACTIVE_INCIDENTS_NOT_FOUND = 6561;
	public static final int ITSM_ACTIVE_INCIDENTS_COUNT = 6562;
	public static final int IM_ACTIVE_INCIDENTS_COUNT = 6563;
	public static final int ACTIVE_INFRA_AND_APP_INCIDENTS_COUNT = 6564;
	public static final int RESOLVED_VS_AVERAGE_RESOLUTION_TREND_DATA = 6565;
	public static final int RESOLVED_VS_AVERAGE_RESOLUTION_TREND_DATA_NOT_FOUND = 6566;
	
	//OUTSTANDING INCIDENTS
	public static final int OUTSTANDING_INCIDENTS_NOT_FOUND = 6567;
	public static final int OUTSTANDING_INCIDENTS = 6568;
	
	//RESOLVED INCIDENTS
	public static final int RESOLVED_INCIDENTS_NOT_FOUND = 6569;
	public static final int RESOLVED_INCIDENTS = 6570;
	
	//LOGGED INCIDENTS
	public static final int LOGGED_INCIDENTS_NOT_FOUND = 6571;
	public static final int LOGGED_INCIDENTS = 6572;
	
	//LOGGED BY STATUS
	public static final int LOGGED_BY_STATUS = 6573;
	public static final int LOGGED_BY_STATUS_NOT_FOUND = 6574;
	
	//LOGGED BY PRIORITY
	public static final int LOGGED_BY_PRIORITY = 6575;
	public static final int LOGGED_BY_PRIORITY_NOT_FOUND = 6576;
	
	//RESOLVED BY ALL ASSIGNED GROUPS
	public static final int RESOLVED_BY_ALL_ASSIGNED_GROUPS = 6577;
	public static final int RESOLVED_BY_ALL_ASSIGNED_GROUPS_NOT_FOUND = 6578;
	
	//RESOLVED BY PARTICULAR ASSIGNED GROUP
	public static final int RESOLVED_BY_PARTICULAR_ASSIGNED_GROUP = 6579;
	public static final int RESOLVED_BY_PARTICULAR_ASSIGNED_GROUP_NOT_FOUND = 6580;
	
	//AUTOGENERATED PERCENTAGE
	public static final int AUTOGENERATED_PERCENTAGE = 6581;
	
	//ASSIGNED GROUP AND ASSIGNEE PAGE
	public static final int ASSIGNED_GROUP_AND_ASSIGNEE_DATA_FETCHED = 6582;
	public static final int ASSIGNED_GROUP_AND_ASSIGNEE_DATA_NOT_FOUND = 6583;
	
	//PERCENTAGE OF RESPONSE AND RESOLVED MET SLA
	public static final int PERCENTAGE_OF_RESPONSE_AND_RESOLVED_MET_SLA = 6584;
	public static final int PERCENTAGE_OF_RESPONSE_AND_RESOLVED_MET_SLA_NOT_FOUND = 6585;
	
	//RESPONSE MET COUNT BY PRIORITY
	public static final int RESPONSE_MET_BY_PRIORITY_SLA = 6586;
	public static final int RESPONSE_MET_BY_PRIORITY_SLA_NOT_FOUND = 6587;
	
	//RESPONSE MISSED COUNT BY PRIORITY
	public static final int RESPONSE_MISSED_BY_PRIORITY_SLA = 6588;
	public static final int RESPONSE_MISSED_BY_PRIORITY_SLA_NOT_FOUND = 6589;
	
	//RESOLVED MET COUNT BY PRIORITY
	public static final int RESOLVED_MET_BY_PRIORITY_SLA = 6590;
	public static final int RESOLVED_MET_BY_PRIORITY_SLA_NOT_FOUND = 6591;
	
	//RESOLVED MISSED COUNT BY PRIORITY
	public static final int RESOLVED_MISSED_BY_PRIORITY_SLA = 6592;
	public static final int RESOLVED_MISSED_BY_PRIORITY_SLA_NOT_FOUND = 6593;
	
	//RESPONSE SLA
	public static final int RESPONSE_SLA_COUNT = 6594;
	public static final int RESPONSE_SLA_COUNT_NOT_FOUND = 6595;
	
	//RESPONSE MET
	public static final int RESPONSE_MET_COUNT = 6596;
	public static final int RESPONSE_MET_COUNT_NOT_FOUND = 6597;
	
	//RESPONSE MISSED
	public static final int RESPONSE_MISSED_COUNT = 6598;
	public static final int RESPONSE_MISSED_COUNT_NOT_FOUND = 6599;
	
	//RESOLVED SLA
	public static final int RESOLVED_SLA_COUNT = 6600;
	public static final int RESOLVED_SLA_COUNT_NOT_FOUND = 6601;
	
	//RESOLVED MET
	public static final int RESOLVED_MET_COUNT = 6602;
	public static final int RESOLVED_MET_COUNT_NOT_FOUND = 6603;
	
	//RESOLVED MISSED
	public static final int RESOLVED_MISSED_COUNT = 6604;
	public static final int RESOLVED_MISSED_COUNT_NOT_FOUND = 6605;
	
	//OUT STANDING AND MISSED SLA BY PRIORITY
	public static final int OUTSTANDING_AND_MISSED_SLA_BY_PRIORITY = 6606;
	public static final int OUTSTANDING_AND_MISSED_SLA_BY_PRIORITY_NOT_FOUND = 6607;
	
	//SERVICE LEVEL GRIDS	
	public static final int TOP_GRIDS_SERVICE_LEVEL = 6608;
	
	//IAP-SUMMARY
	public static final int EVENTS_ALERTS_SITUATIONS_COUNT_IAP_SUMMARY = 6609;
	public static final int DROPPED_FILTERED_POLICIES_COUNT_IAP_SUMMARY = 6610;
	
	//ACTIVE CRITICAL INCIDENTS
	
	public static final int ACTIVE_CRITICAL_INCIDENTS_DATA = 6611;
	public static final int ACTIVE_CRITICAL_INCIDENTS_DATA_NOT_FOUND = 6612;

	//LOGGED INCIDENTS
	
	public static final int LOGGED_DATA = 6613;
	/**
	 * Heading text repeats: LOGGED INCIDENTS, OUTSTANDING INCIDENTS and RESOLVED INCIDENTS appear
	 * once over 6567–6572 and again over 6613–6618, so pick a constant by its own name, not by the
	 * heading above it.
	 */
	public static final int LOGGED_DATA_NOT_FOUND = 6614;

	//OUTSTANDING INCIDENTS
	
	public static final int OUTSTANDING_DATA = 6615;
	public static final int OUTSTANDING_DATA_NOT_FOUND = 6616;
	
	//RESOLVED INCIDENTS
	public static final int RESOLVED_DATA = 6617;
	public static final int RESOLVED_DATA_NOT_FOUND = 6618;
	
	//UNASSIGNED DATA
	public static final int UNASSIGNED_DATA = 6619;
	public static final int UNASSIGNED_DATA_NOT_FOUND = 6620;
	
	//PROCESS STATUS FOR BOT EXECUTION
	public static final int PROCESS_STATUS_DATA = 6621;
	
	//AVERAGE P1 TREND DATA
	public static final int AVERAGE_P1 = 6622;
	/**
	 * EVENT_SUPPRESSION, 6623, is declared under the average P1 heading but is its own ID, not a
	 * not-found partner of AVERAGE_P1.
	 */
	public static final int EVENT_SUPPRESSION = 6623;
	
	//STATUS SUMMARY
	public static final int STATUS_SUMMARY_COUNT = 6624;
	
	//PROCESS STATUS BY BUSINESS SERVICE
	public static final int PROCESS_STATUS_BY_BUSINESS_SERVICE = 6625;
	public static final int PROCESS_STATUS_BY_BUSINESS_SERVICE_NOT_FOUND = 6626;
	
	//MANUAL AND BOT COUNT
	public static final int MANUAL_AND_BOT_COUNTS = 6627;
	public static final int MANUAL_AND_BOT_COUNTS_NOT_FOUND = 6628;
	
	//EFFORTS SAVED TOP 10 PROCESSES
	public static final int EFFORTS_SAVED_BY_TOP_10_PROCESS = 6629;
	/**
	 * This pair and the next two end in _NOT_DATA rather than _NOT_FOUND, each one above its found
	 * ID, and references must use the spelling as declared.
	 */
	public static final int EFFORTS_SAVED_BY_TOP_10_PROCESS_NOT_DATA = 6630;
	
	//PROCESS EXECUTED BY USER
	public static final int PROCESS_EXECUTED_BY_USER = 6631;
	public static final int PROCESS_EXECUTED_BY_USER_NOT_DATA = 6632;
	
	//PROCESS EXECUTED BY CATEGORY AND SUBCATEGORY
	public static final int PROCESS_EXECUTED_BY_CATEGORY_AND_SUBCATEGORY = 6633;
	public static final int PROCESS_EXECUTED_BY_CATEGORY_AND_SUBCATEGORY_NOT_DATA = 6634;
	
	/**
	 * From 6635 on no headings are given; related IDs still take consecutive values, such as fetch
	 * and not found for snapshots, stopwords, fields and ticket counts.
	 */
	public static final int CLUSTER_SNAPSHOT_FETCH = 6635;
	public static final int CLUSTER_SNAPSHOT_NOT_FOUND = 6636;
	
	public static final int STOPWORDS_FETCH = 6637;
	public static final int STOPWORDS_NOT_FOUND = 6638;
	
	public static final int VALID_COLLECTION  = 6639;
	public static final int NOT_VALID_COLLECTION =6640;
	
	public static final int GET_VALID_STRING_FIELDS = 6641;
	public static final int VALID_STRING_FIELDS_NOT_FOUND = 6642;
	
	public static final int GET_VALID_DATE_FIELDS = 6643;
	public static final int VALID_DATE_FIELDS_NOT_FOUND = 6644;
	
	public static final int GET_FIELDS = 6645;
	public static final int FIELDS_NOT_FOUND = 6646;
	
	public static final int UNABLE_TO_FETCH_TICKET_COUNT = 6647;
	public static final int TICKET_COUNT = 6648;
	
	/**
	 * 6649 to 6677 are mostly single values; where an exception ID has a success partner it may
	 * come after it (6651 then 6652) or before it (6653 then 6654, 6663 then 6664), so position
	 * does not mark the exception.
	 */
	public static final int STOPWORD_ADDED = 6649;
	
	public static final int STOPWORD_DELETED = 6650;
	
	public static final int DISTINCT_COLUMN_VALUES = 6651;
	
	public static final int DISTINCT_COLUMN_VALUES_EXCEPTION = 6652;
	
	public static final int DOWNLOAD_INCIDENTS_CSV_EXCEPTION = 6653;

	public static final int DOWNLOAD_INCIDENTS_CSV = 6654;

	public static final int SNAPSHOT_UPDATED_TO_COLLECTION = 6655;

	public static final int SNAPSHOT_UPDATED_TO_COLLECTION_EXCEPTION = 6656;

	public static final int INCIDENT_DETAILS_FROM_DYNAMIC_FILTER = 6657;

	public static final int INCIDENT_DETAILS_FROM_DYNAMIC_FILTER_EXCEPTION = 6658;

	public static final int GENERATING_MODEL_EXCEPTION = 6659;

	public static final int CREATING_FOLDER_FOR_STORING_MODELS_AND_INSTANCES = 6660;

	public static final int MODEL_CREATION = 6661;

	public static final int UPDATING_CLUSTER_IN_MONGODB_EXCEPTION = 6662;
	
	public static final int PREDICT_CLUSTER_FOR_TICKET_EXCEPTION = 6663;

	public static final int PREDICT_CLUSTER_FOR_TICKET = 6664;

	/**
	 * The delete constants are three distinct values, 6665 for the cluster snapshot, 6667 for its
	 * JSON and 6668 for the snapshot, with 6666 as the exception ID of the first only.
	 */
	public static final int DELETE_CLUSTER_SNAPSHOT = 6665;

	public static final int DELETE_CLUSTER_SNAPSHOT_EXCEPTION = 6666;

	public static final int DELETE_JSON_OF_CLUSTER_SNAPSHOT = 6667;

	public static final int DELETE_SNAPSHOT = 6668;

	public static final int DEPLOY_SNAPSHOT = 6669;

	public static final int DEPLOY_SNAPSHOT_EXCEPTION = 6670;

	public static final int SNAPSHOT_JSON_FETCHED = 6671;

	public static final int SNAPSHOT_COLLECTION_FETCHED = 6672;

	public static final int TICKETS_FETCHED_FOR_SNAPSHOT = 6673;

	public static final int TICKETS_NOT_FOUND_FOR_SNAPSHOT = 6674;

	public static final int TICKETS_FETCHED_POST_FILTER_EXCEPTION = 6675;

	public static final int TICKETS_FETCHED_POST_FILTER = 6676;
	
	public static final int APPLIANCE_CALL_FOR_RAISE_PROBLEM =6677;
	
	//---------------------- Proactive CI MGMT -------------------------------------//
	public static final int PARENT_NODES_FETCHED = 6678;
	/**
	 * The CI block, 6678 to 6694, mixes five fetched/not-found pairs, fetched first in each, with
	 * exception IDs; where an exception has a success partner (6690/6691, 6692/6693) the exception
	 * comes first.
	 */
	public static final int PARENT_NODES_NOT_FOUND = 6679;
	public static final int NODES_FETCHED = 6680;
	public static final int NODES_NOT_FOUND = 6681;
	public static final int BASE_ELEMENT_FETCHED = 6682;
	public static final int BASE_ELEMENT_NOT_FOUND = 6683;
	public static final int DESTINATION_LIST_FETCHED = 6684;
	public static final int DESTINATION_LIST_NOT_FOUND = 6685;
	public static final int SEVERITY_FOR_CI_EXCEPTION = 6686;
	public static final int UPDATE_PARENT_FOR_DESTINATION_EXCEPTION = 6687;
	public static final int CI_INFORMATIONS_WITH_CONNECTIONS_FETCHED = 6688;
	public static final int CI_INFORMATIONS_WITH_CONNECTIONS_NOT_FOUND = 6689;
	public static final int INSERT_CI_INTO_CMDB_EXCEPTION = 6690;
	public static final int INSERT_CI_INTO_CMDB = 6691;
	public static final int DOWNLOAD_TEMPLATE_CMDB_EXCEPTION = 6692;
	public static final int DOWNLOAD_TEMPLATE_CMDB = 6693;
	/**
	 * 6694 is the highest value declared; the run from 6501 to 6694 holds 194 IDs with no gaps or
	 * repeats, so a new ID added after this line would take 6695 to keep every value unique.
	 */
	public static final int APPLIANCEOFFSET_TIMESPAN_EXCEPTION = 6694;
	
}
