/*
 * Gathers public static final values for triage commands: six int command codes numbered 1 to 6,
 * two result key names, a property name, seven HTML template file names, a padding fragment and an
 * array of five names. The private constructor means the class is only read statically.
 */
package com.taldavel.iap.common.config;

public class TriageConstants {
    private TriageConstants() {
    }

    public static final int TRIAGE_COMMAND_NETWORK_AVAILABILITY = 1;
    public static final int TRIAGE_COMMAND_PORT_AVAILABILITY = 2;
    public static final int TRIAGE_COMMAND_SERVICE_STATUS = 3;
    public static final int TRIAGE_COMMAND_PROCESS_STATUS = 4;
    public static final int TRIAGE_COMMAND_DISK_SPACE_STATUS = 5;
    public static final int TRIAGE_COMMAND_URL_AVAILABILITY = 6;
    public static final String KEY_TRIAGE_URL_AVAILABILITY_URL_KEY = "url";
    public static final String KEY_TRIAGE_URL_AVAILABILITY_STATUS_KEY = "STATUS";
    public static final String PROP_IAPCONSOLE_EMAIL_TEMPLATE = "IAPCONSOLE_EMAIL_TEMPLATE";
    public static final String TEMPLATE_TRIAGE_SERVER_AVAILABILITY = "TEMPLATE_TRIAGE_SERVER_AVAILABILITY.html";
    public static final String TEMPLATE_TRIAGE_PORT_AVAILABILITY= "TEMPLATE_TRIAGE_PORT_AVAILABILITY.html";
    public static final String TEMPLATE_TRIAGE_SERVICE_STATUS= "TEMPLATE_TRIAGE_SERVICE_STATUS.html";
    public static final String TEMPLATE_TRIAGE_PROCESS_STATUS= "TEMPLATE_TRIAGE_PROCESS_STATUS.html";
    public static final String TEMPLATE_TRIAGE_DISK_SPACE= "TEMPLATE_TRIAGE_DISK_SPACE.html";
    public static final String TEMPLATE_TRIAGE_URL_AVAILABLITY = "TEMPLATE_TRIAGE_URL_AVAILABLITY.html";
    public static final String TEMPLATE_TRIAGE_GENERIC = "TEMPLATE_TRIAGE_GENERIC.html";
    /**
     * PADDING ends inside an open style attribute of a td tag, so whoever appends it must add the
     * style text, the closing quote and the end of the tag.
     */
    public static final String PADDING             = "                                <td style=\"";

    public static final String[] REMOVE_MAIL_CONTENT      = {"template", "password", "commandLabel", "businessService", "status"};
}
