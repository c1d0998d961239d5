package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.TaskLog;
import com.taldavel.iap.common.db.mapper.TaskLogMapper;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * The Interface TaskLogDao.
 */
public interface TaskLogDao {

	/**
	 * Insert log.
	 *
	 * @param process_instance_id
	 *            the process instance id
	 * @param task_id
	 *            the task id
	 * @param time
	 *            the time
	 * @param incoming_parameters
	 *            the incoming parameters
	 * @param outgoing_parameters
	 *            the outgoing parameters
	 * @param node_name
	 *            the node name
	 * @param state
	 *            the state
	 * @param message
	 *            the message
	 * @param execution_time
	 *            the execution time
	 * @param level
	 *            the level
	 * @throws SQLException
	 *             the SQL exception
	 */
	@SqlUpdate("insert into public.task_log(process_instance_id,task_id,time,incoming_parameters,outgoing_parameters,node_name,state,message,execution_time,level) values(:process_instance_id,:task_id,:time,:incoming_parameters,:outgoing_parameters,:node_name,:state,:message,:execution_time,:level)")
	void insertLog(@Bind("process_instance_id") Integer process_instance_id, @Bind("task_id") String task_id,
			@Bind("time") Timestamp time, @Bind("incoming_parameters") String incoming_parameters,
			@Bind("outgoing_parameters") String outgoing_parameters, @Bind("node_name") String node_name,
			@Bind("state") String state, @Bind("message") String message, @Bind("execution_time") Long execution_time,
			@Bind("level") String level) throws SQLException;

	/**
	 * Gets the all.
	 *
	 * @return the all
	 * @throws SQLException
	 *             the SQL exception
	 */
	@SqlQuery("select * from public.task_log")
	@RegisterMapper(TaskLogMapper.class)
	List<TaskLog> getAll() throws SQLException;

	/**
	 * Gets the all task of log.
	 *
	 * @param process_instance_id
	 *            the process instance id
	 * @return the all task of log
	 * @throws SQLException
	 *             the SQL exception
	 */
	@SqlQuery("select * from public.task_log where process_instance_id = :process_instance_id order by time")
	@RegisterMapper(TaskLogMapper.class)
	List<TaskLog> getAllTaskOfLog(@Bind("process_instance_id") Long process_instance_id) throws SQLException;

	/**
	 * Updates the parameters, state, message and execution time of the task log
	 * entry after the node exits.
	 *
	 * @param taskId
	 *            the task id
	 * @param incoming_parameters
	 *            the incoming parameters
	 * @param outgoing_parameters
	 *            the outgoing parameters
	 * @param state
	 *            the state
	 * @param message
	 *            the message
	 * @param execution_time
	 *            the execution time
	 * @throws SQLException
	 *             the SQL exception
	 */
	@SqlUpdate("update public.task_log set incoming_parameters = :incoming_parameters, outgoing_parameters = :outgoing_parameters, state = :state, message = :message, execution_time = :execution_time where task_id = :taskId")
	void insertAfterNodeExit(@Bind("taskId") String taskId, @Bind("incoming_parameters") String incoming_parameters,
			@Bind("outgoing_parameters") String outgoing_parameters, @Bind("state") String state,
			@Bind("message") String message, @Bind("execution_time") long execution_time) throws SQLException;

	/**
	 * Updates the state of the task log entry.
	 *
	 * @param state
	 *            the state
	 * @param taskId
	 *            the task id
	 * @throws SQLException
	 *             the SQL exception
	 */
	@SqlUpdate("update public.task_log set state = :state where task_id = :taskId")
	void setState(@Bind("state") String state, @Bind("taskId") String taskId) throws SQLException;

	/**
	 * Updates the state and time of the task log entry when the node is
	 * triggered.
	 *
	 * @param taskId
	 *            the task id
	 * @param time
	 *            the time
	 * @param executing
	 *            the executing
	 * @throws SQLException
	 *             the SQL exception
	 */
	@SqlUpdate("update public.task_log set state = :executing, time = :time where task_id = :taskId")
	void insertWhenNodeTriggered(@Bind("taskId") String taskId, @Bind("time") Timestamp time,
			@Bind("executing") String executing) throws SQLException;
}
