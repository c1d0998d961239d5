/*
 * Data holder for one business service record, linked to a base element by baseElementId and
 * carrying an int health check; the constructor sets all four fields and each has a plain getter
 * and setter with no checks.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class BussinessService extends EntityWithLongId{

    private String bussinessServiceId; 
    private String name;
    private String baseElementId;
    /**
     * Primitive, so it holds whatever int the caller passes and cannot be null.
     */
    private int healthCheck;
    /**
     * Three of the four arguments are Strings, so the compiler does not check their order; passing
     * the name first would store it as bussinessServiceId.
     */
    public BussinessService(String bussinessServiceId, String name, String baseElementId, int healthCheck) {
        this.bussinessServiceId = bussinessServiceId;
        this.name = name;
        this.baseElementId = baseElementId;
        this.healthCheck = healthCheck;
    }
    public String getBussinessServiceId() {
        return bussinessServiceId;
    }
    public void setBussinessServiceId(String bussinessServiceId) {
        this.bussinessServiceId = bussinessServiceId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getBaseElementId() {
        return baseElementId;
    }
    public void setBaseElementId(String baseElementId) {
        this.baseElementId = baseElementId;
    }
    public int getHealthCheck() {
        return healthCheck;
    }
    public void setHealthCheck(int healthCheck) {
        this.healthCheck = healthCheck;
    } 
    
    
}
