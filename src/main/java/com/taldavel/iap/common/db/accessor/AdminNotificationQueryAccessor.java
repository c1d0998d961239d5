/*
 * Reads and writes admin notification query records through a JDBI on-demand AdminNotificationDao,
 * exposed as a lazily created singleton. Each method makes one DAO call, logs the outcome through
 * IAPLogger or log4j, and turns exceptions into return values instead of throwing: null for most
 * methods, an empty AdminNotification for delete and an empty list for the per-user list. Insert
 * and update stamp audit fields before handing the record to the DAO. Two methods reshape DAO rows
 * into plain query strings, one as a flat list and one grouped by user ID.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.AdminNotificationDao;
import com.taldavel.iap.common.db.domain.AdminNotification;
import com.taldavel.iap.common.db.domain.UserFetchNotificationData;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AdminNotificationQueryAccessor {
	
    private AdminNotificationDao dao;
    
    public static final Logger LOGGER = Logger.getLogger(AdminNotificationQueryAccessor.class);

    public AdminNotificationQueryAccessor() {
        // With onDemand, JDBI opens a handle for each DAO call and closes it afterwards, so this
        // accessor holds no connection between calls.
        this.dao = JdbiHelper.getInstance().getDBI().onDemand(AdminNotificationDao.class);
    }
    
    /**
     * The nested Holder is initialized on the first call, and JVM class initialization guarantees
     * the shared instance is built once even under concurrent calls.
     */
    public static AdminNotificationQueryAccessor getInstance() {
        return Holder.accessor;
    }
    
    private static class Holder {
        static private AdminNotificationQueryAccessor accessor = new AdminNotificationQueryAccessor();

        static public AdminNotificationQueryAccessor getAccessorInstance() {
            return accessor;
        }
    }
    
    public List<UserFetchNotificationData> listOfAllDefaultNotification() {
        List<UserFetchNotificationData> fetchNotificationDataList = new ArrayList<>();

        // Callers must handle null: any exception, including the one size() throws if the DAO
        // returns null, leads to the null return.
        try {
            fetchNotificationDataList = dao.getAllDefaultQuery();
            IAPLogger.debug(AdminNotificationQueryAccessor.class, 3039, fetchNotificationDataList.size());
            return fetchNotificationDataList;
        } catch (Exception error) {
            IAPLogger.error(AdminNotificationQueryAccessor.class, 3041, error.getMessage(), error);
            return null;
        }
    }
    
    public List<UserFetchNotificationData> listOfAllOptionalNotification() {
    	List<UserFetchNotificationData> fetchNotificationDataList = new ArrayList<>();

        try {
        	fetchNotificationDataList = dao.getAllOptionalQuery();
            IAPLogger.debug(AdminNotificationQueryAccessor.class, 3042, fetchNotificationDataList.size());
            return fetchNotificationDataList;
        } catch (Exception error) {
        	IAPLogger.error(AdminNotificationQueryAccessor.class, 3044, error.getMessage(), error);
        	return null;
        }
    }
    
    public AdminNotification insertQueryNotification(AdminNotification adminNotificationData) {
    	Date date = new Date();
        long time = date.getTime();

        try {
        	// The setters chain, and created and modified times get the same timestamp; the
        	// caller's object is changed even when the insert then fails.
        	adminNotificationData.setCreatedBy("Admin").setModifiedBy("Admin").setCreatedTime(new Timestamp(time)).setModifiedTime(new Timestamp(time));
        	AdminNotification adminNotification = dao.insertNotificationQuery(adminNotificationData);
            IAPLogger.debug(AdminNotificationQueryAccessor.class, 3049, adminNotificationData.getQueryName());
            return adminNotification;
        } catch (Exception error) {
        	IAPLogger.error(AdminNotificationQueryAccessor.class, 3050, adminNotificationData.getQueryName(), error.getMessage(), error);
            return null;
        }
    }
    
    public AdminNotification updateQueryNotification(Long id, AdminNotification adminNotificationData) {
    	Date date = new Date();
        long time = date.getTime();

        try {
        	// Only the modified fields are stamped here; created by and created time keep whatever
        	// the caller's object holds.
        	adminNotificationData.setModifiedBy("Admin").setModifiedTime(new Timestamp(time));
            // The update is logged before the DAO call, whereas insert logs only after the DAO
            // call returns.
            IAPLogger.debug(AdminNotificationQueryAccessor.class, 3053, id);
            AdminNotification adminNotification = dao.updateNotificationQuery(id, adminNotificationData);
            return adminNotification;
        } catch (Exception error) {
        	IAPLogger.error(AdminNotificationQueryAccessor.class, 3054, id, error.getMessage(), error);
            return null;
        }
    }
    
    public AdminNotification deleteNotificationQueryByAdmin(Long queryId) {
        try {
        	AdminNotification adminNotification = dao.deleteNotificationQueryForAdminByQueryId(queryId);
            IAPLogger.debug(AdminNotificationQueryAccessor.class, 3057, queryId);
            return adminNotification;
        } catch (Exception error) {
        	IAPLogger.error(AdminNotificationQueryAccessor.class, 3058, queryId, error.getMessage(), error);
            // Failure yields an empty AdminNotification rather than null, so callers must inspect
            // its fields to detect it.
            return new AdminNotification();
        }
    }
    
    public List<UserFetchNotificationData> listOfAllUSerNotificationQuery(long userID) {
    	List<UserFetchNotificationData> fetchNotificationDataList = new ArrayList<>();
        // When the DAO call throws, the empty list created above is returned rather than null.
        try {
        	fetchNotificationDataList = dao.getAllUserQueryNotification(userID);
        	IAPLogger.debug(AdminNotificationQueryAccessor.class, 3046, userID, fetchNotificationDataList.size());
        } catch (Exception e) {
        	IAPLogger.error(AdminNotificationQueryAccessor.class, 3048, userID, e.getMessage(), e);
        }
        return fetchNotificationDataList;
    }
    
    public List<String> listOfMandatoryNotificationQuery() {
        try {
        	// Keeps only each default entry's query string, in the order the DAO returns them;
        	// duplicates are kept.
        	List<UserFetchNotificationData> adminNotificationList = dao.getAllDefaultQuery();
        	List<String> listOfMandatoryQuery = new ArrayList<>();
        	adminNotificationList.forEach(query -> {
        	    listOfMandatoryQuery.add(query.getQuery());
        	});
        	return listOfMandatoryQuery;
        } catch (Exception error) {
            LOGGER.error("Error while getting Default Notification Query in listOfMandatoryNotificationQuery: ",error);
            return null;
        }
    }
    
    public Map<Long, List<String>> listOfUserWiseNotificationQuery() {
        try {
        	// Groups optional queries by user ID, keeping DAO order within each list: rows (7,
        	// q1), (7, q2), (9, q3) give {7=[q1, q2], 9=[q3]}.
        	List<AdminNotification> userWiseNotification = dao.getUserWiseOptionalNotification();
        	Map<Long, List<String>> userIdBasedAllQueryMap = new HashMap<>();
        	userWiseNotification.forEach(adminNotification -> {
        	   if (userIdBasedAllQueryMap.get(adminNotification.getUserId()) == null ) {
        	       List<String> temp = new ArrayList<>();
        	       temp.add(adminNotification.getQuery());
        	       userIdBasedAllQueryMap.put(adminNotification.getUserId(), temp);
        	   } else {
        	       userIdBasedAllQueryMap.get(adminNotification.getUserId()).add(adminNotification.getQuery());
        	   }
        	});
        	return userIdBasedAllQueryMap;
        } catch (Exception error) {
            LOGGER.error("Error while getting Default Notification Query in listOfUserWiseNotificationQuery: ",error);
            return null;
        }
    }
}
