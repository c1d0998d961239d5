/*
 * Implements save for configuration rows inside one transaction. It first looks up a row with the
 * same setting type and customer id, then inserts when none exists and otherwise updates.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ConfigDO;

import org.skife.jdbi.v2.sqlobject.Transaction;

public abstract class ExtendedConfigDao implements ConfigDao
{
	
	@Override
	@Transaction
	public ConfigDO save(ConfigDO configDO) {
		ConfigDO existingDo = this.get(configDO.getSetting_type(), configDO.getCustomer_id());
		
		if(existingDo == null) {
			return this.insert(configDO);
		}else {
			return this.update(configDO);
		}
	}
}
