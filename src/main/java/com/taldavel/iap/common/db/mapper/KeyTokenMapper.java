/*
 * Pairs each row's key and customer text columns into a KeyToken, so every result row yields one
 * token object.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.KeyToken;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class KeyTokenMapper implements ResultSetMapper <KeyToken> {

	@Override
	public KeyToken map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new KeyToken(rs.getString("key"),rs.getString("customer"));
    }

}
