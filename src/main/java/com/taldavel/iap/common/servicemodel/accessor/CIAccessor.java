/*
 * Reads configuration items and their product categories from a JDBI DAO, reached through a lazily
 * created shared instance held by a nested class. Error handling differs by method: getAll and
 * getByCI_ID log and rethrow as RuntimeException, most other lookups log and return an empty list
 * or null, and getExistanceESMName lets DAO exceptions pass through. getByCIName and
 * getProdCatByEsmName log through IAPLogger with ids from ApplianceLoggingIDList and record the
 * result size on success. main sets a customer name on Schema and loads runtime configuration
 * before building an accessor and running one lookup.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.ApplianceLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.servicemodel.dao.CIDao;
import com.taldavel.iap.common.servicemodel.domain.CI;
import com.taldavel.iap.common.servicemodel.domain.CIProdCats;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class CIAccessor {

    private CIDao dao;

    private static final Logger logger = Logger.getLogger(CIAccessor.class);

    public CIAccessor() {
        logger.trace("Inside CIAccessor");
        // The DAO is created in the constructor, so each new CIAccessor gets its own on-demand
        // DAO; getInstance hands out one shared accessor.
        dao = JdbiHelper.getInstance().getDBI().onDemand(CIDao.class);
    }

    public List<CI> getAll() {
        // Only the message is logged, but the rethrown RuntimeException keeps the original
        // exception as its cause.
        try {
            return dao.getAll();
        } catch (Exception e) {
            logger.error("Exception occured inside getAll method - CIAccessor class due to " + e.getMessage());
            throw new RuntimeException("Failed to list CIs", e);
        }
    }

    public List<CI> getByCIName(String CIName) {
        // Any exception yields an empty list, so callers cannot tell a failed query from a name
        // with no CIs.
        try {
            List<CI> ciList = dao.getByCIName(CIName);
            IAPLogger.debug(CIAccessor.class, ApplianceLoggingIDList.CI_LIST_BY_CI_NAME, ciList.size(), CIName);
            return ciList;
        } catch (Exception e) {
            IAPLogger.error(CIAccessor.class, ApplianceLoggingIDList.CI_LIST_BY_CI_NAME_EXCEPTION, CIName, e.getMessage(), e);
        }
        return Collections.emptyList();
    }


    public List<CI> getByCI_ID(String CI_ID) {
        try {
            return dao.getByCI_ID(CI_ID);
        } catch (Exception e) {
            logger.error("Exception occured inside getByCI_ID method - CIAccessor class due to " + e.getMessage());
            throw new RuntimeException("Failed to look up CI by id " + CI_ID, e);
        }
    }

    public List<CIProdCats> getProdCatByCIName(String CIName) {
        // Errors are logged and give an empty list, the same result as no matching product
        // categories.
        try {
            return dao.getProdCatByCIName(CIName);
        } catch (Exception e) {
            logger.error("Exception occured inside getProdCatByCIName method - CIAccessor class due to " + e.getMessage());
        }
        return Collections.emptyList();
    }

    public List<CIProdCats> getProdCatByCI_ID(String CI_ID) {
        try {
            return dao.getProdCatByCI_ID(CI_ID);
        } catch (Exception e) {
            logger.error("Exception occured inside getProdCatByCI_ID method - CIAccessor class due to " + e.getMessage());
        }
        return Collections.emptyList();
    }


    public List<CIProdCats> getProdCatByEsmName(String esmName) {
        try {
            List<CIProdCats> ciProdCatsList = dao.getProdCatByEsmName(esmName);
            IAPLogger.debug(CIAccessor.class, ApplianceLoggingIDList.PROD_CAT_LIST_FOR_ESM_NAME_FETCHED, ciProdCatsList.size(), esmName);
            return ciProdCatsList;
        } catch (Exception e) {
            IAPLogger.error(CIAccessor.class, ApplianceLoggingIDList.PROD_CAT_LIST_FOR_ESM_NAME_FETCHED_EXCEPTION, esmName, e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    public String getMetal_PlatingByEsm_Name(String esm_name) {
        // Returns null when the DAO throws, which callers must handle alongside a genuine null
        // result.
        try {
            return dao.getMetal_PlatingByEsm_Name(esm_name);
        } catch (Exception e) {
            logger.error("Exception occured inside getBusinessServiceByCI_Name method - CIAccessor class due to " + e.getMessage());
        }
        return null;
    }


    /**
     * No try/catch here, so unlike the neighbouring lookups any DAO exception reaches the caller.
     */
    public boolean getExistanceESMName(String esmName) {
        return dao.getExistanceESMName(esmName);
    }

    public List<String> getBusineesServiceByCI_ID(String CI_ID) {
        try {
            return dao.getBusineesServiceByCI_ID(CI_ID);
        } catch (Exception e) {
            logger.error("Exception occured inside getBusinessServiceByCI_ID method - CIAccessor class due to " + e.getMessage());
        }
        return Collections.emptyList();
    }

    public String getBusineesServiceByCI_Name(String CIName) {
        // Returns null on any DAO exception.
        try {
            return dao.getBusineesServiceByCI_Name(CIName);
        } catch (Exception e) {
            logger.error("Exception occured inside getBusinessServiceByCI_Name method - CIAccessor class due to " + e.getMessage());
        }
        return null;
    }


    public String getCINameByEsm_Name(String CIName) {
        try {
            return dao.getCINameByEsm_Name(CIName);
        } catch (Exception e) {
            logger.error("Exception occured inside getCINameByEsm_Name method - CIAccessor class due to " + e.getMessage());
        }
        return null;
    }


    public static final CIAccessor getInstance() {
        return Holder.getAccessorInstance();
    }

    /**
     * Holder is initialised on the first getInstance call, so the shared accessor and its DAO are
     * created lazily and, by JVM class initialisation rules, only once.
     */
    private static class Holder {
        private static CIAccessor accessor = new CIAccessor();

        public static CIAccessor getAccessorInstance() {
            return accessor;
        }
    }
    
    public static void main(String[] args) {
        // The customer name is set before configuration is loaded from a relative path, and the
        // rdbms config is read before the accessor builds its DAO.
        Schema.customerName.set("ExampleCustomer");
        System.out.println("last line of main method ...");
        ConfigManager.loadConfigRuntime("../../atomconsole.json");
        ConfigManager.getConfig("atomrdbms");
        CIAccessor accessor = new CIAccessor();
        List<CI> list = accessor.getByCIName("dbhost011.example");
        System.out.println(list.size());
   }
}
