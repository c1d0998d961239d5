/*
 * Wraps an on-demand RuleEngineDao so rules can be saved, read by trigger or id, switched active
 * or inactive, deleted and checked by name, with every DAO failure logged instead of thrown.
 * Callers normally share the instance that getInstance returns, built once by the nested Holder.
 * Each method has its own fallback on failure: false, null, an empty list or map, or a blank
 * RuleEngine.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.RuleEngineDao;
import com.taldavel.iap.common.db.domain.RuleEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RuleEngineAccessor {
	private static final Logger logger = Logger.getLogger(RuleEngineAccessor.class);
	private RuleEngineDao dao;

	public RuleEngineAccessor() {
		// The onDemand proxy takes a database handle for each DAO call and releases it afterwards,
		// so no connection is held between calls.
		dao = JdbiHelper.getInstance().getDBI().onDemand(RuleEngineDao.class);
	}

	public static final RuleEngineAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	/**
	 * @return the dao
	 */
	public RuleEngineDao getDao() {
		return dao;
	}

	/**
	 * @param dao the dao to set
	 */
	public void setDao(RuleEngineDao dao) {
		this.dao = dao;
	}

	public Boolean saveRules(RuleEngine ruleEngine) {
		Boolean saved = false;
		try {
			// An id of null or 0 means a new rule and goes to ruleInsert; any other id goes to
			// updateRule. Either way, success needs a returned rule that carries an id: id 5
			// updated and returned with id 5 gives true.
			if (ruleEngine.getId() != null && ruleEngine.getId() != 0) {
				RuleEngine rule = dao.updateRule(ruleEngine);
				if (rule != null && rule.getId() != null) {
					saved = true;
					IAPLogger.debug(RuleEngineAccessor.class, 0x0c18, ruleEngine.getRulename());
				}
			} else {
				RuleEngine rule = dao.ruleInsert(ruleEngine);
				if (rule != null && rule.getId() != null) {
					saved = true;
					IAPLogger.debug(RuleEngineAccessor.class, 0x0c17, ruleEngine.getRulename());
				}
			}
		} catch (Exception e) {
			// The same id test picks the update or insert error code, so the log shows which write
			// failed; the method then returns false.
			if (ruleEngine.getId() != null && ruleEngine.getId() != 0) {
				IAPLogger.error(RuleEngineAccessor.class, 0x0c1a, ruleEngine.getRulename(), e.getMessage(), e);
			} else {
				IAPLogger.error(RuleEngineAccessor.class, 0x0c19, ruleEngine.getRulename(), e.getMessage(), e);
			}
		}
		return saved;
	}

	public List<RuleEngine> getActiveRules() {
		try {
			List<RuleEngine> ruleEngineList = dao.getActiveRules();
			// A null list from the DAO also lands in the catch through size(), so callers get an
			// empty list rather than null.
			IAPLogger.info(RuleEngineAccessor.class, 0xc10, ruleEngineList.size());
			return ruleEngineList;
		} catch (Exception e) {
			IAPLogger.error(RuleEngineAccessor.class, 0xc12, e.getMessage(), e);
			return new ArrayList<RuleEngine>();
		}
	}

	public List<RuleEngine> getActiveRules(String ruleTrigger) {
		List<RuleEngine> rules = new ArrayList<RuleEngine>();
		try {
			rules = dao.getActiveRules(ruleTrigger);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Exception occurred while getting active RuleEngine due to " + e.getMessage());
		}
		return rules;
	}

	public Map<String, RuleEngine> getActiveRulesMap(String ruleTrigger) {
		Map<String, RuleEngine> rules = new HashMap<String, RuleEngine>();
		try {
			// Keyed by rule name, so two active rules with the same name leave only the later one
			// in the map; a failure partway returns the rules added so far.
			List<RuleEngine> avtive = dao.getActiveRules(ruleTrigger);
			for (RuleEngine rule : avtive) {
				rules.put(rule.getRulename(), rule);
			}
			logger.debug("no. of active rules picked for trigger - " + ruleTrigger + " :  " + avtive.size());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Exception occurred while getting active RuleEngine due to " + e.getMessage());
		}
		return rules;
	}

	public RuleEngine getActiveRuleByID(int ruleID) {
		RuleEngine rule = null;
		try {
			// Null means either no active rule with that id or a failed query; the two cases are
			// not told apart.
			rule = dao.getActiveRuleByID(ruleID);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Exception occurred while getting Rule due to " + e.getMessage());
		}
		return rule;
	}

	public RuleEngine getRuleByID(int ruleID) {
		RuleEngine rule = null;
		try {
			rule = dao.getRuleByID(ruleID);
			if (rule != null) {
				IAPLogger.debug(RuleEngineAccessor.class, 0x0c1f, ruleID);
			} else {
				IAPLogger.debug(RuleEngineAccessor.class, 0x0c20, ruleID);
			}
		} catch (Exception e) {
			IAPLogger.error(RuleEngineAccessor.class, 0x0c21, ruleID, e.getMessage(), e);
		}
		return rule;
	}

	public List<RuleEngine> getInactiveRules() {
		try {
			List<RuleEngine> ruleEngineList = dao.getInactiveRules();
			IAPLogger.info(RuleEngineAccessor.class, 0xc13, ruleEngineList.size());
			return ruleEngineList;
		} catch (Exception e) {
			IAPLogger.error(RuleEngineAccessor.class, 0xc15, e.getMessage(), e);
			return new ArrayList<RuleEngine>();
		}
	}

	public RuleEngine activedInactivedRule(int id, boolean isActive) {
		try {
			RuleEngine ruleEngine = dao.activedInactivedRule(id, isActive);

			if (isActive) {
				IAPLogger.debug(RuleEngineAccessor.class, 0x0c1b, id);
			} else {
				IAPLogger.debug(RuleEngineAccessor.class, 0x0c1c, id);
			}

			return ruleEngine;
		} catch (Exception e) {
			if (isActive) {
				IAPLogger.error(RuleEngineAccessor.class, 0x0c1d, id, e.getMessage(), e);
			} else {
				IAPLogger.error(RuleEngineAccessor.class, 0x0c1e, id, e.getMessage(), e);
			}
			// Failure yields an empty RuleEngine, not null, so callers cannot detect it with a
			// null check.
			return new RuleEngine();
		}
	}

	public boolean deleteRule(long id) {
		boolean deleted = false;
		try {
			int ruleDeleted = dao.deleteRule(id);
			// Only exactly one deleted row counts as success; 0 rows, or more than one, returns
			// false.
			if (ruleDeleted == 1) {
				deleted = true;
				IAPLogger.debug(RuleEngineAccessor.class, 0x0c22, id);
			}
		} catch (Exception e) {
			IAPLogger.error(RuleEngineAccessor.class, 0x0c23, id, e.getMessage(), e);
		}
		return deleted;
	}

	public boolean checkRuleExists(String ruleName) {
		boolean exists = false;
		try {
			RuleEngine rule = dao.checkRuleExists(ruleName);
			// A rule counts as existing only when it comes back with a non-null id; errors report
			// false, the same as an absent rule.
			if (rule != null && rule.getId() != null) {
				exists = true;
			}
		} catch (Exception e) {
			logger.error("Exception occurred while checking Rule exists due to " + e.getMessage());
		}
		return exists;
	}

	private static class Holder {
		/**
		 * Built when Holder is first initialized, which the JVM does once, on the first
		 * getInstance call.
		 */
		private static RuleEngineAccessor accessor = new RuleEngineAccessor();

		public static RuleEngineAccessor getAccessorInstance() {
			return accessor;
		}
	}

}
