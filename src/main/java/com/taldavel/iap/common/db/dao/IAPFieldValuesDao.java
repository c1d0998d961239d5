/*
 * JDBI SQL-object interface over iap_field_values. It keeps the per-customer PriorityChangeChoice
 * entry, replaced by deleteparent followed by addfield, and reads the NotificationKey entries.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.IAPFieldValues;
import com.taldavel.iap.common.db.mapper.IAPFieldValuesMapper;

import java.util.Set;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface IAPFieldValuesDao {

	/**
	 * ilike makes the customer match case-insensitive, and any % or _ in the argument acts as a
	 * wildcard.
	 */
	@SqlUpdate("delete from :schema.iap_field_values where parent ='PriorityChangeChoice' and customer ilike :customer")
	@RegisterMapper(IAPFieldValuesMapper.class)
	public void deleteparent(@Bind("customer") String customer);

	/**
	 * The id is one more than the current largest id in the table, and the parent is fixed to
	 * PriorityChangeChoice.
	 */
	@SqlUpdate("insert into :schema.iap_field_values(id,parent,fields,customer) values"
			+ "((select max(id)+1 from :schema.iap_field_values ),'PriorityChangeChoice',:fields,:customer)")
	@RegisterMapper(IAPFieldValuesMapper.class)
	public void addfield(@Bind("fields") String fields, @Bind("customer") String customer);

	/**
	 * Selects only the fields column, so the mapper receives that single column; several matching
	 * rows still yield just the first.
	 */
	@SqlQuery("select fields  from :schema.iap_field_values where parent ='PriorityChangeChoice' and customer ilike :customer")
	@RegisterMapper(IAPFieldValuesMapper.class)
	public IAPFieldValues getfield(@Bind("customer") String customer);

	
	/**
	 * Reads NotificationKey rows for every customer and collects them into a Set.
	 */
	@SqlQuery("select fields from :schema.iap_field_values where parent ='NotificationKey'")
	@RegisterMapper(IAPFieldValuesMapper.class)
	public Set<IAPFieldValues> getNotificationKeys();
}
