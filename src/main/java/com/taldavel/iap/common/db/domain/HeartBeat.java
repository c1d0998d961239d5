/*
 * Holds one monitoring sample: which component on which host, for which customer and business
 * service, reported which KPI name and value, with a status, an action flag and time fields. It is
 * a mutable bean that can be built empty or through an eleven-argument constructor. Each field has
 * a getter and setter, and toString lists every field.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Date;
import java.sql.Timestamp;

public class HeartBeat extends EntityWithLongId {
    private static final long serialVersionUID = 1L;

    private int comp_id;
    private String host;
    private String component;
    private String customer_name;
    private String business_service;
    private String kpi_name;
    private String kpi_value;
    /**
     * monitor_time and time are plain strings, so no format is checked here; timestamp, time and
     * date are three separate fields, and nothing in this class keeps them in step.
     */
    private String monitor_time;
    private Timestamp timestamp;
    private String status;
    /**
     * A boxed Boolean, so it can be null as well as true or false, as it is after the no-argument
     * constructor; unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean action;
    private String time;
    /**
     * This is java.sql.Date, per the import, not java.util.Date.
     */
    private Date date;

    /**
     * Leaves every reference field null and comp_id at 0, for callers that fill the object through
     * setters.
     */
    public HeartBeat() {
    }

    /**
     * Sets every field except time and date, which stay null until setTime and setDate are called.
     */
    public HeartBeat(int comp_id, String host, String component, String customer_name, String business_service, String kpi_name, String kpi_value, String monitor_time, Timestamp timestamp, String status, Boolean action) {
        this.comp_id = comp_id;
        this.host = host;
        this.component = component;
        this.customer_name = customer_name;
        this.business_service = business_service;
        this.kpi_name = kpi_name;
        this.kpi_value = kpi_value;
        this.monitor_time = monitor_time;
        this.timestamp = timestamp;
        this.status = status;
        this.action = action;
    }

    public int getComp_id() {
        return comp_id;
    }

    public void setComp_id(int comp_id) {
        this.comp_id = comp_id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getBusiness_service() {
        return business_service;
    }

    public void setBusiness_service(String business_service) {
        this.business_service = business_service;
    }

    public String getKpi_name() {
        return kpi_name;
    }

    public void setKpi_name(String kpi_name) {
        this.kpi_name = kpi_name;
    }

    public String getKpi_value() {
        return kpi_value;
    }

    public void setKpi_value(String kpi_value) {
        this.kpi_value = kpi_value;
    }

    public String getMonitor_time() {
        return monitor_time;
    }

    public void setMonitor_time(String monitor_time) {
        this.monitor_time = monitor_time;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getAction() {
        return action;
    }

    public void setAction(Boolean action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes except kpi_value, which prints bare; null
        // fields appear as null.
        return "HeartBeat{" +
                "comp_id=" + comp_id +
                ", host='" + host + '\'' +
                ", component='" + component + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", business_service='" + business_service + '\'' +
                ", kpi_name='" + kpi_name + '\'' +
                ", kpi_value=" + kpi_value +
                ", monitor_time='" + monitor_time + '\'' +
                ", timestamp=" + timestamp +
                ", status='" + status + '\'' +
                ", action=" + action +
                ", time='" + time + '\'' +
                ", date=" + date +
                '}';
    }
}
