/*
 * Records a file whose transfer between a source and a target server failed, with whether it was
 * being created, updated or deleted. The four descriptive values are fixed at construction and
 * have no setters; only the id can be assigned later, through setId. equals and hashCode both
 * combine the superclass result with all four fields.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.util.Objects;

public class FailedWorkflowFile extends EntityWithLongId {
    public static enum Action {
        CREATE, UPDATE, DELETE
    }

    private String sourceServer;
    private String targetServer;
    private String fileName;
    private Action action;

    /**
     * No super call is written, so the superclass's no-argument constructor runs, and the id stays
     * unset until setId is called.
     */
    public FailedWorkflowFile(String sourceServer, String targetServer, String fileName, Action action) {
        this.sourceServer = sourceServer;
        this.targetServer = targetServer;
        this.fileName = fileName;
        this.action = action;
    }


    @Override
    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public String getSourceServer() {
        return this.sourceServer;
    }


    public String getTargetServer() {
        return this.targetServer;
    }


    public String getFileName() {
        return this.fileName;
    }


    public Action getAction() {
        return this.action;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if(! super.equals(o)) return false;
        FailedWorkflowFile that = (FailedWorkflowFile) o;
        // Objects.equals treats two nulls as equal, and action can be compared with == because
        // each enum constant is a single instance.
        return Objects.equals(sourceServer, that.sourceServer) && Objects.equals(targetServer, that.targetServer)
                && Objects.equals(fileName, that.fileName) && action == that.action;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), sourceServer, targetServer, fileName, action);
    }


    @Override
    public String toString() {
        return "FailedWorkflowFile {" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", action=" + action +
                ",  sourceServer='" + sourceServer + '\'' +
                ", targetServer='" + targetServer + '\'' +
                '}';
    }
}
