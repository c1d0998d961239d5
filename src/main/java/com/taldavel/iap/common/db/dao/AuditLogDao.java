/*
 * Writes audit entries to audit_logs and reads the INFO-level ones back a page at a time. Every
 * list query adds entity_type and action from action_entity_type_lookup, joined on logging_id,
 * orders newest first by log_id and pages with OFFSET and LIMIT. Each list query has a count query
 * with the same filters, from which the caller works out the number of pages. Variants narrow the
 * rows by customer_id, by LIKE patterns with a date range, or to actors with an active session.
 * action_entity_type_lookup has no :schema prefix, so it is resolved through the connection's
 * search path.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.AuditLog;
import com.taldavel.iap.common.db.mapper.AuditLogListMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * This interface interact with audit_logs
 */
public interface AuditLogDao extends CrudDao<AuditLog> {

	/**
	 * This method interacts with DB and gives all logs which has level as INFO
	 * and generates a list of auditlog entity with details.
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return list of auditlog
	 */

	@SqlQuery("select al.log_id as log_id,al.module_name as module_name,al.logging_id as logging_id,al.entity_id as entity_id,al.situation_id as situation_id "
			+ ",al.actor as actor,al.session_id_user_token as session_id_user_token,al.source_system as source_system,al.message as message,al.timestamp as timestamp"
			+ ", ael.entity_type as entity_type, ael.action as action from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id "
			+ "where al.level='INFO' order by log_id desc OFFSET :pageIndex LIMIT :pageSize")
	@RegisterMapper(AuditLogListMapper.class)
	public List<AuditLog> getAuditLogs(@Bind("pageIndex") int pageIndex, @Bind("pageSize") int pageSize);

	
	/**
	 * This method interacts with DB and gives all logs which has level as INFO
	 * and generates a list of auditlog entity with details based customer id.
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return list of auditlog
	 */

	@SqlQuery("select al.log_id as log_id,al.module_name as module_name,al.logging_id as logging_id,al.entity_id as entity_id,al.situation_id as situation_id "
			+ ",al.actor as actor,al.session_id_user_token as session_id_user_token,al.source_system as source_system,al.message as message,al.timestamp as timestamp"
			+ ", ael.entity_type as entity_type, ael.action as action from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id "
			+ "where al.level='INFO' and al.customer_id=:customerId order by log_id desc OFFSET :pageIndex LIMIT :pageSize")
	@RegisterMapper(AuditLogListMapper.class)
	public List<AuditLog> getAuditLogsByCusId(@Bind("pageIndex") int pageIndex, @Bind("pageSize") int pageSize, @Bind("customerId") String customerId);
	
	
	/**
	 * Counts the rows getAuditLogs pages through, using the same join and level filter so the
	 * total agrees with the pages. The left join keeps INFO logs that have no lookup row. A log
	 * with two lookup rows is counted twice, just as it is listed twice. With 45 rows and pageSize
	 * 20 there are three pages, and the last holds 5 rows.
	 */
	@SqlQuery("select count(al.log_id) from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id where al.level='INFO'")
	public int getTotalCountByID();

	/**
	 * Count counterpart of getAuditLogsByCusId, with the same customer filter and join.
	 * customer_id is compared for exact equality, so a null customerId matches no row and the
	 * result is 0. With 7 matching rows and pageSize 5, the caller gets two pages: offset 0
	 * returns 5 rows and offset 5 returns 2.
	 */
	@SqlQuery("select count(al.log_id) from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id where al.level='INFO' and al.customer_id=:customerId ")
	public int getTotalCountByIDByCusId(@Bind("customerId") String customerId);

	/**
	 * Every text filter is a LIKE pattern, so callers pass '%' to match anything. A null pattern
	 * matches no rows. module_name, actor and entityType use PostgreSQL ilike and ignore case; the
	 * rest are case-sensitive. entity_type and action are coalesced so logs with no lookup row
	 * still match '%'. sDate and eDate are read as timestamps in the MM/DD/YYYY HH24:MI:SS form, and
	 * the range includes both ends. pageIndex is a row offset: the third page of 20 needs pageIndex
	 * 40.
	 */
	@SqlQuery("select al.log_id as log_id,al.module_name as module_name,al.logging_id as logging_id,al.entity_id as entity_id,al.situation_id as situation_id "
			+ ",al.actor as actor,al.session_id_user_token as session_id_user_token,al.source_system as source_system,al.message as message,al.timestamp as timestamp"
			+ ", ael.entity_type as entity_type, ael.action as action from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id "
			+ "where al.level='INFO' and al.module_name ilike :module_name and al.logging_id like :logging_id and al.entity_id like :entity_id and al.situation_id like :situation_id "
			+ "and al.actor ilike :actor and al.session_id_user_token like :session_id_user_token and al.source_system like :source_system and al.message like :message "
			+ "and coalesce(ael.entity_type, '') ilike :entityType and coalesce(ael.action, '') like :action and al.timestamp "
			+ "between to_timestamp(:sDate, 'MM/DD/YYYY HH24:MI:SS') and to_timestamp(:eDate, 'MM/DD/YYYY HH24:MI:SS') order by log_id desc OFFSET :pageIndex LIMIT :pageSize")
	@RegisterMapper(AuditLogListMapper.class)
	public List<AuditLog> getAuditLogsBySearch(@Bind("pageIndex") int pageIndex, @Bind("pageSize") int pageSize,
			@Bind("module_name") String module_name,
			@Bind("logging_id") String logging_id, @Bind("entity_id") String entity_id,
			@Bind("situation_id") String situation_id, @Bind("actor") String actor,
			@Bind("session_id_user_token") String session_id_user_token, @Bind("source_system") String source_system,
			@Bind("message") String message, @Bind("action") String action, @Bind("entityType") String entityType,
			@Bind("sDate") String sDate, @Bind("eDate") String eDate);

	/**
	 * Count counterpart of getAuditLogsBySearch. It must receive the same patterns and dates, or
	 * the page total will not match the listed rows. For example, with every pattern '%' except
	 * actor 'adm%', it counts INFO logs in the date range whose actor starts with adm in any
	 * letter case. That includes logs with no lookup row, because coalesce turns their missing
	 * entity type and action into an empty string that '%' matches.
	 */
	@SqlQuery("select count(al.log_id) from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id where al.level='INFO' and al.module_name ilike :module_name and al.logging_id like :logging_id and al.entity_id like :entity_id and al.situation_id like :situation_id "
			+ "and al.actor ilike :actor and al.session_id_user_token like :session_id_user_token and al.source_system like :source_system and al.message like :message "
			+ "and coalesce(ael.entity_type, '') ilike :entityType and coalesce(ael.action, '') like :action and al.timestamp between to_timestamp(:sDate, 'MM/DD/YYYY HH24:MI:SS') and to_timestamp(:eDate, 'MM/DD/YYYY HH24:MI:SS')")
	public int getTotalCountBySearch(@Bind("module_name") String module_name,
			@Bind("logging_id") String logging_id, @Bind("entity_id") String entity_id,
			@Bind("situation_id") String situation_id, @Bind("actor") String actor,
			@Bind("session_id_user_token") String session_id_user_token, @Bind("source_system") String source_system,
			@Bind("message") String message, @Bind("action") String action, @Bind("entityType") String entityType,
			@Bind("sDate") String sDate, @Bind("eDate") String eDate);
	
	// BY CUSTOMER ID
	
	@SqlQuery("select al.log_id as log_id,al.module_name as module_name,al.logging_id as logging_id,al.entity_id as entity_id,al.situation_id as situation_id "
			+ ",al.actor as actor,al.session_id_user_token as session_id_user_token,al.source_system as source_system,al.message as message,al.timestamp as timestamp"
			+ ", ael.entity_type as entity_type, ael.action as action from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id "
			+ "where al.level='INFO' and al.customer_id=:customerId and al.module_name like :module_name and al.logging_id like :logging_id and al.entity_id like :entity_id and al.situation_id like :situation_id "
			+ "and al.actor like :actor and al.session_id_user_token like :session_id_user_token and al.source_system like :source_system and al.message like :message "
			+ "and coalesce(ael.entity_type, '') like :entityType and coalesce(ael.action, '') like :action and al.timestamp "
			+ "between to_timestamp(:sDate, 'MM/DD/YYYY HH24:MI:SS') and to_timestamp(:eDate, 'MM/DD/YYYY HH24:MI:SS') order by log_id desc OFFSET :pageIndex LIMIT :pageSize")
	@RegisterMapper(AuditLogListMapper.class)
	public List<AuditLog> getAuditLogsBySearchByCusId(@Bind("pageIndex") int pageIndex, @Bind("pageSize") int pageSize,
			@Bind("module_name") String module_name,
			@Bind("logging_id") String logging_id, @Bind("entity_id") String entity_id,
			@Bind("situation_id") String situation_id, @Bind("actor") String actor,
			@Bind("session_id_user_token") String session_id_user_token, @Bind("source_system") String source_system,
			@Bind("message") String message, @Bind("action") String action, @Bind("entityType") String entityType,
			@Bind("sDate") String sDate, @Bind("eDate") String eDate, @Bind("customerId") String customerId);

	/**
	 * Count counterpart of getAuditLogsBySearchByCusId. Unlike the search without a customer,
	 * every pattern here uses like, so module_name, actor and entityType are matched
	 * case-sensitively. An actor pattern 'adm%' counts logs by 'admin' but not by 'Admin'. The
	 * list query uses the same like filters and customer equality, so the count and the pages stay
	 * in step.
	 */
	@SqlQuery("select count(al.log_id) from :schema.audit_logs al left join action_entity_type_lookup ael on al.logging_id =ael.logging_id where al.level='INFO' and al.customer_id=:customerId and al.module_name like :module_name and al.logging_id like :logging_id and al.entity_id like :entity_id and al.situation_id like :situation_id "
			+ "and al.actor like :actor and al.session_id_user_token like :session_id_user_token and al.source_system like :source_system and al.message like :message "
			+ "and coalesce(ael.entity_type, '') like :entityType and coalesce(ael.action, '') like :action and al.timestamp between to_timestamp(:sDate, 'MM/DD/YYYY HH24:MI:SS') and to_timestamp(:eDate, 'MM/DD/YYYY HH24:MI:SS')")
	public int getTotalCountBySearchByCusId(@Bind("module_name") String module_name,
			@Bind("logging_id") String logging_id, @Bind("entity_id") String entity_id,
			@Bind("situation_id") String situation_id, @Bind("actor") String actor,
			@Bind("session_id_user_token") String session_id_user_token, @Bind("source_system") String source_system,
			@Bind("message") String message, @Bind("action") String action, @Bind("entityType") String entityType,
			@Bind("sDate") String sDate, @Bind("eDate") String eDate, @Bind("customerId") String customerId);

	
	/**
	 * This method will save logs to audit_logs.
	 * 
	 * @param audit
	 * @return Integer it will be 1 if log was saved successfully in DB.
	 */
	@SqlUpdate("INSERT INTO :schema.audit_logs (log_id, module_name, logging_id, level, entity_id, situation_id, actor, session_id_user_token, source_system, message, timestamp, customer_id)"
			+ " VALUES(default, :audit.module_name, :audit.logging_id, CAST (:audit.level as audit_level), :audit.entity_id, :audit.situation_id,"
			+ "" + ":audit.actor, :audit.session_id_user_token, :audit.source_system, :audit.message, :audit.timestamp, :audit.customer_id)")

	public int auditLog(@BindBean("audit") AuditLog audit);

	/**
	 * Lists logs whose actor equals a user_data.user_name that has a user_session row with
	 * is_active true. These are inner joins, so unlike getAuditLogs a log with no
	 * action_entity_type_lookup row is left out. A log is also listed once per active session of
	 * its actor: an actor with two active sessions shows each log twice, and an actor with none
	 * shows nothing.
	 */
	@SqlQuery("select al.log_id as log_id,al.module_name as module_name,al.logging_id as logging_id,al.entity_id as entity_id,al.situation_id as situation_id "
			+ ",al.actor as actor,al.session_id_user_token as session_id_user_token,al.source_system as source_system,al.message as message,al.timestamp as timestamp"
			+ ", ael.entity_type as entity_type, ael.action as action from :schema.audit_logs al, action_entity_type_lookup ael, :schema.user_session us, :schema.user_data ud where al.logging_id =ael.logging_id "
			+ "and al.actor=ud.user_name and ud.id=us.user_id and us.is_active=true and al.level='INFO' order by al.log_id desc OFFSET :pageIndex LIMIT :pageSize")
	@RegisterMapper(AuditLogListMapper.class)
	public List<AuditLog> getAuditLogsByActors(@Bind("pageIndex") int pageIndex, @Bind("pageSize") int pageSize);

	/**
	 * Same patterns and date range as getAuditLogsBySearch, limited to actors with an active
	 * session. Rows repeat once per active session of the actor.
	 */
	@SqlQuery("select al.log_id as log_id,al.module_name as module_name,al.logging_id as logging_id,al.entity_id as entity_id,al.situation_id as situation_id "
			+ ",al.actor as actor,al.session_id_user_token as session_id_user_token,al.source_system as source_system,al.message as message,al.timestamp as timestamp"
			+ ", ael.entity_type as entity_type, ael.action as action from :schema.audit_logs al, action_entity_type_lookup ael, :schema.user_session us, :schema.user_data ud where al.logging_id =ael.logging_id "
			+ "and al.actor=ud.user_name and ud.id=us.user_id and us.is_active=true and al.level='INFO' and al.module_name ilike :module_name and al.logging_id like :logging_id and al.entity_id like :entity_id and al.situation_id like :situation_id "
			+ "and al.actor ilike :actor  and al.session_id_user_token like :session_id_user_token and al.source_system like :source_system and al.message like :message "
			+ "and coalesce(ael.entity_type, '') ilike :entityType and coalesce(ael.action, '') like :action and al.timestamp "
			+ "between to_timestamp(:sDate, 'MM/DD/YYYY HH24:MI:SS') and to_timestamp(:eDate, 'MM/DD/YYYY HH24:MI:SS') order by log_id desc OFFSET :pageIndex LIMIT :pageSize")
	@RegisterMapper(AuditLogListMapper.class)
	public List<AuditLog> getAuditLogsByActiveUsersSearch(@Bind("pageIndex") int pageIndex,
			@Bind("pageSize") int pageSize, @Bind("module_name") String module_name,
			@Bind("logging_id") String logging_id, @Bind("entity_id") String entity_id,
			@Bind("situation_id") String situation_id, @Bind("actor") String actor,
			@Bind("session_id_user_token") String session_id_user_token, @Bind("source_system") String source_system,
			@Bind("message") String message, @Bind("action") String action, @Bind("entityType") String entityType,
			@Bind("sDate") String sDate, @Bind("eDate") String eDate);

	/**
	 * Counts the same joined rows as getAuditLogsByActors, duplicates included. The count
	 * therefore equals the number of listed rows across all pages, not the number of distinct
	 * logs.
	 */
	@SqlQuery("select count(al.log_id) from :schema.audit_logs al, action_entity_type_lookup ael, :schema.user_session us, :schema.user_data ud where al.logging_id =ael.logging_id and al.actor=ud.user_name and ud.id=us.user_id and us.is_active=true and al.level='INFO'")
	public int getTotalActiveUserLogsCountByID();

	/**
	 * Count counterpart of getAuditLogsByActiveUsersSearch, with the same patterns, date range and
	 * active-session joins; module_name, actor and entityType use ilike here as in the list query.
	 * Because the lookup join is inner, a log without a lookup row is not counted even with every
	 * pattern '%'. The coalesce only matters for lookup rows whose entity_type or action is null.
	 */
	@SqlQuery("select count(al.log_id) from :schema.audit_logs al, action_entity_type_lookup ael, :schema.user_session us, :schema.user_data ud where al.logging_id =ael.logging_id and al.actor=ud.user_name and ud.id=us.user_id and us.is_active=true and al.level='INFO' and al.module_name ilike :module_name and al.logging_id like :logging_id and al.entity_id like :entity_id and al.situation_id like :situation_id and al.actor ilike :actor and al.session_id_user_token like :session_id_user_token and al.source_system like :source_system and al.message like :message "
			+ "and coalesce(ael.entity_type, '') ilike :entityType and coalesce(ael.action, '') like :action and al.timestamp between to_timestamp(:sDate, 'MM/DD/YYYY HH24:MI:SS') and to_timestamp(:eDate, 'MM/DD/YYYY HH24:MI:SS')")
	public int getTotalActiveUserLogsCountBySearch(@Bind("module_name") String module_name,
			@Bind("logging_id") String logging_id, @Bind("entity_id") String entity_id,
			@Bind("situation_id") String situation_id, @Bind("actor") String actor,
			@Bind("session_id_user_token") String session_id_user_token, @Bind("source_system") String source_system,
			@Bind("message") String message, @Bind("action") String action, @Bind("entityType") String entityType,
			@Bind("sDate") String sDate, @Bind("eDate") String eDate);

}
