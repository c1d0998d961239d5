/*
 * Wraps the category DAO in a lazily created singleton that turns database failures into a logged
 * null result instead of an exception. The DAO is a JDBI on-demand proxy, so each call takes a
 * handle from the shared DBI only for that statement. Every method goes through that one field.
 * Failures are logged either through IAPLogger with a numeric message code or through the class's
 * log4j logger, and callers must read null as meaning either nothing was found or the call failed.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.MPCategoryDao;
import com.taldavel.iap.common.db.domain.MPCategory;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;

public class MPCategoryAccessor {
	/**
	 * Built while Holder's static field is initialized, so JdbiHelper must already return a usable
	 * DBI when getInstance is first called; an exception here surfaces as a failure to initialize
	 * Holder.
	 */
	private MPCategoryDao dao = JdbiHelper.getInstance().getDBI().onDemand(MPCategoryDao.class);
	private static final Logger LOGGER = Logger.getLogger(MPCategoryAccessor.class);

	public static final MPCategoryAccessor getInstance() {
		return MPCategoryAccessor.Holder.getAccessorInstance();
	}

	/**
	 * The JVM initializes Holder once, on the first getInstance call, so concurrent first callers
	 * all receive the same instance without explicit locking.
	 */
	private static class Holder {
		private static MPCategoryAccessor accessor = new MPCategoryAccessor();

		public static MPCategoryAccessor getAccessorInstance() {
			return accessor;
		}
	}

	/**
	 * Returns null both when no row matches and when the query throws, so callers cannot tell the
	 * two apart; the debug log runs only after the query returns.
	 */
	public MPCategory get(Long id) {
		MPCategory mpCategory = null;
		try {
			mpCategory = this.dao.get(id);
			IAPLogger.debug(MPCategoryAccessor.class, 2773, new Object[] { id });
		} catch (Exception e) {
			IAPLogger.error(MPCategoryAccessor.class, 2774, new Object[] { id, e.getMessage(), e });
		}
		return mpCategory;
	}

	public List<MPCategory> getAll() {
		LOGGER.trace("inside MPCategoryAccessor - getAll method");
		try {
			return this.dao.getAll();
		} catch (Exception e) {
			LOGGER.error("Exception occured inside getAll method - MPCategoryAccessor class due to " + e.getMessage());
		}
		// Failure path returns null, not an empty list, so callers iterating the result must check
		// for null.
		return null;
	}

	/**
	 * Category names act as a uniqueness key: the insert runs only when getCategoryByName finds no
	 * row. An existing name is logged as an error and null comes back, just as when either DAO
	 * call throws. For example, saving "Finance" twice returns the inserted entity the first time
	 * and null the second.
	 */
	public MPCategory save(Long id, String name, Integer orgnization_id, String description, Timestamp created_on,
			String created_by, Timestamp last_modified, String last_modified_by, boolean is_active) {
		try {
			MPCategory category = null;

			category = this.dao.getCategoryByName(name);
			if (category == null) {
				// category doesn't exist, insert new category

				IAPLogger.debug(MPCategoryAccessor.class, 2732, new Object[] { name });
				return this.dao.insert(id, name, orgnization_id, description, created_on, created_by, last_modified,
						last_modified_by, is_active);
			} else {
				IAPLogger.error(MPCategoryAccessor.class, 2733, new Object[] { name });
			}
		} catch (Exception e) {
			IAPLogger.error(MPCategoryAccessor.class, 2734,
					new Object[] { name, e.getMessage(), e });
		}
		return null;
	}

	public List<MPCategory> getByStatus(boolean is_active) {
		try {
			List<MPCategory> categoryList = this.dao.getByStatus(is_active);
			// Both branches log the list size; only the message code differs between active and
			// inactive queries.
			if (is_active) {
				IAPLogger.info(MPCategoryAccessor.class, 2723,
						new Object[] { categoryList.size() });
			} else {
				IAPLogger.info(MPCategoryAccessor.class, 2725,
						new Object[] { categoryList.size() });
			}
			return categoryList;
		} catch (Exception e) {
			if (is_active) {
				IAPLogger.error(MPCategoryAccessor.class, 2727,
						new Object[] { e.getMessage(), e });
			} else {
				IAPLogger.error(MPCategoryAccessor.class, 2728,
						new Object[] { e.getMessage(), e });
			}
		}
		return null;
	}

	public MPCategory getCategoryByName(String categoryName) {
		MPCategory category = null;
		try {
			category = this.dao.getCategoryByName(categoryName);
			IAPLogger.debug(MPCategoryAccessor.class, 8681,
					new Object[] { categoryName });
		} catch (Exception ex) {
			IAPLogger.error(MPCategoryAccessor.class, 8682,
					new Object[] { categoryName, ex.getMessage(), ex });
		}
		return category;
	}

	/**
	 * Takes no arguments, so which categories are returned is decided entirely by the DAO query;
	 * failure yields null.
	 */
	public List<MPCategory> getMPCByOrg() {
		try {
			List<MPCategory> categoryList = this.dao.getMPCByOrg();

			IAPLogger.debug(MPCategoryAccessor.class, 2729,
					new Object[] { categoryList.size() });
			return categoryList;
		} catch (Exception e) {
			IAPLogger.error(MPCategoryAccessor.class, 2731,
					new Object[] { e.getMessage(), e });

		}
		return null;
	}

	/**
	 * On success the list size and user id are logged together; on failure null is returned rather
	 * than an empty list.
	 */
	public List<MPCategory> getMPCByUserRole(Long userid) {
		try {
			List<MPCategory> mpCategoryList = this.dao.getMPCByUserRole(userid);
			IAPLogger.debug(MPCategoryAccessor.class, 8530, new Object[] { mpCategoryList.size(), userid });
			return mpCategoryList;
		} catch (Exception e) {
			IAPLogger.error(MPCategoryAccessor.class, 8529, new Object[] { userid, e.getMessage(), e });
		}
		return null;
	}

	public List<MPCategory> getMPCByOrgnSubCat(String organization) {
		try {
			List<MPCategory> mpCategoryList = this.dao.getMPCByOrgnSubCat(organization);
			IAPLogger.debug(MPCategoryAccessor.class, 8749, new Object[] { mpCategoryList.size(), organization });
			return mpCategoryList;
		} catch (Exception e) {
			IAPLogger.error(MPCategoryAccessor.class, 8750, new Object[] { organization, e.getMessage(), e });
		}
		return null;
	}

	/**
	 * Returns whatever the DAO returns for the updated row; failure yields null, and the logged
	 * code depends on whether the category was being activated or deactivated.
	 */
	public MPCategory updateMPCStatus(long id, boolean is_active, Timestamp last_modified, String last_modified_by) {
		try {
			MPCategory mpCategory = this.dao.updateMPCStatus(id, is_active, last_modified, last_modified_by);
			if (is_active) {
				IAPLogger.debug(MPCategoryAccessor.class, 2737,
						new Object[] { Long.valueOf(id) });
			} else {
				IAPLogger.debug(MPCategoryAccessor.class, 2738,
						new Object[] { Long.valueOf(id) });
			}
			return mpCategory;
		} catch (Exception e) {
			if (is_active) {
				IAPLogger.error(MPCategoryAccessor.class, 2739,
						new Object[] { Long.valueOf(id), e.getMessage(), e });
			} else {
				IAPLogger.error(MPCategoryAccessor.class, 2740,
						new Object[] { Long.valueOf(id), e.getMessage(), e });
			}
		}
		return null;
	}

	/**
	 * Exceptions are logged and swallowed, so a caller gets no signal that the delete failed.
	 */
	public void deletecategory(Long id) {
		try {
			this.dao.delete(id);
			IAPLogger.info(MPCategoryAccessor.class, 2749, new Object[] { id });
		} catch (Exception e) {
			IAPLogger.error(MPCategoryAccessor.class, 2750,
					new Object[] { id, e.getMessage(), e });
		}
	}
	
	/**
	 * Same contract as getAll: the DAO result on success, null after logging on failure.
	 */
	public List<MPCategory> getMPSpecificCByOrg() {
		LOGGER.trace("inside MPCategoryAccessor - getMPSpecificCByOrg method");
		try {
			return this.dao.getMPSpecificCByOrg();
		} catch (Exception e) {
			LOGGER.error(
					"Exception occured inside getMPSpecificCByOrg method MPCategoryAccessor class due to " + e.getMessage());
		}
		return null;
	}	
}
