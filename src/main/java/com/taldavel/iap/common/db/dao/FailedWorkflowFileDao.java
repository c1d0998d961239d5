/*
 * JDBI SQL-object interface over failed_workflow_file_details, recording file transfers between
 * servers that failed and reading them back. Rows are added with insert, listed all at once or per
 * target server, and deleted one by one with remove.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.FailedWorkflowFile;
import com.taldavel.iap.common.db.mapper.FailedWorkflowFileMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface FailedWorkflowFileDao extends CrudDao<FailedWorkflowFile>{

	/**
	 * Binds sourceServer, targetServer, fileName and action from the bean under the fwf prefix and
	 * leaves the id to the database. The returned Integer is the count of inserted rows, not a
	 * key.
	 */
	@SqlUpdate("insert into :schema.failed_workflow_file_details (source_server,target_server,file_name,action) "
			+ "values (:fwf.sourceServer,:fwf.targetServer,:fwf.fileName,:fwf.action)")
	public Integer insert( @BindBean("fwf") FailedWorkflowFile failedFile) throws SQLException;
	
	@SqlQuery("select * from :schema.failed_workflow_file_details")
	@RegisterMapper(FailedWorkflowFileMapper.class)
	public List<FailedWorkflowFile> getAll() throws SQLException;
	
	/**
	 * Deletes one record by id; an unknown id deletes nothing and raises no error.
	 */
	@SqlUpdate("delete from :schema.failed_workflow_file_details where id=:id")
	public void remove(@Bind("id") Long id) throws SQLException;
	
	/**
	 * Exact match on target_server, so a host name spelled differently from the stored value finds
	 * nothing.
	 */
	@SqlQuery("select * from :schema.failed_workflow_file_details where target_server=:targetServer")
	@RegisterMapper(FailedWorkflowFileMapper.class)
	public List<FailedWorkflowFile> getByTargetHostName( @Bind("targetServer") String targetServer) throws SQLException;
	
}
