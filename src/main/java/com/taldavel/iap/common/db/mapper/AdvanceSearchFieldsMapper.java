package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.AdvanceSearchFields;

import java.sql.ResultSet;
import java.util.Arrays;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AdvanceSearchFieldsMapper implements
		ResultSetMapper<AdvanceSearchFields> {

	@Override
	public AdvanceSearchFields map(int index, ResultSet rs,
			StatementContext ctx) {

		try {
			// Operators are stored comma-separated, so "eq,ne" becomes [eq, ne], and NULL becomes
			// []; the list from Arrays.asList is fixed-size and cannot grow.
			String operators = rs.getString("search_field_operators");
			String[] ops = operators == null ? new String[0] : operators.split(",");
			return new AdvanceSearchFields(rs.getString("search_field_name"),
					rs.getString("search_field_value"), Arrays.asList(ops),
					rs.getString("search_field_type"));
		} catch (Exception e) {
			throw new RuntimeException("Unable to map advance search fields row", e);
		}
	}

}
