/*
 * Stores and reads per-user notification data and a last-notified time through a
 * UserNotificationDao, served as a single instance from getInstance. The last-notified time is
 * kept both as a Timestamp and as an epoch millisecond value, each taken from the same clock
 * reading. getUserLastNotifiedTimestamp creates that record the first time it finds none.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.UserNotificationDao;
import com.taldavel.iap.common.db.domain.UserNotification;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.log4j.Logger;

public class UserNotificationQueryAccessor {
	private UserNotificationDao dao = JdbiHelper.getInstance().getDBI().onDemand(UserNotificationDao.class);

	public static final Logger LOGGER = Logger.getLogger(UserNotificationQueryAccessor.class);

	public static UserNotificationQueryAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	private static class Holder {
		private static UserNotificationQueryAccessor accessor = new UserNotificationQueryAccessor();

		public static UserNotificationQueryAccessor getAccessorInstance() {
			return accessor;
		}
	}

	public UserNotification saveUserNotificationData(UserNotification userNotification) {
		return dao.insertUserNotificationQuery(userNotification);
	}

	public void deleteNotificationQueryForUserByUserId(Long userId) {
		// Unlike the delete by notification id below, this method lets exceptions from the DAO
		// call reach the caller.
		dao.deleteNotificationQueryForUserByUserId(userId);
	}

	public void deleteUserNotificationDataByNotificationQueryId(Long notificationId) {
		try {
			dao.deleteNotificationQueryForUserByNotificationId(notificationId);
			IAPLogger.debug(UserNotificationQueryAccessor.class, 3059,
					notificationId);
		} catch (Exception e) {
			IAPLogger.error(UserNotificationQueryAccessor.class,
					3060, notificationId, e.getMessage(), e);
		}
	}

	public long getUserLastNotifiedTimestamp(long userId, String userName) {
		IAPLogger.trace(UserNotificationQueryAccessor.class,
				"Enter into last notification time for user id : {}", userId);
		// A null or zero stored value counts as never notified, so the current time is inserted
		// and returned. For example, with no stored value and a clock reading of 1000 ms, 1000 is
		// written and returned; with a stored 500, 500 is returned and nothing is written.
		Long ts = getLastNotifiedTimeByUserId(userId);
		long ct = System.currentTimeMillis();
		Timestamp lastNotifiedTime = new Timestamp(ct);
		// new Date(ct).getTime() equals ct, so the epoch and the Timestamp describe the same
		// instant.
		long lastNotifiedEpoch = new Date(ct).getTime();
		
		if(ts == null || ts == 0) {
			insertLastNotifiedTimeByUserId(userId,userName, lastNotifiedTime, lastNotifiedEpoch);
			IAPLogger.trace(UserNotificationQueryAccessor.class,
					"Last notification insert time for user id : {}, is : {}", userId, lastNotifiedEpoch);
			return lastNotifiedEpoch;
		}
		
		IAPLogger.trace(UserNotificationQueryAccessor.class,
				"Last notification time for user id : {}, is : {}", userId, ts);
		return ts;
	}
	
	public Long getLastNotifiedTimeByUserId(long userId) {
		return dao.getLastNotifiedTimeByUserId(userId);
	}
	
	public void insertLastNotifiedTimeByUserId(long userId,String userName, Timestamp lastNotifiedTime, long lastNotifiedEpoch) {
		// The DAO receives the epoch before the Timestamp, the reverse of this method's parameter
		// order.
		dao.insertLastNotifiedTimeByUserId(userId,userName, lastNotifiedEpoch, lastNotifiedTime);
	}
	
	public void updateLastNotifiedTimeByUserId(long userId) {
		// Both stored forms come from one clock reading, so within this call they always agree.
		long ct = System.currentTimeMillis();
		Timestamp lastNotifiedTime = new Timestamp(ct);
		long lastNotifiedEpoch = new Date(ct).getTime();
		dao.updateLastNotifiedTimeByUserId(lastNotifiedTime, lastNotifiedEpoch, userId);
	}

}
