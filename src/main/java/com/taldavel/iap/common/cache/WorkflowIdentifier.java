/*
 * Keeps one shared WorkflowIdentifier per customer and business-service pair in a static map
 * inside Holder, so callers asking for the same pair get the same object. A separate static field
 * holds a "current" identifier that setCurrentInstance chooses from that map.
 */
package com.taldavel.iap.common.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances come only from Holder, since the constructor is private.
 */
public class WorkflowIdentifier
{
    String customer;    String businessService;

    public String getCustomer() {            return customer;        }
    public String getBusinessService() {            return businessService;        }


    /********************************************
     *
     *               Initialization functions
     *
     *******************************************/
    private WorkflowIdentifier(String customer, String businessService)
    {
        this.customer  =  customer;        this.businessService  =  businessService;
    }
    /**
     * Caches one identifier per customer and business service, keyed as the length of customer,
     * then ":" + customer + "_" + bs, for example "2:C1_BS". Repeated calls with the same pair
     * return the same instance.
     */
    public static class Holder
    {
        private Holder() { }
        private static HashMap<String, WorkflowIdentifier> workflowIdentifiers = new HashMap<>();
        public static WorkflowIdentifier getIdentifierInstance(String customer, String bs)
        {
            // The length prefix keeps pairs apart when names contain "_": customer "a_b" with
            // service "c" gives "3:a_b_c", while customer "a" with service "b_c" gives "1:a_b_c".
            // A null customer becomes "4:null_..." through String.valueOf.
            String key = String.valueOf(customer).length() + ":" + customer + "_" + bs;
            if (null != workflowIdentifiers.get(key)) return workflowIdentifiers.get(key);
            WorkflowIdentifier identifier  =  new WorkflowIdentifier(customer, bs);
            workflowIdentifiers.put(key, identifier);
            return workflowIdentifiers.get(key);
        }
    }
    public static List<WorkflowIdentifier> getIdentifiers()
    {
        // Returns a copy, so callers can change the list without touching the cache; order follows
        // HashMap iteration, not creation order.
        return new ArrayList<>(Holder.workflowIdentifiers.values());
    }
    public static WorkflowIdentifier getIdentifier(String customer, String businessService)
    {
        return Holder.getIdentifierInstance(customer, businessService);
    }
    public static void setCurrentInstance(String customer, String businessService)
    {
        // Sets one value shared by all callers of getCurrentInstance; it is null until this method
        // has run.
        currentIdentifier  =  Holder.getIdentifierInstance(customer, businessService);
    }
    private static WorkflowIdentifier currentIdentifier;
    public static WorkflowIdentifier getCurrentInstance()
    {
        return currentIdentifier;
    }


}
