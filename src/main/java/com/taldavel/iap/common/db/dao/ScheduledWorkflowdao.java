package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.ScheduleWorkflow;
import com.taldavel.iap.common.db.mapper.ScheduledWorkflowMapper;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Dao for the process_schedule_info table. It has CRUD OPERATIONS method related
 * to Schedulework flow Details. 
 */

public interface ScheduledWorkflowdao extends CrudDao<ScheduleWorkflow>{
	/**
	 * @param scheduledProcessID
	 * @return ScheduleWorkflow
	 */
	@SqlQuery("select * from :schema.process_schedule_info where processid = :processid")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	public ScheduleWorkflow get(@Bind("processid") String scheduledProcessID);
	
	/**
	 * @param scheduledProcessID
	 * @return ScheduleWorkflow
	 */
	@SqlQuery("select * from :schema.process_schedule_info where processid = :processid")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	public ScheduleWorkflow getAll(@Bind("processid") String scheduledProcessID);

	/**
	 * @param scheduleId
	 * @return ScheduleWorkflow
	 */
	@SqlQuery("select * from :schema.process_schedule_info where id = :scheduleId")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	public ScheduleWorkflow getAllById(@Bind("scheduleId") int scheduleId);

	/**
	 * @param scheduleId
	 * @return Integer
	 */
	@SqlUpdate("delete from :schema.process_schedule_info where id = :scheduleId")
	Integer removeSchedule(@Bind("scheduleId") int scheduleId);

	/**
	 * @param id
	 * @param processId
	 * @param scheduled_from
	 * @param scheduled_to
	 * @param schedule_expression
	 * @param businessservice
	 * @param data
	 * @param reason
	 * @param scheduledBy
	 * @return Integer
	 */
	@SqlUpdate("insert into :schema.process_schedule_info(id,processid,scheduled_from,scheduled_to,schedule,businessservice,data,reason,scheduledby) "
			+ "values(default,:processid,:scheduled_from,:scheduled_to,:schedule_expression,:businessservice::json,:data,:reason,:scheduledby)")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	Integer insert(@Bind("id") Integer id,@Bind("processid") String processId,@Bind("scheduled_from") Timestamp scheduled_from, @Bind("scheduled_to") Timestamp scheduled_to, 
			@Bind("schedule_expression") String schedule_expression, @Bind("businessservice") String businessservice, @Bind("data") String data, @Bind("reason") String reason,
			@Bind("scheduledby") String scheduledBy);
	

	/**
	 * @param scheduledProcessID
	 * @return int
	 * @throws SQLException
	 */
	@SqlQuery("select count(*) from :schema.process_schedule_info where processid = :processid")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	int getCount(@Bind("processid") String scheduledProcessID) throws SQLException;
	
	/**
	 * @param scheduleId
	 * @param scheduled_from
	 * @param scheduled_to
	 * @param schedule_expression
	 * @param data
	 * @param reason
	 * @param scheduledBy
	 * @return Integer
	 */
	@SqlUpdate("update :schema.process_schedule_info set scheduled_from=:scheduled_from,scheduled_to=:scheduled_to,schedule=:schedule_expression,data=:data,reason=:reason,scheduledby=:scheduledby where id = :scheduleid")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	Integer update(@Bind("scheduleid") long scheduleId,@Bind("scheduled_from") Timestamp scheduled_from, @Bind("scheduled_to") Timestamp scheduled_to, 
			@Bind("schedule_expression") String schedule_expression, @Bind("data") String data, @Bind("reason") String reason, @Bind("scheduledby")  String scheduledBy);
	

	/**
	 * @param processId
	 * @param scheduledFrom
	 * @param scheduledTo
	 * @param schedule_expression
	 * @param businessservice
	 * @param data
	 * @param reason
	 * @return Integer
	 */
	@SqlUpdate("update :schema.process_schedule_info set scheduled_from = :scheduled_from, scheduled_to = :scheduled_to, schedule= :schedule_expression,businessservice = :businessservice::json, data = :data,reason = :reason where processid = :processid")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	Integer update(@Bind("processid") String processId,@Bind("scheduled_from")Timestamp scheduledFrom, @Bind("scheduled_to") Timestamp scheduledTo,
			@Bind("schedule_expression") String schedule_expression, @Bind("businessservice") String businessservice, @Bind("data") String data, @Bind("reason") String reason);
	
	
	/**
	 * @param scheduleId
	 * @return Integer
	 */
	@SqlUpdate("delete from :schema.process_schedule_info where id = :scheduleId")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	public Integer deleteScheduleByScheduleID(@Bind("scheduleId") long scheduleId);
	

	/**
	 * @param businessservicename
	 * @return List
	 */
	@SqlQuery("select processid from :schema.process_schedule_info where (businessservice->:businessservice) is not null")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	List<String> getProcessIdByBusinessService(@Bind("businessservice") String businessservicename);
	
	/**
	 * @param businessservicename
	 * @return List<ScheduleWorkflow>
	 */
	@SqlQuery("select * from :schema.process_schedule_info where (businessservice -> :businessservice) is not null")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	List<ScheduleWorkflow> getScheduleByBusinessService(@Bind("businessservice") String businessservicename);

	/**
	 * @param businessservicename
	 * @param serverName
	 * @return List<ScheduleWorkflow>
	 */
	@SqlQuery("select psi.* from :schema.process_schedule_info psi, json_array_elements(businessservice->:businessservice) elem "
			+ "where elem->>'ServerName' = :visaserver")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	List<ScheduleWorkflow> getScheduleByVisaServer(@Bind("businessservice") String businessservicename, @Bind("visaserver") String serverName);

	/**
	 * @param userId
	 * @return List<ScheduleWorkflow>
	 */
	@SqlQuery("select * from :schema.process_schedule_info where processid in "
			+ "(select wf.processname  from :schema.recommended_workflows wf "
			+ "where wf.sub_category in "
			+ "(select distinct csc.name from :schema.mp_sub_category csc , "
			+ ":schema.user_data cu, :schema.permission cp, "
			+ ":schema.user_data_role_mapping cud , "
			+ ":schema.role_permission_mapping crp, :schema.mp_category cc "
			+ "where cu.id=cud.user_id and cud.role_id=crp.role_id and "
			+ "crp.permission_id=cp.id and cp.page=cc.name and "
			+ "cp.action=csc.name and cu.id=:userid) and "
			+ "wf.category in (select distinct cc.name from :schema.user_data cu, :schema.permission cp, "
			+ ":schema.user_data_role_mapping cud , :schema.role_permission_mapping crp, :schema.mp_category cc "
			+ "where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid))")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	List<ScheduleWorkflow> getAllScheduleByUser(@Bind("userid") long userId);

	/**
	 * @param id
	 * @param processId
	 * @param scheduledFrom
	 * @param scheduledTo
	 * @param scheduledExpression
	 * @param businessService
	 * @param data
	 * @param reason
	 * @param scheduledBy
	 * @return ScheduleWorkflow
	 */
	@SqlUpdate("insert into :schema.process_schedule_info(id,processid,scheduled_from,scheduled_to,schedule,businessservice,data,reason,scheduledby) "
			+ "values(default,:processid,:scheduled_from,:scheduled_to,:schedule_expression,:businessservice::json,:data,:reason,:scheduledby)")
	@GetGeneratedKeys(ScheduledWorkflowMapper.class)
	ScheduleWorkflow insertScheduleDetails(@Bind("id") Integer id, @Bind("processid") String processId,
			@Bind("scheduled_from") Timestamp scheduledFrom, @Bind("scheduled_to") Timestamp scheduledTo,
			@Bind("schedule_expression") String scheduledExpression, @Bind("businessservice") String businessService,
			@Bind("data") String data, @Bind("reason") String reason, @Bind("scheduledby") String scheduledBy);

	/**
	 * @param id
	 * @param businessService
	 * @return Integer
	 */
	@SqlUpdate("update :schema.process_schedule_info set businessservice=:businessservice::json where id = :id")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	Integer updateScheduleDetails(@Bind("id") long id, @Bind("businessservice") String businessService);

	/**
	 * @param id
	 * @return Integer
	 */
	@SqlUpdate("delete from :schema.process_schedule_info where id = :id")
	@RegisterMapper(ScheduledWorkflowMapper.class)
	Integer deleteScheduleDetailsById(@Bind("id") long id);

}
