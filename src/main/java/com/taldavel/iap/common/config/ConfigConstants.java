package com.taldavel.iap.common.config;

/***
 * This class consists of list of constants required to access config file variables. 
 *
 */
public class ConfigConstants {
	/**
	 * Keys for config file sections. Lookups are case-sensitive, so each must match the JSON key
	 * exactly.
	 */
	public static final String CONFIG_POSTGRESQL =   "postgresql";
	public static final String CONFIG_POSTSTORE =   "poststore";
	public static final String CONFIG_FEEDS     =   "feeds";
	public static final String CONFIG_FPSERVICE = "fpservice";
}
