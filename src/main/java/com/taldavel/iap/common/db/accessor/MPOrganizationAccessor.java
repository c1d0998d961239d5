/*
 * Singleton accessor that forwards organization reads and writes to a JDBI on-demand DAO. Most
 * methods catch any exception, log it and return null. getByName has no handler, so its exceptions
 * reach the caller. save chooses between update and insert based on the id, and updateMPOStatus
 * changes only the active flag and the modification fields.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.MPOrganizationDao;
import com.taldavel.iap.common.db.domain.MPOrganization;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;

public class MPOrganizationAccessor {
	private MPOrganizationDao dao = JdbiHelper.getInstance().getDBI().onDemand(MPOrganizationDao.class);

	private static final Logger LOGGER = Logger.getLogger(MPOrganizationAccessor.class);

	/**
	 * Uses the same holder idiom as the other accessors: one instance, created when Holder is
	 * first loaded.
	 */
	public static final MPOrganizationAccessor getInstance() {
		return MPOrganizationAccessor.Holder.getAccessorInstance();
	}

	private static class Holder {
		private static MPOrganizationAccessor accessor = new MPOrganizationAccessor();

		public static MPOrganizationAccessor getAccessorInstance() {
			return accessor;
		}
	}

	public MPOrganization get(Long id) {
		LOGGER.trace("inside MPOrganizationAccessor get method");
		try {
			return this.dao.get(id);
		} catch (Exception e) {
			LOGGER.error("Exception occured inside get method - MPOrganizationAccessor class due to " + e.getMessage());
		}
		return null;
	}

	/**
	 * No try block: unlike the other readers here, a DAO failure propagates to the caller instead
	 * of becoming null.
	 */
	public MPOrganization getByName(String name) {
		return this.dao.getByName(name);
	}

	public List<MPOrganization> getAll() {
		LOGGER.trace("inside MPOrganizationAccessor - getAll method");
		try {
			return this.dao.getAll();
		} catch (Exception e) {
			LOGGER.error(
					"Exception occured inside getAll method - MPOrganizationAccessor class due to " + e.getMessage());
		}
		return null;
	}

	/**
	 * The query takes no parameters, so the DAO alone decides which organization comes back;
	 * success is logged with an empty argument array.
	 */
	public MPOrganization getByOrg() {
		try {
			MPOrganization mpOrganization = this.dao.getByOrg();
			IAPLogger.debug(MPOrganizationAccessor.class, 8708, new Object[0]);
			return mpOrganization;
		} catch (Exception e) {
			IAPLogger.error(MPOrganizationAccessor.class, 8709, new Object[] { e.getMessage(), e });
		}
		return null;
	}

	/**
	 * A positive id selects update, which leaves created_on and created_by unchanged because they
	 * are not passed. A null, zero or negative id selects insert, with that same id value passed
	 * through. For example, id 7 updates row 7, while id 0 or null inserts a new row.
	 */
	public MPOrganization save(Long id, String name, String description, Timestamp created_on, String created_by,
			Timestamp last_modified, String last_modified_by, boolean is_active) {
		LOGGER.trace("inside MPOrganizationAccessor - save method");
		try {
			if ((id != null) && (id.longValue() > 0L)) {
				LOGGER.trace("Inside Accessor -> update MPOrganization initiated");
				return this.dao.update(id, name, description, last_modified, last_modified_by, is_active);
			}

			LOGGER.trace("Inside Accessor -> insert MPOrganization initiated");
			return this.dao.insert(id, name, description, created_on, created_by, last_modified, last_modified_by,
					is_active);
		} catch (Exception e) {
			LOGGER.error(
					"Exception occured inside save method MPOrganizationAccessor class due to " + e.getMessage());
		}
		return null;
	}

	public List<MPOrganization> getByStatus(boolean is_active) {
		LOGGER.trace("inside MPOrganizationAccessor - getByStatus method");
		try {
			return this.dao.getByStatus(is_active);
		} catch (Exception e) {
			LOGGER.error(
					"Exception occured inside getByStatus method MPOrganizationAccessor class due to " + e.getMessage());
		}
		return null;
	}

	/**
	 * The id is a primitive long, so a null cannot reach the DAO; any exception is logged and null
	 * is returned.
	 */
	public MPOrganization updateMPOStatus(long id, boolean is_active, Timestamp last_modified,
			String last_modified_by) {
		LOGGER.trace("inside MPOrganizationAccessor updateMPOStatus method");
		try {
			return this.dao.updateMPOStatus(id, is_active, last_modified, last_modified_by);
		} catch (Exception e) {
			LOGGER.error("Exception occured inside updateMPOStatus method - MPOrganizationAccessor class due to "
					+ e.getMessage());
		}
		return null;
	}
}
