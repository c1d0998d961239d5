package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.MPCategory;
import com.taldavel.iap.common.db.mapper.MPCategoryListMapper;
import com.taldavel.iap.common.db.mapper.MPCategoryMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * This class maps the database schema records into MPCategory POJO
 */
public interface MPCategoryDao extends CrudDao<MPCategory> {

	/**
	 * This method gets all Active Category from the database
	 * @param none
	 * @return list(MPCategory)
	 */
	@RegisterMapper(MPCategoryMapper.class)
	@SqlQuery("select * from :schema.mp_category where is_active = true")
	List<MPCategory> getAll();

	/**
	 * This method gets Category according to given id from the database
	 * @param id category id
	 * @return MPCategory
	 */
	@Override
	@RegisterMapper(MPCategoryMapper.class)
	@SqlQuery("select * from :schema.mp_category where id = :id")
	MPCategory get(@Bind("id") Long id);

	/**
	 * This method gets Category according to given name from the database
	 * @param name category name
	 * @return MPCategory
	 */
	@RegisterMapper(MPCategoryMapper.class)
	@SqlQuery("select * from :schema.mp_category where name = :name")
	MPCategory getCategoryByName(@Bind("name") String name);

	/**
	 * This method saves the category details to the database
	 * @param MPCategory category
	 * @return MPCategory 
	 */
	@GetGeneratedKeys(MPCategoryMapper.class)
	@SqlUpdate("insert into :schema.mp_category(id,name,organization_id,description,created_on,created_by,last_modified,last_modified_by,is_active) "
			+ "values(default,:name,:organization_id,:description,:created_on,:created_by,:last_modified,:last_modified_by,:is_active)")
	MPCategory insert(@Bind("id") Long id, @Bind("name") String name,@Bind("organization_id") Integer organizationId,
			@Bind("description") String description,@Bind("created_on") Timestamp createdOn, @Bind("created_by") String createdBy, @Bind("last_modified") Timestamp lastModified,
			@Bind("last_modified_by") String lastModifiedBy,@Bind("is_active") Boolean isActive);

	/**
	 * This method updates the category details in the database
	 * @param MPCategory category
	 * @return MPCategory 
	 */
	@GetGeneratedKeys(MPCategoryMapper.class)
	@SqlUpdate("update :schema.mp_category set name = :name,description = :description,organization_id = :organization_id,"
			+ "last_modified = :last_modified, last_modified_by = :last_modified_by,"
			+ "is_active = :is_active where id = :id")
	MPCategory update(@Bind("id") Long id, @Bind("name") String name, @Bind("description") String description,
			@Bind("organization_id") Integer organizationId,
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy,
			@Bind("is_active") Boolean isActive);

	/**
	 * This method gets all Category along with Organization id as Organization from the database
	 * @param none
	 * @return list(mpCategory) 
	 */
	@RegisterMapper(MPCategoryListMapper.class)
	@SqlQuery("select mpc.id,mpc.name,mpc.description,mpo.name organization,"
			+ "mpo.id organization_id,mpc.created_by,mpc.is_active from :schema.mp_category mpc "
			+ "left join mp_organization mpo on mpo.id = mpc.organization_id "
			+ "where  mpc.is_active = true order by mpc.id")
	List<MPCategory> getMPCByOrg();
	
	/**
	 * This method gets all active Category of the given Organization name from the database
	 * @param name organization name
	 * @return list(mpCategory) 
	 */
	@RegisterMapper(MPCategoryListMapper.class)
	@SqlQuery("select mpc.id,mpc.name,mpc.description,mpo.name organization,"
			+ "mpo.id organization_id,mpc.created_by,mpc.is_active  "
			+ "from mp_category mpc ,mp_organization mpo "
			+ " where mpo.name = :name and mpo.id = mpc.organization_id "
			+ " and mpc.is_active = true "
			+ "order by mpc.id ")
	List<MPCategory> getMPCByOrgnSubCat(@Bind("name")String name);

	/**
	 * This method used to get MPC by status
	 * @param boolean status
	 * @return MPC list
	 */
	@SqlQuery("select mpc.id,mpc.name,mpc.description,mpo.name organization,"
			+ "mpo.id organization_id,mpc.created_by,mpc.is_active from :schema.mp_category mpc "
			+ "left join mp_organization mpo on mpo.id = mpc.organization_id where mpc.is_active = :is_active")
	@RegisterMapper(MPCategoryListMapper.class)
	List<MPCategory> getByStatus(@Bind("is_active")boolean status);

	/**
	 * This method updates the Category status in the database along with last modified and last modified by parameter
	 * @return MPCategory
	 */
	@SqlUpdate("update :schema.mp_category set is_active = :is_active, "
			+ "last_modified = :last_modified, last_modified_by = :last_modified_by where id = :id")
	@GetGeneratedKeys(MPCategoryMapper.class)
	MPCategory updateMPCStatus(@Bind("id")long id, @Bind("is_active")boolean status, @Bind("last_modified")Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);

	/**
	 * This method deletes Category from Category table based on id
	 * @param id category id
	 * @return void
	 */
	@SqlUpdate("delete from :schema.mp_category where id = :id")
	@Override
	void delete(@Bind("id") Long id);

	/**
	 * This method gets all Category along with Organization as Organization name from the database
	 * @param none
	 * @return list(mpCategory) 
	 */
	@RegisterMapper(MPCategoryListMapper.class)
	@SqlQuery("select mpc.id,mpc.name,mpc.description,mpo.name organization,"
			+ "mpo.id organization_id,mpc.created_by,mpc.is_active from mp_category mpc "
			+ "left join mp_organization mpo on mpo.id = mpc.organization_id "
			+ "where  mpc.is_active = true order by mpc.id")
	List<MPCategory> getMPSpecificCByOrg();

	/**
	 * This method gets Category according to given user id from the database
	 * @param userId user id
	 * @return list(MPCategory)
	 */
	@RegisterMapper(MPCategoryMapper.class)
	@SqlQuery("select distinct cc.* from :schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud ,:schema.role_permission_mapping crp, :schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid")	
	List<MPCategory> getMPCByUserRole(@Bind("userid") Long userId);

}
