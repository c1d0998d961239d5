/*
 * Turns one JDBI result row into a Person by reading each column by name.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Person;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps a person row.
 */
public class PersonMapper implements ResultSetMapper<Person> {

	@Override
	public Person map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Each column label must exist in the query's result, or the JDBC getter throws
		// SQLException. getString gives null for NULL text, and getInt gives 0 for a NULL
		// health_check.
		return new Person(rs.getString("id"), rs.getString("firstname"), rs.getString("middlename"),
				rs.getString("lastname"), rs.getString("email"), rs.getString("fax"), rs.getString("mobile"),
				rs.getString("department"), rs.getString("title"), rs.getString("base_element_id"),
				rs.getInt("health_check"));
	}
}
