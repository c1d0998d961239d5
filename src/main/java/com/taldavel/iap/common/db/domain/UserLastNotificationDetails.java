/*
 * Records a last notification timestamp for one user id and user name, on top of the inherited id.
 * Setters return this, so the values can be chained onto the empty constructor.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class UserLastNotificationDetails extends EntityWithLongId {

    private static final long serialVersionUID = 1L;
    /**
     * Primitive long, so an object built with the empty constructor reports user id 0 until
     * setUserId is called.
     */
    private long userId;
    private String userName;
    private Timestamp lastNotificationTime;

    public UserLastNotificationDetails() {
    }

    public UserLastNotificationDetails(Long id, long userId, String userName, Timestamp lastNotificationTime) {
        super(id);
        this.userId = userId;
        this.userName = userName;
        this.lastNotificationTime = lastNotificationTime;
    }

    public long getUserId() {
        return userId;
    }

    public UserLastNotificationDetails setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserLastNotificationDetails setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Timestamp getLastNotificationTime() {
        return lastNotificationTime;
    }

    public UserLastNotificationDetails setLastNotificationTime(Timestamp lastNotificationTime) {
        this.lastNotificationTime = lastNotificationTime;
        return this;
    }

    /**
     * Prints only userId, userName and the timestamp; the inherited id is not included.
     */
    @Override
    public String toString() {
        return "UserLastNotificationDetailsDao{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", lastNotificationTime=" + lastNotificationTime +
                '}';
    }
}
