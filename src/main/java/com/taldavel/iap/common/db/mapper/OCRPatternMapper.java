/*
 * Maps one OCR pattern row into an OCRPatternsBean through a single long positional constructor
 * call; the row describes a named field with its template_id, its block and data types, and a
 * rectangle given by x1, y1, x2, y2, width and height.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.OCRPatternsBean;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class OCRPatternMapper implements ResultSetMapper <OCRPatternsBean> {

	@Override
	public OCRPatternsBean map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// Every int column, including the coordinates, sequence and rb_line_value, reads as 0 when
		// NULL, and every boolean flag reads as false, so here a NULL can't be told apart from a
		// real zero.
		return new OCRPatternsBean(rs.getLong("id"),rs.getString("fieldname"),rs.getString("fieldid"), 
									rs.getInt("template_id"), rs.getString("rb_header"), 
									rs.getString("rb_line"),rs.getString("blocktype"), 
									rs.getString("datatype"), rs.getInt("datalength"),rs.getInt("x1"),
									rs.getInt("y1"), rs.getInt("x2"), rs.getInt("y2"),
									rs.getInt("width"), rs.getInt("height"),rs.getTimestamp("created_on"),rs.getString("created_by")
									,rs.getTimestamp("last_modified"),rs.getString("last_modified_by"),
									rs.getBoolean("is_active"),rs.getBoolean("auto_dictionary"),
									rs.getString("linkedfield"),rs.getInt("sequence"),
									rs.getBoolean("is_handwritten"),rs.getInt("rb_line_value"),rs.getString("dynamicfield"));
    }

}
