/*
 * Builds a Document for each result row, mixing string columns with an integer type code and two
 * date columns.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Document;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class DocumentMapper implements ResultSetMapper<Document> {
	
	@Override
	public Document map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// getDate returns a java.sql.Date, or null for a NULL date, while getInt turns a NULL type
		// or health_check into 0. Note that documenttype and type are separate columns.
		return new Document(rs.getString("id"), rs.getString("filename"),
				rs.getString("author"),
				rs.getString("documenttype"), rs.getString("status"), rs.getInt("type"), 
				rs.getDate("startdate"), rs.getDate("enddate"), rs.getString("locale"), 
				rs.getString("contracttype"), rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
