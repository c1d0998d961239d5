/*
 * Reads and maintains admin_notification rows, which hold named queries flagged mandatory or
 * optional, and links them to users through user_notification. The list queries map rows with
 * UserFetchNotificationDataMapper. Insert, update and delete return an AdminNotification that
 * AdminNotificationMapper builds from the generated keys. Every statement names its tables through
 * the :schema placeholder.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.AdminNotification;
import com.taldavel.iap.common.db.domain.UserFetchNotificationData;
import com.taldavel.iap.common.db.mapper.AdminNotificationMapper;
import com.taldavel.iap.common.db.mapper.UserFetchNotificationDataMapper;
import com.taldavel.iap.common.db.mapper.UserOptionalQueryMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface AdminNotificationDao extends CrudDao<AdminNotification> {

	/**
	 * Rows whose isMandatory is null satisfy neither this query nor getAllOptionalQuery, because a
	 * comparison with null is never true in SQL.
	 */
	@SqlQuery(" select * from :schema.admin_notification where isMandatory=true ")
	@RegisterMapper(UserFetchNotificationDataMapper.class)
	List<UserFetchNotificationData> getAllDefaultQuery();

	@SqlQuery(" select * from :schema.admin_notification where isMandatory=false ")
	@RegisterMapper(UserFetchNotificationDataMapper.class)
	List<UserFetchNotificationData> getAllOptionalQuery();
	
	/**
	 * The id column takes its database default, so any id on the bean is ignored. Created and
	 * modified fields are stored exactly as the bean holds them, with no fallback in the SQL.
	 */
	@SqlUpdate("insert into :schema.admin_notification(id,queryName,moduleName,query,isMandatory,createdTime,createdBy,modifiedTime, modifiedBy) values(default,:notification.queryName,:notification.moduleName,:notification.query, :notification.isMandatory,:notification.createdTime,:notification.createdBy,:notification.modifiedTime,:notification.modifiedBy)")
	@GetGeneratedKeys(AdminNotificationMapper.class)
	public AdminNotification insertNotificationQuery(@BindBean("notification") AdminNotification notification);
	
	/**
	 * The row is chosen by the separate id argument, not by the id on data. createdTime and
	 * createdBy keep their stored values.
	 */
	@SqlUpdate("update :schema.admin_notification set queryname= :data.queryName, modulename=:data.moduleName, query=:data.query, isMandatory=:data.isMandatory, modifiedTime= :data.modifiedTime,modifiedBy = :data.modifiedBy where id = :id")
	@GetGeneratedKeys(AdminNotificationMapper.class)
	public AdminNotification updateNotificationQuery(@Bind("id") Long id, @BindBean("data") AdminNotification data);

	@SqlUpdate("delete from :schema.admin_notification where id =:queryId")
	@GetGeneratedKeys(AdminNotificationMapper.class)
	public AdminNotification deleteNotificationQueryForAdminByQueryId(@Bind("queryId") Long queryId);
	
	/**
	 * Inner join on user_notification: a notification appears once per matching link row, so
	 * duplicate links for one user give duplicate results. Mandatory rows are never returned.
	 */
	@SqlQuery("select q.* from :schema.admin_notification q join :schema.user_notification u on q.id=u.notificationId where u.userId=:userId and q.isMandatory=false")
	@RegisterMapper(UserFetchNotificationDataMapper.class)
	public List<UserFetchNotificationData> getAllUserQueryNotification(@Bind("userId") Long userId);
	
	/**
	 * Only optional notifications are returned. Rows are ordered by userid so each user's queries come
	 * out next to each other.
	 */
	@SqlQuery("select b.userid, a.query from :schema.admin_notification a, :schema.user_notification b where b.notificationid = a.id and a.isMandatory=false order by b.userid")
	@RegisterMapper(UserOptionalQueryMapper.class)
	public List<AdminNotification> getUserWiseOptionalNotification();
	
}
