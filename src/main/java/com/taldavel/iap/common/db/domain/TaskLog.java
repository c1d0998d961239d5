/*
 * Describes one task-level log entry of a process instance: the instance number, task id, time and
 * its preformatted string, incoming and outgoing parameters, node name, state, message, execution
 * time and level. One constructor fills every field and parses the instance number from text. The
 * other opens a fresh entry with state "started" and leaves the parameters, message, execution
 * time and time string null for later setters. toString reports the instance number under the
 * label logId and leaves out timeStr and level.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class TaskLog {

    private Integer processInstanceId;
    private String taskId;
    private Timestamp time;
    private String incomingParameters;
    private String outgoingParameters;
    private String nodeName;
    private String state;
    private String message;
    private Long executionTime;
    private String timeStr;
    private String level;

    public TaskLog(String processInstanceId, String task, Timestamp time, String inparameters, String outparameters,
                   String node_name, String state, String message, Long executionTime, String timeStr, String level) {
        // Integer.parseInt turns "1024" into 1024 but throws NumberFormatException for null,
        // empty, non-numeric or out-of-range text such as "3000000000", so construction fails on
        // such input.
        this.processInstanceId = Integer.parseInt(processInstanceId);
        this.taskId = task;
        this.time = time;
        this.incomingParameters = inparameters;
        this.outgoingParameters = outparameters;
        this.nodeName = node_name;
        this.state = state;
        this.message = message;
        this.executionTime = executionTime;
        this.timeStr = timeStr;
        this.level = level;
    }

    /**
     * The first argument becomes the process instance number. State is fixed to "started" here,
     * and only setState changes it afterwards.
     */
    public TaskLog(Integer logId, String taskId, Timestamp time, String nodeName, String loglevel) {
        this.processInstanceId = logId;
        this.taskId = taskId;
        this.state = "started";
        this.time = time;
        this.nodeName = nodeName;
        this.level = loglevel;
    }


    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Integer logId) {
        this.processInstanceId = logId;
    }

    public Timestamp getTime() {
        return time;
    }

    public void setTime(Timestamp time) {
        this.time = time;
    }

    public String getIncomingParameters() {
        return incomingParameters;
    }

    public void setIncomingParameters(String incomingParameters) {
        this.incomingParameters = incomingParameters;
    }

    public String getOutgoingParameters() {
        return outgoingParameters;
    }

    public void setOutgoingParameters(String outgoingParameters) {
        this.outgoingParameters = outgoingParameters;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "TaskLog{" +
                "logId='" + processInstanceId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", time=" + time +
                ", nodeName='" + nodeName + '\'' +
                ", incomingParameters='" + incomingParameters + '\'' +
                ", outgoingParameters='" + outgoingParameters + '\'' +
                ", state='" + state + '\'' +
                ", message='" + message + '\'' +
                ", executionTime=" + executionTime +
                '}';
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Long getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(Long executionTime) {
        this.executionTime = executionTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /**
     * Level has no setter, so its value is fixed by whichever constructor built the entry.
     */
    public String getLevel() {
        return level;
    }

}
