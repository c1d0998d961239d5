/*
 * Maps one row to a CategorySubCategory built from the category and subcategory string columns,
 * either of which stays null when NULL.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.CategorySubCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CategorySubCategoryMapper implements
		ResultSetMapper<CategorySubCategory> {

	@Override
	public CategorySubCategory map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		CategorySubCategory categorySubCategory = new CategorySubCategory(
				rs.getString("category"), rs.getString("subcategory"));
		return categorySubCategory;
	}

}
