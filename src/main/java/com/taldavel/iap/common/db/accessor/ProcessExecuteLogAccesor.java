package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ProcessExecuteLogDao;
import com.taldavel.iap.common.db.domain.ProcessExecuteLogDomain;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the Accessor class for ProcessExecuteLogAccesor
 */

public class ProcessExecuteLogAccesor {

    private static final Logger LOGGER = Logger.getLogger(ProcessExecuteLogAccesor.class);
    /**
     * The dao is created with the singleton, so JdbiHelper must be configured before the first
     * getInstance call.
     */
    private ProcessExecuteLogDao dao = JdbiHelper.getInstance().getDBI().onDemand(ProcessExecuteLogDao.class);

    /**
     * This will get the instance of the the ProcessExecuteLogAccesor.
     *
     * @return
     */
    public static final ProcessExecuteLogAccesor getInstance() {
        return Holder.accessor;
    }

    /**
     * This will get data from ProcessExecuteLogDao based on id. And returns the
     * list of ProcessExecuteLogDomain.
     *
     * @param process_id The id which determines the ProcessExecuteLogDomain entries.
     * @return
     */
    public List<ProcessExecuteLogDomain> getAllWorkFlow(String process_id) {
        // Kept when the dao call throws, so a failed query returns an empty list. A null from the
        // dao is assigned before size() fails, and is then returned as null.
        List<ProcessExecuteLogDomain> processExecuteLogDomainList = new ArrayList<ProcessExecuteLogDomain>();
        try {
            processExecuteLogDomainList = dao.getAllClassifications(process_id);
            IAPLogger.debug(ProcessExecuteLogAccesor.class, 4644, process_id, processExecuteLogDomainList.size());

        } catch (Exception e) {
            IAPLogger.error(ProcessExecuteLogAccesor.class, 4646, process_id, e.getMessage(), e);
        }
        return processExecuteLogDomainList;
    }

    /**
     * Holder class
     */
    private static class Holder {
        /**
         * Created once, when Holder is first loaded through getInstance.
         */
        private static ProcessExecuteLogAccesor accessor = new ProcessExecuteLogAccesor();

        public static ProcessExecuteLogAccesor getAccessorInstance() {
            return accessor;
        }
    }
}
