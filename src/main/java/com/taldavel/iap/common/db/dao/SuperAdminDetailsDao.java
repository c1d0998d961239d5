/*
 * Looks up the email of each user who holds a given role and pairs it with the auth_type of
 * settings rows of a given type, through a JDBI SQL object that also inherits CrudDao.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.SuperAdminDetails;
import com.taldavel.iap.common.db.mapper.SuperAdminDetailsMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface SuperAdminDetailsDao extends CrudDao<SuperAdminDetails> {

	/**
	 * Nothing links user_data to atom_settings, so each matching user appears once per matching
	 * settings row. For example, two users and one row give two results.
	 */
	@SqlQuery("SELECT udata.email, aset.auth_type FROM :schema.user_data as udata, :schema.atom_settings as aset"
			+ " WHERE udata.id IN(SELECT user_id FROM :schema.user_data_role_mapping WHERE role_id=:role_id) AND aset.setting_type=:setting_type")
	@RegisterMapper(SuperAdminDetailsMapper.class)
	List<SuperAdminDetails> getSuperAdminDetails(@Bind("role_id") Integer roleId,@Bind("setting_type") String settingType);

}
