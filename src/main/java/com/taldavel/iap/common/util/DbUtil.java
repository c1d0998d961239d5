/*
 * Static factories that each construct and return a new instance of one collaborator, so callers
 * get these objects through one class instead of calling constructors. Nothing is cached, and two
 * calls never return the same object.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.db.accessor.BusinessServiceAccessor;
import com.taldavel.iap.common.db.domain.IAPWorkflow;
import com.taldavel.iap.common.db.domain.LogAnalyticsConfiguration;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;
import com.taldavel.iap.common.git.GitServices;
import com.taldavel.iap.common.git.WorkbenchRepo;
import com.taldavel.iap.common.rules.DrlCreator;
import com.taldavel.iap.common.servicemodel.accessor.BaseElementAccessor;
import com.taldavel.iap.common.servicemodel.accessor.BaseRelationAccessor;

import java.io.IOException;

import org.json.simple.JSONObject;

public class DbUtil {

    public static RecomValidationFilter getRecomValidationFilter(){
    	return new RecomValidationFilter();
    }

    public static APICall getAPICallObj(){
    	return new APICall();
    }

	/**
	 * The parameters object is passed straight to the LogAnalyticsConfiguration constructor.
	 */
	public static LogAnalyticsConfiguration getLogAnalyticsConfigurationObj(JSONObject parameters){
    	return new LogAnalyticsConfiguration(parameters);
    }

    public static RecommendedWorkflow getRecommendedWorkflowObj(){
    	return new RecommendedWorkflow();
    }

    public static BusinessServiceAccessor getBSAccessorObj(){
    	return new BusinessServiceAccessor();
    }

    public static IAPWorkflow getIAPWorkflowObj(){
    	return new IAPWorkflow();
    }

    public static BaseRelationAccessor getBaseRelationAccessorObj(){
    	return new BaseRelationAccessor();
    }

    public static BaseElementAccessor getBaseElementAccessorObj(){
    	return new BaseElementAccessor();
    }

    /**
     * An IOException from the GitServices constructor reaches the caller unchanged.
     */
    public static GitServices getGitServicesObj(WorkbenchRepo workbenchRepo) throws IOException {
    	return new GitServices(workbenchRepo);
    }

    public static DrlCreator getDrlCreatorObj(){
    	return new DrlCreator();
    }

}
