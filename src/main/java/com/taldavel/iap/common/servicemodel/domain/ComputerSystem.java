/*
 * Data holder for one computer system record: its own id, name, host, capability list, linked base
 * element id and an int health check, all set by the constructor and each exposed through a plain
 * getter and setter with no checks.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class ComputerSystem extends EntityWithLongId{

    private String computerSystemId;
    private String name;
    private String host;
    private String capabilitylist;
    private String baseElementId;
    private int healthCheck;
    /**
     * Five String arguments come first in field order, then the int health check; swapping host
     * and name compiles and stores each in the other's field.
     */
    public ComputerSystem(String computerSystemId, String name, String host, String capabilitylist,
            String baseElementId, int healthCheck) {
        this.computerSystemId = computerSystemId;
        this.name = name;
        this.host = host;
        this.capabilitylist = capabilitylist;
        this.baseElementId = baseElementId;
        this.healthCheck = healthCheck;
    }
    public String getComputerSystemId() {
        return computerSystemId;
    }
    public void setComputerSystemId(String computerSystemId) {
        this.computerSystemId = computerSystemId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getHost() {
        return host;
    }
    public void setHost(String host) {   
        this.host = host;
    }
    /**
     * The capability list is one String, kept in whatever form the caller supplies; nothing here
     * splits or parses it.
     */
    public String getCapabilitylist() {
        return capabilitylist;
    }
    public void setCapabilitylist(String capabilitylist) {
        this.capabilitylist = capabilitylist;
    }
    public String getBaseElementId() {
        return baseElementId;
    }
    public void setBaseElementId(String baseElementId) {
        this.baseElementId = baseElementId;
    }
    /**
     * Primitive int, so it is never null and holds exactly what the constructor or setter last
     * stored.
     */
    public int getHealthCheck() {
        return healthCheck;
    }
    public void setHealthCheck(int healthCheck) {
        this.healthCheck = healthCheck;
    }
    
    
}
