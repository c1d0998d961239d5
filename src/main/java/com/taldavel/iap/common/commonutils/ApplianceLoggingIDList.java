package com.taldavel.iap.common.commonutils;

/**
 * ApplianceLogging ID is a class where the Appliance logging ID s being
 * generated, for every new feature added, the ID should be rearranged
 * 
 *
 */
public class ApplianceLoggingIDList {

	/*
	 * Logging ID validating REST API Key from the InvokerVerificationRestController
	 * error: 10501
	 */
	public static int VALIDATE_APIKEY_EXCEPTION = 10501;
	/*
	 * Logging ID connection establishment with the user Active directory for user I
	 * authentication successful: 10502
	 */
	public static int USER_AD_IAUTHENTICATION_CONNECT_SUCCESS = 10502;

	/*
	 * Logging ID connection establishment with the user Active directory for user I
	 * authentication failed for naming exception: 10503
	 */
	public static int USER_AD_IAUTHENTICATION_CONNECT_NAMING_EXCEPTION = 10503;

	/*
	 * Logging ID connection establishment with the user Active directory for user I
	 * authentication failed exception: 10504
	 */
	public static int USER_AD_IAUTHENTICATION_CONNECT_EXCEPTION = 10504;

	/*
	 * Logging ID prepare console url information info: 10505
	 */
	public static int PREPARE_CONSOLE_URL = 10505;

	/*
	 * Logging ID prepare console url information exception: 10506
	 */

	public static int PREPARE_CONSOLE_URL_EXCEPTION = 10506;

	/*
	 * Logging ID appliance server console call http info: 10507
	 */
	public static int CONSOLE_HTTP_CALL = 10507;

	/*
	 * Logging ID appliance server console call http exception: 10508
	 */
	public static int CONSOLE_HTTP_CALL_EXCEPTION = 10508;
	/*
	 * Logging ID insert process log information info: 10509
	 */
	public static int INSERT_PROCESS_LOG_WITHOUT_STATUS = 10509;

	/*
	 * Logging ID insert process log failed information exception: 10510
	 */
	public static int INSERT_PROCESS_LOG_WITHOUT_STATUS_EXCEPTION = 10510;

	/*
	 * Logging ID execution data save of process log information failed info: 10511
	 */
	public static int SAVE_PROCESS_EXECUTION_DATA_FAILED = 10511;

	/*
	 * Logging ID execution data save of process log information success info: 10512
	 */
	public static int SAVE_PROCESS_EXECUTION_DATA_SUCCESS = 10512;

	/*
	 * Logging ID insert process log information info: 10513
	 */
	public static int INSERT_PROCESS_LOG = 10513;

	/*
	 * Logging ID insert process log information exception: 10514
	 */
	public static int INSERT_PROCESS_LOG_EXCEPTION = 10514;

	/*
	 * Logging ID execution data save of process log information failed exception:
	 * 10515
	 */
	public static int SAVE_PROCESS_EXECUTION_DATA_EXCEPTION = 10515;

	/*
	 * Logging ID execution data save of process log information console URL not
	 * found info: 10516
	 */
	public static int SAVE_PROCESS_EXECUTION_CONSOLE_URL_BLANK = 10516;

	/*
	 * Logging ID task log insertion info: 10517
	 */
	public static int TASK_LOG_INSERTION = 10517;

	/*
	 * Logging ID task log insertion exception: 10518
	 */

	public static int TASK_LOG_INSERTION_EXCEPTION = 10518;

	/*
	 * Logging ID task log insertion before started info: 10519
	 */
	public static int TASK_LOG_INSERTION_BEFORE_PROCESS_STARTED = 10519;

	/*
	 * Logging ID task log insertion before process started exception: 10520
	 */

	public static int TASK_LOG_INSERTION_BEFORE_PROCESS_STARTED_EXCEPTION = 10520;

	/*
	 * Logging ID overallWorkflowStatus set information info: 10521
	 */

	public static int OVERALL_WORKFLOW_STATUS_SET = 10521;

	/*
	 * Logging ID is not set to metadata for completion status info: 10522
	 */

	public static int NOT_SET_TO_METADATA = 10522;

	/*
	 * Logging ID the process completion status update information info: 10523
	 */

	public static int PROCESS_COMPLETION_STATUS_UPDATE = 10523;
	/*
	 * Logging ID workflow exists not based on instanceId error info: 10524
	 */
	public static int WORKFLOW_WITH_INSTANCE_ID_NOT_EXISTS = 10524;

	/*
	 * Logging ID workflows removed from session based on instanceId warn info: 10525
	 */
	public static int WORKFLOW_WITH_INSTANCE_ID_REMOVED_FROM_SESSION = 10525;
	/*
	 * Logging ID node triggered (reached currently) task information info: 10526
	 */
	public static int NODE_TRIGGERED_TASK = 10526;
	/*
	 * Logging ID node left the task information info: 10527
	 */

	public static int NODE_LEFT_TASK = 10527;
	/*
	 * Logging ID updating task status information info: 10528
	 */

	public static int TASK_STATUS_SET = 10528;
	/*
	 * Logging ID updating task status exception: 10529
	 */

	public static int TASK_STATUS_SET_EXCEPTION = 10529;
	/*
	 * Logging ID bpmn parsing information human task info: 10530
	 */

	public static int BPMN_PARSER_HUMAN_TASK = 10530;
	/*
	 * Logging ID bpmn parsing information not a human task error: 10531
	 */

	public static int BPMN_PARSER_NOT_HUMAN_TASK = 10531;
	/*
	 * Logging ID kie session create success information info: 10532
	 */

	public static int KIE_SESSION_CREATE_SUCCESS = 10532;
	/*
	 * Logging ID kie session create exception: 10533
	 */
	public static int KIE_SESSION_CREATE_EXCEPTION = 10533;
	/*
	 * Logging ID process instance creation success information info: 10534
	 */

	public static int PROCESS_INSTANCE_CREATE_SUCCESS = 10534;

	/*
	 * Logging ID process instance creation exception: 10535
	 */
	public static int PROCESS_INSTANCE_CREATE_EXCEPTION = 10535;
	/*
	 * Logging ID starting process success information info: 10536
	 */
	public static int PROCESS_START_SUCCESS = 10536;
	/*
	 * Logging ID starting process exception: 10537
	 */
	public static int PROCESS_START_EXCEPTION = 10537;
	/*
	 * Logging ID fetching instance id data information error: 10538
	 */
	public static int INSTANCE_ID_NOT_EXISTS = 10538;
	/*
	 * Logging ID fetching process log based on process instance id information
	 * info: 10539
	 */
	public static int FETCHING_PROCESS_INSTANCE_LOG_WRT_PROCESS_INSTANCE_ID = 10539;

	/*
	 * Logging ID fetching process log based on process instance id information
	 * exception: 10540
	 */
	public static int FETCHING_PROCESS_INSTANCE_LOG_WRT_PROCESS_INSTANCE_ID_EXCEPTION = 10540;
	/*
	 * Logging ID updating process execution status based on process instance id
	 * information info: 10541
	 */
	public static int UPDATING_STATUS_WRT_PROCESS_INSTANCE_ID = 10541;

	/*
	 * Logging ID updating process execution status based on process instance id
	 * information exception: 10542
	 */
	public static int UPDATING_STATUS_WRT_PROCESS_INSTANCE_ID_EXCEPTION = 10542;

	/*
	 * Logging ID update of process execution data for console to track status of
	 * process failed information info: 10543
	 */
	public static int UPDATE_PROCESS_EXECUTION_DATA_FAILED = 10543;

	/*
	 * Logging ID update of process execution data for console to track status of
	 * process success information info: 10544
	 */

	public static int UPDATE_PROCESS_EXECUTION_DATA_SUCCESS = 10544;

	/*
	 * Logging ID update of process execution data for console to track status of
	 * process failed information exception: 10545
	 */
	public static int UPDATE_PROCESS_EXECUTION_DATA_EXCEPTION = 10545;
	/*
	 * Logging ID updating process execution status based on Pid information info:
	 * 10546
	 */
	public static int UPDATING_STATUS_WRT_PID = 10546;
	/*
	 * Logging ID updating process execution status based on Pid information
	 * exception: 10547
	 */
	public static int UPDATING_STATUS_WRT_PID_EXCEPTION = 10547;
	/*
	 * Logging ID Aborting process based on process instance id information
	 * exception: 10548
	 */
	public static int ABORTING_FOR_INSTANCE_ID_EXCEPTION = 10548;
	/*
	 * Logging ID aborting process based on process execution (success) information
	 * info: 10549
	 */
	public static int ABORTING_PROCESS_SUCCESS = 10549;
	/*
	 * Logging ID aborting process based on process execution information
	 * exception: 10550
	 */

	public static int ABORTING_PROCESS_EXCEPTION = 10550;
	/*
	 * Logging ID aborting workflow based on process instance id information info:
	 * 10551
	 */
	public static int ABORTING_WORKFLOW_FOR_INSTANCE_ID_SUCCESS = 10551;
	/*
	 * Logging ID aborting workflow based on process instance id information error:
	 * 10552
	 */

	public static int ABORTING_WORKFLOW_FOR_INSTANCE_ID_ERROR = 10552;
	/*
	 * Logging ID get All Task For Administrator( all tasks) info: 10553
	 */
	public static int ALL_TASKS_FOR_ADMINISTRATOR = 10553;
	/*
	 * Logging ID fetch task based on task id of process instance information info:
	 * 10554
	 */
	public static int TASK_FETCH_FOR_TASK_ID = 10554;
	/*
	 * Logging ID fetch task based on process instance id information info: 10555
	 */
	public static int TASK_FETCH_FOR_PROCESS_INSTANCE_ID = 10555;
	/*
	 * Logging ID complete task based on task information info: 10556
	 */
	public static int TASK_COMPLETE_FOR_TASK_ID = 10556;
	/*
	 * Logging ID fetch tasklist for a user based on user id information info: 10557
	 */
	public static int TASK_LIST_FOR_USER = 10557;
	/*
	 * Logging ID thread pool pending task added to schedular information info:
	 * 10558
	 */
	public static int EXIT_PENDING_TASK = 10558;
	/*
	 * Logging ID creating of IAPSTORE temp folder exception in Local exception:
	 * 10559
	 */
	public static int UNABLE_TO_CREATE_IAPSTORE_TEMP_FOLDER = 10559;
	/*
	 * Logging ID reading file from private space (IAPSTORE) information success
	 * event: 10560
	 */
	public static int READ_FILE_FROM_PRIVATE_SPACE = 10560;

	/*
	 * Logging ID reading file from private space (IAPSTORE) information exception:
	 * 10561
	 */
	public static int READ_FILE_FROM_PRIVATE_SPACE_EXCEPTION = 10561;

	/*
	 * Logging ID writing the file content in temp file of IAPSTORE information
	 * info: 10562
	 */

	public static int FILE_CONTENT_WRITTEN_IN_TEMP_FILE_OF_IAPSTORE = 10562;
	/*
	 * Logging ID file source not exists for preparing parameter error event: 10563
	 */
	public static int SOURCE_FILE_NOT_EXISTS_FOR_PREPARAING = 10563;
	/*
	 * Logging ID preparing parameter for workflow execution information info: 10564
	 */
	public static int PREPAREING_PROCESS_PARAMETERS = 10564;
	/*
	 * Logging ID preparing parameter for workflow execution information exception:
	 * 10565
	 */
	public static int PREPAREING_PROCESS_PARAMETERS_EXCEPTION = 10565;
	/*
	 * Logging ID preparing parameter types of workflows for Widget display
	 * information info: 10566
	 */
	public static int REGISTER_WIDGETS = 10566;
	/*
	 * Logging ID preparing parameter types of workflows for Widget display
	 * information exception: 10567
	 */
	public static int REGISTER_WIDGETS_EXCEPTION = 10567;
	/*
	 * Logging ID preparing parameter types of workflows for Widget display
	 * information and exception of whole RegisterWidget service exception: 10568
	 */
	public static int REGISTER_WIDGETS_WHOLE_SERVICE_EXCEPTION = 10568;
	/*
	 * Logging ID preparing workbench data information info: 10569
	 */
	public static int PREPARING_WORKBENCH = 10569;
	/*
	 * Logging ID preparing workbench data information exception: 10570
	 */
	public static int PREPARING_WORKBENCH_EXCEPTION = 10570;
	/*
	 * Logging ID starting process based on parameter information info: 10571
	 */
	public static int PROCESS_INSTANCE_START_SUCCESS = 10571;
	/*
	 * Logging ID starting process based on parameter information exception: 10572
	 */
	public static int PROCESS_INSTANCE_START_EXCEPTION = 10572;
	/*
	 * Logging ID post carrying out the process restart success information info:
	 * 10573
	 */
	public static int AFTER_EXCUTE_FUTURE_IS_DONE = 10573;
	/*
	 * Logging ID post carrying out the process restart exception: 10574
	 */
	public static int AFTER_EXCUTE_FUTURE_IS_DONE_EXCEPTION = 10574;
	/*
	 * Logging ID notify after process completion information restart success
	 * information: 10575
	 */
	public static int AFTER_EXCUTE_FUTURE_NOTIFY_PROCESS_COMPLETION = 10575;
	/*
	 * Logging ID notify after process completion information exception: 10576
	 */
	public static int AFTER_EXCUTE_FUTURE_NOTIFY_PROCESS_COMPLETION_EXCEPTION = 10576;
	/*
	 * Logging ID fetching launcher for launcher type information info: 10577
	 */
	public static int FETCHING_LAUNCHER_FOR_LAUNCHER_TYPE = 10577;
	/*
	 * Logging ID fetching launcher for launcher type exception: 10578
	 */
	public static int FETCHING_LAUNCHER_FOR_LAUNCHER_TYPE_EXCEPTION = 10578;
	/*
	 * Logging ID writing file into IAPSTORE for console UserAction in Local info:
	 * 10579
	 */
	public static int WRITE_FILE_INTO_PRIVATE_SPACE = 10579;

	/*
	 * Logging ID writing file into IAPSTORE for console UserAction in Local
	 * exception: 10580
	 */
	public static int WRITE_FILE_INTO_PRIVATE_SPACE_EXCEPTION = 10580;
	/*
	 * Logging ID execute happening on a on-Demand workflow launcher information
	 * info: 10581
	 */
	public static int ON_DEMAND_SUCCESS = 10581;
	/*
	 * Logging ID execute happening on an on-Demand workflow launcher information
	 * exception 10582
	 */
	public static int ON_DEMAND_SUCCESS_EXCEPTION = 10582;
	/*
	 * Logging ID execute launcher information info: 10583
	 */
	public static int EXECUTE_LAUNCHER_SUCCESS = 10583;
	/*
	 * Logging ID execute launcher information exception: 10584
	 */
	public static int EXECUTE_LAUNCHER_EXCEPTION = 10584;
	/*
	 * Logging ID process executor service information info: 10585
	 */
	public static int PROCESS_EXECUTOR_TASK_EXECUTE = 10585;
	/*
	 * Logging ID process executor service exception: 10586
	 */
	public static int PROCESS_EXECUTOR_TASK_EXECUTE_EXCEPTION = 10586;
	/*
	 * Logging ID process executor removing process from schedule queue for Endtime
	 * elapsed information: 10587
	 */
	public static int PROCESS_EXECUTOR_TASK_EXECUTE_REMOVE_FROM_SCHEDULE_TABLE = 10587;
	/*
	 * Logging ID error while retrieving unscheduled detail of process, as scheduled
	 * file not found error: 10588
	 */
	public static int UNABLE_TO_RETRIEVE_PROCESS_SCHEDULE = 10588;
	/*
	 * Logging ID retrieving process schedule details information info: 10589
	 */
	public static int RETRIEVE_PROCESS_SCHEDULE = 10589;
	/*
	 * Logging ID retrieving process schedule details information exception: 10590
	 */
	public static int RETRIEVE_PROCESS_SCHEDULE_EXCEPTION = 10590;
	/*
	 * Logging ID loading the configuration from the config.properties file
	 * information info: 10591
	 */
	public static int LOAD_CONFIG_FILE = 10591;
	/*
	 * Logging ID loading the configuration from the config.properties file
	 * exception: 10592
	 */
	public static int LOAD_CONFIG_FILE_EXCEPTION = 10592;
	/*
	 * Logging ID configuration of process max running time entered is not in a
	 * valid time format warn: 10593
	 */
	public static int PROCESS_RUNNING_MAXTIME_NOT_IN_PROPER_FORMAT = 10593;
	/*
	 * Logging ID configuration of process monitoring interval entered is not in a
	 * valid time format warn: 10594
	 */
	public static int PROCESS_MONITOR_INTERVAL_NOT_IN_PROPER_FORMAT = 10594;
	/*
	 * Logging ID reinitializing both the maxtime and interval details to default
	 * values warn: 10595
	 */
	public static int REINITIALIZING_BOTH_MAXTIME_AND_INTERVAL = 10595;
	/*
	 * Logging ID for generic log warn: 10596
	 */
	public static int GREATER_OR_SMALLER_SCHEDULE_INTERVAL_REINITIALIZING_BOTH_MAXTIME_AND_INTERVAL = 10596;
	/*
	 * Logging ID email configured as notification email in scheduling is not in a
	 * valid email format warn: 10597
	 */
	public static int EMAIL_ADDRESS_NOT_IN_PROPER_FORMAT = 10597;
	/*
	 * Logging ID scheduler creation successful information: 10598
	 */
	public static int SCHEDULAR_CREATION_SUCCESSFUL = 10598;
	/*
	 * Logging ID scheduler creation exception: 10599
	 */
	public static int SCHEDULAR_CREATION_EXCEPTION = 10599;

	/*
	 * Logging ID mail content creation successful for notification email
	 * information: 10600
	 */
	public static int MAIL_CONTENT_CREATION_SUCCESSFUL = 10600;

	/*
	 * Logging ID mail content creation error for notification email error: 10601
	 */
	public static int MAIL_CONTENT_CREATION_EXCEPTION = 10601;

	/*
	 * Logging ID the configured details of console server is not in a valid
	 * format: 10602
	 */

	public static int CONSOLE_SERVER_DETAILS_NOT_IN_VALID_FORMAT = 10602;

	/*
	 * Logging ID socket connection to port number exists or not: 10603
	 */
	public static int SOCKET_CONNECT_STATUS = 10603;
	/*
	 * Logging ID socket connection to port number of localhost across from console
	 * exception: 10604
	 */
	public static int SOCKET_CONNECT_STATUS_EXCEPTION = 10604;
	/*
	 * Logging ID active workflows are fetched These are workflows which are not
	 * completed and processed by IAPConsole information: 10605
	 */
	public static int ACTIVE_PROCESS_LIST_FETCHED = 10605;
	/*
	 * Logging ID active workflows are fetched These are workflows which are not
	 * completed and processed by IAPConsole exception: 10606
	 */
	public static int ACTIVE_PROCESS_LIST_FETCHED_EXCEPTION = 10606;
	/*
	 * Logging ID Aborting active workflows for console info: 10607
	 */
	public static int ABORT_ACTIVE_PROCESS_LIST = 10607;
	/*
	 * Logging ID Aborting active workflows for console exception: 10608
	 */
	public static int ABORT_ACTIVE_PROCESS_LIST_EXCEPTION = 10608;
	/*
	 * Logging ID Aborting active workflows in kie for console information info: 10609
	 */
	public static int ABORT_ACTIVE_PROCESS_LIST_IN_KIE = 10609;
	/*
	 * Logging ID Aborting active workflows in kie for console exception: 10610
	 */
	public static int ABORT_ACTIVE_PROCESS_LIST_IN_KIE_EXCEPTION = 10610;
	/*
	 * Logging ID aborting active workflow for console information info: 10611
	 */
	public static int ABORTING_ACTIVE_PROCESS = 10611;
	/*
	 * Logging ID aborting active workflow for console exception: 10612
	 */
	public static int ABORTING_ACTIVE_PROCESS_EXCEPTION = 10612;
	/*
	 * Logging ID appliance location details are fetched information: 10613
	 */
	public static int APPLIANCE_LOCATION_DETAILS_FETCHED = 10613;
	/*
	 * Logging ID appliance location details are fetched exception: 10614
	 */
	public static int APPLIANCE_LOCATION_DETAILS_FETCHED_EXCEPTION = 10614;
	/*
	 * Logging ID unable to register to console server information: 10615
	 */
	public static int UNABLE_TO_REGISTER_INTO_CONSOLE_SERVER = 10615;
	/*
	 * Logging ID register to console server information: 10616
	 */
	public static int REGISTER_INTO_CONSOLE_SERVER = 10616;
	/*
	 * Logging ID exceptions for parsing date for quartz: 10617
	 */
	public static int EXCEPTION_FOR_PARSING_DATE_OF_QUARTZ = 10617;
	/*
	 * Logging ID creating schedular json for registering schedule retrieved from
	 * console information: 10618
	 */
	public static int CREATING_SCHEDULAR_JSON_FOR_REGISTERING_SCHEDULE_FROM_CONSOLE = 10618;
	/*
	 * Logging ID creating schedular json for registering schedule retrieved from
	 * console exception: 10619
	 */
	public static int CREATING_SCHEDULAR_JSON_FOR_REGISTERING_SCHEDULE_FROM_CONSOLE_EXCEPTION = 10619;
	/*
	 * Logging ID process name is not given error: 10620
	 */
	public static int PROCESS_NAME_NOT_PROVIDED = 10620;
	/*
	 * Logging ID start date is mandatory for registering schedules error: 10621
	 */
	public static int START_DATE_MANDATORY_FOR_REGISTERING_SCHEDULE = 10621;
	/*
	 * Logging ID end date is mandatory for registering schedules error: 10622
	 */
	public static int END_DATE_MANDATORY_FOR_REGISTERING_SCHEDULE = 10622;
	/*
	 * Logging ID cannot be earlier to current time of Appliance should be only
	 * equal to future or after error: 10623
	 */
	public static int END_DATE_MAKE_FUTURE_APPLIANCE_CURRENT_DATE = 10623;
	/*
	 * Logging ID cannot be earlier to current time of Appliance should be only
	 * equal to future or after error: 10624
	 */
	public static int START_DATE_MAKE_APPLIANCE_CURRENT_DATE = 10624;
	/*
	 * Logging ID excution time earlier to current time of Appliance should be only
	 * equal to future or after error: 10625
	 */
	public static int EXECUTION_DATE_MAKE_FUTURE_APPLIANCE_CURRENT_DATE = 10625;

	/*
	 * Logging ID process schedules configured based on the config information:
	 * 10626
	 */
	public static int PROCESS_SCHEDULED_SUCCESS = 10626;
	/*
	 * Logging ID paused all the running schedules based on pause schedule API from
	 * CTRLM information: 10627
	 */
	public static int SCHEDULED_WORKFLOWS_PAUSED = 10627;
	/*
	 * Logging ID deleted the paused job based on cleanDeleteExpiredScheduledWF API
	 * information: 10628
	 */
	public static int SCHEDULED_JOB_DELETED = 10628;
	/*
	 * Logging ID excution time delayed since there was a pause operation and so
	 * maximum wait time has been reached info: 10629
	 */
	public static int RESUME_SCHEDULE_TIME_PERIOD_IS_COMPLETED = 10629;
	/*
	 * Logging ID successfully resumed scheduled jobs as part of resume_schedule API
	 * information: 10630
	 */

	public static int SCHEDULED_WORKFLOWS_RESUMED = 10630;
	/*
	 * Logging ID controlling the scheduler across from Console exception: 10631
	 */
	public static int CONTROLLING_SCHEDULAR_EXCEPTION = 10631;
	/*
	 * Logging ID successfully scheduled a process in a job based on
	 * executeScheduleNow API information: 10632
	 */
	public static int SCHEDULE_EXECUTE_NOW_SUCCESS = 10632;

	/*
	 * Logging ID registering workflow via quartz scheduler exception: 10633
	 */
	public static int REGISTER_WORKFLOW_VIA_QUARTZ_EXCEPTION = 10633;
	/*
	 * Logging ID exception in scheduler running in the background to check if any
	 * updates happened on console exception: 10634
	 */
	public static int STATUS_MONITORING_EXCEPTION = 10634;
	/*
	 * Logging ID status monitoring schedular is initiated information: 10635
	 */
	public static int STATUS_MONITORING_INITIATED = 10635;
	/*
	 * Logging ID exception in calling CTRLM API to registerWorklflow exception:
	 * 10636
	 */
	public static int CALLING_CONSOLE_TO_REGISTER_EXCEPTION = 10636;
	/*
	 * Logging ID successfully added a process against the schedule for calling
	 * CTRLM informaton: 10637
	 */
	public static int APPLIANCE_REGISTER_SUCCESS = 10637;
	/*
	 * Logging ID system properties fetched information: 10638
	 */
	public static int SYSTEM_PROPERTIES_FETCHED = 10638;
	/*
	 * Logging ID no schedule details retrieved from console server information:
	 * 10639
	 */

	public static int NO_SCHEDULE_DETAILS_RETRIEVED_FROM_CONSOLE_SERVER = 10639;
	/*
	 * Logging ID the email configured for getting notifications for long running
	 * processes is not valid warn: 10640
	 */
	public static int NOT_VALID_EMAIL_FOR_LONG_RUNNING_PROCESS = 10640;
	/*
	 * Logging ID long running process details based on config is fetched information
	 * info: 10641
	 */
	public static int LONG_RUNNING_PROCESS_LIST_BASED_ON_CONFIG_TIME_PERIOD = 10641;
	/*
	 * Logging ID long running process details based on config is fetched
	 * information exception: 10642
	 */
	public static int LONG_RUNNING_PROCESS_LIST_BASED_ON_CONFIG_TIME_PERIOD_EXCEPTION = 10642;
	/*
	 * Logging ID no long running process details information: 10643
	 */
	public static int NO_LONG_RUNNING_PROCESS = 10643;
	/*
	 * Logging ID email template file content reading information info: 10644
	 */
	public static int EMAIL_TEMPLATE_FILE_CONTENT_FETCHED = 10644;
	/*
	 * Logging ID email template file content reading information exception: 10645
	 */
	public static int EMAIL_TEMPLATE_FILE_CONTENT_FETCHED_EXCEPTION = 10645;
	/*
	 * Logging ID Mail send for Long Running Process information: 10646
	 */
	public static int MAIL_SENT_FOR_LONG_RUNNING_PROCESS = 10646;
	/*
	 * Logging ID Mail send for Long Running Process exception: 10647
	 */
	public static int MAIL_SENT_FOR_LONG_RUNNING_PROCESS_EXCEPTION = 10647;
	/*
	 * Logging ID Monitoring and mail send for Long Running Process information:
	 * 10648
	 */
	public static int MONITORING_AND_MAIL_SENT_FOR_LONG_RUNNING_PROCESS_SUCCESS = 10648;
	/*
	 * Logging ID Monitoring and mail send for Long Running Process failed
	 * information: 10649
	 */
	public static int MONITORING_AND_MAIL_SENT_FOR_LONG_RUNNING_PROCESS_FAILED = 10649;
	/*
	 * Logging ID Monitoring and mail send for Long Running Process exception:
	 * 10650
	 */
	public static int MONITORING_AND_MAIL_SENT_FOR_LONG_RUNNING_PROCESS_EXCEPTION = 10650;
	/*
	 * Logging ID status check connectivity exception: 10651
	 */
	public static int STATUS_CHECK_CONNECTIVITY_EXCEPTION = 10651;
	/*
	 * Logging ID Fetching the list of all the unregistered process from
	 * PROCESS_LOG information: 10652
	 */
	public static int UNREGISTERED_PROCESS_LOG_FETCHED = 10652;

	/*
	 * Logging ID exception while fetching the list of all the unregistered process
	 * from PROCESS_LOG exception: 10653
	 */
	public static int UNREGISTERED_PROCESS_LOG_FETCHED_EXCEPTION = 10653;

	/*
	 * Logging ID Populating the list of all the unregistered process from
	 * PROCESS_LOG to json_array information: 10654
	 */
	public static int UNREGISTERED_PROCESS_LIST_TO_JSON_ARRAY = 10654;

	/*
	 * Logging ID exception while fetching the list of all the unregistered process
	 * from PROCESS_LOG to json_array exception: 10655
	 */
	public static int UNREGISTERED_PROCESS_LIST_TO_JSON_ARRAY_EXCEPTION = 10655;

	/*
	 * Logging ID unregistered process details failed from control m when polling
	 * warn: 10656
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UNREGISTERED_PROCESS_DETAILS_FAILED = 10656;

	/*
	 * Logging ID successful queried unregistered workflow status to control m when
	 * polling info level: 10657
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UNREGISTERED_PROCESS_DETAILS_SUCCESS = 10657;

	/*
	 * Logging ID unregistered process details exception from control m when polling
	 * warn: 10658
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UNREGISTERED_PROCESS_DETAILS_EXCEPTION = 10658;

	/*
	 * Logging ID status check to control m failed for console controller url not
	 * configured info level: 10659
	 */
	public static int STATUS_CHECK_CONNECTIVITY_CONSOLE_CONTROLLER_URL_BLANK = 10659;

	/*
	 * Logging ID exception for whole process when status check connectivity service
	 * is polling in specified time interval from console via polling exception:
	 * 10660
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UNREGISTERED_PROCESS_DETAILS_WHOLE_SERVICE_EXCEPTION = 10660;

	/*
	 * Logging ID unregistered process log update log into process execution info
	 * level: 10661
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UPDATE_PROCESS_LOG_STATUS = 10661;

	/*
	 * Logging ID unregistered process log update log into process execution
	 * exception: 10662
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UPDATE_PROCESS_LOG_STATUS_EXCEPTION = 10662;

	/*
	 * Logging ID unregistered process log update log failed info level: 10663
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UPDATE_PROCESS_LOG_FAILED = 10663;

	/*
	 * Logging ID unregistered process log update log success info level: 10664
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UPDATE_PROCESS_LOG_SUCCESS = 10664;

	/*
	 * Logging ID unregistered process log update log exception warn: 10665
	 */
	public static int STATUS_CHECK_CONNECTIVITY_UPDATE_PROCESS_LOG_EXCEPTION = 10665;
	/*
	 * Logging ID CI Fetched information: 10666
	 */
	public static int CI_FETCHED = 10666;
	/*
	 * Logging ID CI Fetched exception: 10667
	 */
	public static int CI_FETCHED_EXCEPTION = 10667;
	/*
	 * Logging ID CI by Name Fetched information: 10668
	 */
	public static int CI_BY_NAME_FETCHED = 10668;
	/*
	 * Logging ID CI by Name Fetched exception: 10669
	 */
	public static int CI_BY_NAME_FETCHED_EXCEPTION = 10669;
	/*
	 * Logging ID CI by ID Fetched information: 10670
	 */
	public static int CI_BY_ID_FETCHED = 10670;
	/*
	 * Logging ID CI by ID Fetched exception: 10671
	 */
	public static int CI_BY_ID_FETCHED_EXCEPTION = 10671;
	/*
	 * Logging ID CI List based on CI Name information: 10672
	 */
	public static int PROD_CAT_LIST_BY_CI_NAME = 10672;
	/*
	 * Logging ID CI List based on CI Name exception: 10673
	 */
	public static int PROD_CAT_LIST_BY_CI_NAME_EXCEPTION = 10673;
	/*
	 * Logging ID CI List based on CI ID information: 10674
	 */
	public static int PROD_CAT_LIST_BY_CI_ID = 10674;
	/*
	 * Logging ID CI List based on CI ID excepiton: 10675
	 */
	public static int PROD_CAT_LIST_BY_CI_ID_EXCEPTION = 10675;
	/*
	 * Logging ID CI List based on ESM Name information: 10676
	 */
	public static int PROD_CAT_LIST_BY_ESM_NAME = 10676;
	/*
	 * Logging ID CI List based on ESM Name exception: 10677
	 */
	public static int PROD_CAT_LIST_BY_ESM_NAME_EXCEPTION = 10677;
	/*
	 * Logging ID Metal Plate Data by ESM Name information: 10678
	 */
	public static int METAL_PLATING_BY_ESM_NAME = 10678;
	/*
	 * Logging ID Metal Plate Data by ESM Name exception: 10679
	 */
	public static int METAL_PLATING_BY_ESM_NAME_EXCEPTION = 10679;
	/*
	 * Logging ID BusinessService List based on CI ID information: 10680
	 */
	public static int BUSINESS_SERVICE_LIST_BY_CI_ID = 10680;
	/*
	 * Logging ID BusinessService List based on CI ID exception: 10681
	 */
	public static int BUSINESS_SERVICE_LIST_BY_CI_ID_EXCEPTION = 10681;
	/*
	 * Logging ID BusinessService List based on CI Name information: 10682
	 */
	public static int BUSINESS_SERVICE_BY_CI_NAME = 10682;
	/*
	 * Logging ID BusinessService List based on CI Name exception: 10683
	 */
	public static int BUSINESS_SERVICE_BY_CI_NAME_EXCEPTION = 10683;
	/*
	 * Logging ID CI Name based on esm Name information: 10684
	 */
	public static int CI_NAME_BY_ESM_NAME = 10684;
	/*
	 * Logging ID CI Name based on esm Name exception: 10685
	 */
	public static int CI_NAME_BY_ESM_NAME_EXCEPTION = 10685;
	/*
	 * Logging ID Process Log based on instanceId information: 10686
	 */
	public static int PROCESS_LOG_FOR_INSTANCE_ID = 10686;
	/*
	 * Logging ID Process Log based on instanceId exception: 10687
	 */
	public static int PROCESS_LOG_FOR_INSTANCE_ID_EXCEPTION = 10687;
	/*
	 * Logging ID Status change based on pid information: 10688
	 */
	public static int CHANGE_STATUS_FOR_PROCESS_ID = 10688;
	/*
	 * Logging ID Status change based on pid exception: 10689
	 */
	public static int CHANGE_STATUS_FOR_PROCESS_ID_EXCEPTION = 10689;
	/*
	 * Logging ID Empty Array for send workflow initiation error: 10690
	 */
	public static int PROCESS_CANT_BE_INITIATED_WITH_EMPTY_ARRAY = 10690;
	/*
	 * Logging ID encoding reason sent via send workflow initiate exception: 10691
	 */
	public static int ENCODING_REASON_FOR_INITIATING_WORKFLOWS_EXCEPTION = 10691;
	/*
	 * Logging ID setting body content for send workflow initaiation exception:
	 * 10692
	 */
	public static int BODY_CONTENT_SETTING_EXCEPTION = 10692;
	/*
	 * Logging ID Process initiation success information info: 10693
	 */
	public static int PROCESS_INITIATION_SUCCESS = 10693;
	/*
	 * Logging ID for positive matches in the reason given output of send process
	 * initaiation error: 10694
	 */
	public static int ERROR_MATCH_OUTPUT_FOR_PROCESS_INITIATION = 10694;
	/*
	 * Logging ID Initiate process error: 10695
	 */
	public static int INITIATE_PROCESS_EXCEPTION = 10695;
	/*
	 * Logging ID output for updating user in appliance information: 10696
	 */
	public static int APPLIANCE_OUTPUT_FOR_UPDATING_USER = 10696;
	/*
	 * Logging ID updating user in appliance exception: 10697
	 */
	public static int UPDATING_USER_IN_APPLIANCE_EXCEPTION = 10697;
	/*
	 * Logging ID updating automation dashboard in console failed error: 10698
	 */
	public static int UPDATE_AUTOMATION_DASHBOARD_IN_CONSOLE_FAILED = 10698;
	/*
	 * Logging ID updating automation dashboard successfully in console information:
	 * 10699
	 */
	public static int UPDATE_AUTOMATION_DASHBOARD_IN_CONSOLE_SUCCESS = 10699;
	/*
	 * Logging ID updating automation dashboard in console exception: 10700
	 */
	public static int UPDATE_AUTOMATION_DASHBOARD_IN_CONSOLE_EXCEPTION = 10700;

	/*
	 * Logging ID execution of process exception: 10701
	 */
	public static int EXECUTE_PROCESS_EXCEPTION = 10701;
	/*
	 * Logging ID Execution successfully happened and result returned to console
	 * information info: 10702
	 */

	public static int EXECUTE_PROCESS_RESULT = 10702;

	/*
	 * Logging ID next scheduler of execution of the process information: 10703
	 */
	public static int NEXT_SCHEDULE_FOR_PROCESS_ID = 10703;

	/*
	 * Logging ID exception during next scheduler of execution of the process
	 * exception: 10704
	 */
	public static int NEXT_SCHEDULE_FOR_PROCESS_ID_EXCEPTION = 10704;

	/*
	 * Logging ID parse json exception for process executor service exception:
	 * 10705
	 */
	public static int PARSE_JSON_EXCEPTION_FOR_PROCESS_EXCUTOR_SERVICE = 10705;

	/*
	 * Logging ID unscheduling based on job id information info: 10706
	 */
	public static int UNSCHEDULE_FOR_JOB_ID = 10706;

	/*
	 * Logging ID unscheduling based on job id information exception: 10707
	 */
	public static int UNSCHEDULE_FOR_JOB_ID_EXCEPTION = 10707;

	/*
	 * Logging ID unscheduling deployment based on job id information info: 10708
	 */
	public static int UNSCHEDULE_DEPLOYMENT_FOR_JOB_ID = 10708;

	/*
	 * Logging ID unscheduling deployment based on job id information exception:
	 * 10709
	 */
	public static int UNSCHEDULE_DEPLOYMENT_FOR_JOB_ID_EXCEPTION = 10709;

	/*
	 * Logging ID unable to schedule as start date is mandatory warn: 10710
	 */
	public static int UNABLE_TO_SCHEDULE_AS_START_DATE_MANDATORY = 10710;

	/*
	 * Logging ID unable to schedule as end date is mandatory warn: 10711
	 */
	public static int UNABLE_TO_SCHEDULE_AS_END_DATE_MANDATORY = 10711;

	/*
	 * Logging ID end date should be greater than current appliance time for
	 * scheduling: 10712
	 */
	public static int END_DATE_SHOULD_BE_GREATER_THAN_CURRENT_APPLIANCE_TIME_FOR_SCHEDULING = 10712;

	/*
	 * Logging ID recurrence schedule: 10713
	 */
	public static int RECURRENCE_SCHEDULE = 10713;

	/*
	 * Logging ID start date should be greater than current appliance time for
	 * scheduling: 10714
	 */
	public static int START_DATE_SHOULD_BE_GREATER_THAN_CURRENT_APPLIANCE_TIME_FOR_SCHEDULING = 10714;
	/*
	 * Logging ID schedule once: 10715
	 */
	public static int SCHEDULE_ONCE = 10715;
	/*
	 * Logging ID schedule exception: 10716
	 */
	public static int SCHEDULE_EXCEPTION = 10716;

	/*
	 * Logging ID Unknown error in pause and resume schedule error: 10717
	 */
	public static int SCHEDULE_STATUS_CONTROLLER_EXCEPTION = 10717;
	/*
	 * Logging ID Replace template in the mail: 10718
	 */
	public static int REPLACE_TEMPLATE = 10718;
	/*
	 * Logging ID Replace template error: 10719
	 */
	public static int REPLACE_TEMPLATE_EXCEPTION = 10719;
	/*
	 * Logging ID Read template: 10720
	 */
	public static int READ_TEMPLATE = 10720;
	/*
	 * Logging ID Read template error: 10721
	 */
	public static int READ_TEMPLATE_EXCEPTION = 10721;

	/*
	 * Logging ID Replace user template in the mail: 10722
	 */
	public static int REPLACE_USER_MAIL_TEMPLATE = 10722;
	/*
	 * Logging ID Replace user template error: 10723
	 */
	public static int REPLACE_USER_MAIL_TEMPLATE_EXCEPTION = 10723;
	/*
	 * Logging ID Read user template: 10724
	 */
	public static int READ_USER_MAIL_TEMPLATE = 10724;
	/*
	 * Logging ID Read user template error: 10725
	 */
	public static int READ_USER_MAIL_TEMPLATE_EXCEPTION = 10725;

	/*
	 * Logging ID Replace schedule notification template in the mail: 10726
	 */
	public static int REPLACE_SCHEDULE_NOTIFICATION_TEMPLATE = 10726;
	/*
	 * Logging ID Replace schedule notification template error: 10727
	 */
	public static int REPLACE_SCHEDULE_NOTIFICATION_TEMPLATE_EXCEPTION = 10727;
	/*
	 * Logging ID Read schedule notification template: 10728
	 */
	public static int READ_SCHEDULE_NOTIFICATION_TEMPLATE = 10728;
	/*
	 * Logging ID Read schedule notification template error: 10729
	 */
	public static int READ_SCHEDULE_NOTIFICATION_TEMPLATE_EXCEPTION = 10729;

	/*
	 * Logging ID Read rule engine template: 10730
	 */
	public static int READ_RULE_ENGINE_TEMPLATE = 10730;
	/*
	 * Logging ID Read rule engine template error: 10731
	 */
	public static int READ_RULE_ENGINE_TEMPLATE_EXCEPTION = 10731;

	/*
	 * Logging ID Send mail: 10732
	 */
	public static int SEND_MAIL_NOTIFICATION = 10732;
	/*
	 * Logging ID Send mail error: 10733
	 */
	public static int SEND_MAIL_NOTIFICATION_EXCEPTION = 10733;

	/*
	 * Logging ID Send user mail: 10734
	 */
	public static int SEND_USER_MAIL_NOTIFICATION = 10734;
	/*
	 * Logging ID Send user mail error: 10735
	 */
	public static int SEND_USER_MAIL_NOTIFICATION_EXCEPTION = 10735;
	/*
	 * Logging ID Send schedule notification mail: 10736
	 */
	public static int SEND_SCHEDULE_NOTIFICATION_NOTIFICATION = 10736;
	/*
	 * Logging ID Send schedule notification mail error: 10737
	 */
	public static int SEND_SCHEDULE_NOTIFICATION_NOTIFICATION_EXCEPTION = 10737;

	/*
	 * Logging ID Send rule engine notification: 10738
	 */
	public static int SEND_RULE_ENGINE_NOTIFICATION = 10738;
	/*
	 * Logging ID Send rule engine error: 10739
	 */
	public static int SEND_RULE_ENGINE_NOTIFICATION_EXCEPTION = 10739;
	/*
	 * Logging ID Next Date on a given timestamp exception: 10740
	 */
	public static int NEXT_YYYY_MM_DD_HH_MM_SS_SSS_ERROR = 10740;
	/*
	 * Logging ID Error in parsing EUS date: 10741
	 */
	public static int ERROR_IN_PARSING_EUS_DATE = 10741;
	/*
	 * Logging ID Error in Waitforseconds: 10742
	 */
	public static int ERROR_IN_WAIT_FOR_SECONDS = 10742;
	/*
	 * Logging ID Error in WaitforMIllis: 10743
	 */
	public static int ERROR_IN_WAIT_FOR_MILLIS = 10743;
	/*
	 * Logging ID Error in getting long value: 10744
	 */
	public static int ERROR_IN_GETTING_LONG_VALUE = 10744;
	/*
	 * Logging ID Error in getting Int value: 10745
	 */
	public static int ERROR_IN_GETTING_INT_VALUE = 10745;
	/*
	 * Logging ID Error in getting getorDefault long value: 10746
	 */
	public static int ERROR_IN_GET_OR_DEFAULT_LONG = 10746;
	/*
	 * Logging ID Error in getting getorDefault double value: 10747
	 */
	public static int ERROR_IN_GET_OR_DEFAULT_DOUBLE = 10747;
	/*
	 * Logging ID Abort process in API: 10748
	 */
	public static int ABORT_ACTIVE_PROCESS = 10748;

	/*
	 * Logging ID Error Abort process in API exception: 10749
	 */
	public static int ABORT_ACTIVE_PROCESS_EXCEPTION = 10749;
	/*
	 * Logging ID conversion of logo in the website setting to base 64 format:
	 * 10750
	 */
	public static int LOGO_BASE64_CONVERT = 10750;
	/**
	 * Failure counterpart of LOGO_BASE64_CONVERT just above. Most operations here follow this
	 * pattern: the exception ID takes the next number after the info ID, so a search for one code
	 * finds the other one number away.
	 */
	public static int LOGO_BASE64_CONVERT_EXCEPTION = 10751;
	/*
	 * Logging ID for wrong login attampts: 10752
	 */
	public static int WRONG_LOGIN_ATTEMPT = 10752;
	/*
	 * Logging ID user deactivation for many wrong login attempts: 10753
	 */
	public static int DEACTIVATING_USER_FOR_MANY_WRONG_LOGIN_ATTEMPT = 10753;
	/*
	 * Logging ID exception occurred during user deactivition for wrong attemps:
	 * 10754
	 */
	public static int DEACTIVATING_USER_FOR_MANY_WRONG_LOGIN_ATTEMPT_EXCEPTION = 10754;
	/*
	 * Logging ID validating input parameter error: 10755
	 */
	public static int VALIDATE_INPUT_PARAMETER = 10755;
	/*
	 * Logging ID validating input header error: 10756
	 */
	public static int VALIDATE_INPUT_HEADER = 10756;
	/*
	 * Logging ID error while trying to execute a command error: 10757
	 */
	public static int RUNNING_COMMAND_EXCEPTION = 10757;
	/*
	 * Logging ID command execution information info: 10758
	 */
	public static int RUNNING_COMMAND = 10758;
	/*
	 * Logging ID Connection to host established: 10759
	 */
	public static int CONNECT_ESTABLISHED = 10759;
	/*
	 * Logging ID Connection to host failed for wrong username or password error:
	 * 10760
	 */
	public static int CONNECT_ESTABLISHED_FAILED_FOR_USERNAME_OR_PASSWORD_WRONG = 10760;
	/*
	 * Logging ID Connection to host failed as host is unavailable error: 10761
	 */
	public static int CONNECT_ESTABLISHED_FAILED_FOR_HOST_UNAVAILABLE = 10761;
	/*
	 * Logging ID Connection to host failed exception: 10762
	 */
	public static int CONNECT_ESTABLISHED_FAILED_FOR_EXCEPTION = 10762;
	/*
	 * Logging ID converting stream to string exception: 10763
	 */
	public static int CONVERT_STREAM_TO_STRING_EXCEPTION = 10763;
	/*
	 * Logging ID command execution failed for invalid credentials: 10764
	 */
	public static int COMMAND_EXECUTION_FAILED_FOR_CREDENTIALS_INVALID = 10764;
	/*
	 * Logging ID fetching automation status list in-built api information: 10765
	 */

	public static int AUTOMATION_STATUS_LIST = 10765;
	/*
	 * Logging ID fetching automation status list in-built api exception: 10766
	 */

	public static int AUTOMATION_STATUS_LIST_EXCEPTION = 10766;
	/**
	 * The constants from here on have no comment. Their values still rise by exactly one in
	 * declaration order, starting at 10767 right after AUTOMATION_STATUS_LIST_EXCEPTION. The
	 * compiler does not check for repeated values. A copied line whose number is left unchanged
	 * would make two different events log the same ID without any error.
	 */
	public static int PROCESS_INSTANCE_FETCH = 10767;
	public static int PROCESS_INSTANCE_FETCH_EXCEPTION = 10768;
	public static int AUTOMATION_STATUS_FOR_PROCESS_INSTANCE_FETCH = 10769;
	public static int AUTOMATION_STATUS_FOR_PROCESS_INSTANCE_FETCH_EXCEPTION = 10770;
	public static int UPDATE_USER_FOR_PROCESS_INSTANCE_FETCH = 10771;
	public static int UPDATE_USER_FOR_PROCESS_INSTANCE_FETCH_EXCEPTION = 10772;
	/**
	 * The OCR group runs from 10773 to 10791. Listing calls come in info and exception pairs.
	 * Update calls split their outcomes into SUCCESS, FAILED and EXCEPTION, so a failed result and
	 * a thrown error never share a number.
	 */
	public static int OCR_PROCESS_DATA_LIST = 10773;
	public static int OCR_PROCESS_DATA_LIST_EXCEPTION = 10774;
	public static int OCR_PROCESS_DATA_LIST_FOR_USER = 10775;
	public static int OCR_PROCESS_DATA_LIST_FOR_USER_EXCEPTION = 10776;
	public static int OCR_PROCESS_DATA_LIST_FOR_PROCESS_STATUS = 10777;
	public static int OCR_PROCESS_DATA_LIST_FOR_PROCESS_STATUS_EXCEPTION = 10778;
	public static int LOW_FREQUENCY_OCR_PROCESS_DATA_LIST_WITH_CONFIDENCE = 10779;
	public static int LOW_FREQUENCY_OCR_PROCESS_DATA_LIST_WITH_CONFIDENCE_EXCEPTION = 10780;
	public static int OCR_IMAGE_LIST_FOR_FILE_ID = 10781;
	public static int OCR_IMAGE_LIST_FOR_FILE_ID_EXCEPTION = 10782;
	public static int OCR_IMAGE_UPDATE_SUCCESS = 10783;
	public static int OCR_IMAGE_UPDATE_FAILED = 10784;
	public static int OCR_IMAGE_UPDATE_EXCEPTION = 10785;
	public static int OCR_BATCH_DATA_UPDATE_SUCCESS = 10786;
	public static int OCR_BATCH_DATA_UPDATE_FAILED = 10787;
	public static int OCR_DATA_BATCH_VALIDATION_UPDATE_SUCCESS = 10788;
	public static int OCR_DATA_BATCH_VALIDATION_UPDATE_FAILED = 10789;
	/**
	 * This is a fourth outcome for batch validation, separate from FAILED at 10789. It is used
	 * when nothing came back for the console, so that case can be told apart from a rejected
	 * update.
	 */
	public static int OCR_DATA_BATCH_VALIDATION_NO_DATA_RECEIVED_FOR_CONSOLE = 10790;
	public static int OCR_DATA_BATCH_VALIDATION_EXCEPTION = 10791;
	public static int PROCESS_LOGS_FOR_EXECUTION_ID = 10792;
	public static int PROCESS_LOGS_FOR_EXECUTION_ID_EXCEPTION = 10793;
	public static int PROCESS_INSTANCE_TASK_LIST = 10794;
	public static int PROCESS_INSTANCE_TASK_LIST_EXCEPTION = 10795;
	public static int INCOMPLETE_PROCESS_LIST = 10796;
	public static int INCOMPLETE_PROCESS_LIST_EXCEPTION = 10797;
	public static int INACTIVATE_ACTIVE_PROCESSES_FOR_CONTAINER = 10798;
	public static int INACTIVATE_ACTIVE_PROCESSES_FOR_CONTAINER_EXCEPTION = 10799;
	public static int ACTIVATE_ACTIVE_PROCESSES_FOR_CONTAINER = 10800;
	public static int ACTIVATE_ACTIVE_PROCESSES_FOR_CONTAINER_EXCEPTION = 10801;
	public static int ACTIVE_PROCESSES_FOR_CONTAINER = 10802;
	public static int ACTIVE_PROCESSES_FOR_CONTAINER_EXCEPTION = 10803;
	public static int PROCESS_STATUS_SUMMARY_LIST_FOR_EXTERNAL_ID = 10804;
	public static int PROCESS_STATUS_SUMMARY_LIST_FOR_EXTERNAL_ID_EXCEPTION = 10805;
	public static int EXECUTION_SUMMARY_LIST_FOR_EXTERNAL_ID = 10806;
	public static int EXECUTION_SUMMARY_LIST_FOR_EXTERNAL_ID_EXCEPTION = 10807;
	public static int EXECUTION_SUMMARY_LIST_BY_SEARCH_FOR_EXTERNAL_ID = 10808;
	public static int EXECUTION_SUMMARY_LIST_BY_SEARCH_FOR_EXTERNAL_ID_EXCEPTION = 10809;
	public static int PROCESS_INSTANCE_LIST_FOR_EXTERNAL_ID_AND_PROCESS_NAME = 10810;
	public static int PROCESS_INSTANCE_LIST_FOR_EXTERNAL_ID_AND_PROCESS_NAME_EXCEPTION = 10811;
	/**
	 * This pair splits only on found and not found. There is no exception ID for this operation in
	 * this class.
	 */
	public static int TASKS_FETCHED_FOR_PROCESS = 10812;
	public static int TASKS_NOT_FOUND_FOR_PROCESS = 10813;
	public static int PROCESS_CANT_BE_INITIATED = 10814;
	public static int CREATE_DIRECTORY_FAILED_FOR_UPLOAD_TO_SERVER = 10815;
	public static int FILE_UPLOADED_TO_SERVER = 10816;
	public static int FILE_UPLOADED_TO_SERVER_EXCEPTION = 10817;
	/**
	 * The _FOR_BS constants, 10818 to 10823, come in fetched and not-found pairs with no exception
	 * member. BS is used here exactly as it appears in the names.
	 */
	public static int PROCESS_DATA_FETCHED_FOR_BS = 10818;
	public static int PROCESS_DATA_NOT_FOUND_FOR_BS = 10819;
	public static int EXECUTION_SUMMARY_DATA_FOR_SEARCH_FETCHED_FOR_BS = 10820;
	public static int EXECUTION_SUMMARY_DATA_FOR_SEARCH_NOT_FOUND_FOR_BS = 10821;
	public static int PROCESS_INSTANCE_LOG_FOR_BS_AND_PROCESS_NAME_FETCHED = 10822;
	public static int PROCESS_INSTANCE_LOG_FOR_BS_AND_PROCESS_NAME_NOT_FOUND = 10823;
	public static int USER_UPDATED_FOR_PROCESS_INSTANCE = 10824;
	public static int USER_NOT_UPDATED_FOR_PROCESS_INSTANCE = 10825;
	/**
	 * Fetch by ID has three outcomes, found at 10826, not found at 10827 and exception at 10828. A
	 * caller picks one of the three, not a single ID with a flag.
	 */
	public static int PROCESS_INSTANCE_FETCHED_FOR_ID = 10826;
	public static int PROCESS_INSTANCE_NOT_FOUND_FOR_ID = 10827;
	public static int PROCESS_INSTANCE_FETCHED_FOR_ID_EXCEPTION = 10828;
	/**
	 * Role update has four separate outcomes, 10829 to 10832. ALREADY_EXISTS and
	 * USER_NOT_EXISTS_IN_PV are kept apart from plain FAILED.
	 */
	public static int KIE_ROLE_UPDATE_SUCCESS = 10829;
	public static int KIE_ROLE_UPDATE_FAILED = 10830;
	public static int KIE_ROLE_ALREADY_EXISTS = 10831;
	public static int KIE_ROLE_UPDATE_USER_NOT_EXISTS_IN_PV = 10832;
	/**
	 * Moving processes between active and inactive has its own three outcomes: moved, nothing
	 * moved, and exception. These values, 10833 to 10838, differ from the container constants at
	 * 10798 to 10803, although the names are close.
	 */
	public static int ACTIVE_PROCESSES_MOVED_TO_INACTIVE_STATE = 10833;
	public static int NO_ACTIVE_PROCESS_MOVED_TO_INACTIVE_STATE = 10834;
	public static int ACTIVE_PROCESSES_MOVED_TO_INACTIVE_STATE_EXCEPTION = 10835;
	public static int INACTIVE_PROCESSES_MOVED_TO_ACTIVE_STATE = 10836;
	public static int NO_INACTIVE_PROCESS_MOVED_TO_ACTIVE_STATE = 10837;
	public static int INACTIVE_PROCESSES_MOVED_TO_ACTIVE_STATE_EXCEPTION = 10838;
	public static int ACTIVE_PROCESS_LIST_FETCHED_FOR_CONTAINER = 10839;
	public static int ACTIVE_PROCESS_LIST_NOT_FOUND_FOR_CONTAINER = 10840;
	public static int ACTIVE_PROCESS_LIST_FETCHED_FOR_CONTAINER_EXCEPTION = 10841;
	public static int TASK_LIST_FETCHED_FOR_LOG_ID = 10842;
	public static int TASK_LIST_FETCHED_FOR_LOG_ID_EXCEPTION = 10843;
	public static int LOG_FOUND_FOR_PROCESS_INSTANCE_ID = 10844;
	public static int LOG_NOT_FOUND_FOR_PROCESS_INSTANCE_ID = 10845;
	public static int LOG_FOUND_FOR_PROCESS_INSTANCE_ID_EXCEPTION = 10846;
	/**
	 * In 10847 to 10852 only TASK_FETCHED has an exception counterpart. The other fetch IDs here
	 * have no failure number of their own.
	 */
	public static int PROCESS_LOG_FETCHED = 10847;
	public static int TASK_FOR_LOG_ID = 10848;
	public static int PROCESS_LOG_FETCHED_BETWEEN_START_AND_END = 10849;
	public static int TASK_FETCHED = 10850;
	public static int TASK_FETCHED_EXCEPTION = 10851;
	public static int TASK_LOG_FETCHED = 10852;
	/**
	 * Schedule add and schedule remove each use a success, failed and exception triple, 10853 to
	 * 10858.
	 */
	public static int PROCESS_SCHEDULED = 10853;
	public static int PROCESS_SCHEDULED_FAILED = 10854;
	public static int PROCESS_SCHEDULED_EXCEPTION = 10855;
	public static int PROCESS_SCHEDULE_REMOVED_SUCCESS = 10856;
	public static int PROCESS_SCHEDULE_REMOVED_FAILED = 10857;
	public static int PROCESS_SCHEDULE_REMOVED_EXCEPTION = 10858;
	public static int WORKFLOW_LIST_FETCHED = 10859;
	public static int WORKFLOW_LIST_FETCHED_EXCEPTION = 10860;
	public static int WORKFLOW_DOWNLOADED = 10861;
	public static int WORKFLOW_DOWNLOADED_EXCEPTION = 10862;
	public static int WORKFLOW_UPLOADED = 10863;
	public static int WORKFLOW_UPLOADED_FAILED = 10864;
	public static int TASK_LIST_FOR_USER_ID = 10865;
	public static int COMPLETE_TASK_FOR_TASK_ID = 10866;
	public static int TASK_VARIABLES_FOR_TASK_ID = 10867;
	public static int SAVE_FILE_FOR_DEPLOYING_WORKFLOWS = 10868;
	public static int SAVE_FILE_FOR_DEPLOYING_WORKFLOWS_EXCEPTION = 10869;
	public static int DEPLOYING_WORKFLOWS_EXCEPTION = 10870;
	public static int WORKFLOW_EXECUTION_FOR_PROCESS_ID = 10871;
	public static int WORKFLOW_EXECUTION_FOR_PROCESS_ID_EXCEPTION = 10872;
	public static int PROCESS_UNSCHEDULE_DEPLOYMENT = 10873;
	public static int PROCESS_UNSCHEDULE_DEPLOYMENT_EXCEPTION = 10874;
	/**
	 * The no-process-running case has its own number, 10875. It is kept apart from the abort
	 * triple that follows at 10876 to 10878.
	 */
	public static int PROCESS_COULDNT_BE_ABORTED_BECAUSE_NO_PROCESS_RUNNING = 10875;
	public static int ABORT_WORKFLOW_FOR_PROCESS_INSTANCE = 10876;
	public static int ABORT_WORKFLOW_FOR_PROCESS_INSTANCE_FAILED = 10877;
	public static int ABORT_WORKFLOW_FOR_PROCESS_INSTANCE_EXCEPTION = 10878;
	public static int UNABLE_TO_FETCH_PROCESS_LOGS = 10879;
	public static int UNABLE_TO_DATE_FOR_AUTOMATION = 10880;
	public static int EXECUTION_DATA_FOR_PROCESS_INSTANCE_ID = 10881;
	public static int EXECUTION_DATA_FOR_PROCESS_INSTANCE_ID_EXCEPTION = 10882;
	public static int UNABLE_TO_FETCH_EXECUTION_DATA_PROCESS_LOGS = 10883;
	public static int FETCH_EXECUTION_DATA_PROCESS_LOGS = 10884;
	public static int FETCH_EXECUTION_DATA_PROCESS_LOGS_EXCEPTION = 10885;
	public static int ALL_USER_TASKS_FETCHED = 10886;
	public static int USER_TASK_FETCHED_TASK_ID = 10887;
	public static int USER_TASK_FETCHED_FOR_PROCESS_INSTANCE_ID = 10888;
	/**
	 * This value, 10889, differs from SCHEDULED_WORKFLOWS_PAUSED at 10627, although the names
	 * differ by one letter. Log searches by number keep the two apart, so the constant must be
	 * picked by name with care.
	 */
	public static int SCHEDULE_WORKFLOWS_PAUSED = 10889;
	public static int SCHEDULE_WORKFLOWS_PAUSED_FAILED = 10890;
	public static int FETCH_WS_URL = 10891;
	public static int FETCH_WS_URL_EXCEPTION = 10892;
	/**
	 * MAKING_CALL has four IDs. OUTPUT at 10895 sits between SUCCESS and EXCEPTION, so the
	 * exception number is not SUCCESS plus one here.
	 */
	public static int MAKING_CALL_FAILED = 10893;
	public static int MAKING_CALL_SUCCESS = 10894;
	public static int MAKING_CALL_OUTPUT = 10895;
	public static int MAKING_CALL_EXCEPTION = 10896;
	public static int AZURE_ALERT_EVENT_FAILED = 10897;
	public static int AZURE_ALERT_EVENT_SUCCESS = 10898;
	public static int AZURE_ALERT_EVENT_EXCEPTION = 10899;
	/**
	 * This is separate from PROD_CAT_LIST_BY_ESM_NAME at 10676. The two names are close but the
	 * numbers differ.
	 */
	public static int PROD_CAT_LIST_FOR_ESM_NAME_FETCHED = 10900;
	public static int PROD_CAT_LIST_FOR_ESM_NAME_FETCHED_EXCEPTION = 10901;
	public static int EVENT_JSON_FETCHED = 10902;
	public static int EVENT_JSON_FETCHED_EXCEPTION = 10903;
	/**
	 * The order is reversed in this pair. The exception takes 10904 and EVENT_PUBLISH takes 10905,
	 * so the partner of an ID cannot be found by adding one. EVENT_PUBLISH_INITIATION_EXCEPTION at
	 * 10906 is a third, separate failure.
	 */
	public static int EVENT_PUBLISH_EXCEPTION = 10904;
	public static int EVENT_PUBLISH = 10905;
	public static int EVENT_PUBLISH_INITIATION_EXCEPTION = 10906;
	/**
	 * This is separate from PROD_CAT_LIST_BY_CI_NAME at 10672 and CI_BY_NAME_FETCHED at 10668. All
	 * three carry "CI name" in their names but log different numbers.
	 */
	public static int CI_LIST_BY_CI_NAME = 10907;
	public static int CI_LIST_BY_CI_NAME_EXCEPTION = 10908;

	/**
	 * WORKLOGS_PUBLISH_EXCEPTION at 10909 and WORKLOGS_DATA_PUBLISH_EXCEPTION at 10927 are two
	 * different IDs. WORKLOG_SUBMIT_EXCEPTION at 10965 is a third.
	 */
	public static int WORKLOGS_PUBLISH_EXCEPTION = 10909;
	public static int LOG_DATA_PUBLISH_EXCEPTION = 10910;

	public static int FAILED_TO_CLOSE_SUBSCRIBER_EXCEPTION = 10911;

	/**
	 * The _FOR_ELK variants, 10912 to 10914, are numbered apart from the plain EVENT_PAYLOAD IDs
	 * at 10915 and 10916. An empty message has its own ID, 10914, rather than sharing the
	 * exception code.
	 */
	public static int EVENT_PAYLOAD_SUBMIT_SUCCESS_FOR_ELK = 10912;

	public static int EVENT_PAYLOAD_SUBMIT_EXCEPTION_FOR_ELK = 10913;

	public static int EVENT_PAYLOAD_CREATE_FAILED_FOR_ELK_MESSAGE_EMPTY = 10914;

	public static int EVENT_PAYLOAD_SUBMIT_SUCCESS = 10915;

	public static int EVENT_PAYLOAD_SUBMIT_EXCEPTION = 10916;

	/**
	 * EVENT_JSON_FETCH_SUCCESS at 10917 and EVENT_JSON_FETCHED at 10902 are different constants
	 * with different values. The same holds for their exception IDs, 10918 and 10903.
	 */
	public static int EVENT_JSON_FETCH_SUCCESS = 10917;

	public static int EVENT_JSON_FETCH_EXCEPTION = 10918;

	public static int EVENT_JSON_DROPPED_FETCH_SUCCESS = 10919;

	public static int EVENT_JSON_DROPPED_FETCH_EXCEPTION = 10920;

	public static int PUBLISH_LOGS_SUCCESS = 10921;

	public static int PUBLISH_LOGS_EXCEPTION = 10922;
	
	/**
	 * Empty input to log object creation has its own number, 10923. It is not logged under
	 * CREATE_LOG_OBJECT_EXCEPTION at 10925.
	 */
	public static int CREATE_LOG_OBJECT_FAILED_FOR_EMPTY_DATA = 10923;

	public static int CREATE_LOG_OBJECT_SUCCESS = 10924;

	public static int CREATE_LOG_OBJECT_EXCEPTION = 10925;

	public static int WORKLOGS_DATA_PUBLISH_SUCCESS = 10926;

	public static int WORKLOGS_DATA_PUBLISH_EXCEPTION = 10927;
	
	public static int UPDATE_DEFAULT_CI_NAME = 10928;
	
	public static int UPDATE_DEFAULT_CI_NAME_EXCEPTION = 10929;
	
	public static int FETCH_REMEDY_TEMPLATE_EXCEPTION = 10930;
	
	public static int POPULATE_TEMPLATE_EXCEPTION = 10931;
	
	public static int KEY_NOT_DEFINED = 10932;
	
	public static int DOCUMENT_TO_STRING_DOCUMENT_EXCEPTION = 10933;
	
	public static int WRITE_XML_DOCUMENT_TO_XML_FILE = 10934;
	
	public static int WRITE_XML_DOCUMENT_TO_XML_FILE_EXCEPTION = 10935;
	
	/**
	 * Incident creation, 10936 to 10938, and problem incident creation, 10939 to 10941, each keep
	 * a separate created, failed and exception triple.
	 */
	public static int INCIDENT_CREATED = 10936;
	
	public static int INCIDENT_CREATION_FAILED = 10937;
	
	public static int INCIDENT_CREATION_EXCEPTION = 10938;
	
	public static int PROBLEM_INCIDENT_CREATED = 10939;
	
	public static int PROBLEM_INCIDENT_CREATION_FAILED = 10940;
	
	public static int PROBLEM_INCIDENT_CREATION_EXCEPTION = 10941;
	
	public static int UPDATE_ITSM_TICKET = 10942;
	
	public static int UPDATE_ITSM_TICKET_FAILED = 10943;
	
	public static int UPDATE_ITSM_TICKET_EXCEPTION = 10944;
	
	public static int FAILED_TO_QUERY_TICKET_INFO_EXCEPTION = 10945;
	
	public static int EMPTY_INCIDENT_DEFAULT_CI = 10946;
	
	/**
	 * TICKET_CREATION_FAILED at 10947 is separate from PROBLEM_TICKET_CREATION_FAILED at 10949. It
	 * is also separate from the later TICKET_CREATION_EXCEPTION at 10996 and
	 * TICKET_CREATION_RESPONSE_EXCEPTION at 10957.
	 */
	public static int TICKET_CREATION_FAILED = 10947;
	
	public static int FAILED_EXECUTE_PAYLOAD_EXCEPTION = 10948;
	
	public static int PROBLEM_TICKET_CREATION_FAILED = 10949;
	
	public static int PROBLEM_TICKET_CREATION_EXCEPTION = 10950;
	
	public static int SUBMIT_CREATE_REQUEST = 10951;
	
	public static int SUBMIT_UPDATE_REQUEST = 10952;
	
	public static int SUBMIT_PROBLEM_CREATE_REQUEST = 10953;
	
	public static int PROBLEM_TICKET_CREATION_RESPONSE = 10954;
	
	public static int PROBLEM_TICKET_CREATION_RESPONSE_EXCEPTION = 10955;
	
	public static int TICKET_CREATION_RESPONSE = 10956;
	
	public static int TICKET_CREATION_RESPONSE_EXCEPTION = 10957;
	
	/**
	 * The query and update response IDs interleave rather than pair up. UPDATION_RESPONSE is 10958
	 * and its exception is 10960, while QUERY_RESPONSE is 10961 and its exception is 10959. A
	 * partner ID cannot be found by adding one.
	 */
	public static int TICKET_UPDATION_RESPONSE = 10958;
	
	public static int TICKET_QUERY_RESPONSE_EXCEPTION = 10959;
	
	public static int TICKET_UPDATION_RESPONSE_EXCEPTION = 10960;
	
	public static int TICKET_QUERY_RESPONSE = 10961;
	
	public static int SAVE_ITSM_PARAMS_INAPPROPRIATE_INCIDENT_STATUS = 10962;
	
	public static int SAVE_ITSM_PARAMS_INAPPROPRIATE_INCIDENT_COMMENTS = 10963;
	
	public static int WORKLOG_SUBMIT_SUCCESS = 10964;
	
	public static int WORKLOG_SUBMIT_EXCEPTION = 10965;
	
	/**
	 * Session handling uses 10966 to 10971. For SESSION_ID_GET, FAILED at 10970 comes before
	 * SUCCESS at 10971. The CREATE_GET and UPDATE_GET pairs after it keep the same
	 * FAILED-then-SUCCESS order.
	 */
	public static int CITSMART_SERVER_SESSION_ID = 10966;
	
	public static int CITSMART_SERVER_SESSION_ID_EXCEPTION = 10967;
	
	public static int RELOGIN_ATTEMPT_SESSION_ID = 10968;
	
	public static int RELOGIN_ATTEMPT_EXCEPTION = 10969;
	
	public static int SESSION_ID_GET_FAILED = 10970;
	
	public static int SESSION_ID_GET_SUCCESS = 10971;
	
	public static int CREATE_GET_FAILED = 10972;
	
	public static int CREATE_GET_SUCCESS = 10973;
	
	public static int UPDATE_GET_FAILED = 10974;
	
	public static int UPDATE_GET_SUCCESS = 10975;
	
	public static int GET_URI_EXCEPTION = 10976;
	
	public static int PARSE_REPLY_EXCEPTION = 10977;
	
	public static int TICKET_NUMBER_FROM_SERVER = 10978;
	
	public static int RESPONSE_BODY_JSON_NULL_FROM_SERVER = 10979;
	
	public static int JIRA_TICKET_CREATION_EXCEPTION = 10980;
	
	/**
	 * The SAM_URL constants, 10981 to 10992, split null responses from failures and exceptions. A
	 * null response object and a null result document each have their own number, 10986, 10988 and
	 * 10991.
	 */
	public static int SAM_CONNECT_REQUEST_XML_KEYS_EXCEPTION = 10981;
	
	public static int SEARCH_CRITERIA_NOT_AVAILABLE = 10982;
	
	public static int NODE_NOT_AVAILABLE = 10983;
	
	public static int CONNECT_SESSION_NOT_ESTABLISHED_TO_SAM_URL = 10984;
	
	public static int CONNECT_TO_SAM_URL_EXCEPTION = 10985;
	
	public static int CONNECT_SESSION_RESPONSE_OBJECT_IS_NULL = 10986;
	
	public static int INCIDENT_CREATION_SUCCESS_FOR_SAM_URL = 10987;
	
	public static int INCIDENT_CREATION_FOR_SAM_URL_RESULT_DOC_NULL = 10988;
	
	public static int INCIDENT_CREATION_FOR_SAM_URL_FAILED = 10989;
	
	public static int INCIDENT_CREATION_FOR_SAM_URL_EXCEPTION = 10990;
	
	public static int INCIDENT_CREATION_FOR_SAM_URL_RESPONSE_OBJECT_NULL = 10991;
	
	public static int GET_STRING_FROM_DOCUMENT_FOR_SAM_URL_EXCEPTION = 10992;
	
	public static int JSON_PROCESSING_EXCEPTION_WHILE_CREATING_TICKET = 10993;
	
	public static int EXCEPTION_WHILE_CREATING_TICKET = 10994;
	
	/**
	 * This ticket block, 10993 to 11003, is numbered apart from the earlier TICKET_CREATION_* and
	 * TICKET_UPDATION_* response IDs. A closing failure has its own number, 10997 and 11002,
	 * separate from the main exception.
	 */
	public static int NEWLY_CREATED_TICKET = 10995;
	
	public static int TICKET_CREATION_EXCEPTION = 10996;
	
	public static int TICKET_CREATION_CLOSING_EXCEPTION = 10997;
	
	public static int JSON_PROCESSING_EXCEPTION_WHILE_UPDATING_TICKET = 10998;
	
	public static int TICKET_UPDATION_SUCCESS = 10999;
	
	/**
	 * Values pass 10999 at this point. From here the numbers are five digits starting with 11.
	 */
	public static int TICKET_UPDATION_FAILED = 11000;
	
	public static int TICKET_UPDATION_EXCEPTION = 11001;
	
	public static int TICKET_UPDATION_CLOSING_EXCEPTION = 11002;
	
	public static int TICKET_QUERY_EXCEPTION = 11003;
	
	/**
	 * One exception ID for each HTTP verb: POST is 11004, GET is 11005 and PUT is 11006.
	 */
	public static int EXECUTE_HTTP_POST_EXCEPTION = 11004;
	
	public static int EXECUTE_HTTP_GET_EXCEPTION = 11005;
	
	public static int EXECUTE_HTTP_PUT_EXCEPTION = 11006;
	
	public static int REMEDY_FETCH_API_QUERY_EXCEPTION = 11007;
	
	public static int SEND_FOR_SCHEDULE_NOTIFICATION_EXCEPTION = 11008;
	
	public static int SERVICE_NOW_API_QUERY_EXCEPTION = 11009;
	
	public static int VALIDATE_BUSINESS_SERVICE = 11010;
	
	public static int VALIDATE_BUSINESS_SERVICE_EXCEPTION = 11011;
	
	/**
	 * The Filebeat steps run in numbered blocks, 11012 to 11031: install, configuration, start,
	 * then stop. Each step has its own completion, success and exception IDs.
	 */
	public static int FILEBEAT_EXECUTION_COMMAND_COMPLETE = 11012;
	
	public static int FILEBEAT_INSTALLED_SUCCESSFULLY = 11013;
	
	public static int FILEBEAT_INSTALLATION_FAILED = 11014;
	
	public static int FILEBEAT_ALREADY_INSTALLED = 11015;
	
	public static int FILEBEAT_INSTALLATION_EXCEPTION = 11016;
	
	/**
	 * This ID sits inside the Filebeat configuration block as the name shows. It is numbered with
	 * that block rather than with the mail IDs.
	 */
	public static int SMTP_CONNECTION_SUCCESSFUL_FOR_FILEBEAT_CONFIGURATION = 11017;
	
	public static int FILEBEAT_CONFIGURATION_COMMAND_COMPLETE = 11018;
	

	public static int FILEBEAT_CONFIGURATION_CHANNEL_CLOSED_SUCCESSFULLY = 11019;
	
	public static int FILEBEAT_CONFIGURATION_SUCCESSFUL = 11020;
	
	public static int FILEBEAT_CONFIGURATION_EXCEPTION = 11021;
	
	public static int FILEBEAT_START_COMMAND_COMPLETE = 11022;
	
	public static int FILEBEAT_START_CHANNEL_CLOSED_SUCCESSFULLY = 11023;
	
	public static int FILEBEAT_START_SUCCESSFUL = 11024;
	
	public static int FILEBEAT_START_EXCEPTION = 11025;
	
	/**
	 * Stop has five outcomes, 11026 to 11030. An interrupted stop, a plain error and a failed
	 * connection are kept apart from the general exception.
	 */
	public static int FILEBEAT_STOP_INTERRUPTED_EXCEPTION = 11026;
	
	public static int FILEBEAT_STOP_ERROR = 11027;
	
	public static int FILEBEAT_STOP_SUCCESSFUL = 11028;
	
	public static int FILEBEAT_STOP_FAILED_FOR_SSH_CONNECTION_FAILURE = 11029;
	
	public static int FILEBEAT_STOP_EXCEPTION = 11030;
	
	public static int FILEBEAT_CONFIGURATION_APPENDING_LINE_TO_CSV_EXCEPTION = 11031;
	
	/**
	 * The Logstash IDs, 11032 to 11039, log download, install and start through STATUS IDs, not
	 * separate success and failed IDs. Only their exceptions get their own numbers.
	 */
	public static int LOGSTASH_DOWNLOAD_STATUS = 11032;
	
	public static int LOGSTASH_INSTALLATION_STATUS = 11033;
	
	public static int LOGSTASH_INSTALLATION_EXCEPTION = 11034;
	
	public static int LOGSTASH_CONFIGURATION = 11035;
	
	public static int LOGSTASH_CONFIGURATION_EXCEPTION = 11036;
	
	public static int LOGSTASH_START_STATUS = 11037;
	
	public static int LOGSTASH_START_EXCEPTION = 11038;
	
	public static int LOGSTASH_CONFIGURATION_APPENDING_LINE_TO_CSV_EXCEPTION = 11039;
	
	/**
	 * The combined Logstash and Filebeat outcome has its own triple, 11040 to 11042. It is
	 * separate from the per-tool IDs above.
	 */
	public static int LOGSTASH_AND_FILEBEAT_INSTALLATION_SUCCESS = 11040;
	
	public static int LOGSTASH_AND_FILEBEAT_INSTALLATION_FAILED = 11041;
	
	public static int LOGSTASH_AND_FILEBEAT_INSTALLATION_EXCEPTION = 11042;
	
	/**
	 * This is the highest ID in the class, 11043. The values from 10501 up to here leave no gaps,
	 * so the next new ID is 11044, added at the end. Inserting a line in the middle and
	 * renumbering would change which event an existing log entry's number refers to.
	 */
	public static int ELK_SETUP_EXCEPTION = 11043;
	
	/**
	 * Unlike the IDs above, this field and the next are static final with constant initialisers,
	 * so they are compile-time constants. Java copies their values into the calling classes when
	 * those classes are compiled. A change here takes effect in a caller only after that caller is
	 * recompiled.
	 */
	public static final int APPLIANCE_MIN_LOG_ID = 10000;
	/**
	 * With 10000 as the minimum, 10000 + 500 = 10500. The first ID in this class is 10501, one
	 * above that sum. The IDs then run to 11043, which is 543 values in all.
	 */
	public static final int RANGE_FOR_AUDIT_IN_MODULE = 500;

}
