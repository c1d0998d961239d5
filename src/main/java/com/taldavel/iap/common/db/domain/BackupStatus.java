/*
 * Holds one backup record: an id, a path, the covered tables as a single string, when it ran, when
 * the next run is due, and whether it succeeded. All six values come in through one constructor,
 * and each has a plain getter and setter, so the object can change after it is created.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;
import java.util.Date;

public class BackupStatus {
    private String backupId;
    private String backupPath;
    private String backupTables;
    private Timestamp backupDate;
    /**
     * Both timestamps are stored as java.sql.Timestamp, which keeps nanoseconds beyond the
     * millisecond precision of java.util.Date.
     */
    private Timestamp nextBackupDate;
    private boolean succeed;

    public BackupStatus(String backupId, String backupPath, String backupTables, Timestamp backupDate, Timestamp nextBackupDate, boolean succeed) {
        this.backupId = backupId;
        this.backupPath = backupPath;
        this.backupTables = backupTables;
        this.backupDate = backupDate;
        this.nextBackupDate = nextBackupDate;
        this.succeed = succeed;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public String getBackupPath() {
        return backupPath;
    }

    public void setBackupPath(String backupPath) {
        this.backupPath = backupPath;
    }

    public String getBackupTables() {
        return backupTables;
    }

    public void setBackupTables(String backupTables) {
        this.backupTables = backupTables;
    }

    /**
     * Returns the stored Timestamp widened to java.util.Date, so a caller that needs the Timestamp
     * type, as getNextBackupDate gives it, must cast the value back.
     */
    public Date getBackupDate() {
        return backupDate;
    }

    public void setBackupDate(Timestamp backupDate) {
        this.backupDate = backupDate;
    }

    public Timestamp getNextBackupDate() {
        return nextBackupDate;
    }

    public void setNextBackupDate(Timestamp nextBackupDate) {
        this.nextBackupDate = nextBackupDate;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}
