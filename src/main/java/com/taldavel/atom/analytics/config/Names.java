/*
 * Holds shared string constants: keys into the JSON configuration, a default raw collection name,
 * field names read from raw incident documents, and field names for summary entries. The sink
 * reads several of them, for example the incident id and last modified field names used as match
 * keys.
 */
package com.taldavel.atom.analytics.config;

import java.io.Serializable;

/**
 * Names specifies constants used in Analytics IM
 */
public class Names implements Serializable{

	private static final long serialVersionUID = 2005118446673086213L;

	public final static String CONFIG_PATH="/config.json";
	public final static String CONFIG_CONSUMER="consumer";
	public final static String CONFIG_STORE="store";
	/**
	 * Key looked up in the store configuration to find the raw collection name; when the key is
	 * absent, ANA_DEF_RAWCOLL below is used, so an empty store config writes to da_postimraw.
	 */
	public final static String CONFIG_RAWCOLL = "analytics.imraw";
	public final static String ANA_DEF_RAWCOLL = "da_postimraw";
	public final static String CONFIG_ANAIM="analyticsim";
	public final static String ANAIM_RAWAUTOSUBMITTERS="raw.auto.submitters";
	public final static String ANAIM_RESOLVEDBYWORKFLOW="resolved.by.workflow";
	public final static String CONFIG_RAWMSGTPOIC="topic";
	public static final String ANAIM_RAWPROCESSED="processed";
	/**
	 * Field name used both to look up an incident in currentoutstandingincidents and, together
	 * with ANAIM_RAWLASTMODIFIED, to find the raw record to mark as processed.
	 */
	public static final String ANAIM_RAWINCIDENTID="Incident_ID";
	public static final String ANAIM_RAWLASTMODIFIED="Last_Modified_Date";
	
	public static final String ANAIM_SUMFIELD="field";
	public static final String ANAIM_SUMVALUE="value";
	public static final String ANAIM_SUMCATEGORY="category";
	public static final String ANAIM_SUMENDING="ending";
}
