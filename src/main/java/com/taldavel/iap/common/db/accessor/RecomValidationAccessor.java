/*
 * Exposes recommendation-validation queries through one shared instance, built when Holder is
 * first loaded by getInstance. Each query method passes its arguments unchanged to a JDBI
 * on-demand DAO and returns that DAO's list, catching nothing, so any database exception reaches
 * the caller.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.RecomValidationDao;
import com.taldavel.iap.common.db.domain.RecomValidation;

import java.util.List;

public class RecomValidationAccessor {
	/**
	 * Created once per accessor instance. Because it is an on-demand DAO, each call obtains its
	 * own handle rather than holding one open.
	 */
	RecomValidationDao dao = JdbiHelper.getInstance().getDBI().onDemand(RecomValidationDao.class);

	private RecomValidationAccessor() {
	}

	public static final RecomValidationAccessor getInstance() {
		return Holder.recomValidationAccessor;
	}

	public static class Holder {
		private Holder() {

		}

		private static RecomValidationAccessor recomValidationAccessor = new RecomValidationAccessor();

		public static RecomValidationAccessor getAccessorInstance() {
			return recomValidationAccessor;
		}
	}

	public List<RecomValidation> getWorkflowsbyweights(Integer patternid, String customerName, String businessService) {
		return dao.getWorkflowsbyweights(patternid, customerName, businessService);
	}

	public List<RecomValidation> getallWorkflowsbyweights(Integer patternid, String customerName,
			String businessService) {
		return dao.getallWorkflowsbyweights(patternid, customerName, businessService);
	}

	public List<RecomValidation> getWorkflowsbytags(String tags, String customerName, String businessService) {
		return dao.getWorkflowsbytags(tags, customerName, businessService);
	}

	/**
	 * Unlike the weight and tag queries, business service comes before customer name here. Both
	 * are strings, so callers must keep this order.
	 */
	public List<RecomValidation> getSearchbyworkflow(String processname, String businessService,
			String customerName) {
		return dao.getSearchbyworkflow(processname, businessService, customerName);
	}

	public List<RecomValidation> getSearchbyworkflowByLimit(String processname, String businessService,
			String customerName, Integer offset, Integer pageSize) {
		return dao.getSearchbyworkflowByLimit(processname, businessService, customerName, offset, pageSize);
	}

	public static void main(String[] args) {
	}

}
