/*
 * Assembles one row of execution log data in two steps. The constructor fixes the process-instance
 * side: execution id, process id, user, correlation key, description, and start and end as both
 * Timestamps and strings. setAll then adds the task side: logging id, duration, level, message,
 * task name and execution time. Only getters follow, so the task fields stay null until setAll
 * runs and cannot be changed one at a time.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class TaskLogAPI {

    private Long executionid;
    private String loggingid;
    private Long duration;
    private String level;
    private String message;
    private String taskname;
    private String processid;
    private String user_identity;
    private Long executionTime;
    private String correlationkey;
    private String processinstancedescription;
    /**
     * Start and end are kept both as Timestamps and as caller-supplied strings, and nothing here
     * derives one from the other.
     */
    private Timestamp start_date;
    private Timestamp end_date;
    private String start_date_str;
    private String end_date_str;

    public TaskLogAPI(Long executionid, String processid, String user_identity, String correlationkey,
                      String processinstancedescription, Timestamp start_date, Timestamp end_date, String start_date_str,
                      String end_date_str) {

        this.executionid = executionid;
        this.processid = processid;
        this.user_identity = user_identity;
        this.correlationkey = correlationkey;
        this.processinstancedescription = processinstancedescription;
        this.start_date = start_date;
        this.end_date = end_date;
        this.start_date_str = start_date_str;
        this.end_date_str = end_date_str;


    }


    /**
     * Overwrites all six task fields on every call, so passing null for one clears it. Calling
     * setAll again on the same object replaces the previous task's values rather than merging with
     * them.
     */
    public void setAll(String loggingid, Long duration, String level, String message, String taskname,
                       Long executionTime) {

        this.loggingid = loggingid;
        this.duration = duration;
        this.level = level;
        this.message = message;
        this.taskname = taskname;

        this.executionTime = executionTime;
    }

    public Long getExecutionid() {
        return executionid;
    }

    public String getLoggingid() {
        return loggingid;
    }

    public Long getDuration() {
        return duration;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getProcessid() {
        return processid;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public Long getExecutionTime() {
        return executionTime;
    }

    public String getCorrelationkey() {
        return correlationkey;
    }

    public String getProcessinstancedescription() {
        return processinstancedescription;
    }

    public Timestamp getStart_date() {
        return start_date;
    }

    public Timestamp getEnd_date() {
        return end_date;
    }

    public String getStart_date_str() {
        return start_date_str;
    }

    public String getEnd_date_str() {
        return end_date_str;

    }

}
