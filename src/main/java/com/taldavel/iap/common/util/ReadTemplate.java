/*
 * Produces a notification body by reading an HTML template named after the notification type and
 * filling its placeholders. ReadTemplateFile loads the file and passes its text to
 * ReplaceTemplate, which does the substitutions. Both log their start and finish times in epoch
 * milliseconds, and both return an empty string after any exception instead of throwing.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.CustomLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Date;

public class ReadTemplate {
	public static final String READ_TEMPLATE_FILE = "ReadTemplateFile";
	public static final String REPLACE_TEMPLATE = "ReplaceTemplate";
	
	private ReadTemplate() {
		super();
	}
	public static String ReadTemplateFile(String notificationType,String notificationTo,String hostName, String kpi, String component, String lastUpdated) {
		Date stDate = new Date();
		Long logDate=stDate.getTime() ;
		String msg="";	
		msg="ReadTemplate ReadTemplateFile method started at:"+logDate.toString() ;
		CustomLogger.info("COMMON", 1301, READ_TEMPLATE_FILE, "null", msg);	
		String retTemplate="";
		// The path is the atomappliance.templates property joined directly to the type plus .html,
		// with no separator added, so a property of /opt/tpl/ and a type of cpu give
		// /opt/tpl/cpu.html.
		try(BufferedReader br = new BufferedReader(new FileReader(System.getProperty("atomappliance.templates")+ notificationType+".html"))) {
		    StringBuilder sb = new StringBuilder();
		    String line = br.readLine();
		    while (line != null) {
		        sb.append(line);
		        // Every line, the last one included, ends with the platform line separator.
		        sb.append(System.lineSeparator());
		        line = br.readLine();
		    }
		    String everything = sb.toString();
		    retTemplate= ReplaceTemplate(everything,notificationTo, hostName,kpi, component, lastUpdated);
		    stDate = new Date();
			logDate=stDate.getTime() ;	
			msg="ReadTemplate ReadTemplateFile method finished at:"+logDate.toString() ;
			CustomLogger.info("COMMON", 1301, READ_TEMPLATE_FILE, "null", msg);
		    
		}catch(Exception  ex) {
    		msg="ReadTemplate ReadTemplateFile method Caught Exception"+ex.getMessage();			
    		CustomLogger.error("COMMON", 1301, REPLACE_TEMPLATE, "null", msg);		
    	}
		return retTemplate;
	}
	public static String ReplaceTemplate(String repalceString,String notificationTo,String hostName, String kpi, String component, String lastUpdated) {
		Date stDate = new Date();
		Long logDate=stDate.getTime() ;
		String msg="";	
		msg="ReadTemplate ReplaceTemplate method started at:"+logDate.toString() ;
		CustomLogger.info("COMMON", 1301, READ_TEMPLATE_FILE, "null", msg);
		String returnTemplate=""; 
		try {
			// $User$ becomes the text before the first @ of notificationTo, so a value of ops@host
			// gives ops; without an @ the whole value is used. A null replacement value throws,
			// and the method then returns the empty result.
			returnTemplate=	repalceString.replace("$User$", notificationTo.split("@")[0])
	        .replace("$HostName/IP$", hostName)
	        .replace("$Component$", component)
	        .replace("$KPI$", kpi)
	        .replace("$Last Updated On$", lastUpdated);
			stDate = new Date();
			logDate=stDate.getTime() ;	
			msg="ReadTemplate ReplaceTemplate method finished at:"+logDate.toString();
			CustomLogger.info("COMMON", 1301, REPLACE_TEMPLATE, "null", msg);
		}catch(Exception ex) {
			msg="ReadTemplate ReplaceTemplate method Caught Exception:" +ex.getMessage();
			CustomLogger.error("COMMON", 1301, REPLACE_TEMPLATE, "null", msg);
		}

	return returnTemplate;
	}
	
}
