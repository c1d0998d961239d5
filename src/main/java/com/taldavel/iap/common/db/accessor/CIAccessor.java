/*
 * Exposes the string list from CIDao.getCI and never returns null: a null result or an exception
 * yields an empty list. getInstance shares one instance built with the default dao, while the
 * constructor taking a dao and setDao put another in place.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.CIDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CIAccessor {
    private static final Logger LOGGER = Logger.getLogger(CIAccessor.class);
    private CIDao dao;
    public CIAccessor() {
        dao = JdbiHelper.getInstance().getDBI().onDemand(CIDao.class);
    }
    public static final CIAccessor getInstance() {
        return Holder.accessor;
    }
    public void setDao(CIDao dao) {
        this.dao = dao;
    }
    public CIDao getDao() {
        return dao;
    }
    public CIAccessor(CIDao dao) {
        super();
        this.dao = dao;
    }
    private static class Holder {
        /**
         * Built with the no-argument constructor, so setDao on this instance changes the dao for
         * every getInstance caller.
         */
        private static CIAccessor accessor = new CIAccessor();
    }

    @Override
    public String toString() {
        return "CIAccessor{" +
                "dao=" + dao +
                '}';
    }

    public List<String> getCI(){
        List<String> ci=new ArrayList<>();
        try {
            List<String> resultData=dao.getCI();
            ci=resultData!=null? resultData:ci;
        } catch (Exception e) {
            // Only the message is logged, without the stack trace.
            LOGGER.error("Exception occurred inside getAllFields due to " + e.getMessage());

        }
        return ci;
    }


}
