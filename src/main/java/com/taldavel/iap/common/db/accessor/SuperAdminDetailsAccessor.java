/*
 * Fetches super-admin detail rows for a role id and a setting type through a JDBI on-demand DAO.
 * The main method runs one sample lookup and prints how many rows it found.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.SuperAdminDetailsDao;
import com.taldavel.iap.common.db.domain.SuperAdminDetails;

import java.util.List;

public class SuperAdminDetailsAccessor {

	SuperAdminDetailsDao dao = JdbiHelper.getInstance().getDBI()
			.onDemand(SuperAdminDetailsDao.class);

	public List<SuperAdminDetails> getSuperAdminDetailsList(int roleId, String settingType){
		return dao.getSuperAdminDetails(roleId, settingType);
	}

	/**
	 * This needs a reachable database, and it prints only the size of the list, not its contents.
	 */
	public static void main(String[] args) {
		SuperAdminDetailsAccessor d = new SuperAdminDetailsAccessor();
		System.out.println("List:" +d.getSuperAdminDetailsList(6, "Heartbeat_notification").size());
	}

}
