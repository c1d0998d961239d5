/*
 * Implements save for business services by choosing between the interface's insert and update: a
 * null id means insert, otherwise update.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.BusinessService;

public abstract class ExtendedBusinessServiceDao implements BusinessServiceDao
{
	@Override
	public BusinessService save(BusinessService businessServiceDO) {
		
		if(businessServiceDO.getId() == null) {
			return insert(businessServiceDO);
		}
		
		return update(businessServiceDO);
	}
}
