/*
 * Records one scheduled run of a process: the process id, a from–to window held both as Timestamps
 * and as separate strings, a schedule expression, a JSON business-service object, free-form data,
 * a reason, and who scheduled it. Instances come either from the empty constructor plus setters,
 * or from the all-fields constructor, which also sets the id inherited from EntityWithLongId. The
 * Timestamp and string forms of each bound are independent fields, and nothing here converts one
 * into the other, so callers must keep them in step. toString renders every field for logging.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

import org.json.simple.JSONObject;

public class ScheduleWorkflow extends EntityWithLongId {

    private String processid;
    private Timestamp scheduled_from;
    private Timestamp scheduled_to;
    private String schedule_expression;
    private JSONObject businessservice;
    private String data;
    private String reason;
    private String scheduledFromStr;
    private String scheduledToStr;
    private String scheduledBy;

    public String getProcessid() {
        return processid;
    }

    public void setProcessid(String processid) {
        this.processid = processid;
    }

    public Timestamp getscheduled_from() {
        return scheduled_from;
    }

    public void setScheduled_from(Timestamp scheduled_from) {
        this.scheduled_from = scheduled_from;
    }

    public Timestamp getscheduled_to() {
        return scheduled_to;
    }

    public void setScheduled_to(Timestamp scheduled_to) {
        this.scheduled_to = scheduled_to;
    }

    /**
     * The schedule expression is exposed under the shorter name getSchedule/setSchedule. The
     * underlying field is schedule_expression, which is also the label that toString prints.
     */
    public String getSchedule() {
        return schedule_expression;
    }

    public void setSchedule(String schedule_expression) {
        this.schedule_expression = schedule_expression;
    }

    /**
     * Returns the held JSONObject itself, so changes made through the returned map alter this
     * workflow's business service.
     */
    public JSONObject getBusinessservice() {
        return businessservice;
    }

    public void setBusinessservice(JSONObject businessservice) {
        this.businessservice = businessservice;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getScheduledFromStr() {
        return scheduledFromStr;
    }

    public void setScheduledFromStr(String scheduledFromStr) {
        this.scheduledFromStr = scheduledFromStr;
    }

    public String getScheduledToStr() {
        return scheduledToStr;
    }

    public void setScheduledToStr(String scheduledToStr) {
        this.scheduledToStr = scheduledToStr;
    }

    public String getScheduledBy() {
        return scheduledBy;
    }

    public void setScheduledBy(String scheduledBy) {
        this.scheduledBy = scheduledBy;
    }

    public ScheduleWorkflow() {
    }

    public ScheduleWorkflow(Long id, String processid, Timestamp scheduled_from, Timestamp scheduled_to,
                            String schedule_expression, JSONObject businessservice, String data, String reason, String scheduledFromStr,
                            String scheduledToStr, String scheduledBy) {
        super();
        // Writes the id field inherited from EntityWithLongId directly, since that parent's
        // constructor is called with no arguments.
        this.id = id;
        this.processid = processid;
        this.scheduled_from = scheduled_from;
        this.scheduled_to = scheduled_to;
        this.schedule_expression = schedule_expression;
        this.businessservice = businessservice;
        this.data = data;
        this.reason = reason;
        this.scheduledFromStr = scheduledFromStr;
        this.scheduledToStr = scheduledToStr;
        this.scheduledBy = scheduledBy;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not. A null processid
        // therefore prints as processid='null', while a null scheduled_from prints as
        // scheduled_from=null. The JSONObject prints as its JSON text.
        return "ScheduleWorkflow{" +
                "id=" + id +
                ", processid='" + processid + '\'' +
                ", scheduled_from=" + scheduled_from +
                ", scheduled_to=" + scheduled_to +
                ", schedule_expression='" + schedule_expression + '\'' +
                ", businessservice=" + businessservice +
                ", data='" + data + '\'' +
                ", reason='" + reason + '\'' +
                ", scheduledFromStr='" + scheduledFromStr + '\'' +
                ", scheduledToStr='" + scheduledToStr + '\'' +
                ", scheduledBy='" + scheduledBy + '\'' +
                '}';
    }
}
