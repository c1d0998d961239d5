/*
 * Builds an approval status record for a process from a JSON object, storing the id in the field
 * inherited from EntityWithLongId.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import org.json.simple.JSONObject;

public class MailStatus extends EntityWithLongId {
    private String approvalStatus;
    private String processId;

    /**
     * Reads the keys "id", "processid" and "status". A missing key gives null, while an id that is
     * not a Long, or a value that is not a String, makes the cast throw ClassCastException.
     */
    public MailStatus(JSONObject parameters) {
        this.id = (Long) parameters.get("id");
        this.processId = (String) parameters.get("processid");
        this.approvalStatus = (String) parameters.get("status");
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
