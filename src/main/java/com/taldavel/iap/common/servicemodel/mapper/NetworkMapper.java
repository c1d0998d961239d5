/*
 * Maps each row to a Network, reading systemclassid and portnumber as ints and the address,
 * protocol and linking fields as strings.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Network;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class NetworkMapper implements ResultSetMapper<Network> {

	@Override
	public Network map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// getInt turns a NULL systemclassid, portnumber or health_check into 0, so 0 can also mean
		// absent.
		return new Network(rs.getString("id"), rs.getInt("systemclassid"),
				rs.getString("name"), 
				rs.getString("address"), rs.getString("protocoltype"),
				rs.getInt("portnumber"), rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
