/*
 * Wraps the single text column fields of each row in an IAPFieldValues; no other column is read,
 * so any extra columns in the query are ignored.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.IAPFieldValues;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class IAPFieldValuesMapper implements ResultSetMapper <IAPFieldValues> {
	
	String s ="";
	
	@Override
	public IAPFieldValues map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new IAPFieldValues(rs.getString("fields"));
	}

}
