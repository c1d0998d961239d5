/*
 * Holds one base element record built from a parsed JSON object: the constructor copies twenty
 * String entries and a numeric health check out of the JSONObject by key, and getters and setters
 * then read or replace each field. The keys looked up are spelled exactly like the fields, so JSON
 * using other spellings leaves those fields null.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import org.json.simple.JSONObject;

public class BaseElement extends EntityWithLongId {

    private String baseElementId;
    private String classid;
    private String classname;
    private String instancename;
    private String assetnumber;
    private String serialnumber;
    private String tokenid;
    private String model;
    private String version;
    private String cistatus;
    private String stage;
    private String description;
    private String notes;
    private String priority;
    private String manufacturername;
    private String site;
    private String metalplatting;
    private String prodcat1;
    private String prodcat2;
    private String prodcat3;
    /**
     * The only primitive field, so it has no null state and always carries a number.
     */
    private int healthCheck;
    private String category;
    private String type;
    private String item;

    /**
     * Each String entry is cast directly, so a key that is missing or JSON null leaves its field
     * null, while an entry holding a non-String, such as a number or nested object, throws
     * ClassCastException. The JSONObject itself is only read, not stored, so later changes to it
     * do not reach this element.
     */
    public BaseElement(JSONObject baseElementParameters) {
        // This key is camel case, like healthCheck, while the other keys are all lowercase, so the
        // JSON must use exactly baseElementId.
        this.baseElementId = (String) baseElementParameters.get("baseElementId");
        this.classid = (String) baseElementParameters.get("classid");
        this.classname = (String) baseElementParameters.get("classname");
        this.instancename = (String) baseElementParameters.get("instancename");
        this.assetnumber = (String) baseElementParameters.get("assetnumber");
        this.serialnumber = (String) baseElementParameters.get("serialnumber");
        this.tokenid = (String) baseElementParameters.get("tokenid");
        this.model = (String) baseElementParameters.get("model");
        this.version = (String) baseElementParameters.get("version");
        this.cistatus = (String) baseElementParameters.get("cistatus");
        this.stage = (String) baseElementParameters.get("stage");
        this.description = (String) baseElementParameters.get("description");
        this.notes = (String) baseElementParameters.get("notes");
        this.priority = (String) baseElementParameters.get("priority");
        this.manufacturername = (String) baseElementParameters.get("manufacturername");
        this.site = (String) baseElementParameters.get("site");
        this.metalplatting = (String) baseElementParameters.get("metalplatting");
        this.prodcat1 = (String) baseElementParameters.get("prodcat1");
        this.prodcat2 = (String) baseElementParameters.get("prodcat2");
        this.prodcat3 = (String) baseElementParameters.get("prodcat3");
        // The healthCheck entry must be present and hold a Number, such as the Long that
        // json-simple's parser yields for whole numbers. A missing key throws
        // NullPointerException, and its int value is stored.
        this.healthCheck = ((Number) baseElementParameters.get("healthCheck")).intValue();
    }

    /**
     * The lowercase b after get and set differs from the getBaseElementId spelling used by the
     * other domain classes, so callers written against that spelling will not find this pair.
     */
    public String getbaseElementId() {
        return this.baseElementId;
    }

    /**
     * Setters here store whatever reference they are given, null included, with no validation.
     */
    public void setbaseElementId(String baseElementId) {
        this.baseElementId = baseElementId;
    }

    public String getClassid() {
        return this.classid;
    }

    public void setClassid(String classIdentifier) {
        this.classid = classIdentifier;
    }

    public String getClassname() {
        return this.classname;
    }

    public void setClassname(String className) {
        this.classname = className;
    }

    public String getInstancename() {
        return this.instancename;
    }

    public void setInstancename(String instanceName) {
        this.instancename = instanceName;
    }

    public String getAssetnumber() {
        return this.assetnumber;
    }

    public void setAssetnumber(String assetNumber) {
        this.assetnumber = assetNumber;
    }

    public String getSerialnumber() {
        return this.serialnumber;
    }

    public void setSerialnumber(String serialNumber) {
        this.serialnumber = serialNumber;
    }

    public String getTokenid() {
        return this.tokenid;
    }

    public void setTokenid(String tokenId) {
        this.tokenid = tokenId;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String versionNumber) {
        this.version = versionNumber;
    }

    public String getCistatus() {
        return this.cistatus;
    }

    public void setCistatus(String CIStatus) {
        this.cistatus = CIStatus;
    }

    public String getStage() {
        return this.stage;
    }

    /**
     * Returns the value the constructor took from the healthCheck entry through intValue, which
     * truncates: a parsed Long 7 gives 7, and a Double 2.9 gives 2.
     */
    public int getHealthCheck() {
        return this.healthCheck;
    }

    public void setHealthCheck(int healthCheck) {
        this.healthCheck = healthCheck;
    }

    /**
     * Placed after the health check accessors but still writes the stage field that getStage
     * reads.
     */
    public void setStage(String lifecycleStage) {
        this.stage = lifecycleStage;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String desciption) {
        this.description = desciption;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priorityLevel) {
        this.priority = priorityLevel;
    }

    public String getManufacturername() {
        return this.manufacturername;
    }

    public void setManufacturername(String manufacturerName) {
        this.manufacturername = manufacturerName;
    }

    public String getSite() {
        return this.site;
    }

    public void setSite(String siteName) {
        this.site = siteName;
    }

    public String getMetalplatting() {
        return this.metalplatting;
    }

    /**
     * The machinePlatings argument is stored in metalplatting and returned by getMetalplatting.
     */
    public void setMetalplatting(String machinePlatings) {
        this.metalplatting = machinePlatings;
    }

    public String getProdcat1() {
        return this.prodcat1;
    }

    public void setProdcat1(String prodCat1) {
        this.prodcat1 = prodCat1;
    }

    /**
     * Returns null until setCategory runs, because the JSON constructor never fills category, and
     * the same holds for type and item.
     */
    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem() {
        return this.item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getProdcat2() {
        return this.prodcat2;
    }

    public void setProdcat2(String prodCat2) {
        this.prodcat2 = prodCat2;
    }

    public String getProdcat3() {
        return this.prodcat3;
    }

    public void setProdcat3(String prodCat3) {
        this.prodcat3 = prodCat3;
    }

}
