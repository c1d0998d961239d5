/*
 * Plain data holder for one application record, tied to a base element through baseElementId. The
 * constructor sets all eight fields at once, and each field then has its own getter and setter,
 * with no checks between caller and field.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Application extends EntityWithLongId{

    private String applicationId;
    private String name;
    private String applicationCategory;
    private String applicationType;
    private String buildNumber;
    private String patchNumber;
    private String baseElementId;
    /**
     * healthCheck is a primitive int, so it cannot be null and callers must always pass a number.
     */
    private int healthCheck;
    
    /**
     * Argument order matters because seven of the parameters are Strings: swapping, say, the build
     * number and patchNumber compiles and stores each in the other's field.
     */
    public Application(String applicationId, String applicationName, String applicationCategory, String applicationType,
            String applicationBuildNumber, String patchNumber, String baseElementId, int healthCheck) {
        this.applicationId = applicationId;
        // The applicationName argument is stored as name, so it is read back through getName.
        this.name = applicationName;
        this.applicationCategory = applicationCategory;
        this.applicationType = applicationType;
        this.buildNumber = applicationBuildNumber;
        this.patchNumber = patchNumber;
        this.baseElementId = baseElementId;
        this.healthCheck = healthCheck;
    }

    public String getApplicationId() {
        return this.applicationId;
    }
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
    public String getName() {
        return name;
    }
    public void setName(String applicationName) {
        this.name = applicationName;
    }
    public String getApplicationCategory() {
        return applicationCategory;
    }
    public void setApplicationCategory(String applicationCategory) {
        this.applicationCategory = applicationCategory;
    }
    public String getApplicationType() {
        return applicationType;
    }
    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }
    public String getBuildNumber() {
        return buildNumber;
    }
    /**
     * The applicationBuildNumber argument lands in buildNumber, which getBuildNumber returns.
     */
    public void setBuildNumber(String applicationBuildNumber) {
        this.buildNumber = applicationBuildNumber;
    }
    public String getPatchNumber() {
        return patchNumber;
    }
    public void setPatchNumber(String patchNumber) {
        this.patchNumber = patchNumber;
    }
    public String getBaseElementId() {
        return baseElementId;
    }

    /**
     * The assetNumber argument becomes baseElementId and is what getBaseElementId returns.
     */
    public void setBaseElementId(String assetNumber) {
        this.baseElementId = assetNumber;
    }
    public int getHealthCheck() {
        return healthCheck;
    }
    public void setHealthCheck(int healthCheck) {
        this.healthCheck = healthCheck;
    }
    
}
