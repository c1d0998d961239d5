/*
 * Singleton accessor for process records, backed by a JDBI on-demand DAO. Unlike the sibling
 * accessors, its list queries fall back to an empty ArrayList on failure, so callers can iterate
 * without a null check. Lookups by name fall back to a blank MPProcesses. save reports database
 * errors through a marker entity rather than an exception, and main runs one sample subcategory
 * query and traces the result.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.MPProcessesDao;
import com.taldavel.iap.common.db.domain.MPProcesses;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.postgresql.util.PSQLException;

public class MPProcessesAccessor {
	private static final Logger LOGGER = Logger.getLogger(MPProcessesAccessor.class);
	private MPProcessesDao dao = JdbiHelper.getInstance().getDBI().onDemand(MPProcessesDao.class);

	public static final MPProcessesAccessor getInstance() {
		return MPProcessesAccessor.Holder.getAccessorInstance();
	}

	private static class Holder {
		private static MPProcessesAccessor accessor = new MPProcessesAccessor();

		public static MPProcessesAccessor getAccessorInstance() {
			return accessor;
		}
	}

	public static void main(String[] args) {
		MPProcessesAccessor mpProcessesAccessor = MPProcessesAccessor.getInstance();
		// On failure getAllProcessBySubCat yields an empty list, so the trace shows size 0 instead
		// of the call throwing.
		List<MPProcesses> mpProcessesList = mpProcessesAccessor.getAllProcessBySubCat(1, 1, 1);
		LOGGER.trace("List of MP Processes : " + mpProcessesList.size() + ", List : " + mpProcessesList.toString());

	}

	public MPProcesses get(Long id) {
		LOGGER.trace("inside MPProcessesAccessor get method");
		try {
			return this.dao.get(id);
		} catch (Exception e) {
			LOGGER.error("Exception occured inside get method - MPProcessesAccessor class due to " + e.getMessage());
		}
		return null;
	}

	public MPProcesses getProcessByName(String name) {
		LOGGER.trace("inside MPProcessesAccessor getProcessByName method");
		// This blank entity is what the caller gets if the DAO throws; on success it is replaced
		// by the DAO result.
		MPProcesses mpProcesses = new MPProcesses();
		try {
			mpProcesses = this.dao.getProcessByName(name);
			return mpProcesses;
		} catch (Exception e) {
			LOGGER.error("Exception occured inside getProcessByName method - MPProcessesAccessor class due to " + e.getMessage());
		}
		return mpProcesses;
	}

	/**
	 * @return A list of mp processes
	 */
	public List<MPProcesses> getAll() {
		LOGGER.trace("inside MPProcessesAccessor - getAll method");
		try {
			return this.dao.getAll();
		} catch (Exception e) {
			LOGGER.error("Exception occured inside getAll method - MPProcessesAccessor class due to " + e.getMessage());
		}
		return new ArrayList<MPProcesses>();
	}

	public List<MPProcesses> getAllProcess(Long categoryId) {
		try {
			// A failure in the query or in size() is logged together with the category id and
			// turns into an empty list.
			List<MPProcesses> mpProcessesList = this.dao.getAllProcess(categoryId);
			IAPLogger.debug(MPProcessesAccessor.class, 8751,
					new Object[] { mpProcessesList.size(), categoryId });
			return mpProcessesList;
		} catch (Exception e) {
			IAPLogger.error(MPProcessesAccessor.class, 8752,
					new Object[] { categoryId, e.getMessage(), e });
		}
		return new ArrayList<MPProcesses>();
	}

	/**
	 * Only PSQLException is caught, so other failures reach the caller. A database error comes
	 * back as an entity named PSQL_Exception whose description holds the driver message, and
	 * callers must check the name to tell it apart from a saved row.
	 */
	public MPProcesses save(MPProcesses mpProcesses) {
		// Read before the try block, so a null argument throws NullPointerException straight to
		// the caller.
		Long id = mpProcesses.getId();
		LOGGER.trace("inside MPCategoryAccessor - save method");
		try {
			if ((id != null) && (id.longValue() > 0L)) {
				LOGGER.trace("Inside Accessor -> update MPProcesses initiated");
				LOGGER.trace("No Update method written");
				return new MPProcesses();
			}

			LOGGER.trace("Inside Accessor -> insert MPProcesses initiated");
			return this.dao.insert(mpProcesses);
		} catch (PSQLException e) {
			// the database error is reported to the caller through a marker entity
			MPProcesses mp = new MPProcesses();
			mp.setName("PSQL_Exception");
			mp.setDescription(e.getMessage());
			return mp;
		}
	}

	/**
	 * @return A list of All Mp processes
	 */
	public List<MPProcesses> getAllProcessBySubCat(Integer organizationId, Integer categoryId, Integer subCatId) {
		LOGGER.trace("inside MPProcessesAccessor - getAllProcessBySubCat method");
		try {
			return this.dao.getAllProcessBySubCat(organizationId, categoryId, subCatId);
		} catch (Exception e) {
			LOGGER.error(
					"Exception occured inside getAllProcessBySubCat method - MPProcessesAccessor class due to " + e.getMessage());
		}
		return new ArrayList<MPProcesses>();
	}
	
	/**
	 * Only SQLException is caught; in that case the blank entity created above is returned, while
	 * runtime exceptions propagate.
	 */
	public MPProcesses getAllProcessByName(String name) {
		MPProcesses mpProcesses = new MPProcesses();
		try {
			mpProcesses = this.dao.getAllProcessByName(name);
		} catch (SQLException sql) {
			LOGGER.error("SQLException occured inside getAllProcessByName method - MPProcessesAccessor class due to " + sql.getMessage());
		}
		return mpProcesses;
	}

}
