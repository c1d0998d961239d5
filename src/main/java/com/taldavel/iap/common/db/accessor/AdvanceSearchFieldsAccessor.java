/*
 * Serves advance search field definitions from a JDBI on-demand DAO through a lazily created
 * singleton, either as the raw list or as a map keyed by each field's search field value; both
 * methods return an empty result instead of throwing.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.AdvanceSearchFieldsDao;
import com.taldavel.iap.common.db.domain.AdvanceSearchFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class AdvanceSearchFieldsAccessor {

    private static final Logger LOGGER = Logger.getLogger(AdvanceSearchFieldsAccessor.class);
    private AdvanceSearchFieldsDao dao;

    public AdvanceSearchFieldsAccessor() {
	this.dao = JdbiHelper.getInstance().getDBI().onDemand(AdvanceSearchFieldsDao.class);
    }

    public static final AdvanceSearchFieldsAccessor getInstance() {
	return Holder.accessor;
    }

    private static class Holder {
	private static AdvanceSearchFieldsAccessor accessor = new AdvanceSearchFieldsAccessor();

	public static AdvanceSearchFieldsAccessor getAccessorInstance() {
	    return accessor;
	}
    }

    public List<AdvanceSearchFields> getAllFields() {

    try {
        List<AdvanceSearchFields> advanceSearchFieldsList = dao.getAllFields();
        IAPLogger.debug(AdvanceSearchFieldsAccessor.class, 4510, advanceSearchFieldsList.size());
        return advanceSearchFieldsList;
    } catch (Exception e) {
        IAPLogger.error(AdvanceSearchFieldsAccessor.class, 4512, e.getMessage(), e);
        return new ArrayList<>();
    }
	}

    public HashMap<String, AdvanceSearchFields> getTypeMappings() {
	LOGGER.trace("inside AdvanceSearchFieldsAccessor - getAllFields method");
	HashMap<String, AdvanceSearchFields> typeMap = new HashMap<>();
	try {
	    List<AdvanceSearchFields> list = dao.getAllFields();
	    // Rows sharing a search field value overwrite earlier ones, so the last row returned by
	    // the DAO wins; on failure whatever was added so far is returned.
	    for (AdvanceSearchFields field : list) {
		typeMap.put(field.getSearchFieldValue(), field);
	    }
	} catch (Exception e) {
	    LOGGER.error("Exception occurred inside getAllFields due to " + e.getMessage());
	}
	return typeMap;
    }

    public AdvanceSearchFieldsDao getDao() {
	return dao;
    }

    /**
     * Replacing the DAO affects later calls of both query methods on this instance, including the
     * shared singleton.
     */
    public void setDao(AdvanceSearchFieldsDao dao) {
	this.dao = dao;
    }



}
