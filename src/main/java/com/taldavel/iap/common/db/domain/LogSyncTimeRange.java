/*
 * Associates a user name with an integer time range. The no-argument constructor leaves the name
 * null and the range 0, and toString prints both on one line.
 */
package com.taldavel.iap.common.db.domain;

public class LogSyncTimeRange {
    private String userName;
    private int time_range;

    public LogSyncTimeRange() {
    }

    public LogSyncTimeRange(String userName, int time_range) {
        this.userName = userName;
        this.time_range = time_range;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTime_range() {
        return time_range;
    }

    public void setTime_range(int time_range) {
        this.time_range = time_range;
    }

    @Override
    public String toString() {
        return "LogSyncTimeRange{" +
                "userName='" + userName + '\'' +
                ", time_range=" + time_range +
                '}';
    }
}
