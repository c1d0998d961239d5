/*
 * Reads each distinct instancename in the schema's base_element table as a list of strings, using
 * TotalCiMapper.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.mapper.TotalCiMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface CIDao {


	@SqlQuery("select distinct instancename from :schema.base_element")
	@RegisterMapper(TotalCiMapper.class)
	public List<String> getCI();

}
