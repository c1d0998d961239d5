/*
 * Declares a JDBI SQL object typed by CrudDao for UserLastNotificationDetails, with one extra
 * query over admin_notification.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.AdminNotification;
import com.taldavel.iap.common.db.domain.UserLastNotificationDetails;
import com.taldavel.iap.common.db.mapper.AdminNotificationMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface UserLastNotificationDetailsDao extends CrudDao<UserLastNotificationDetails> {
	
	/**
	 * Rows are mapped by AdminNotificationMapper into AdminNotification, not the CrudDao entity
	 * type, with no filter or ordering.
	 */
	@SqlQuery("select * from :schema.admin_notification")
	@RegisterMapper(AdminNotificationMapper.class)
	List<AdminNotification> getAllQuery();

}
