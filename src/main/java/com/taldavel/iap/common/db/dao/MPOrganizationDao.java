package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.MPOrganization;
import com.taldavel.iap.common.db.mapper.MPOrganizationListMapper;
import com.taldavel.iap.common.db.mapper.MPOrganizationMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * This class maps the database schema records into MPOrganization POJO
 */
public interface MPOrganizationDao extends CrudDao<MPOrganization> {

	/**
	 * This method gets the Active CGIMP Organization from the database
	 * @param none
	 * @return list(MPOrganization)
	 */
	@RegisterMapper(MPOrganizationMapper.class)
	@SqlQuery("select * from mp_organization where name='CGIMP' and is_active = TRUE ")
	List<MPOrganization> getAll();

	/**
	 * This method gets Organization according to given id from the database
	 * @param id organization id
	 * @return MPOrganization
	 */
	@Override
	@SqlQuery("select * from mp_organization where id = :id")
	@RegisterMapper(MPOrganizationMapper.class)
	MPOrganization get(@Bind("id") Long id);

	/**
	 * This method gets Organization according to given name from the database
	 * @param name organization name
	 * @return MPOrganization
	 */
	@SqlQuery("select * from mp_organization where name= :name")
	@RegisterMapper(MPOrganizationMapper.class)
	MPOrganization getByName(@Bind("name") String name);

	/**
	 * This method saves the organization details to the database
	 * @param MPOrganization organization
	 * @return MPOrganization 
	 */
	@GetGeneratedKeys(MPOrganizationMapper.class)
	@SqlUpdate("insert into mp_organization(id,name,description,created_on,created_by,last_modified,last_modified_by,is_active) "
			+ "values(default,:name,:description,:created_on,:created_by,:last_modified,:last_modified_by,:is_active)")
	MPOrganization insert(@Bind("id") Long id, @Bind("name") String name,@Bind("description") String description,
			@Bind("created_on") Timestamp createdOn, @Bind("created_by") String createdBy, @Bind("last_modified") Timestamp lastModified,
			@Bind("last_modified_by") String lastModifiedBy,@Bind("is_active") Boolean isActive);

	/**
	 * This method updates the organization details in the database
	 * @param MPOrganization organization
	 * @return MPOrganization 
	 */
	@GetGeneratedKeys(MPOrganizationMapper.class)
	@SqlUpdate("update mp_organization set name = :name,description = :description,"
			+ "last_modified = :last_modified, last_modified_by = :last_modified_by,"
			+ "is_active = :is_active where id = :id")
	MPOrganization update(@Bind("id") Long id, @Bind("name") String name, @Bind("description") String description,
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy,
			@Bind("is_active") Boolean isActive);

	/**
	 * This method used to get MPO by status
	 * @param is_active(parameter)
	 * @return MPO list
	 */
	@SqlQuery("select id,name,description,created_by,is_active "
			+ " from mp_organization where is_active = :is_active")
	@RegisterMapper(MPOrganizationListMapper.class)
	List<MPOrganization> getByStatus(@Bind("is_active")boolean status);

	/**
	 * This method updates the organization status in the database along with last modified and last modified by parameter
	 * @return MPOrganization
	 */
	@SqlUpdate("update mp_organization set is_active = :is_active, "
			+ "last_modified = :last_modified, last_modified_by = :last_modified_by where id = :id")
	@GetGeneratedKeys(MPOrganizationMapper.class)
	MPOrganization updateMPOStatus(@Bind("id")long id, @Bind("is_active")boolean status, @Bind("last_modified")Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);
	
	/**
	 * This method gets the Active CGIMP Organization from the database
	 * @param none
	 * @return MPOrganization
	 */
	@RegisterMapper(MPOrganizationMapper.class)
	@SqlQuery("select * from mp_organization where name='CGIMP' and is_active = TRUE ")
	MPOrganization getByOrg();

}
