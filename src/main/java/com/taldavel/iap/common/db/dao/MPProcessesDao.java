package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.MPProcesses;
import com.taldavel.iap.common.db.mapper.MPProcessesListMapper;
import com.taldavel.iap.common.db.mapper.MPProcessesMapper;

import java.sql.SQLException;
import java.util.List;

import org.postgresql.util.PSQLException;
import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * This class maps the database schema records into MPProcesses POJO
 */
public interface MPProcessesDao extends CrudDao<MPProcesses>{

	/**
	 * This method gets all Process from the database
	 * @param none
	 * @return list(MPProcess)
	 */
	@SqlQuery("select * from mp_processes")
	@RegisterMapper(MPProcessesMapper.class)
	List<MPProcesses> getAll();

	/**
	 * This method gets Process according to given id from the database
	 * @param id process id
	 * @return MPProcess
	 */
	@Override
	@SqlQuery("select * from mp_processes where id = :id")
	@RegisterMapper(MPProcessesMapper.class)
	MPProcesses get(@Bind("id") Long id);

	/**
	 * This method gets the active Process according to given name from the database
	 * @param name process name
	 * @return MPProcess
	 */
	@SqlQuery("select * from mp_processes where name = :name and is_active = TRUE")
	@RegisterMapper(MPProcessesMapper.class)
	MPProcesses getProcessByName(@Bind("name") String name);

	/**
	 * This method gets the active Process of the given name along with organization ,category ,subCategory name from the database
	 * @param name process name
	 * @return MPProcess
	 */
	@SqlQuery("select  mp.name,mp.description,"
			+ "mpo.name organization,mpc.name category,"
			+ "mpsc.name subCategory,mp.created_by,mp.is_active"
			+ ",mp.tag,mp.manual_effort,mp.classification  "
			+ " from mp_processes mp,mp_category mpc,mp_sub_category mpsc,mp_organization mpo"
			+ " where mp.org_id = mpo.id and mp.cat_id = mpc.id and "
			+ "  mp.sub_cat_id = mpsc.id and mp.is_active = TRUE and mp.name = :name")
	@RegisterMapper(MPProcessesListMapper.class)
	MPProcesses getAllProcessByName(@Bind("name") String name) throws SQLException;

	/**
	 * This method gets Process according to Organization,category and subCategory id from the database
	 * @param Integer organization_id,Integer categoryId, Integer subCatId
	 * @return list(MPProcess)
	 */
	@SqlQuery("select mp.name,mp.description,"
			+ "mpo.name organization,mpc.name category,mpsc.name subCategory,"
			+ "mp.created_by,mp.is_active,mp.classification,"
			+ "mp.tag,mp.manual_effort  "
			+ "from mp_processes mp,mp_category mpc,mp_sub_category mpsc,mp_organization mpo "
			+ "where mp.org_id = mpo.id and mp.cat_id = mpc.id and "
			+ " mp.sub_cat_id = mpsc.id and mp.org_id = :organizationId "
			+ "and mp.cat_id = :categoryId and mp.sub_cat_id = :subCatId ")
	@RegisterMapper(MPProcessesListMapper.class)
	List<MPProcesses> getAllProcessBySubCat(@Bind("organizationId") Integer organizationId,@Bind("categoryId") Integer categoryId, @Bind("subCatId") Integer subCatId);


	/**
	 * This method saves the process details to the database
	 * @param MPProcess mpProcess
	 * @return MPProcess 
	 * @throws PSQLException 
	 */
	@GetGeneratedKeys(MPProcessesMapper.class)
	@SqlUpdate("INSERT INTO mp_processes(id, name, description, org_id, cat_id, sub_cat_id, "
			+ "created_on, created_by, last_modified, last_modified_by, is_active,tag, manual_effort, classification) "
			+ "    VALUES (default,:mp.name,:mp.description, :mp.orgId, :mp.catId, :mp.subCatId, "
			+ ":mp.createdOn, :mp.createdBy, :mp.lastModified, :mp.lastModifiedBy, :mp.isActive,"
			+ " :mp.tag, :mp.manualEffort, :mp.classification)")
	MPProcesses insert(@BindBean("mp")MPProcesses mpProcess) throws PSQLException;

	/**
	 * This method gets Process according to given sub category id from the database
	 * @param id sub category id
	 * @return list(MPProcess)
	 */
	@SqlQuery("select * from mp_processes where sub_cat_id = :id")
	@RegisterMapper(MPProcessesMapper.class)
	List<MPProcesses> getAllProcess(@Bind("id") Long id);

}
