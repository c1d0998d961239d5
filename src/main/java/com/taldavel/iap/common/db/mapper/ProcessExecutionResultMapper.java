/*
 * Fills a ProcessExecutionResult through setters, reading a fixed set of columns on every call and
 * others only when JdbiHelper.containsColumn finds them, so queries that return different column
 * sets can share this mapper.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.domain.ProcessExecutionResult;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ProcessExecutionResultMapper implements ResultSetMapper<ProcessExecutionResult> {

	@Override
	public ProcessExecutionResult map(int index, ResultSet rs, StatementContext context) throws SQLException {
		ProcessExecutionResult per = new ProcessExecutionResult();
		per.setProcessInstanceId(rs.getString("processinstanceid"));
		per.setProcessName(rs.getString("processname"));
		per.setBsName(rs.getString("businessservice"));
		per.setVisaServer(rs.getString("visaserver"));
		per.setStatus(rs.getInt("status"));
		per.setType(rs.getString("type"));
		per.setTriggeredBy(rs.getString("triggeredby"));
		// Optional columns are checked first because getTimestamp or getString on a label the
		// result set lacks throws SQLException.
		if (JdbiHelper.containsColumn(rs, "triggeredtime")) {
			per.setTriggerTime(rs.getTimestamp("triggeredtime"));
		}
		if (JdbiHelper.containsColumn(rs, "triggertimestr")) {
			per.setTriggerTimeStr(rs.getString("triggerTimeStr"));
		}
		// category and sub_category are read only inside the classification check, so a query that
		// returns classification must also return both of them or map throws.
		if (JdbiHelper.containsColumn(rs, "classification")) {
			per.setClassifications(rs.getString("classification"));
			per.setCategory(rs.getString("category"));
			per.setSubCategory(rs.getString("sub_category"));
		}
		per.setStatus(rs.getInt("status"));
		// endtime is read on every row, and a NULL gives a null Timestamp.
		per.setEndTime(rs.getTimestamp("endtime"));
		return per;
	}
}
