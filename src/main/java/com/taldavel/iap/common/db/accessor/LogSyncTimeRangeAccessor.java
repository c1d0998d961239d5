/*
 * Stores and reads a per-user sync time range through an on-demand JDBI DAO behind a lazily
 * created shared instance. Every method catches any Exception and falls back to a default: an
 * empty LogSyncTimeRange for insert and update, 20 for the range, false for delete, or an empty
 * list.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.LogSyncTimeRangeDao;
import com.taldavel.iap.common.db.domain.LogSyncTimeRange;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LogSyncTimeRangeAccessor {
	
	private static final Logger LOGGER = Logger.getLogger(LogSyncTimeRangeAccessor.class);
	private LogSyncTimeRangeDao dao = JdbiHelper.getInstance().getDBI().onDemand(LogSyncTimeRangeDao.class);
	
public static final LogSyncTimeRangeAccessor getInstance() {
		
		return Holder.accessor;
	}
    public LogSyncTimeRangeDao getDao() {
  		
    	return dao;
  	}
    public LogSyncTimeRange insertTimeRange(String userName,int timeRange){
		
		try {
			return dao.insertTimeRange(userName, timeRange);
		} catch (Exception e) {
			LOGGER.error("Exception occured while inserting TimeRange "+e.getMessage());
			return new LogSyncTimeRange();
		}
		
	}
	
	public int getTimeRange(String userName) {
		
		try {
				// A stored 0 becomes 20; any other value triggers a second query, and the second
				// result is the one returned, so 45 from both queries gives 45.
				int time = dao.getTimeRange(userName) == 0?20:dao.getTimeRange(userName) ;
				IAPLogger.debug(LogSyncTimeRangeAccessor.class, 4735, userName);
				return time;
			
			
		}catch (Exception e) {
			IAPLogger.error(LogSyncTimeRangeAccessor.class, 4736, userName,e.getMessage(),e);
			// A failure returns the same 20 as a stored zero, so callers cannot tell the two
			// apart.
			return  20;
		}
		
	}
	
	public LogSyncTimeRange updateTimeRange(String userName,int timeRange) {
		
		try {
			return dao.updateTimeRange(userName, timeRange);
		} catch (Exception e) {
			// Errors here are logged. The caller gets an empty LogSyncTimeRange.
			LOGGER.error("Exception occured while updating TimeRange "+e.getMessage(), e);
			return new LogSyncTimeRange();
		}
	}
	
	public boolean deleteUser(String userName) {
		
		try {
			// True when at least one row was deleted, so 0 gives false and 1 gives true; the error
			// log below omits the exception.
			return dao.deleteUser(userName)<1?false:true; 
				
		} catch (Exception e) {
			LOGGER.error("Error deleting user");
			return false;
		}
	}
	
	public List<LogSyncTimeRange> getAllFields(){
		
		try {
			return dao.getAllFields();
		} catch (Exception e) {
			LOGGER.error("Error occured in getAllFields in LogSyncTimeRangeAccessor");
			return new ArrayList<LogSyncTimeRange>();
			
		}
	}
	
	public void setDao(LogSyncTimeRangeDao dao) {
		this.dao = dao;
	}
	
	private static class Holder {
		private static LogSyncTimeRangeAccessor accessor = new LogSyncTimeRangeAccessor();
		
		public static LogSyncTimeRangeAccessor getAccessorInstance() {
			return accessor;
		}
	}

}
