/*
 * Holds the shared keys, fixed values and numeric codes the incident analytics code uses to name
 * document fields, sub-documents, category and state values, and storage collections, so every
 * reader and writer spells them the same way. Every member is a public static literal, and all but
 * one are final. Nothing here is computed. Constants are grouped by the field they belong to: a
 * field-name key is usually followed by the values that field may take, and numeric codes sit
 * beside the string they parallel.
 */
package com.taldavel.atom.analytics.util;

/**
 * Static final String and int fields set from literals are compile-time constants, so Java copies
 * their values into each class that uses them; after changing a value, recompile every user or the
 * old classes keep the old text.
 */
public class IMNames {
	
	/**
	 * Key for the Field entry of a summary; the three constants after it are the values paired
	 * with it by name.
	 */
	public static final String IM_SUMMARY_FLD_FIELD = "Field";
	/**
	 * Same text as IM_VAL_VALUE_OVERALL below, so the two are indistinguishable once stored, yet
	 * editing one does not change the other.
	 */
	public static final String IM_VAL_FIELD_OVERALL = "Overall";
	public static final String IM_VAL_FIELD_COMPANY = "Company";
	public static final String IM_VAL_FIELD_CUSTOMER = "Customer";
	
	public static final String IM_SUMMARY_FLD_VALUE = "Value";
	public static final String IM_VAL_VALUE_OVERALL = "Overall";
	
	/**
	 * The three category strings pair by name with the first three CategoryOrder codes below.
	 */
	public static final String IM_SUMMARY_FLD_CATEGORY = "Category";
	public static final String IM_VAL_CATEGORY_LOGGED = "LoggedIncidents";
	public static final String IM_VAL_CATEGORY_OUTSTANDING = "OutstandingIncidents";
	public static final String IM_VAL_CATEGORY_RESOLVED = "ResolvedIncidents";
	
	/**
	 * Order codes run 1 to 4 as logged, outstanding, resolved, cancelled, so sorting ascending on
	 * this key puts logged first and cancelled last.
	 */
	public static final String IM_SUMMARY_FLD_CATEGORY_ORDER = "CategoryOrder";
	public static final int IM_VAL_CATEGORY_ORDER_LOGGED = 1;
	public static final int IM_VAL_CATEGORY_ORDER_OUTSTANDING = 2;
	public static final int IM_VAL_CATEGORY_ORDER_RESOLVED = 3;
	public static final int IM_VAL_CATEGORY_ORDER_CANCELLED = 4;
	
	public static final String IM_SUMMARY_FLD_ENDING = "Ending";
	
	public static final String IM_SUMMARY_FLD_TYPE = "Type";
	public static final String IM_VAL_TYPE_DATA = "Data";
	public static final String IM_VAL_TYPE_SUMMARY = "Summary";
	
	/**
	 * Numeric twins of the Type strings above: 1 pairs with Data and 2 with Summary, matched by
	 * name only.
	 */
	public static final int IM_VAL_CAT_TYPE_DATA = 1;
	public static final int IM_VAL_CAT_TYPE_SUMMARY = 2;
	
	public static final String IM_SUMMARY_FLD_TIMESPAN = "Timespan";
	
	/**
	 * Period codes rise with period length, hourly 1 up to yearly 4, so a larger code always means
	 * a coarser span.
	 */
	public static final int IM_VAL_TIMESPAN_HOURLY = 1;
	public static final int IM_VAL_TIMESPAN_DAILY = 2;
	public static final int IM_VAL_TIMESPAN_MONTHLY = 3;
	public static final int IM_VAL_TIMESPAN_YEARLY = 4;
	
	public static final String IM_SUMMARY_FLD_TIMESPLIT = "Timesplit";
	
	public static final String IM_SUMMARY_FLD_TICKET_STATE = "Ticket_State";
	/**
	 * Short state codes paired by name with the Ticket_State key: A, R, CO and CAN.
	 */
	public static final String IM_VAL_TICKET_STATE_ACTIVE = "A";
	public static final String IM_VAL_TICKET_STATE_RESOLVED = "R";
	public static final String IM_VAL_TICKET_STATE_CURRENT_OUTSTANDING = "CO";
	public static final String IM_VAL_TICKET_STATE_CURRENT_CANCELLED = "CAN";
	
	/**
	 * In this group the FLD key uses underscores while the three SUBDOC keys use camel case, so
	 * the flat field and its sub-document entries never share a key text.
	 */
	public static final String IM_FLD_ASSIGNED_SUPPORT_GROUP_CATEGORY = "Assigned_Support_Group_Category";
	public static final String IM_FLD_IM_SUBDOC_ASSIGNMENTGROUPCATEGORY ="AssignmentSupportGroupCategory";
	public static final String IM_FLD_IM_SUBDOC_ASSIGNED_SUPPORT_GROUP_CATEGORY_COUNT ="AssignedSupportGroupCategoryCount";
	public static final String IM_FLD_IM_SUBDOC_ASSIGNED_SUPPORT_GROUP_CATEGORY ="AssignedSupportGroupCategory";
	
	public static final String IM_FLD_STATUS_BREAKDOWN ="Status_Breakdown";
	public static final String IM_SUBDOC_STATUS_BREAKDOWN ="StatusBreakdown";
	
	public static final String IM_FLD_PRODUCT_CATEGORIZATION_PRODUCT_NAME ="Product_Categorization_Product_Name";
	public static final String IM_SUBDOC_PRODUCT_CATEGORY="ProductCategory";
	
	/**
	 * Both CI constants hold the same text, so here the flat field and the sub-document share one
	 * key, unlike the pairs above.
	 */
	public static final String IM_FLD_CI = "CI";
	public static final String IM_SUBDOC_CI = "CI";
	public static final String IM_FLD_IM_P1_MTTR ="P1_MTTR";
	
	public static final String IM_FLD_ID = "_id";
	
	public static final String IM_FLD_INCIDENTID = "Incident_ID";
	
	public static final String IM_FLD_GOAL = "Goal";
	public static final String IM_FLD_PROGRESS = "Progress";
	
	public static final String IM_FLD_GOAL_RESPONSE = "Goal_Response";
	public static final String IM_FLD_PROGRESS_RESPONSE = "Progress_Response";
	
	public static final String GOAL_VAL_INCIDENT_RESPONSE_TIME = "Incident Response Time";
	
	public static final String IM_FLD_GOAL_RESOLUTION = "Goal_Resolution";
	
	public static final String IM_FLD_PROGRESS_RESOLUTION = "Progress_Resolution";
	public static final String GOAL_VAL_INCIDENT_RESOLUTION_TIME = "Incident Resolution Time";
	
	/**
	 * Missed and Missed Goal are distinct strings, so an exact match on one never matches the
	 * other.
	 */
	public static final String PROGRESS_VAL_DEATCHED = "Detached";
	public static final String PROGRESS_VAL_MISSED = "Missed";
	public static final String PROGRESS_VAL_MISSEDGL = "Missed Goal";
	public static final String PROGRESS_VAL_MET = "Met";

	public static final String IM_FLD_SUBMITDATE = "Submit_Date";
	public static final String IM_FLD_FIRSTASSIGNEEDATE  = "First_Assignee_Date";
	public static final String IM_FLD_REOPENEDDATE = "Re_Opened_Date";
	
	public static final String IM_FLD_SUBMITTER = "Submitter";
	
	/**
	 * Priority, Status and Incident_Type each sit under more than one constant in this class
	 * (IM_FLD_STATUSNAME, IM_FLD_STATUS and IM_SUBDOC_STATUS all hold Status), so editing one
	 * leaves the others unchanged.
	 */
	public static final String IM_FLD_PRIORITYNAME = "Priority";
	
	public static final String IM_FLD_STATUSNAME = "Status";
	public static final String IM_FLD_STATUS_REASON_NAME = "Status_Reason";
	
	public static final String IM_SUBDOC_STORE_LOCATION = "StoreLocation";
	public static final String IM_FLD_STORE_LOCATION_NAME = "Store_Location";	
	public static final String IM_FLD_REPORTEDSOURCE_NAME = "Reported_Source";
	
	public static final String IM_FLD_INCIDENTTYPE_NAME = "Incident_Type";
	
	public static final String IM_FLD_ASSIGNMENTGROUP_NAME = "Assigned_Support_Group";
	public static final String IM_FLD_ASSIGNEE_NAME = "Assignee";

	public static final String IM_FLD_OPTCAT_TIER_1_NAME = "Operational_Categorization_Tier_1";
	public static final String IM_FLD_OPTCAT_TIER_2_NAME = "Operational_Categorization_Tier_2";
	public static final String IM_FLD_OPTCAT_TIER_3_NAME = "Operational_Categorization_Tier_3";

	public static final String IM_FLD_PRODCAT_TIER_1_NAME = "Product_Categorization_Tier_1";
	public static final String IM_FLD_PRODCAT_TIER_2_NAME = "Product_Categorization_Tier_2";
	public static final String IM_FLD_PRODCAT_TIER_3_NAME = "Product_Categorization_Tier_3";
	
	/**
	 * Same text as IM_FLD_STATUSNAME; the three values after it are literal status names.
	 */
	public static final String IM_FLD_STATUS = "Status";
	public static final String STATUS_FLD_CLOSED = "Closed";
	public static final String STATUS_FLD_RESOLVED = "Resolved";
	
	public static final String STATUS_FLD_CANCELLED = "Cancelled";
	
	public static final String IM_FLD_LAST_RESOLVED_DATE = "Last_Resolved_Date";
	public static final String IM_FLD_CLOSED_DATE = "Closed_Date";
	public static final String IM_FLD_TIME_TAKEN_TO_RESOLVE = "Time_Taken_To_Resolve";
	
	public static final String IM_FLD_TOTAL = "Total";
	public static final String IM_FLD_TOTAL_RESPONSE_UPDATED = "TotalResponseUpdated";
	public static final String IM_FLD_TOTAL_RESOLUTION_UPDATED = "TotalResolutionUpdated";

	public static final String IM_FLD_COUNT = "Count";
	public static final String IM_FLD_COUNT_RESPONSE_SLA_ATTACHED = "CountResponseSLAAttached";
	public static final String IM_FLD_COUNT_RESOLUTION_SLA_ATTACHED = "CountResolutionSLAAttached";
	public static final String IM_FLD_COUNT_RESPONSE_MET_SLA = "CountResponseMetSLA";
	public static final String IM_FLD_COUNT_RESPONSE_MISSED_SLA = "CountResponseMissedSLA";
	/**
	 * Same text as IM_FLD_COUNTREOPNED further down, so both constants name one stored key.
	 */
	public static final String IM_FLD_COUNT_Reopened = "CountReopened";

	public static final String IM_FLD_COUNTAUTOGENERATED = "CountAutoGenerated";
	/**
	 * Same text as IM_FLD_TOTALRESPTIME two lines down.
	 */
	public static final String IM_PRIORITY_FLD_TOTALRESPTIME ="TotalResponseTime";
	
	public static final String IM_FLD_TOTALRESPTIME ="TotalResponseTime";
	public static final String IM_FLD_TOTAL_RESOLUTION_TIME="TotalResolutionTime";
	public static final String IM_FLD_COUNT_RESOLUTION_MISSED_SLA="CountResolutionMissedSLA";

	public static final String IM_FLD_COUNT_RESOLUTION_MET_SLA ="CountResolutionMetSLA";
	
	public static final String IM_FLD_COUNTMSDSLA ="CountMissedSLA";
	public static final String IM_FLD_COUNTMETSLA = "CountMetSLA";
	public static final String IM_FLD_COUNTREOPNED = "CountReopened";
	public static final String IM_SUBDOC_AUTOGENERATED = "AutoGenerated";

	public static final String IM_FLD_RESOLVED_BY_WORKFLOW = "CountResolvedByWorkflow";
	
	public static final String IM_SUBDOC_PRIORITY = "Priority";
	public static final String IM_PRIORITY_FLD_COUNT = "Count";
	
	public static final String IM_SUBDOC_PRIORITY_RESP_SLA_ATTATCHED = "PriorityResponseSLAAttached";
	public static final String IM_SUBDOC_PRIORITY_RESP_MET_SLA ="PriorityResponseMetSLA";
	/**
	 * Keys ending in % carry that character as part of the literal key text, so a key built by
	 * joining words must add it.
	 */
	public static final String IM_SUBDOC_PRIORITY_RESP_MET_SLA_PER ="PriorityResponseMetSLA%";
	
	public static final String IM_SUBDOC_PRIORITY_RESP_MISSED_SLA ="PriorityResponseMissedSLA";
	public static final String IM_SUBDOC_PRIORITY_RESP_MISSED_SLA_PER ="PriorityResponseMissedtSLA%";
	
	public static final String IM_SUBDOC_PRIORITY_RESOLUTION_SLA_ATTATCHED = "PriorityResolutionSLAAttached";
	public static final String IM_SUBDOC_PRIORITY_RESOLUTION_MET_SLA = "PriorityResolutionMetSLA";
	public static final String IM_SUBDOC_PRIORITY_RESOLUTION_MET_SLA_PER = "PriorityResolutionMetSLA%";
	public static final String IM_SUBDOC_PRIORITY_RESOLUTION_MISSED_SLA = "PriorityResolutionMissedSLA";
	public static final String IM_SUBDOC_PRIORITY_RESOLUTION_MISSED_SLA_PER = "PriorityResolutionMissedtSLA%";

	public static final String IM_SUBDOC_STATUS = "Status";
	public static final String IM_STATUS_FLD_COUNT = "Count";
	
	public static final String IM_SUBDOC_REPORTEDSOURCE = "ReportedSources";
	
	public static final String IM_SUBDOC_INCIDENTTYPE = "IncidentTypes";
	
	public static final String IM_SUBDOC_ASSIGNMENTGROUP = "AssignmentGroup";
	public static final String IM_SUBDOC_ASSIGNMENTGROUP_RESOLUTION_TIME = "AssignmentGroupResolutionTime";

	public static final String IM_SUBDOC_OPTCAT = "OptTiers";
	/**
	 * Unlike its neighbours this field is not final, so it is not a compile-time constant: its
	 * value is read at run time rather than copied into callers when they compile.
	 */
	public static String IM_SUBDOC_PRODCAT = "ProdTiers";

	public static final String IM_RAW_COLLECTION_NAME = "da_postimraw";

	public static final String IM_FLD_LAST_MODIFIED_DATE = "Last_Modified_Date";
	public static final String IM_FLD_LAST_MODIFIED_BY = "Last_Modified_By";

	/**
	 * One consumed flag plus one processed flag each for the logged, outstanding and resolved
	 * categories.
	 */
	public static final String IM_FLD_IS_CONSUMED = "isConsumed";
	public static final String IM_FLD_IS_LOGGED_PROCESSED = "isLoggedProcessed";
	public static final String IM_FLD_IS_OUTSTANDING_PROCESSED = "isOutstandingProcessed";
	public static final String IM_FLD_IS_RESOLVED_PROCESSED = "isResolvedProcessed";
	
	public static final String TICKET_PRIORITY_CRITICAL = "Critical";
	
	/**
	 * Same text as IM_SUBDOC_PRODUCT_CATEGORY, so both name one key.
	 */
	public static final String IM_FLD_COUNT_PRODUCT_CATEGORY = "ProductCategory";
	public static final String IM_FLD_COUNT_STATUS_BREAKDOWN_AGING = "StatusBreakdownAging";
	public static final String IM_FLD_COUNT_ACTIVE_CRITICAL = "ActiveCritical";
	
	public static final String IM_FLD_COUNT_RESPONSE_UPDATED = "CountResponseUpdated";
	public static final String IM_FLD_COUNT_RESOLUTION_UPDATED = "CountResolutionUpdated";

	public static final String IM_FLD_COUNT_RESOLVEDKNOWLEDGEBASE = "CountResolvedKnowledgeBase";
	/**
	 * Literal value text, with spaces, kept beside the count key that pairs with it by name.
	 */
	public static final String IM_FLD_VAL_RESOLVEDKNOWLEDGEBASE = "Resolved with Knowledge Article";
	
	public static final String IM_FLD_COUNT_LOGGED_TOTAL = "LoggedTotal";
	public static final String IM_FLD_COUNT_OUTSTANDING_TOTAL = "OutstandingTotal";
	public static final String IM_FLD_COUNT_RESOLVED_TOTAL = "ResolvedTotal";
	
	/**
	 * Same text as IM_FLD_INCIDENTTYPE_NAME, so either constant reaches the same field.
	 */
	public static final String IM_FLD_INCIDENT_TYPE = "Incident_Type";
	public static final String IM_VAL_INCIDENT_TYPE_USR_SER_REST = "User Service Restoration";

	/**
	 * Collection names follow da_ plus group plus period for data and da_ plus group plus summary
	 * plus period for summaries, giving one data and one summary collection per period code.
	 */
	public static final String IM_LOGINC_HOURLY_DATA = "da_loginc_hourly";
	public static final String IM_LOGINC_DAILY_DATA = "da_loginc_daily";
	public static final String IM_LOGINC_MONTHLY_DATA = "da_loginc_monthly";
	public static final String IM_LOGINC_YEARLY_DATA = "da_loginc_yearly";
	public static final String IM_LOGINC_HOURLY_SUMMARY = "da_loginc_summary_hourly";
	public static final String IM_LOGINC_DAILY_SUMMARY = "da_loginc_summary_daily";
	public static final String IM_LOGINC_MONTHLY_SUMMARY = "da_loginc_summary_monthly";
	public static final String IM_LOGINC_YEARLY_SUMMARY = "da_loginc_summary_yearly";
	
	public static final String IM_OSINC_HOURLY_DATA = "da_osinc_hourly";
	public static final String IM_OSINC_DAILY_DATA = "da_osinc_daily";
	public static final String IM_OSINC_MONTHLY_DATA = "da_osinc_monthly";
	public static final String IM_OSINC_YEARLY_DATA = "da_osinc_yearly";
	public static final String IM_OSINC_HOURLY_SUMMARY = "da_osinc_summary_hourly";
	public static final String IM_OSINC_DAILY_SUMMARY = "da_osinc_summary_daily";
	public static final String IM_OSINC_MONTHLY_SUMMARY = "da_osinc_summary_monthly";
	public static final String IM_OSINC_YEARLY_SUMMARY = "da_osinc_summary_yearly";

	public static final String IM_RESINC_HOURLY_DATA = "da_resinc_hourly";
	public static final String IM_RESINC_DAILY_DATA = "da_resinc_daily";
	public static final String IM_RESINC_MONTHLY_DATA = "da_resinc_monthly";
	public static final String IM_RESINC_YEARLY_DATA = "da_resinc_yearly";
	public static final String IM_RESINC_HOURLY_SUMMARY = "da_resinc_summary_hourly";
	public static final String IM_RESINC_DAILY_SUMMARY = "da_resinc_summary_daily";
	public static final String IM_RESINC_MONTHLY_SUMMARY = "da_resinc_summary_monthly";
	public static final String IM_RESINC_YEARLY_SUMMARY = "da_resinc_summary_yearly";
	
	/**
	 * Unlike the three groups above, these names end in _data and this group has no summary
	 * collections.
	 */
	public static final String IM_CANCINC_HOURLY_DATA = "da_cancinc_hourly_data";
	public static final String IM_CANCINC_DAILY_DATA = "da_cancinc_daily_data";
	public static final String IM_CANCINC_MONTHLY_DATA = "da_cancinc_monthly_data";
	public static final String IM_CANCINC_YEARLY_DATA = "da_cancinc_yearly_data";
	
	/**
	 * Collection name without the da_ prefix the other collection names carry.
	 */
	public static final String IM_CURRENT_OUTSTANDING_COLLECTION_NAME = "currentoutstandingincidents";
	
}
