package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ProcessClassificationDao;
import com.taldavel.iap.common.db.domain.ProcessClassification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the Accessor class for ProcessClassification
 * 
 */

public class ProcessClassificationAccessor {

    private static final Logger LOGGER = Logger.getLogger(ProcessClassificationAccessor.class);
    /**
     * The dao is created with the singleton. With onDemand, each call gets its own handle.
     */
    private ProcessClassificationDao dao = JdbiHelper.getInstance().getDBI().onDemand(ProcessClassificationDao.class);

    /**
     * This will get the instance of the the Classification.
     * 
     * @return
     */
    public final static ProcessClassificationAccessor getInstance() {
        return Holder.accessor;
    }

    /**
     * This will get data from ProcessClassificationDao. And returns the list of
     * ProcessClassification.
     * 
     * @return
     */
    public List<ProcessClassification> getAllClassifications() {
        List<ProcessClassification> classifications = null;
        try {
            // Never returns null. A failed query, or a null list reaching size(), ends in the
            // catch and yields an empty list.
            classifications = dao.getAllClassifications();
            IAPLogger.debug(ProcessClassificationAccessor.class, 8624, classifications.size());

        } catch (final Exception e) {
            IAPLogger.error(ProcessClassificationAccessor.class, 8625, e.getMessage(), e);
            classifications = new ArrayList<ProcessClassification>();
        }
        return classifications;
    }

    /**
     * This will check in ProcessClassificationDao whether a classification with
     * the given name exists.
     * 
     * @param name The name which determines the ProcessClassification.
     * @return
     */
    public boolean getClassificationByClassificationName(String name) {

        LOGGER.trace("inside ProcessClassificationAccessor - getAllClassifications method");
        boolean returnBool = false;
        try {

            // True when at least one row matches the name. False when none match. A failed
            // query throws.
            if (dao.getClassificationByClassificationName(name).size() < 1) {
                returnBool = false;
            } else {
                returnBool = true;
            }

        } catch (Exception e) {
            LOGGER.error("Exception occurred inside getAllClassifications due to " + e.getMessage());
            throw new IllegalStateException("Classification lookup failed for name: " + name, e);
        }
        return returnBool;
    }

    /**
     * This will insert data into ProcessClassificationDao. And return an object
     * of the ProcessClassification.
     * 
     * @param classification The ProcessClassification.
     * 
     * @return
     */

    public ProcessClassification saveClassification(String classification) {
        ProcessClassification classi = null;
        try {
            // On failure an empty ProcessClassification is returned instead of null, so callers
            // must check its fields to detect a failed save.
            classi = dao.save(classification);
            IAPLogger.info(ProcessClassificationAccessor.class, 8713);
        } catch (Exception e) {
            IAPLogger.error(ProcessClassificationAccessor.class, 8714, e.getMessage(), e);
            classi = new ProcessClassification();
        }
        return classi;
    }

    /**
     * This will get the ProcessClassificationDao.
     * 
     * @return
     */
    public ProcessClassificationDao getDao() {
        return dao;
    }

    /**
     * This will set the ProcessClassificationDao where the data is to be interacted
     * with.
     * 
     * @param dao The ProcessClassificationDao to be interacted with.
     */
    public void setDao(ProcessClassificationDao dao) {
        // Replaces the dao on the shared singleton, so every caller of getInstance uses the new
        // dao from then on.
        this.dao = dao;
    }

    /**
     * Holder class
     */
    private static class Holder {
        private static ProcessClassificationAccessor accessor = new ProcessClassificationAccessor();

        public static ProcessClassificationAccessor getAccessorInstance() {
            return accessor;
        }
    }

}
