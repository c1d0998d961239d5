/*
 * Holds a query name, a module name, the query text and a mandatory flag on top of the inherited
 * id. Setters return this, so fields can be chained onto the empty constructor, as in new
 * UserFetchNotificationData().setQueryName(a).setQuery(b).
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class UserFetchNotificationData extends EntityWithLongId {

    private static final long serialVersionUID = 1L;
    private String queryName;
    private String moduleName;
    private String query;
    private boolean isMandatory;

    public UserFetchNotificationData() {
    }

    /**
     * The superclass gets no id here and isMandatory stays false until setIsMandatory is called.
     */
    public UserFetchNotificationData(String queryName, String moduleName, String query) {
        this.queryName = queryName;
        this.moduleName = moduleName;
        this.query = query;
    }

    public UserFetchNotificationData(Long id, String queryName, String moduleName, String query, boolean isMandatory) {
        super(id);
        this.queryName = queryName;
        this.moduleName = moduleName;
        this.query = query;
        this.isMandatory = isMandatory;
    }

    public String getQueryName() {
        return queryName;
    }

    public UserFetchNotificationData setQueryName(String queryName) {
        this.queryName = queryName;
        return this;
    }

    public String getModuleName() {
        return moduleName;
    }

    public UserFetchNotificationData setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public UserFetchNotificationData setQuery(String query) {
        this.query = query;
        return this;
    }

    public boolean getIsMandatory() {
        return isMandatory;
    }

    public UserFetchNotificationData setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
        return this;
    }

    /**
     * Returns the id field inherited from the superclass; this class declares no id of its own.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Single-line form with the string values in single quotes, so a null query prints as 'null'.
     * id comes last.
     */
    @Override
    public String toString() {
        return "UserFetchNotificationData{" +
                "queryName='" + queryName + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", query='" + query + '\'' +
                ", isMandatory=" + isMandatory +
                ", id=" + id +
                '}';
    }
}
