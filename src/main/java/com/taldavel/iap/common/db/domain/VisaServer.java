/*
 * Holds a host and url for a customer, register and last-modified timestamps, active, default and
 * schedule-pause flags, and a JSON parameter object together with a text form of it. One shared
 * Jackson mapper turns a JSON object into text through convertJsonToString, which fills
 * visaParamsStr. The two date-string getters format the timestamps on each call. equals and
 * hashCode build on the superclass versions and cover only some of the fields.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Objects;

import org.json.simple.JSONObject;

public class VisaServer extends EntityWithLongId {
    private static final long serialVersionUID = 10000007L;
    /**
     * Static, so every instance uses this one mapper instead of building one for each call.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private String host;
    private String url;
    private Timestamp registerOn;
    private Timestamp lastModified;
    private Boolean active;
    private Boolean isDefault;
    private Boolean isSchedulePause;

    private Long customerId;

    /**
     * visaParams and visaParamsStr are not kept in step automatically; visaParamsStr changes only
     * through its setter or convertJsonToString.
     */
    private JSONObject visaParams;
    private String visaParamsStr;
    String registerOnStr;
    String lastModifiedStr;

    /**
     * Reads and writes the id inherited from the superclass; this class declares none.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Timestamp getRegisterOn() {
        return registerOn;
    }

    public void setRegisterOn(Timestamp registerOn) {
        this.registerOn = registerOn;
    }

    /**
     * Formats registerOn on each call with Date.toString, in the pattern EEE MMM dd HH:mm:ss zzz
     * yyyy and the JVM default time zone. A null registerOn throws NullPointerException.
     */
    public String getRegisterOnStr() {
        return (new Date(registerOn.getTime())).toString();
    }

    public void setRegisterOnStr(String registerOnStr) {
        this.registerOnStr = registerOnStr;
    }

    public Timestamp getLastModified() {
        return lastModified;
    }

    public void setLastModified(Timestamp lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Same formatting as getRegisterOnStr, applied to lastModified, and it throws the same way
     * when lastModified is null.
     */
    public String getLastModifiedStr() {
        return (new Date(lastModified.getTime())).toString();
    }

    public void setLastModifiedStr(String lastModifiedStr) {
        this.lastModifiedStr = lastModifiedStr;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public JSONObject getVisaParams() {
        return visaParams;
    }

    public void setVisaParams(JSONObject visaParams) {
        this.visaParams = visaParams;
    }

    public String getVisaParamsStr() {
        return visaParamsStr;
    }

    public void setVisaParamsStr(String visaParamsStr) {
        this.visaParamsStr = visaParamsStr;
    }

    /**
     * Serializes the argument, not the visaParams field, so to refresh the text form callers pass
     * getVisaParams(). A json-simple JSONObject is a HashMap, so Jackson writes it as a JSON
     * object, and a null argument yields the text null.
     */
    public void convertJsonToString(JSONObject visaParams) throws JsonProcessingException {

        setVisaParamsStr(objectMapper.writeValueAsString(visaParams));

    }
    /**
     * The getter and setter for isSchedulePause leave out the is prefix in their names.
     */
    public Boolean getSchedulePause() {
        return isSchedulePause;
    }

    public void setSchedulePause(Boolean schedulePause) {
        isSchedulePause = schedulePause;
    }

    /**
     * Returns true only when the classes match exactly, super.equals agrees, and active, host,
     * url, both timestamps, customerId and visaParams match. isDefault, isSchedulePause and the
     * string fields are ignored, so two servers that differ only in those fields compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        VisaServer that = (VisaServer) o;
        return Objects.equals(active, that.active) &&
                Objects.equals(host, that.host) &&
                Objects.equals(url, that.url) &&
                Objects.equals(registerOn, that.registerOn) &&
                Objects.equals(lastModified, that.lastModified) &&
                Objects.equals(customerId, that.customerId) &&
                Objects.equals(visaParams, that.visaParams);
    }

    /**
     * Hashes the same fields that equals compares, with the superclass hash mixed in, so objects
     * that equals matches also hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), host, url, registerOn, lastModified, active, customerId, visaParams);
    }

    /**
     * Leaves out the id, isDefault, isSchedulePause and the string fields.
     */
    @Override
    public String toString() {
        return "VisaServer{" +
                "host='" + host + '\'' +
                ", url='" + url + '\'' +
                ", registerOn=" + registerOn +
                ", lastModified=" + lastModified +
                ", active=" + active +
                ", customerId=" + customerId +
                ", visaParams=" + visaParams +
                '}';
    }
}
