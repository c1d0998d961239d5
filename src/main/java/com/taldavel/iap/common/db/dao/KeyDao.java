package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.KeyToken;
import com.taldavel.iap.common.db.mapper.KeyTokenMapper;

import java.sql.SQLException;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Handles the customer key related queries
 */
public interface KeyDao {
	
	/**
	 * This method saves the API Key details to the database
	 * @param key the key
	 * @param customer the customer the key belongs to
	 * @return KeyToken
	 */
	  @GetGeneratedKeys(KeyTokenMapper.class)
	    @SqlUpdate("insert into evm_customerkey (key,customer) values (:key,:customer);")
	    KeyToken saveKey(@Bind("key") String key, @Bind("customer") String customer);

	/**
	 * This method gets the Key of the given customer from the database
	 * @param customer the customer
	 * @return KeyToken
	 */
	@RegisterMapper(KeyTokenMapper.class)
	@SqlQuery("select * from evm_customerkey where customer=:customer")
    KeyToken getKey(@Bind("customer") String customer) throws SQLException;
	
}
