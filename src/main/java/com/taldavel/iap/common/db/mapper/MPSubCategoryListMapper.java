/*
 * Maps a subcategory list row, which carries the parent category name beside cat_id along with the
 * CSS icon name and image text, into an MPSubCategory; no audit timestamps are read.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPSubCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPSubCategoryListMapper implements ResultSetMapper <MPSubCategory> {

	@Override
	public MPSubCategory map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new MPSubCategory(rs.getLong("id"),rs.getString("name"),rs.getInt("cat_id"), 
								rs.getString("description"), rs.getString("category"), rs.getString("created_by"),
								rs.getBoolean("is_active"),rs.getString("css_icon_name"),rs.getString("css_icon_img"));
    }

}
