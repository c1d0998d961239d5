/*
 * Defines a flat table of public static final int ids and nothing else: there are no methods,
 * instance fields or mutable state, so other code reads each value straight off the class and no
 * call order matters. The values fall into three bands: 1101 through 1145, a lone 2201, and 4001
 * through 4814. No two constants share a value. Each is a compile-time constant, so the Java
 * compiler copies the number into every class that reads it, and a changed value reaches those
 * classes only once they are recompiled.
 */
package com.taldavel.iap.common.commonutils;

/***********************************************************************************
 * @Discription : This class contains the logging ids used in EVM.
 *
 *
 ***********************************************************************************/
public class EVMLoggingIDList {

	// used in audit
	public static final int SITUATION_NEW_RAISE_INCIDENT = 1101;
	/**
	 * The ids in this first group run from 1101 to 1145 with every value in between taken and none
	 * repeated, so 1146 is the first value above the group that no constant holds.
	 */
	public static final int SITUATION_WORKLOG = 1102;
	public static final int SITUATION_MANAGE = 1103;
	public static final int SITUATION_RECOMMENDED_WORKFLOW_RUN = 1104;
	public static final int ALERT_MANAGE = 1105;
	public static final int ALERT_CAUSE = 1106;
	public static final int ALERT_SUPPRESSION = 1107;
	public static final int EVENT_PROMOTE = 1108;
	public static final int EVENT_ENGINE = 1109;
    public static final int EVENT_ROUTING_NEW = 1110;
    /**
     * 1129 is declared between 1110 and 1111, while its numeric neighbours 1128 and 1130 are
     * declared further down, so reading the list top to bottom does not show the values in order
     * or reveal the largest one in use.
     */
    public static final int LOG_ROUTING_NEW = 1129;
    public static final int EVENT_ROUTING_COPY = 1111;
    public static final int EVENT_ROUTING_EDIT = 1112;
    public static final int EVENT_ROUTING_ACTIVATE = 1113;
    public static final int EVENT_ROUTING_INACTIVATE = 1114;
    public static final int EVENT_ROUTING_DELETE = 1115;
    /**
     * The ticket routing ids repeat the event routing actions in the same order, NEW, COPY, EDIT,
     * ACTIVATE, INACTIVATE, DELETE, each exactly six above its event counterpart; for example
     * EVENT_ROUTING_EDIT is 1112 and TICKET_ROUTING_EDIT is 1118.
     */
    public static final int TICKET_ROUTING_NEW = 1116;
    public static final int TICKET_ROUTING_COPY = 1117;
    public static final int TICKET_ROUTING_EDIT = 1118;
    public static final int TICKET_ROUTING_ACTIVATE = 1119;
    public static final int TICKET_ROUTING_INACTIVATE = 1120;
    public static final int TICKET_ROUTING_DELETE = 1121;
    public static final int EVENT_NOTIFICATION = 1122;
    public static final int PATTERN_VALIDATION = 1123;
    /**
     * Watch and unwatch take consecutive values, 1124 and 1125. The 4000 band has its own pair,
     * 4028 and 4029, which is 2904 higher. That offset is not shared by other pairs:
     * ALERTS_CSV_DOWNLOAD 1126 and ALERTS_CSV_FILE_DOWNLOAD 4046 differ by 2920. One id therefore
     * cannot be computed from another.
     */
    public static final int SITUATION_WATCH = 1124;
    public static final int SITUATION_UNWATCH = 1125;
    public static final int ALERTS_CSV_DOWNLOAD = 1126;
    public static final int EVENTS_CSV_DOWNLOAD = 1127;
    public static final int SITUATIONS_CSV_DOWNLOAD = 1128;
    public static final int LOG_ANALYTICS = 1130;
    public static final int ITSM_MAPPING = 1131;
    public static final int RULE_ENGINE_NEW = 1132;
    /**
     * This constant is declared between RULE_ENGINE_NEW 1132 and RULE_ENGINE_COPY 1134, so the
     * rule engine actions take 1132 and then 1134 through 1138, rather than six consecutive values
     * as the routing actions do.
     */
    public static final int SITUATION_TRIAGE_WORKFLOW_RUN = 1133;
    public static final int RULE_ENGINE_COPY = 1134;
    public static final int RULE_ENGINE_EDIT = 1135;
    public static final int RULE_ENGINE_ACTIVATE = 1136;
    public static final int RULE_ENGINE_INACTIVATE = 1137;
    public static final int RULE_ENGINE_DELETE = 1138;
    public static final int SITUATION_MERGE_SITUATION = 1139;
    /**
     * The values 1140 to 1143 run upload, edit, like, dislike. Names with like and dislike also
     * appear in the 4000 band at 4056, 4059, 4766 and 4767, and each of those is a separate value.
     */
    public static final int KM_UPLOAD = 1140;
    public static final int KM_EDIT = 1141;
    public static final int KM_LIKE = 1142;
    public static final int KM_DISLIKE = 1143;
    public static final int TICKET_FLOW_RECOMMENDED_WORKFLOW_RUN = 1144;
    /**
     * 1145 is the highest value in the first band.
     */
    public static final int TICKET_FLOW_MARK_UNIQUE = 1145;

   	/**
   	 * 2201 lies outside the other two bands, above 1145 and below 4000, so a test for either band
   	 * by numeric range leaves it out.
   	 */
   	public static final int EVENT_CORRELATION_COUNT = 2201;   // correlation count

	// used in normal logs

	public static final int EVM_MIN_LOG_ID = 4000;
	/**
	 * Together with EVM_MIN_LOG_ID this gives 4000 + 500 = 4500. Every id from 4001 to 4067 lies
	 * below that sum, and every id from 4501 to 4814 lies above it. Neither 4000 nor 4500 is held
	 * by any constant.
	 */
	public static final int RANGE_FOR_AUDIT_IN_MODULE = 500;

	// Rule Engine
	public static final int UNABLE_TO_ADD_RULE_AS_EXIST = 4001;
	/**
	 * After 4001, the rule actions come as SUCCESS, FAILED, EXCEPTION triples: add new is 4002 to
	 * 4004, add copied 4005 to 4007, edited 4008 to 4010, inactivated 4011 to 4013 and activated
	 * 4014 to 4016. Deleted takes 4017 and 4018.
	 */
	public static final int ADD_NEW_RULE_SUCCESS = 4002;
	public static final int ADD_NEW_RULE_FAILED = 4003;
	public static final int ADD_NEW_RULE_EXCEPTION = 4004;
	public static final int ADD_COPIED_RULE_SUCCESS = 4005;
	public static final int ADD_COPIED_RULE_FAILED = 4006;
	public static final int ADD_COPIED_RULE_EXCEPTION = 4007;
	public static final int EDITED_RULE_SUCCESS = 4008;
	public static final int EDITED_RULE_FAILED = 4009;
	public static final int EDITED_RULE_EXCEPTION = 4010;
	public static final int INACTIVATED_RULE_SUCCESS = 4011;
	public static final int INACTIVATED_RULE_FAILED = 4012;
	public static final int INACTIVATED_RULE_EXCEPTION = 4013;
	public static final int ACTIVATED_RULE_SUCCESS = 4014;
	public static final int ACTIVATED_RULE_FAILED = 4015;
	public static final int ACTIVATED_RULE_EXCEPTION = 4016;
	public static final int DELETED_RULE_SUCCESS = 4017;
	public static final int DELETED_RULE_FAILED = 4018;

	// Recommended Workflow Execution (Ticket-Flow)
	public static final int EXECUTED_RECOMMENDED_WORKFLOW_FOR_TICKET_FLOW = 4019;
	/**
	 * This executed, API-not-exist, exception shape recurs in five groups: ticket flow 4019 to
	 * 4021, situation 4022 to 4024, situation triage 4025 to 4027, rule orchestration 4808 to 4810
	 * and rule triage 4811 to 4813.
	 */
	public static final int FAILED_TO_EXECUTE_RECOMMENDED_WORKFLOW_FOR_TICKET_FLOW_AS_API_NOT_EXIST = 4020;
	public static final int FAILED_TO_EXECUTE_RECOMMENDED_WORKFLOW_FOR_TICKET_FLOW_EXCEPTION = 4021;

	// Recommended Workflow Execution (Untracked)
	public static final int EXECUTED_RECOMMENDED_WORKFLOW_FOR_SITUATION = 4022;
	/**
	 * This trio is the ticket-flow trio shifted by three: 4022, 4023 and 4024 against 4019, 4020
	 * and 4021.
	 */
	public static final int FAILED_TO_EXECUTE_RECOMMENDED_WORKFLOW_FOR_SITUATION_AS_API_NOT_EXIST = 4023;
	public static final int FAILED_TO_EXECUTE_RECOMMENDED_WORKFLOW_FOR_SITUATION_EXCEPTION = 4024;

	// Triage Workflow Execution (Untracked)
	public static final int EXECUTED_TRIAGE_WORKFLOW_FOR_SITUATION = 4025;
	/**
	 * Shifting by three again gives 4025 to 4027, so the three workflow groups fill 4019 through
	 * 4027 without a gap.
	 */
	public static final int FAILED_TO_EXECUTE_TRIAGE_WORKFLOW_FOR_SITUATION_AS_API_NOT_EXIST = 4026;
	public static final int FAILED_TO_EXECUTE_TRIAGE_WORKFLOW_FOR_SITUATION_EXCEPTION = 4027;

	// Situation
	public static final int SITUATION_WATCHED_SUCCESS = 4028;
	/**
	 * Unlike the rule ids, these situation ids do not come in triples. Watched and unwatched have
	 * one value each, and 4033 and 4034 stand alone.
	 */
	public static final int SITUATION_UNWATCHED_SUCCESS = 4029;
	public static final int SITUATION_MERGED_AND_CREATED_ID = 4030;
	public static final int UPDATE_SITUATION_STATUS = 4031;
	public static final int UPDATE_SEVERITY = 4032;
	public static final int FAILED_TO_BULK_UPDATE_SITUATION = 4033;
	public static final int FAILED_TO_UPDATE_SITUATION = 4034;
	public static final int UPDATE_WORKLOG = 4035;

	// Incident
	public static final int TICKET_CREATED = 4036;
	public static final int TICKET_CREATED_FAILED = 4037;
	public static final int RAISE_TICKET_FAILED = 4038;

	// CSV Export
	public static final int ADVANCE_SEARCH_CSV_DOWNLOAD = 4039;
	/**
	 * In this block each success value is odd and its failure is the next even number: 4039/4040,
	 * 4041/4042 and 4043/4044.
	 */
	public static final int ADVANCE_SEARCH_CSV_DOWNLOAD_FAILED = 4040;
	public static final int SITUATIONS_CSV_DOWNLOAD_BY_STATUS = 4041;
	public static final int SITUATIONS_CSV_DOWNLOAD_BY_STATUS_FAILED = 4042;
	public static final int UPDATED_ALERT = 4043;
	public static final int UPDATED_ALERT_FAILED = 4044;

	// ADVANCE SEARCH
	public static final int ALERTS_ADVANCE_SEARCH = 4045;
	/**
	 * This id is distinct from ALERTS_CSV_DOWNLOAD, 1126, in the first band. The names differ only
	 * by FILE, and the values differ by 2920.
	 */
	public static final int ALERTS_CSV_FILE_DOWNLOAD = 4046;
	public static final int ALERTS_CSV_FILE_DOWNLOAD_EXCEPTION = 4047;
	public static final int EVENTS_ADVANCE_SEARCH = 4048;
	/**
	 * The matching first-band name is EVENTS_CSV_DOWNLOAD, 1127. Here the gap is 2922, not the
	 * 2920 of the alerts pair.
	 */
	public static final int EVENTS_CSV_FILE_DOWNLOAD = 4049;
	public static final int EVENTS_CSV_FILE_DOWNLOAD_EXCEPTION = 4050;
	/**
	 * PROMOTE_EVENT, 4051, and EVENT_PROMOTE, 1108, use the same words in reverse order.
	 * INTERRUPTED_EXCEPTION_FOR_PROMOTE_EVENT, 4722, is a third separate value.
	 */
	public static final int PROMOTE_EVENT = 4051;
	public static final int PROMOTE_EVENT_FAILED = 4052;

	// Knowledge Management
	public static final int EDIT_KNOWLEDGE_DOCUMENT = 4053;
	/**
	 * Edit has three outcomes, 4053 to 4055. Like and dislike follow the same three-step shape at
	 * 4056 to 4058 and 4059 to 4061, each ending with its EXCEPTION id.
	 */
	public static final int EDIT_KNOWLEDGE_DOCUMENT_FAILED_DOCUMENT_NOT_AVAILABLE = 4054;
	public static final int EDIT_KNOWLEDGE_DOCUMENT_EXCEPTION = 4055;
	public static final int KNOWLEDGE_DOCUMENT_LIKED = 4056;
	public static final int KNOWLEDGE_DOCUMENT_LIKED_FAILED = 4057;
	public static final int KNOWLEDGE_DOCUMENT_LIKED_EXCEPTION = 4058;
	public static final int KNOWLEDGE_DOCUMENT_DISLIKED = 4059;
	public static final int KNOWLEDGE_DOCUMENT_DISLIKED_FAILED = 4060;
	public static final int KNOWLEDGE_DOCUMENT_DISLIKED_EXCEPTION = 4061;
	public static final int UNABLE_TO_INDEX_DATA_IN_SOLR_SCHEMA = 4062;
	public static final int FILE_UPLOADED_KNOWLEDGE_MANAGEMENT = 4063;
	public static final int FILE_UPLOADED_KNOWLEDGE_MANAGEMENT_EXCEPTION = 4064;

	// Pattern Validation
	public static final int UPDATING_PATTERN_VALID = 4065;
	/**
	 * These two values, 4065 and 4066, are separate from the first-band PATTERN_VALIDATION, 1123.
	 */
	public static final int UPDATING_PATTERN_INVALID = 4066;

	// Ticket Flow
	public static final int MARK_UNIQUE_TICKET = 4067;

	// Rule Engine
    public static final int RULE_DESC_FETCHED_SUCCESS = 4501;
	/**
	 * 4501, just above 4000 + 500, starts the upper band, which runs to 4814. The values 4068
	 * through 4500 are held by no constant.
	 */
	public static final int RULE_DESC_NOT_FOUND = 4502;
	public static final int RULE_DESC_FETCHED_EXCEPTION = 4503;
	public static final int USERNAME_FETCHED_SUCCESS = 4504;
	public static final int USERNAME_NOT_FOUND = 4505;
	public static final int USERNAME_FETCHED_EXCEPTION = 4506;

	// User
	public static final int USER_DEFAULT_FETCHED_SUCCESS = 4507;
	/**
	 * Much of the upper band uses FETCHED_SUCCESS, NOT_FOUND and FETCHED_EXCEPTION triples in that
	 * order, as 4501 to 4503, 4504 to 4506 and 4507 to 4509 show. This differs from the SUCCESS,
	 * FAILED, EXCEPTION order of the rule ids below 4500.
	 */
	public static final int USER_DEFAULT_NOT_FOUND = 4508;
	public static final int USER_DEFAULT_FETCHED_EXCEPTION = 4509;

	// Advance Search
	public static final int ADVANCE_SEARCH_FIELDS_FETCHED = 4510;
	/**
	 * 4511 is held by no constant. Within the upper band, 4571, 4579, 4581, 4585, 4587, 4645,
	 * 4648, 4669 and 4790 are likewise unused.
	 */
	public static final int ADVANCE_SEARCH_FIELDS_FETCHED_EXCEPTION = 4512;

	// Situations
	public static final int SITUATIONS_FETCHED_SUCCESS = 4513;
	/**
	 * From 4513 the situation lookups come in success and not-found pairs with no EXCEPTION id,
	 * the success odd and the not-found the next even number. 4521 sits alone, and after it the
	 * parity flips: 4522 is success and 4523 is not found.
	 */
	public static final int SITUATIONS_NOT_FOUND = 4514;
	public static final int SITUATION_DETAILS_FOR_ID_FETCHED_SUCCESS = 4515;
	public static final int SITUATION_DETAILS_FOR_ID_NOT_FOUND = 4516;
	public static final int CHILD_SITUATION_DETAILS_FOR_ID_FETCHED_SUCCESS = 4517;
	public static final int CHILD_SITUATION_DETAILS_FOR_ID_NOT_FOUND = 4518;
	public static final int ACTIVITY_HISTORY_FOR_SITUATION_ID_FETCHED_SUCCESS = 4519;
	public static final int ACTIVITY_HISTORY_FOR_SITUATION_ID_NOT_FOUND = 4520;
	public static final int INVALID_INPUT_WITH_SPECIAL_CHARACTERS = 4521;
	public static final int NEWLY_CREATED_SITUATIONS_FETCHED_SUCCESS = 4522;
	public static final int NEWLY_CREATED_SITUATIONS_NOT_FOUND = 4523;
	public static final int GETTING_STATUS_BASED_SEVERITY_COUNT_EXCEPTION = 4524;
	public static final int GETTING_STATUS_BASED_SEVERITY_DETAILS_EXCEPTION = 4525;
	public static final int SEVERITY_CHANGE_COUNT_FETCHED_SUCCESS = 4526;
	public static final int SEVERITY_CHANGE_COUNT_NOT_FOUND = 4527;
	public static final int SEVERITY_CHANGE_DETAILS_FETCHED_SUCCESS = 4528;
	public static final int SEVERITY_CHANGE_DETAILS_NOT_FOUND = 4529;
	/**
	 * SITUATION_DETAILS_FOUND, 4530, and SITUATION_DETAILS_FOR_ID_FETCHED_SUCCESS, 4515, have
	 * close names but different values.
	 */
	public static final int SITUATION_DETAILS_FOUND = 4530;
	public static final int SITUATION_DETAILS_NOT_FOUND = 4531;
	public static final int BUSINESS_MAPPING_FOR_SITUATION = 4532;
	/**
	 * The entity log lookup has four outcomes, 4533 to 4536. The last of these, the query run
	 * exception, sits after the general finding exception.
	 */
	public static final int SITUATION_LOGS_FOR_ENTITY_ID_FOUND = 4533;
	public static final int SITUATION_LOGS_FOR_ENTITY_ID_NOT_FOUND = 4534;
	public static final int SITUATION_LOGS_FOR_ENTITY_ID_FINDING_EXCEPTION = 4535;
	public static final int SITUATION_LOGS_QUERY_RUN_EXCEPTION = 4536;

	/**
	 * From 4537 on, groups have no heading comment and are marked only by blank lines. Examples
	 * are 4537 to 4548, 4549 to 4559 and 4560 to 4603.
	 */
	public static final int STOPWORDS_REMOVING_EXCEPTION = 4537;
	public static final int GETTING_MODEL_EXCEPTION = 4538;
	public static final int ACCESSING_PRETRAINED_MODEL_ERROR = 4539;
	public static final int FINDING_SIMILAR_CONTEXT_WORDS_ERROR = 4540;
	public static final int RANKED_WORKFLOW_IDS_RETRIEVED_SUCCESS = 4541;
	public static final int RANKED_WORKFLOW_IDS_RETRIEVED_FAILED = 4542;
	public static final int SORTING_ENTRIES_OF_WORKFLOW_ERROR = 4543;
	public static final int PARSING_WORKFLOW_ID_ERROR = 4544;
	public static final int STRING_RETRIEVED_AFTER_REMOVING_STOPWORDS = 4545;
	public static final int WORD2VEC_MODEL_ACCESSED = 4546;
	public static final int SIMILAR_CONTEXT_WORDS_FOUND = 4547;
	public static final int TOP_3_WORKFLOW_ID_RETRIEVED = 4548;

	public static final int SITUATIONS_FETCHED_BASED_ON_ENTITY_COMPONENT = 4549;
	public static final int WORDS_FOUND_FROM_SITUATION_SENTENCE = 4550;
	public static final int COSINE_SIMILARITY_CANT_BE_CALCULATED = 4551;
	public static final int SIMILAR_SITUATIONS_FINDING_EXCEPTION = 4552;
	public static final int SIMILAR_SITUATIONS_FINDING_SUCCESS = 4553;
	public static final int WORKFLOW_COUNT_FETCHED_SUCCESS = 4554;
	/**
	 * The two successes come first, 4555 and 4556, and then the two exceptions in the same order,
	 * so each exception id is its success id plus two.
	 */
	public static final int TAG_BASED_RECOMMENDATION_RUN_SUCCESS = 4555;
	public static final int FEEDBACK_BASED_RECOMMENDATION_RUN_SUCCESS = 4556;
	public static final int TAG_BASED_RECOMMENDATION_RUN_EXCEPTION = 4557;
	public static final int FEEDBACK_BASED_RECOMMENDATION_RUN_EXCEPTION = 4558;
	public static final int RECOMMENDATION_MAP_RETRIEVE_SUCCESS = 4559;

	/**
	 * The workflow triple 4560 to 4562 is followed by the recommendation triple 4563 to 4565 in
	 * the same success, not-found, exception order.
	 */
	public static final int WORKFLOW_FETCHED_SUCCESS = 4560;
	public static final int WORKFLOW_NOT_FOUND = 4561;
	public static final int WORKFLOW_FETCHED_EXCEPTION = 4562;
	public static final int WORKFLOW_RETRIEVED_SUCCESS_FOR_RECOMMENDATION_MAP = 4563;
	public static final int RECOMMENDATION_WORKFLOW_NOT_AVAILABLE = 4564;
	public static final int RECOMMENDATION_WORKFLOW_FETCH_EXCEPTION = 4565;
	public static final int PROCESS_NOT_EXIST = 4566;
	/**
	 * After the success and exception ids, 4567 and 4568, a third outcome for wrong format takes
	 * 4569.
	 */
	public static final int BPMN_VARIABLES_FETCH_SUCCESS = 4567;
	public static final int BPMN_VARIABLES_FETCH_EXCEPTION = 4568;
	public static final int BPMN_VARIABLES_WRONG_FORMAT = 4569;
	public static final int PROCESS_VARIABLES_FETCH = 4570;
	public static final int PROCESS_VARIABLES_FETCH_EXCEPTION = 4572;
	public static final int WORKFLOW_DETAILS_FETCH_SUCCESS = 4573;
	public static final int WORKFLOW_DETAILS_NOT_FOUND = 4574;
	public static final int WORKFLOW_DETAILS_FETCH_EXCEPTION = 4575;
	public static final int PROCESS_SCHEDULED = 4576;
	public static final int PROCESS_NOT_SCHEDULED = 4577;
	/**
	 * Active and inactive fetches step by two, 4578 and 4580, and again 4584 and 4586 for the
	 * per-customer variants. Their exception ids are adjacent pairs, 4582 to 4583 and 4588 to
	 * 4589.
	 */
	public static final int ACTIVE_BUSINESS_SERVICE_FETCH = 4578;
	public static final int INACTIVE_BUSINESS_SERVICE_FETCH = 4580;
	public static final int ACTIVE_BUSINESS_SERVICE_FETCH_EXCEPTION = 4582;
	public static final int INACTIVE_BUSINESS_SERVICE_FETCH_EXCEPTION = 4583;
	public static final int ACTIVE_BUSINESS_SERVICE_FOR_CUSTOMER_FETCH = 4584;
	public static final int INACTIVE_BUSINESS_SERVICE_FOR_CUSTOMER_FETCH = 4586;
	public static final int ACTIVE_BUSINESS_SERVICE_FOR_CUSTOMER_FETCH_EXCEPTION = 4588;
	public static final int INACTIVE_BUSINESS_SERVICE_FOR_CUSTOMER_FETCH_EXCEPTION = 4589;
	public static final int PRE_EXECUTION_PROCESS_VARIABLES_FETCH_SUCCESS = 4590;
	public static final int WORKFLOW_EXECUTION_SCHEDULE_PROCESS = 4591;
	public static final int CURRENT_SESSION_OVER = 4592;
	public static final int WEB_SERVER_DETAILS_NOT_FOUND = 4593;
	public static final int BUSINESS_SERVICE_AS_INSTANCE_OF_MAP = 4594;
	public static final int PARSING_EXCEPTION_FOR_SCHEDULE_DATE = 4595;
	/**
	 * Insertion and update each have a three-value run, 4596 to 4598 and 4599 to 4601, in the
	 * order success, failed, exception. The edited-then-unregister case follows at 4602.
	 */
	public static final int SCHEDULE_WORKFLOW_INSERTED = 4596;
	public static final int SCHEDULE_WORKFLOW_INSERTION_FAILED = 4597;
	public static final int SCHEDULE_WORKFLOW_INSERTION_EXCEPTION = 4598;
	public static final int SCHEDULE_WORKFLOW_UPDATED = 4599;
	public static final int SCHEDULE_WORKFLOW_UPDATION_FAILED = 4600;
	public static final int SCHEDULE_WORKFLOW_UPDATION_EXCEPTION = 4601;
	public static final int SCHEDULE_WORKFLOW_EDITED_ONE_THEN_UNREGISTER = 4602;
	public static final int PROCESS_BYTES_GETTING_EXCEPTION = 4603;

	/**
	 * VISA_SERVER ids appear in two groups: 4604 to 4606 for the URL and 4621 to 4623 further
	 * down.
	 */
	public static final int VISA_SERVER_URL_FETCHED_SUCCESS = 4604;
	public static final int VISA_SERVER_URL_FETCHED_EXCEPTION = 4605;
	public static final int VISA_SERVER_URL_BUILD_EXCEPTION = 4606;

	public static final int META_DATA_VALUE_FOR_ATTRIBUTE_OF_PROCESS_FOUND = 4607;
	public static final int META_DATA_VALUE_FOR_ATTRIBUTE_OF_PROCESS_NOT_FOUND_EXCEPTION = 4608;
	/**
	 * The initiation outcomes are split. Success, 4611, sits just after the schedule pair, while
	 * PROCESS_EXECUTION_UNABLE_TO_INITIATE_PROCESS is 4619, eight higher, after the id triple 4612
	 * to 4614 and the data-save triple 4615 to 4617.
	 */
	public static final int PROCESS_EXECUTION_SCHEDULE_SUCCESSFUL = 4609;
	public static final int PROCESS_EXECUTION_UNABLE_TO_SCHEDULE = 4610;
	public static final int PROCESS_EXECUTION_INITIATION_SUCCESSFUL_FOR_PROCESS = 4611;
	public static final int WORKFLOW_ID_FETCH_SUCCESS = 4612;
	public static final int WORKFLOW_ID_NOT_FOUND = 4613;
	public static final int WORKFLOW_ID_FETCH_EXCEPTION = 4614;
	public static final int PROCESS_EXECUTION_DATA_SAVED = 4615;
	public static final int PROCESS_EXECUTION_DATA_NOT_SAVED = 4616;
	public static final int PROCESS_EXECUTION_DATA_SAVE_EXCEPTION = 4617;
	public static final int PROCESS_EXECUTION_LOGS_SAVED = 4618;
	public static final int PROCESS_EXECUTION_UNABLE_TO_INITIATE_PROCESS = 4619;

	/**
	 * 4620 stands in a group of its own, separate from both the 4609 to 4619 run and the 4621 run
	 * that follows.
	 */
	public static final int ERROR_IN_PROCESS_EXECUTION = 4620;

	public static final int VISA_SERVER_FETCH_SUCCESS = 4621;
	public static final int VISA_SERVER_NOT_FOUND = 4622;
	public static final int VISA_SERVER_FETCH_EXCEPTION = 4623;
	public static final int BUSINESS_SERVICE_UPDATE_SUCCESS = 4624;
	public static final int BUSINESS_SERVICE_UPDATE_EXCEPTION = 4625;
	public static final int SCHEDULE_DETAILS_DELETED_SUCCESS = 4626;
	public static final int SCHEDULE_DETAILS_DELETED_EXCEPTION = 4627;
	/**
	 * This group's order is reversed from most groups: the two exception ids, 4628 and 4629, come
	 * before the success id, 4630.
	 */
	public static final int SUBMITTING_RECOMMENDATION_FEEDBACK_PARSING_EXCEPTION = 4628;
	public static final int SUBMITTING_RECOMMENDATION_FEEDBACK_EXCEPTION = 4629;
	public static final int SUBMITTING_RECOMMENDATION_FEEDBACK_SUCCESS = 4630;

	/**
	 * Here the exception, 4631, comes before the plain id, 4632. The triage counterpart at 4637
	 * and 4638 uses the opposite order, so the order cannot be assumed from one group to the next.
	 */
	public static final int STORING_RECOMMENDED_WORKFLOW_FOR_INITIATION_PROCESS_EXCEPTION = 4631;
	public static final int STORING_RECOMMENDED_WORKFLOW_FOR_INITIATION_PROCESS = 4632;

	//Multiple Workflow Execution
	public static final int TRIAGE_WORKFLOW_FETCHED_SUCCESS = 4633;
	public static final int TRIAGE_WORKFLOW_NOT_FOUND = 4634;
	public static final int TRIAGE_WORKFLOW_FETCHED_EXCEPTION = 4635;
	/**
	 * CALLING_API_EXCEPTION, 4636, and CALLING_APPLIANCE_EXCEPTION, 4651, are separate values.
	 */
	public static final int CALLING_API_EXCEPTION = 4636;
	public static final int STORING_TRIAGE_WORKFLOW_FOR_INITIATION_PROCESS = 4637;
	public static final int STORING_TRIAGE_WORKFLOW_FOR_INITIATION_PROCESS_EXCEPTION = 4638;

	public static final int WORKLOGS_FETCHED_SUCCESS = 4639;
	public static final int WORKLOGS_NOT_FOUND = 4640;

	public static final int KNOWLEDGE_MANAGEMENT_FETCHED_SUCCESS = 4641;
	public static final int KNOWLEDGE_MANAGEMENT_NOT_FOUND = 4642;
	public static final int KNOWLEDGE_MANAGEMENT_FETCHED_EXCEPTION = 4643;

	/**
	 * The logs list and the details list each leave one value between success and exception: 4644
	 * and 4646, then 4647 and 4649.
	 */
	public static final int PROCESS_EXECUTION_LOGS_LIST_FETCHED = 4644;
	public static final int PROCESS_EXECUTION_LOGS_LIST_FETCHED_EXCEPTION = 4646;
	public static final int PROCESS_EXECUTION_DETAILS_LIST_FETCHED = 4647;
	public static final int PROCESS_EXECUTION_DETAILS_LIST_FETCHED_EXCEPTION = 4649;
	public static final int PROCESS_EXECUTION_RESULT_FETCHED_EXCEPTION = 4650;
	public static final int CALLING_APPLIANCE_EXCEPTION = 4651;
	public static final int OUTPUT_ARRAY_WIDGET_EMPTY = 4652;
	public static final int WRITING_FILE_EXCEPTION = 4653;
	/**
	 * The download exception, 4654, precedes its success, 4655.
	 */
	public static final int PROCESS_EXECUTION_DETAILS_DOWNLOAD_EXCEPTION = 4654;
	public static final int PROCESS_EXECUTION_DETAILS_DOWNLOAD_SUCCESS = 4655;

	/**
	 * The email lookup is a three-value run, 4656 to 4658, in the order fetching, not found,
	 * exception.
	 */
	public static final int FETCHING_EMAIL_OF_USER = 4656;
	public static final int EMAIL_OF_USER_NOT_FOUND = 4657;
	public static final int FETCHING_EMAIL_OF_USER_EXCEPTION = 4658;

	/**
	 * The merge steps run from 4659 to 4667, and each step's exception directly follows its plain
	 * id: 4661 and 4662, then 4663 and 4664. MERGE_SITUATION_EXCEPTION, 4666, is separate from the
	 * first-band SITUATION_MERGE_SITUATION, 1139.
	 */
	public static final int SITUATION_IN_PROCESS_OF_MERGING = 4659;
	public static final int APPENDING_SITUATIONS_WITH_ALREADY_EXISTING_PARENT = 4660;
	public static final int CREATING_SITUATION_FOR_MERGING = 4661;
	public static final int CREATING_SITUATION_FOR_MERGING_EXCEPTION = 4662;
	public static final int UPDATING_SITUATION_FIELDS_FOR_APPENDING_REFERENCED_PARENT_SITUATION_ID = 4663;
	public static final int UPDATING_SITUATION_FIELDS_FOR_APPENDING_REFERENCED_PARENT_SITUATION_ID_EXCEPTION = 4664;
	public static final int UPDATING_ACTIVITY_HISTORY_FOR_ITSM_MAP = 4665;
	public static final int MERGE_SITUATION_EXCEPTION = 4666;
	public static final int UPDATING_ACTIVITY_HISTORY_FOR_MERGE_SITUATIONS = 4667;
	/**
	 * The customer users fetch is 4668 and its exception is 4670; 4669 is unused.
	 */
	public static final int USERS_FETCHED_FOR_CUSTOMER = 4668;
	public static final int USERS_FETCHED_FOR_CUSTOMER_EXCEPTION = 4670;
	public static final int SITUATIONS_NOT_MERGED = 4671;

	public static final int SENT_MAIL_CURRENT_ASSIGNEE = 4672;
	public static final int SENT_MAIL_PREVIOUS_ASSIGNEE = 4673;
	public static final int UNABLE_TO_CREATE_ITSM_TICKET_FOR_JUNK_DATA = 4674;
	public static final int TICKET_CREATION_ALREADY_IN_PROCESS = 4675;
	public static final int UNABLE_TO_CREATE_ITSM_TICKET = 4676;
	public static final int ACTIVITY_HISTORY_ADDED_FOR_CREATING_ITSM_TICKET = 4677;

	/**
	 * Priority is a fetched, not-found, exception triple, 4678 to 4680. The push-mail group
	 * follows at 4682 to 4684, with a raise-incident variant at 4685.
	 */
	public static final int PRIORITY_FETCHED_SUCCESS = 4678;
	public static final int PRIORITY_NOT_FOUND = 4679;
	public static final int PRIORITY_FETCHED_EXCEPTION = 4680;
	public static final int NOTIFICATION_DATA_EXCEPTION = 4681;
	public static final int PUSH_MAIL_CONTENT_TO_APPLIANCE = 4682;
	public static final int PUSH_MAIL_CONTENT_TO_APPLIANCE_FAILED = 4683;
	public static final int PUSH_MAIL_CONTENT_TO_APPLIANCE_EXCEPTION = 4684;
	public static final int PUSH_MAIL_CONTENT_FOR_RAISE_INCIDENT_TO_APPLIANCE = 4685;

	//Advance Search
	public static final int PARSE_USER_SEARCH_INFO_EXCEPTION = 4686;
	public static final int GETTING_DATA_CUSTOM_SEARCH_EXCEPTION = 4687;
	public static final int GETTING_DATA_CUSTOM_SEARCH_SUCCESS = 4688;
	public static final int UPDATE_FILTER_BY_SEARCH_FIELD_EXCEPTION = 4689;
	public static final int GET_SITUATIONS_DATA_BY_SEARCH_FIELD_EXCEPTION = 4690;
	public static final int GET_SITUATIONS_DATA_BY_SEARCH_FIELD_SUCCESS = 4691;
	public static final int GET_SEARCH_FIELDS_COUNT_EXCEPTION = 4692;
	public static final int GET_SEARCH_FIELDS_COUNT_SUCCESS = 4693;
	public static final int CSV_EXPORT_SITUATIONS_UNABLE_TO_READ_EXCEPTION = 4694;

	public static final int ALERTS_FETCHED_SUCCESS = 4695;
	public static final int ALERTS_NOT_FOUND = 4696;
	public static final int ALERT_DETAILS_FETCHED_ERROR_AS_ALERT_ID_CONTAINS_SPECIAL_CHARACTER = 4697;
	public static final int ALERT_DETAILS_FETCHED_SUCCESS = 4698;
	public static final int ALERT_DETAILS_NOT_FOUND = 4699;
	public static final int NEW_ALERTS_FETCHED_ERROR_AS_TIMESTAMP_CONTAINS_SPECIAL_CHARACTER = 4700;
	/**
	 * NEW_SITUATIONS_FETCHED_SUCCESS, 4701, is separate from
	 * NEWLY_CREATED_SITUATIONS_FETCHED_SUCCESS, 4522, 179 lower.
	 */
	public static final int NEW_SITUATIONS_FETCHED_SUCCESS = 4701;
	public static final int NEW_SITUATIONS_NOT_FOUND = 4702;
	public static final int NEW_ALERTS_FETCHED_SUCCESS = 4703;
	public static final int NEW_ALERTS_NOT_FOUND = 4704;
	public static final int NEW_EVENTS_FETCHED_SUCCESS = 4705;
	public static final int NEW_EVENTS_NOT_FOUND = 4706;
	public static final int ALERTS_DATA_FOUND_USING_SEARCH_FIELDS = 4707;
	public static final int ALERTS_DATA_NOT_FOUND_USING_SEARCH_FIELDS = 4708;
	public static final int CSV_EXPORT_ALERTS_UNABLE_TO_READ_EXCEPTION = 4709;

	/**
	 * The first five event ids mirror the first five alert ids at an offset of 15. For example,
	 * ALERTS_FETCHED_SUCCESS is 4695 and EVENTS_FETCHED_SUCCESS is 4710, and the special-character
	 * errors are 4697 and 4712.
	 */
	public static final int EVENTS_FETCHED_SUCCESS = 4710;
	public static final int EVENTS_NOT_FOUND = 4711;
	public static final int EVENT_DETAILS_FETCHED_ERROR_AS_EVENT_ID_CONTAINS_SPECIAL_CHARACTER = 4712;
	public static final int EVENT_DETAILS_FETCHED_SUCCESS = 4713;
	public static final int EVENT_DETAILS_NOT_FOUND = 4714;
	public static final int ACTIVITY_HISTORY_FOR_EVENT_ID_FETCHED_SUCCESS = 4715;
	public static final int ACTIVITY_HISTORY_FOR_EVENT_ID_NOT_FOUND = 4716;
	/**
	 * Alert and event values interleave here: the two filter fetches are 4717 and 4718, and their
	 * exceptions follow as 4719 and 4720, each two above its fetch.
	 */
	public static final int ALERTS_DATA_FETCHED_USING_SEARCH_FIELDS_FILTER = 4717;
	public static final int EVENTS_DATA_FETCHED_USING_SEARCH_FIELDS_FILTER = 4718;
	public static final int ALERTS_DATA_FETCHED_USING_SEARCH_FIELDS_FILTER_EXCEPTION = 4719;
	public static final int EVENTS_DATA_FETCHED_USING_SEARCH_FIELDS_FILTER_EXCEPTION = 4720;
	public static final int CSV_EXPORT_EVENTS_UNABLE_TO_READ_EXCEPTION = 4721;

	public static final int INTERRUPTED_EXCEPTION_FOR_PROMOTE_EVENT = 4722;

	/**
	 * Success and exception ids sit in adjacent pairs, but the order varies. The logs-object pair
	 * is exception 4725 then success 4726, while the time-range pair is success 4735 then
	 * exception 4736, so the parity of a value does not tell which kind it is.
	 */
	public static final int FETCHING_LOGS_FOR_LOG_VIEWER_SERVICE_EXCEPTION = 4723;
	public static final int FETCHING_LOGS_FOR_LOG_VIEWER_SERVICE_SUCCESS = 4724;
	public static final int RETRIEVING_LOGS_OBJECT_FROM_RESPONSE_EXCEPTION = 4725;
	public static final int RETRIEVING_LOGS_OBJECT_FROM_RESPONSE_SUCCESS = 4726;
	public static final int RETRIEVING_SEVERITY_AGGREGATES_FROM_RESPONSE_EXCEPTION = 4727;
	public static final int RETRIEVING_SEVERITY_AGGREGATES_FROM_RESPONSE_SUCCESS = 4728;
	public static final int CLOSING_ELASTIC_SEARCH_EXCEPTION = 4729;
	public static final int CLOSING_ELASTIC_SEARCH_SUCCESS = 4730;
	public static final int RETRIEVING_ENTITY_AGGREGATES_FROM_RESPONSE_EXCEPTION = 4731;
	public static final int RETRIEVING_ENTITY_AGGREGATES_FROM_RESPONSE_SUCCESS = 4732;
	public static final int RETRIEVING_ALL_ENTITIES_EXCEPTION = 4733;
	public static final int RETRIEVING_ALL_ENTITIES_SUCCESS = 4734;
	public static final int TIME_RANGE_FOR_USER_FETCHED_SUCCESS = 4735;
	public static final int TIME_RANGE_FOR_USER_FETCHED_EXCEPTION = 4736;
	public static final int RETRIEVING_LOG_FILENAMES_FOR_ENTITY_EXCEPTION = 4737;
	public static final int RETRIEVING_LOG_FILENAMES_FOR_ENTITY_SUCCESS = 4738;
	public static final int AGGREGATE_BUCKETLIST_FETCHED_SUCCESS = 4739;
	public static final int AGGREGATE_BUCKETLIST_FETCHED_EXCEPTION = 4740;
	public static final int GETTING_LOGS_FOR_SINGLE_LOGTYPE = 4741;
	public static final int GETTING_LOGS_FOR_SINGLE_LOGTYPE_EXCEPTION = 4742;
	public static final int CONCATENATING_RESULTS_FROM_MULTIPLE_QUERIES = 4743;
	public static final int CONCATENATING_RESULTS_FROM_MULTIPLE_QUERIES_EXCEPTION = 4744;
	public static final int GETTING_LOGS_FOR_MULTIPLE_LOGTYPES = 4745;
	public static final int GETTING_LOGS_FOR_MULTIPLE_LOGTYPES_EXCEPTION = 4746;
	public static final int GETTING_ALL_ENTITIES_COMPONENTS = 4747;
	public static final int GETTING_ALL_ENTITIES_COMPONENTS_EXCEPTION = 4748;
	public static final int GETTING_LOG_FILENAMES = 4749;
	public static final int GETTING_LOG_FILENAMES_EXCEPTION = 4750;

	/**
	 * Each ticket information step has a plain id followed by its exception: 4751/4752, 4753/4754
	 * and 4755/4756. A ticket data triple follows at 4757 to 4759.
	 */
	public static final int TICKET_INFORMATIONS_FETCHED_SUCCESS = 4751;
	public static final int TICKET_INFORMATIONS_FETCHED_EXCEPTION = 4752;
	public static final int MADE_JSON_OBJECT_FROM_TICKET_INFORMATIONS = 4753;
	public static final int MADE_JSON_OBJECT_FROM_TICKET_INFORMATIONS_EXCEPTION = 4754;
	public static final int TICKET_INFORMATIONS_PUT_INTO_JSON_OBJECT = 4755;
	public static final int TICKET_INFORMATIONS_PUT_INTO_JSON_OBJECT_EXCEPTION = 4756;
	public static final int TICKET_DATA_FETCHED_SUCCESS = 4757;
	public static final int TICKET_DATA_NOT_FOUND = 4758;
	public static final int TICKET_DATA_FETCHED_EXCEPTION = 4759;

	/**
	 * User info, 4760 and 4761, is separate from the user default triple at 4507 to 4509.
	 */
	public static final int USER_INFO_FETCHED_SUCCESS = 4760;
	public static final int USER_INFO_FETCHED_EXCEPTION = 4761;

	public static final int KNOWLEDGE_DOCUMENT_UPDATE_SUCCESS = 4762;
	public static final int KNOWLEDGE_DOCUMENT_UPDATE_EXCEPTION = 4763;
	public static final int KNOWLEDGE_DOCUMENT_FETCHED_SUCCESS = 4764;
	public static final int KNOWLEDGE_DOCUMENT_FETCHED_EXCEPTION = 4765;
	/**
	 * KNOWLEDGE_DOCUMENT_WITH_ID_LIKED, 4766, is a separate value from KNOWLEDGE_DOCUMENT_LIKED,
	 * 4056, and from KM_LIKE, 1142.
	 */
	public static final int KNOWLEDGE_DOCUMENT_WITH_ID_LIKED = 4766;
	public static final int KNOWLEDGE_DOCUMENT_WITH_ID_DISLIKED = 4767;
	public static final int KNOWLEDGE_DOCUMENT_UPDATED_BY_LIKE = 4768;
	public static final int KNOWLEDGE_DOCUMENT_UPDATED_BY_DISLIKE = 4769;
	/**
	 * The exception, 4770, precedes its plain counterpart, 4771. The CSV add that follows uses
	 * success, failed, exception order, 4772 to 4774.
	 */
	public static final int WRITING_CONTENT_OF_UPLOADED_KM_EXCEPTION = 4770;
	public static final int WRITTEN_CONTENT_OF_UPLOADED_KM_TO_TEMPORARY_FILE = 4771;
	public static final int UPLOADED_CSV_DATA_ADDED_TO_SOLR = 4772;
	public static final int UPLOADED_CSV_DATA_FAILED_TO_ADD_TO_SOLR = 4773;
	public static final int UPLOADED_CSV_DATA_ADDED_TO_SOLR_EXCEPTION = 4774;

	/**
	 * This triple, 4775 to 4777, is mirrored by the search-field triple at 4798 to 4800, which is
	 * 23 higher at each position.
	 */
	public static final int TICKET_FLOW_DATA_FETCHED_SUCCESS = 4775;
	public static final int TICKET_FLOW_DATA_NOT_FOUND = 4776;
	public static final int TICKET_FLOW_DATA_FETCHED_EXCEPTION = 4777;
	public static final int TICKET_DETAILS_WITH_ID_FETCHED_SUCCESS = 4778;
	public static final int TICKET_DETAILS_WITH_ID_NOT_FOUND = 4779;
	public static final int TICKET_DETAILS_WITH_ID_FETCHED_EXCEPTION = 4780;
	/**
	 * The duplicate lookup takes four values, 4781 to 4784: found, not found, fetched and fetched
	 * exception.
	 */
	public static final int DUPLICATE_TICKETS_FOR_TICKET_ID_FOUND = 4781;
	public static final int DUPLICATE_TICKETS_FOR_TICKET_ID_NOT_FOUND = 4782;
	public static final int DUPLICATE_TICKETS_FOR_TICKET_ID_FETCHED = 4783;
	public static final int DUPLICATE_TICKETS_FOR_TICKET_ID_FETCHED_EXCEPTION = 4784;

	public static final int GETTING_KM_SEARCH_RESULTS_EXCEPTION = 4785;

	public static final int RELATED_SOPS_FETCHED_SUCCESS = 4786;
	public static final int RELATED_SOPS_NOT_FOUND = 4787;
	public static final int RELATED_SOPS_FETCHED_EXCEPTION = 4788;

	/**
	 * The fetch is 4789 and its exception is 4791; 4790 is unused.
	 */
	public static final int BUSINESS_SERVICE_FOR_USER_AND_CUSTOMER_FETCHED = 4789;
	public static final int BUSINESS_SERVICE_FOR_USER_AND_CUSTOMER_FETCHED_EXCEPTION = 4791;

	public static final int RECOMMENDED_BUSINESS_SERVICE_FOR_TICKET_FLOW_FETCHED_SUCCESS = 4792;
	public static final int RECOMMENDED_BUSINESS_SERVICE_FOR_TICKET_FLOW_NOT_FOUND = 4793;
	public static final int RECOMMENDED_BUSINESS_SERVICE_FOR_TICKET_FLOW_FETCHED_EXCEPTION = 4794;

	public static final int SITUATION_DETAILS_FOR_TICKET_NUMBER_FOUND = 4795;
	public static final int SITUATION_DETAILS_FOR_TICKET_NUMBER_NOT_FOUND = 4796;
	public static final int SITUATION_DETAILS_FOR_TICKET_NUMBER_FETCHED_EXCEPTION = 4797;

	public static final int TICKET_FLOW_DATA_FETCHED_SUCCESS_FOR_SEARCH_FIELDS = 4798;
	public static final int TICKET_FLOW_DATA_NOT_FOUND_FOR_SEARCH_FIELDS = 4799;
	public static final int TICKET_FLOW_DATA_FETCHED_EXCEPTION_FOR_SEARCH_FIELDS = 4800;

	public static final int SOPS_DOWNLOADED = 4801;
	public static final int SOPS_DOWNLOADED_EXCEPTION = 4802;

	/**
	 * TICKET_DETAILS_FETCHED_FOR_ID, 4803, is a separate value from
	 * TICKET_DETAILS_WITH_ID_FETCHED_SUCCESS, 4778, even though the names are close.
	 */
	public static final int TICKET_DETAILS_FETCHED_FOR_ID = 4803;
	public static final int TICKET_DETAILS_FOR_ID_NOT_FOUND = 4804;
	public static final int STORED_WIDGET_MATRIX = 4805;
	public static final int STORED_WIDGET_MATRIX_EXCEPTION = 4806;

	/**
	 * Three constants carry unique in their names, one in each numbered run:
	 * TICKET_FLOW_MARK_UNIQUE 1145, MARK_UNIQUE_TICKET 4067 and this 4807.
	 */
	public static final int TICKET_FLOW_DATA_AS_UNIQUE = 4807;

	public static final int EXECUTED_WORKFLOW_FOR_RULE_ORCHESTRATION_ACTION = 4808;
	public static final int FAILED_TO_EXECUTE_WORKFLOW_FOR_RULE_ORCHESTRATION_ACTION_AS_API_NOT_EXIST = 4809;
	public static final int FAILED_TO_EXECUTE_WORKFLOW_FOR_RULE_ORCHESTRATION_ACTION_EXCEPTION = 4810;

	public static final int EXECUTED_WORKFLOW_FOR_RULE_TRIAGE_ACTION = 4811;
	public static final int FAILED_TO_EXECUTE_WORKFLOW_FOR_RULE_TRIAGE_ACTION_AS_API_NOT_EXIST = 4812;
	/**
	 * 4813 closes the rule triage trio. The one constant after it, PROCESS_EXECUTION_INFO at 4814,
	 * is the highest value in the class.
	 */
	public static final int FAILED_TO_EXECUTE_WORKFLOW_FOR_RULE_TRIAGE_ACTION_EXCEPTION = 4813;

	// Execution Info
	public static final int PROCESS_EXECUTION_INFO = 4814;

}
