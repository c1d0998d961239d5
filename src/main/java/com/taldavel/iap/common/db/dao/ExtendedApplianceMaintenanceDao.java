/*
 * Supplies save for the appliance maintenance DAO: a record whose id is null is inserted, and any
 * other record is updated through the interface's own insert and update.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ApplianceMaintenance;

public abstract class ExtendedApplianceMaintenanceDao implements ApplianceMaintenanceDao{
	
	@Override
	public ApplianceMaintenance save(ApplianceMaintenance appMaintenanceDO) {
		
		if(appMaintenanceDO.getId() == null) {
			return insert(appMaintenanceDO);
		}else {
			return update(appMaintenanceDO);
		}
	}
}
