/*
 * Gives named properties plus an int type code, one of the four constants declared here.
 */
package com.taldavel.iap.common.intf;

public interface IConfig {
	public static final int WORKBENCH_CONFIG = 1;
	public static final int APPLICATION_CONFIG = 2;
	public static final int APPLIANCE_CONFIG = 3;
	public static final int ENGINE_CONFIG = 4;
	
	public String getProperty(String propertyName);
	public int getConfigType();
}
