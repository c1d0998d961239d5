package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.MPSubCategoryDao;
import com.taldavel.iap.common.db.domain.CategorySubCategory;
import com.taldavel.iap.common.db.domain.MPSubCategory;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the Accessor class for MPSubCategory
 */
public class MPSubCategoryAccessor {

    /**
     * The dao is built when the single instance is created, so JdbiHelper must already hold a
     * configured DBI by the first getInstance call. With onDemand, each dao call opens and closes
     * its own handle, so calls made here never share a transaction.
     */
    private MPSubCategoryDao dao = JdbiHelper.getInstance().getDBI().onDemand(MPSubCategoryDao.class);

    private final static Logger LOGGER = Logger.getLogger(MPSubCategoryAccessor.class);

    /**
     * This will get the instance of the the MPSubCategoryAccessor.
     *
     * @return
     */
    public final static MPSubCategoryAccessor getInstance() {
        // The instance is created when Holder is first loaded. Class initialization runs once, so
        // every caller gets the same accessor and the same dao.
        return Holder.accessor;
    }

    /**
     * This will get data from MPSubCategoryDao based on id. And returns an
     * object of the MPSubCategory.
     * 
     * @param id The id which determines the MPSubCategory.
     * @return
     */
    public MPSubCategory get(Long id) {
        LOGGER.trace("inside MPSubCategoryAccessor get method");
        MPSubCategory mpnp = null;
        try {
            // Returns null both when no row matches and when the query fails. The failure is only
            // logged, so callers cannot tell the two cases apart.
            mpnp = dao.get(id);
        } catch (Exception e) {
            LOGGER.error("Exception occured inside get method - MPSubCategoryAccessor class due to " + e.getMessage());
        }
        return mpnp;
    }

    /**
     * This will get data from MPSubCategoryDao and returns a list of
     * MPSubCategory.
     *
     * @return
     */
    public List<MPSubCategory> getAll() {
        LOGGER.trace("inside MPSubCategoryAccessor - getAll method");
        List<MPSubCategory> mpSubCategoryList = null;
        try {
            // On failure null is returned, not an empty list.
            mpSubCategoryList = dao.getAll();
        } catch (Exception e) {
            LOGGER.error(
                    "Exception occured inside getAll method - MPSubCategoryAccessor class due to " + e.getMessage());
        }

        return mpSubCategoryList;
    }

    /**
     * This will get subcategory from MPSubCategoryDao based on name. And returns
     * an object of the MPSubCategory.
     * 
     * @param subcatname The name which determines the MPSubCategory.
     * @return
     */
    public MPSubCategory getSubCategoryByName(String subcatname) {
        MPSubCategory mpsubcat = null;
        try {
            // Null here can mean either that no subcategory has this name or that the query
            // failed.
            mpsubcat = dao.getSubCategoryByName(subcatname);
            IAPLogger.debug(MPSubCategoryAccessor.class, 8683, subcatname);
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 8684, subcatname,
                    e.getMessage(), e);
        }
        return mpsubcat;

    }

    /**
     * This will insert data into MPSubCategoryDao.
     * 
     * @param subcatid         The id which determines the MPSubCategory to be
     *                         added.
     * @param createdby        The user who creates the MPSubCategory.
     * @param lastmodifiedby   The user who modifies the MPSubCategory.
     * @param isactive         This indicates the status of the MPSubCategory.
     * @param mod_timestamp    The last modified timestamp.
     * @param cat_id           The category id belongs to the MPSubCategory.
     * @param created_on       The creation timestamp.
     * @param description      The description about the MPSubCategory.
     * @param subcatname       The name of the MPSubCategory.
     * @param cssiconname      The css icon name.
     * @param cssiconImagename The css icon image name.
     * @return
     */

    public MPSubCategory save(Long subcatid, String subcatname, int cat_id, String description, Timestamp created_on,
            String createdby, Timestamp mod_timestamp, String lastmodifiedby, boolean isactive, String cssiconname,
            String cssiconImagename) {
        String catname = null;
        MPSubCategory macat = null;
        try {

            // A non-null result means the name is already used in this category. In that case
            // nothing is inserted and null is returned, the same result as a failed insert.
            catname = dao.checkUniqueSubCat(cat_id, subcatname);
            if (catname == null) {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2762, subcatname,
                        cat_id);
                macat = dao.insert(0L, subcatname, cat_id, description, created_on, createdby, mod_timestamp,
                        lastmodifiedby, isactive, cssiconname, cssiconImagename);
            } else {
                IAPLogger.error(MPSubCategoryAccessor.class, 2763,
                        subcatname, cat_id);
            }

        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 2764, subcatname,
                    cat_id, e.getMessage(), e);

        }
        return macat;
    }

    /**
     * This will get subcategories from MPSubCategoryDao based on status. And
     * returns a list of MPSubCategory.
     *
     * @param ordertype The status which determines the MPSubCategory.
     * @return
     */
    public List<MPSubCategory> getByStatus(boolean ordertype) {
        List<MPSubCategory> mpSubCategoryList = null;
        try {

            // A failed query returns null. A null list from the dao also ends in the catch,
            // because size() is called on it.
            mpSubCategoryList = dao.getByStatus(ordertype);
            // Both branches do the same work; only the logged message differs with the requested
            // status.
            if (ordertype == true) {
                IAPLogger.info(MPSubCategoryAccessor.class, 2753,
                        mpSubCategoryList.size());
            } else {
                IAPLogger.info(MPSubCategoryAccessor.class, 2755,
                        mpSubCategoryList.size());
            }
        } catch (Exception e) {
            if (ordertype == true) {
                IAPLogger.error(MPSubCategoryAccessor.class, 2757,
                        e.getMessage(), e);
            } else {
                IAPLogger.error(MPSubCategoryAccessor.class, 2758,
                        e.getMessage(), e);
            }
        }
        return mpSubCategoryList;
    }

    /**
     * This will get subcategory from MPSubCategoryDao based on cat_id and
     * userid. And returns an object of the MPSubCategory.
     * 
     * @param cat_id The id which determines the MPSubCategory.
     * @param userId The id of the user.
     * @return
     */


    public List<MPSubCategory> getMPSCbyCategoryUser(Integer cat_id, Long userId) {
        List<MPSubCategory> subcList = null;
        try {

            // A failed query returns null, and a null list from the dao also ends in the catch
            // through size().
            subcList = dao.getMPSCbyCategoryUser(cat_id, userId);
            IAPLogger.debug(MPSubCategoryAccessor.class, 2759, cat_id,
                    subcList.size());
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 2761, cat_id, e.getMessage(),
                    e);
        }
        return subcList;
    }

    /**
     * This will get subcategory from MPSubCategoryDao based on categoryid. And
     * returns a list of object of the MPSubCategory.
     * 
     * @param cat_id The id which determines the MPSubCategory.
     * @return
     */
    public List<MPSubCategory> getMPSCbyCategory(Integer cat_id) {
        List<MPSubCategory> subcList = null;
        try {

            subcList = dao.getMPSCbyCategory(cat_id);
            IAPLogger.debug(MPSubCategoryAccessor.class, 2747, cat_id,
                    subcList.size());
        } catch (Exception e) {
            // Failures here are logged at error level, with the stack trace.
            IAPLogger.error(MPSubCategoryAccessor.class, 2748, cat_id,
                    e.getMessage(), e);
        }
        return subcList;
    }

    /**
     * This will get updates data in the MPSubCategoryDao based on the subcat_id.
     * 
     * @param subcat_id      The id which determines the MPSubCategory.
     * @param is_active      This indicates the status of the MPSubCategory.
     * @param modified_on    The last modified timestamp.
     * @param lastmodifiedby The user who modifies the MPSubCategory.
     * @return
     */

    public MPSubCategory updateMPSCStatus(long subcat_id, boolean is_active, Timestamp modified_on,
            String lastmodifiedby) {
        MPSubCategory subcat = null;
        try {

            // Returns whatever the dao gives back for the updated row, or null if the update
            // fails.
            subcat = dao.updateMPSCStatus(subcat_id, is_active, modified_on, lastmodifiedby);
            if (is_active == true) {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2769, subcat_id);
            } else {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2770, subcat_id);
            }
        } catch (Exception e) {
            if (is_active == true) {
                IAPLogger.error(MPSubCategoryAccessor.class, 2771, subcat_id,
                        e.getMessage(), e);
            } else {
                IAPLogger.error(MPSubCategoryAccessor.class, 2772, subcat_id,
                        e.getMessage(), e);
            }
        }
        return subcat;

    }

    /**
     * This will get data from MPSubCategoryDao based on subcatid and status. This
     * will returns instance of the MPSubCategory.
     * 
     * @param subcatid The id which determines the MPSubCategory.
     * @param status   This indicates the status of the MPSubCategory.
     * @return
     */

    public MPSubCategory updateSubStatus(final long subcatid, final boolean status, final Timestamp modifiedon,
            final String modifiedby) {
        MPSubCategory mpsubcategory = null;
        try {

            // Same pattern as updateMPSCStatus but through a separate dao query. On failure null
            // is returned and the status only changes which message is logged.
            mpsubcategory = dao.updateSubStatus(subcatid, status, modifiedon, modifiedby);
            if (status == true) {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2741, subcatid);
            } else {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2742, subcatid);
            }

        } catch (Exception e) {
            if (status == true) {
                IAPLogger.error(MPSubCategoryAccessor.class, 2743, subcatid,
                        e.getMessage(), e);
            } else {
                IAPLogger.error(MPSubCategoryAccessor.class, 2744,
                        subcatid, e.getMessage(), e);
            }
        }
        return mpsubcategory;
    }

    /**
     * This will get subcategory from MPSubCategoryDao based on id. And returns a
     * list of MPSubCategory.
     * 
     * @param cat_id The id which determines the MPSubCategory.
     * @param userid The id of the user.
     * @return
     */

    public List<MPSubCategory> getProcessCount(final int cat_id, final Long userid) {
        List<MPSubCategory> subcprocessLst = null;
        try {

            // A failed query returns null, not an empty list.
            subcprocessLst = dao.getProcessCount(cat_id, userid);
            IAPLogger.debug(MPSubCategoryAccessor.class, 2745, cat_id,
                    subcprocessLst.size());
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 2746, cat_id,
                    e.getMessage(), e);
        }
        return subcprocessLst;
    }

    /**
     * This will get subcategory from MPSubCategoryDao based on id. And returns an
     * instance of MPSubCategory.
     * 
     * @param subcat_id The id which determines the MPSubCategory.
     * @param userid    The id of the user.
     * @return
     */

    public MPSubCategory getProcessSubCount(final Long subcat_id, final Long userid) {
        MPSubCategory mpsubCategory = null;
        try {

            mpsubCategory = dao.getProcessSubCount(subcat_id, userid);
            // A missing row is not an error here; it is logged separately and null is returned.
            if (mpsubCategory != null) {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2767, subcat_id);
            } else {
                IAPLogger.debug(MPSubCategoryAccessor.class, 2781,
                        subcat_id);
            }
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 2768, subcat_id,
                    e.getMessage(), e);
        }
        return mpsubCategory;
    }

    /**
     * This will delete the data from MPSubCategoryDao based on the id.
     * 
     * @param subcat_id The id which determines the MPSubCategory to be deleted.
     * @return false when the delete failed; the error is logged
     */

    public boolean deletesubcategory(final Long subcat_id) {
        try {

            dao.delete(subcat_id);
            IAPLogger.info(MPSubCategoryAccessor.class, 2775, subcat_id);
            return true;
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 2776, subcat_id,
                    e.getMessage(), e);
            return false;
        }
    }

    /**
     * This will delete the data from MPSubCategoryDao based on the category id.
     *
     * @param catId
     * @return false when the delete failed; the error is logged
     */

    public boolean deleteSubCat(int catId) {
        LOGGER.trace("inside MPSubCategoryAccessor deleteSubCat method");
        try {
            dao.deleteBasedOnCat(catId);
            return true;
        } catch (Exception e) {
            LOGGER.error(
                    "Exception occured inside deleteSubCat method - MPSubCategoryAccessor class due to "
                            + e.getMessage(), e);
            return false;
        }
    }

    /**
     * This will get data from MPSubCategoryDao based on cat_id And returns object
     * of MPSubCategory.
     *
     * @param id
     * @param is_active
     * @return
     */
    public List<MPSubCategory> getMPSubCatOnId(Integer id, boolean is_active) {
        LOGGER.trace("inside MPSubCategoryAccessor - getMPSubCatOnId method");
        List<MPSubCategory> mpSubCategoryList = null;
        try {
            // A failed query returns null, not an empty list.
            mpSubCategoryList = dao.getMPSubCatOnId(id, is_active);
        } catch (Exception e) {
            LOGGER.error("Exception occured inside getMPSubCatOnId method MPSubCategoryAccessor class due to "
                    + e.getMessage());
        }
        return mpSubCategoryList;
    }

    /**
     * This will get data from MPSubCategoryDao based on cat_id which is
     * visible_add_workflow. And returns object of MPSubCategory.
     * 
     * @param id The category id belonged to MPSubCategory.
     * 
     * @return
     */

    public List<MPSubCategory> getMPSubCatAddWF(Integer id, boolean visible_add_workflow) {
        LOGGER.trace("inside MPSubCategoryAccessor - getMPSubCatAddWF method");
        List<MPSubCategory> mpSubCategoryList = null;
        try {
            mpSubCategoryList = dao.getMPSubCatAddWF(id, visible_add_workflow);
        } catch (Exception e) {
            LOGGER.error("Exception occured inside getMPSubCatAddWF method MPSubCategoryAccessor class due to "
                    + e.getMessage());
        }
        return mpSubCategoryList;
    }

    /**
     * This will get data from MPSubCategoryDao based on cat_id. And returns list of
     * objects of MPSubCategory.
     * 
     * @param categoryId The category id belonged to MPSubCategory.
     * 
     * @return
     */

    public List<MPSubCategory> getMPSCbyCat(Integer categoryId) {
        List<MPSubCategory> mpSubCategoryList = null;
        try {

            // A failed query returns null, and a null list from the dao also ends in the catch
            // through size().
            mpSubCategoryList = dao.getMPSCbyCat(categoryId);
            IAPLogger.debug(MPSubCategoryAccessor.class, 8755, mpSubCategoryList.size(),
                    categoryId);
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 8756, categoryId,
                    e.getMessage(), e);
        }
        return mpSubCategoryList;
    }

    /**
     * This will get the category and subcategory pairs for the given user.
     * 
     * @param user_id
     * @return
     */
    public List<CategorySubCategory> getCategoryByUserid(Long user_id) {
        List<CategorySubCategory> categorySubCategoryList = null;
        try {
            // Null is returned on failure and logged, so callers must check for null before use.
            categorySubCategoryList = dao.getCategoryByUserid(user_id);
            IAPLogger.debug(MPSubCategoryAccessor.class, 8622,
                    user_id);
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 8623,
                    user_id, e.getMessage(), e);
        }
        return categorySubCategoryList;
    }

    /**
     * This will check whether the given category and subcategory are available
     * to the given user.
     * 
     * @param user_id
     * @param category
     * @param subcategory
     * @return
     */
    public boolean validateCategorySubCategoryByUserid(Long user_id, String category, String subcategory) {
        boolean returnBool = false;
        try {
            // True only when the query returns at least one row. An empty result or any exception
            // gives false.
            if (dao.validateCategorySubCategoryByUserid(user_id, category, subcategory).size() < 1) {
                IAPLogger.debug(MPSubCategoryAccessor.class,
                        8567, returnBool, category,
                        subcategory, user_id);
                return returnBool;
            }
        } catch (Exception e) {
            IAPLogger.error(MPSubCategoryAccessor.class, 8568,
                    category, subcategory, user_id, e.getMessage(), e);
            return returnBool;
        }
        returnBool = true;
        return returnBool;
    }

    /**
     * Holder class
     */
    private static class Holder {
        /**
         * Created once, on first use of Holder, which happens only through getInstance.
         */
        private static MPSubCategoryAccessor accessor = new MPSubCategoryAccessor();

        public static MPSubCategoryAccessor getAccessorInstance() {
            return accessor;
        }
    }

}
