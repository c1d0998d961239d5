/*
 * Maps a userName and time_range row into a LogSyncTimeRange, or into an instance from the
 * no-argument constructor when reading either column fails.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.LogSyncTimeRange;

import java.sql.ResultSet;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class LogSyncTimeRangeMapper implements ResultSetMapper<LogSyncTimeRange> {

	@Override
	public LogSyncTimeRange map(int index, ResultSet rs, StatementContext ctx){
		try {
			return new LogSyncTimeRange(rs.getString("userName"), rs.getInt("time_range"));
		} catch (Exception e) {
			return new LogSyncTimeRange();
		}
    }

}
