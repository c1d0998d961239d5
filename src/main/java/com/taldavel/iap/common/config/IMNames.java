/*
 * Holds string name constants and one int constant, all public static final; the private
 * constructor stops instances, so the values are only read through the class.
 */
package com.taldavel.iap.common.config;

public class IMNames {

    private IMNames() {
    }

    public static final String INCIDENT_ACTIVITY_YEARLY = "incidentactivitiesyearly";
    public static final String SUMMAY_FEILD = "Field";
    public static final String SUMMARY_VALUE = "Value";
    public static final String CATEGORYORDER =  "CategoryOrder";
    public static final int CATEGORY_ORDER_OUT_SANDING_VAL =  2;
    public static final String SUMMARY_ENDING  = "Ending";
    public static final String SUMMARY_TYPE  = "Type";
    public static final String DATA  = "Data";
    public static final String TICKET_STATE   = "Ticket_State";
    public static final String FIELD_ID = "_id";

}
