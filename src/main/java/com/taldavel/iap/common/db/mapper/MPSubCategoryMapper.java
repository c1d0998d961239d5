/*
 * Maps a full subcategory row into an MPSubCategory through an eleven-argument constructor; it
 * adds created_on, last_modified and last_modified_by to what the list mapper reads, but not the
 * category name.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPSubCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPSubCategoryMapper implements ResultSetMapper <MPSubCategory> {

	@Override
	public MPSubCategory map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new MPSubCategory(rs.getLong("id"),rs.getString("name"),rs.getInt("cat_id"), 
										rs.getString("description"), rs.getTimestamp("created_on"), 
										rs.getString("created_by"),rs.getTimestamp("last_modified"),
										rs.getString("last_modified_by"),rs.getBoolean("is_active"),
										rs.getString("css_icon_name"),rs.getString("css_icon_img"));
    }

}
