/*
 * Holds module name constants only; the private constructor keeps the class from being
 * instantiated.
 */
package com.taldavel.iap.common.commonutils;

public final class ModuleList {
    private ModuleList() {
    }
    public static final String AUTOMATION    = "Automation";
    public static final String ANALYTICS     = "Analytics"; 
    public static final String ADMIN         = "Admin";
    public static final String EVM          = "Event Management";
    public static final String COMMON        = "COMMON";
    public static final String WORKSPACE     = "Workspace";
    public static final String EIVA = "EIVA";
}
