/*
 * Reads and writes two tables through JDBI SQL object methods. The user_notification table links
 * user ids to notification ids. The user_notification_time table keeps a last-notified epoch and
 * timestamp per user id. An update for a user with no time row changes nothing, so the first write
 * for a user must go through the insert.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.UserNotification;
import com.taldavel.iap.common.db.mapper.UserNotificationMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface UserNotificationDao extends CrudDao<UserNotification>{
	
	/**
	 * Returns every link row unfiltered, each built by UserNotificationMapper.
	 */
	@SqlQuery("select * from :schema.user_notification")
	@RegisterMapper(UserNotificationMapper.class)
	List<UserNotification> getAllUserQuery();
	
	/**
	 * The id column takes its database default, so any id on the bean is ignored. The returned
	 * object is mapped from the generated keys, not copied from the bound bean.
	 */
	@SqlUpdate("insert into :schema.user_notification(id,userId,notificationId,createdTime, modifiedTime) values(default,:userNotificationInfo.userId,:userNotificationInfo.notificationId,:userNotificationInfo.createdTime, :userNotificationInfo.modifiedTime)")
	@GetGeneratedKeys(UserNotificationMapper.class)
	UserNotification insertUserNotificationQuery(@BindBean("userNotificationInfo") UserNotification userNotificationInfo);
	
	/**
	 * Removes every link of one user whatever notification it points to, and does nothing when the
	 * user has none.
	 */
	@SqlUpdate("delete from :schema.user_notification where userId = :userId")
	void deleteNotificationQueryForUserByUserId(@Bind("userId") Long userId);

	/**
	 * Removes the links of one notification across all users.
	 */
	@SqlUpdate("delete from :schema.user_notification where notificationId = :notificationId")
	void deleteNotificationQueryForUserByNotificationId(@Bind("notificationId") Long notificationId);
	
	/**
	 * A user without a row gives null.
	 */
	@SqlQuery("select last_notification_epoch from :schema.user_notification_time where userid = :userid")
    Long getLastNotifiedTimeByUserId(@Bind("userid") long userId);

	/**
	 * Stores the epoch and the Timestamp side by side. Nothing here derives one from the other, so
	 * the caller keeps them consistent.
	 */
	@SqlUpdate("INSERT INTO :schema.user_notification_time (userid, username, last_notification_epoch, last_notification_time) VALUES (:userid, :username, :last_notification_epoch, :last_notification_time)")
    void insertLastNotifiedTimeByUserId(@Bind("userid") long userId, @Bind("username") String username,
			@Bind("last_notification_epoch") long lastNotificationEpoch, @Bind("last_notification_time") Timestamp lastNotificationTime);
	
	/**
	 * Parameters come in a different order from the insert: time, then epoch, then user id.
	 */
	@SqlUpdate("UPDATE :schema.user_notification_time SET last_notification_epoch = :last_notification_epoch, last_notification_time=:last_notification_time where userid=:userid")
    void updateLastNotifiedTimeByUserId(@Bind("last_notification_time") Timestamp lastNotificationTime, @Bind("last_notification_epoch") long lastNotificationEpoch, @Bind("userid") long userId);

}
