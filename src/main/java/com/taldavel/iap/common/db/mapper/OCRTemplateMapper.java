/*
 * Maps one OCR template row into an OCRTemplateBean, reading templateobject, fileobject and logo
 * as raw byte arrays while pattern_data, outputformat and templatesize stay text.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.OCRTemplateBean;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class OCRTemplateMapper implements ResultSetMapper <OCRTemplateBean> {

	@Override
	public OCRTemplateBean map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// getBytes loads each binary column fully into memory for every row and returns null for a
		// NULL column.
		return new OCRTemplateBean(rs.getLong("id"),rs.getString("templatename"),
									rs.getString("description"),rs.getInt("business_service_id"), 
									rs.getString("filename"), rs.getBytes("templateobject"), 
									rs.getBytes("fileobject"),rs.getBytes("logo"), rs.getString("pattern_data"), 
									rs.getString("outputformat"),rs.getString("templatesize"),
									rs.getTimestamp("created_on"),rs.getString("created_by")
									,rs.getTimestamp("last_modified"),rs.getString("last_modified_by"),
									rs.getBoolean("is_active"),rs.getString("ocr_engine"));
    }

}
