/*
 * Pairs a user id with a notification id and keeps created and modified timestamps on top of the
 * inherited id. Each setter returns this, so an object from the empty constructor can be filled in
 * one chained expression.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class UserNotification extends EntityWithLongId {
    private static final long serialVersionUID = 1L;
    /**
     * Both ids are primitive longs, so after the empty constructor they read 0 rather than null
     * until set.
     */
    private long userId;
    private long notificationId;
    private Timestamp createdTime;
    private Timestamp modifiedTime;

    public UserNotification() {
    }

    public UserNotification(Long id, long userId, long notificationId, Timestamp createdTime, Timestamp modifiedTime) {
        super(id);
        this.userId = userId;
        this.notificationId = notificationId;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }

    public long getUserId() {
        return userId;
    }

    public UserNotification setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public UserNotification setNotificationId(long notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    /**
     * Stores the createTime argument in createdTime, which getCreatedTime returns.
     */
    public UserNotification setCreatedTime(Timestamp createTime) {
        this.createdTime = createTime;
        return this;
    }

    public Timestamp getModifiedTime() {
        return modifiedTime;
    }

    public UserNotification setModifiedTime(Timestamp modifiedTime) {
        this.modifiedTime = modifiedTime;
        return this;
    }
}
