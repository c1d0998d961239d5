/*
 * Reads every row of advance_search_fields through AdvanceSearchFieldsMapper, with no filter or
 * ordering, so an empty table gives an empty list.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.AdvanceSearchFields;
import com.taldavel.iap.common.db.mapper.AdvanceSearchFieldsMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface AdvanceSearchFieldsDao {
	
	@SqlQuery("select * from :schema.advance_search_fields")
	@RegisterMapper(AdvanceSearchFieldsMapper.class)
	public List<AdvanceSearchFields> getAllFields();
	
}
