/*
 * Reads and writes appliance_maintenance rows, each holding a name, action, last run time,
 * business service and run status. Inserts and updates come in two forms: one takes the fields
 * from an ApplianceMaintenance bean, the other takes each value as its own argument. Both forms
 * return an ApplianceMaintenance mapped from the generated keys. checkUniqueBS reads the
 * business_service table instead.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.ApplianceMaintenance;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.mapper.ApplianceMaintenanceMapper;
import com.taldavel.iap.common.db.mapper.BusinessServiceMapper;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ApplianceMaintenanceDao extends CrudDao<ApplianceMaintenance> {

	/**
	 * This is a single-object return, so with no matching row the result is null.
	 */
	@Override
	@SqlQuery("select * from :schema.appliance_maintenance where id = :id")
	@RegisterMapper(ApplianceMaintenanceMapper.class)
	public ApplianceMaintenance get(@Bind("id") Long id);

	/**
	 * Picks rows by the exact action text 'Git'. getBackupNeoGitId selects only the id column from
	 * the same rows.
	 */
	@SqlQuery("select * from :schema.appliance_maintenance where action='Git'")
	@RegisterMapper(ApplianceMaintenanceMapper.class)
	List<ApplianceMaintenance> getBackupNeoGitDetails();
	
	@SqlQuery("select id from :schema.appliance_maintenance where action='Git'")
	@RegisterMapper(ApplianceMaintenanceMapper.class)
	Long getBackupNeoGitId();
	
	@SqlQuery("select * from :schema.appliance_maintenance where business_service = :business_service")
	@RegisterMapper(ApplianceMaintenanceMapper.class)
	List<ApplianceMaintenance> getAppDetailBS(@Bind("business_service") String bs);

	/**
	 * Bean properties are read by their underscore names (am.last_run, am.status_of_run and so
	 * on), and the id column takes its database default.
	 */
	@SqlUpdate("insert into :schema.appliance_maintenance(id,name,action,last_run,business_service,status_of_run) values(default,:am.name,:am.action,:am.last_run,:am.business_service,:am.status_of_run)")
	@GetGeneratedKeys(ApplianceMaintenanceMapper.class)
	ApplianceMaintenance insert(@BindBean("am") ApplianceMaintenance am);

	@SqlUpdate("insert into :schema.appliance_maintenance(id,name,action,last_run,business_service,status_of_run) values(default,:name,:action,:last_run,:business_service,:status_of_run)")
	@GetGeneratedKeys(ApplianceMaintenanceMapper.class)
	public ApplianceMaintenance insert(@Bind("id") Long id, @Bind("name") String name, @Bind("action") String action,
			@Bind("last_run") Timestamp last_run, @Bind("business_service") String business_service,
			@Bind("status_of_run") String status_of_run);

	/**
	 * Rewrites every column except action, which keeps its stored value. The row is found by
	 * am.id.
	 */
	@SqlUpdate("update :schema.appliance_maintenance set name = :am.name,last_run = :am.last_run,business_service = :am.business_service,status_of_run = :am.status_of_run where id=:am.id")
	@GetGeneratedKeys(ApplianceMaintenanceMapper.class)
	public ApplianceMaintenance update(@BindBean("am") ApplianceMaintenance am);

	/**
	 * Unlike the bean form, this overload also rewrites action.
	 */
	@SqlUpdate("update :schema.appliance_maintenance set name = :name,action = :action,last_run = :last_run,business_service = :business_service,status_of_run = :status_of_run where id= :id")
	@GetGeneratedKeys(ApplianceMaintenanceMapper.class)
	public ApplianceMaintenance update(@Bind("id") Long id, @Bind("name") String name, @Bind("action") String action,
			@Bind("last_run") Timestamp last_run, @Bind("business_service") String business_service,
			@Bind("status_of_run") String status_of_run);

	/**
	 * Changes only last_run and status_of_run of the row with the given id, leaving name, action
	 * and business service as they were.
	 */
	@SqlUpdate("update :schema.appliance_maintenance set last_run = :last_run,status_of_run = :status_of_run where id= :id")
	@GetGeneratedKeys(ApplianceMaintenanceMapper.class)
	ApplianceMaintenance updateForAction(@Bind("id") Long id, @Bind("last_run") Timestamp last_run,
			@Bind("status_of_run") String status_of_run) throws SQLException;
	
	/**
	 * Queries business_service, not appliance_maintenance. An empty list means no business service
	 * has exactly that name.
	 */
	@SqlQuery("select * from :schema.business_service where name = :name")
	@RegisterMapper(BusinessServiceMapper.class)
	List<BusinessService> checkUniqueBS(@Bind("name") String name);

}
