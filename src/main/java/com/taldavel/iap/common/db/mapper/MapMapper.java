/*
 * Turns any result row into an ordered map from column label to value, so queries without a
 * dedicated mapper can still be read.
 */
package com.taldavel.iap.common.db.mapper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps a row to its columns, by label in select order.
 */
public class MapMapper implements ResultSetMapper<Map<String, Object>> {

	@Override
	public Map<String, Object> map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		// LinkedHashMap keeps select order; two columns with the same label collapse into one
		// entry, the later value winning.
		Map<String, Object> row = new LinkedHashMap<>();
		// JDBC columns are numbered from 1, hence the loop bounds.
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			row.put(meta.getColumnLabel(i), rs.getObject(i));
		}
		return row;
	}
}
