package com.taldavel.iap.common.db.domain;

import java.util.List;
import java.util.Map;

/**
 * Wrapper class holding a business service list
 * and a map of process rule lists
 */
public class BusinessSerivcesRules
{
    /**
     * Package-access fields with no accessors, so only code in this package can reach them.
     */
    List<BusinessService> businessServiceList;
    Map<String, List<ProcessRules>> ruleMap;
}
