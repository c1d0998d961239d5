/*
 * JDBI SQL-object statements over log_sync_time_range, which stores an integer time range for each
 * user name. Inserts, updates, lookups and deletes all select rows by userName.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.LogSyncTimeRange;
import com.taldavel.iap.common.db.mapper.LogSyncTimeRangeMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Handles the Log Sync related queries
 */

public interface LogSyncTimeRangeDao {


	/**
	 * The new row is read back through GetGeneratedKeys, and LogSyncTimeRangeMapper builds the
	 * returned object from that result set.
	 */
	@SqlUpdate("insert into :schema.log_sync_time_range (userName,time_range)values(:userName,:time_range)")
	@GetGeneratedKeys(LogSyncTimeRangeMapper.class)
	LogSyncTimeRange insertTimeRange(@Bind("userName") String userName, @Bind("time_range") int timeRange);



	/**
	 * This updates every row that has the given userName.
	 */
	@SqlUpdate("update :schema.log_sync_time_range set time_range = :time_range where userName = :userName")
	@GetGeneratedKeys(LogSyncTimeRangeMapper.class)
	LogSyncTimeRange updateTimeRange(@Bind("userName") String userName, @Bind("time_range") int timeRange);


	/**
	 * Returns every stored row, with no filter on user.
	 */
	@SqlQuery("SELECT * from :schema.log_sync_time_range") 
	@RegisterMapper(LogSyncTimeRangeMapper.class)
	List<LogSyncTimeRange> getAllFields();

	/**
	 * Only the time_range column is selected, and its value is returned as an int.
	 */
	@SqlQuery("SELECT time_range from :schema.log_sync_time_range where userName = :userName") 
	@RegisterMapper(LogSyncTimeRangeMapper.class)
	int getTimeRange(@Bind("userName") String userName);

	/**
	 * Returns the number of deleted rows, which is 0 when the user has no stored range.
	 */
	@SqlUpdate("delete from :schema.log_sync_time_range where userName = :userName")
	@RegisterMapper(LogSyncTimeRangeMapper.class)
	int deleteUser(@Bind("userName") String userName);
}
