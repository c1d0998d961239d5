/*
 * JDBI SQL-object interface for process_version_info rows: addVersion stores a version taken from
 * a FileVersion bean and getAllVersion fetches several versions in one query.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.mapper.FileVersionMapper;
import com.taldavel.iap.common.io.FileVersion;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface FileVersionDao {

	/**
	 * = ANY compares id against each element of the bound list, so one round trip returns every
	 * matching version; an empty list returns no rows.
	 */
	@SqlQuery("select * from :schema.process_version_info where id =ANY (:id)")
	@RegisterMapper(FileVersionMapper.class)
	public List<FileVersion> getAllVersion(@BindStringList("id") List<String> idList);

	/**
	 * BindBean has no prefix here, so the placeholders use the plain property names; the caller
	 * supplies the id, and the generated-keys row is mapped back through FileVersionMapper.
	 */
	@SqlUpdate("insert into :schema.process_version_info (id, created_date, created_by, remarks, process_id) values "
			+ "(:id, :created_date, :created_by, :remarks, :process_id)")
	@GetGeneratedKeys(FileVersionMapper.class)
	public FileVersion addVersion(@BindBean FileVersion fileVersion);
	
}
