/*
 * Wraps a JDBI DAO so that lookups and updates of business services, rules, workflows, dashboard
 * rows and OCR templates and patterns never throw their database errors; failures are logged and
 * turned into fallback values such as empty lists, 0, -1, null, false or a blank bean. Callers
 * share one instance, built lazily through getInstance and a nested holder class. The OCR pattern
 * methods are layered. Saving, editing or deleting pattern rows is followed by rebuilding the
 * template's stored pattern JSON from every remaining row, then redrawing the template image
 * through OcrImageProcessing and writing it back.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.AutomationDao;
import com.taldavel.iap.common.db.domain.ApplianceLog;
import com.taldavel.iap.common.db.domain.AutomationDashboardData;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.OCRPattern;
import com.taldavel.iap.common.db.domain.OCRPatternsBean;
import com.taldavel.iap.common.db.domain.OCRTemplateBean;
import com.taldavel.iap.common.db.domain.ProcessRules;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;
import com.taldavel.iap.common.db.domain.TriageCommandBean;
import com.taldavel.iap.common.exp.AutomationException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutomationAccessor {

	/**
	 * Proxy from JDBI's onDemand, which opens a handle for each DAO call and releases it
	 * afterwards, so this one field serves every method without holding a connection between
	 * calls.
	 */
	private AutomationDao dao;
	private static final Logger LOGGER = LoggerFactory.getLogger(AutomationAccessor.class);
	/**
	 * Read once when the class is initialised; getProcessForStatus tests this flag instead of
	 * asking the logger, so a log level changed at runtime is not reflected there.
	 */
	private static boolean isDebugEnabled = LOGGER.isDebugEnabled();

	public AutomationAccessor() {
		LOGGER.trace("inside AutomationAccessor constructor");
		// Each new instance asks JdbiHelper's shared DBI for its own on-demand AutomationDao
		// proxy; no query runs during construction.
		dao = JdbiHelper.getInstance().getDBI().onDemand(AutomationDao.class);
	}

	/**
	 * Returns the instance held by Holder; the JVM initialises Holder only on the first call here,
	 * so that instance and its DAO are created lazily and once, and class initialisation makes
	 * concurrent first callers see the same object.
	 */
	public static final AutomationAccessor getInstance() {
		return Holder.accessor;
	}

	/**
	 * Its static field is assigned during Holder's own class initialisation, which is what makes
	 * getInstance lazy.
	 */
	private static class Holder {
		private static AutomationAccessor accessor = new AutomationAccessor();

		public static AutomationAccessor getAccessorInstance() {
			return accessor;
		}
	}

	/**
	 * Returns the DAO's business services for the user and customer and logs the count; when the
	 * query throws, the exception is logged and the empty list created here is returned instead of
	 * propagating.
	 */
	public List<BusinessService> getBusinessServiceList(String userName, String customerName) {
		List<BusinessService> businessServiceList = new ArrayList<>();
		try {
			businessServiceList = dao.getBusinessServiceList(userName, customerName);
			IAPLogger.info(AutomationAccessor.class, 2923, userName, customerName, businessServiceList.size());
		} catch (Exception ex) {
			IAPLogger.error(AutomationAccessor.class, 2925, userName, customerName, ex.getMessage(),ex);
		}
		return businessServiceList;
	}

	/**
	 * Looks up the rules of one business service by both id and name. A null from the DAO is
	 * passed through to the caller and only logged, while a thrown exception leaves the empty list
	 * from the start, so callers must handle both null and empty.
	 */
	public List<ProcessRules> getBusinessServiceRules(int businessServiceId, String businessServiceName) {
		LOGGER.trace(
				"inside AutomationAccessor - getBusinessServiceRules method, businessServiceId : {}, businessServiceName : {}",
				businessServiceId, businessServiceName);
		List<ProcessRules> processRulesList = new ArrayList<>();
		try {
			processRulesList = dao.getBusinessServiceListRules(businessServiceId, businessServiceName);

			if (processRulesList != null) {
				LOGGER.trace("Automation Accessor - getBusinessServiceRules - Business Service List Rules {}",
						processRulesList.size());
			} else {
				LOGGER.trace("Automation Accessor - getBusinessServiceRules - Business Service List Rule is null or empty");
			}

		} catch (Exception ex) {
			LOGGER.error("Exception occured inside getBusinessServiceList method AutomationAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return processRulesList;
	}

	/**
	 * Looks up a business service by numeric id for a user and customer. The argument order
	 * differs from the String overload below, where the business service name comes second and the
	 * customer third; a literal null as third argument makes the call ambiguous to the compiler.
	 * Returns null both when the DAO finds nothing and when it throws.
	 */
	public BusinessService getBSVisaServer(String userName, String customerName, Integer businessServiceId) {
		BusinessService businessService = new BusinessService();
		try {
			businessService = dao.getBSVisaServer(userName, customerName, businessServiceId);
			if (businessService == null) {
				IAPLogger.debug(AutomationAccessor.class, 3113, userName, customerName, businessServiceId);
				return null;
			} else {
				IAPLogger.debug(AutomationAccessor.class, 3112, userName, customerName, businessServiceId);
				return businessService;
			}
		} catch (Exception sqlEx) {

			IAPLogger.error(AutomationAccessor.class, 3114, userName, customerName, businessServiceId,
					sqlEx.getMessage(), sqlEx);

		}
		return null;
	}

	/**
	 * Name-based lookup; a miss is logged at warn level, unlike the id-based overload, and null is
	 * returned both for a miss and for a failed query.
	 */
	public BusinessService getBSVisaServer(String userName, String businessServerName, String customerName) {
		BusinessService businessService = new BusinessService();
		try {
			businessService = dao.getBSVisaServer(userName, businessServerName, customerName);
			if (businessService == null) {
				IAPLogger.warn(AutomationAccessor.class, 2534, userName, customerName, businessServerName);
				return null;
			} else {
				IAPLogger.debug(AutomationAccessor.class, 2535, userName, customerName, businessServerName);
				return businessService;
			}
		} catch (Exception ex) {
			IAPLogger.error(AutomationAccessor.class, 2536, userName, customerName, businessServerName,
					ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * Same contract as the name-based getBSVisaServer but runs the DAO's getBusinessService query
	 * and logs a miss at error level: the matching service, or null when none comes back or the
	 * query throws.
	 */
	public BusinessService getBusinessService(String userName, String businessServerName, String customerName) {
		BusinessService businessService = new BusinessService();
		try {
			businessService = dao.getBusinessService(userName, businessServerName, customerName);

			if (businessService == null) {
				IAPLogger.error(AutomationAccessor.class, 8660, userName, businessServerName, customerName);
				return null;
			} else {
				IAPLogger.debug(AutomationAccessor.class, 8662, userName, businessServerName, customerName);
				return businessService;
			}

		} catch (Exception ex) {
			IAPLogger.error(AutomationAccessor.class, 8661, userName, businessServerName, customerName,
					ex.getMessage(), ex);
		}

		return null;
	}

	/**
	 * Lookup by business service name and customer only, with no user argument; returns null on no
	 * result and on any exception.
	 */
	public BusinessService getBSVisaServer(String businessServerName, String customerName) {
		LOGGER.trace(
				"inside AutomationAccessor - getBSVisaServer method, username : customer : {}, BS name : {}",
				customerName, businessServerName);
		BusinessService businessService = new BusinessService();
		try {
			businessService = dao.getBSVisaServer(businessServerName, customerName);
			if (businessService != null) {
				return businessService;
			} else {
				LOGGER.trace("No Business service returned");
				return null;
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occured inside getBSVisaServer method AutomationAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return null;
	}

	/**
	 * Although SQLException is declared, it and every other exception are caught here, and the
	 * method then returns Collections.emptyList(), which is immutable, so callers must not add to
	 * a result from the failure path. A null list from the DAO is returned as it is.
	 */
	public List<BusinessService> getBSVisaServers(String userName, String customerName) throws SQLException {
		LOGGER.trace(
				"inside AutomationAccessor - getBSVisaServers method, username : {}, customer : {}",
				userName, customerName);
		List<BusinessService> businessServiceList = new ArrayList<>();
		try {
			businessServiceList = dao.getBSVisaServers(userName, customerName);
			if (businessServiceList != null) {
				LOGGER.trace("Automation Accessor - getBSVisaServers - Business Service List {}",
						businessServiceList.size());
			} else {
				LOGGER.trace("Automation Accessor - getBSVisaServers - Business Service List is null or empty");
			}
		} catch (SQLException sqlEx) {
			LOGGER.error("SQLException occured inside getBSVisaServers method AutomationAccessor class due to {}",
					sqlEx.getMessage());
			return Collections.emptyList();
		} catch (Exception e) {
			LOGGER.error("Exception occured inside getBSVisaServers method AutomationAccessor class due to {}",
					e.getMessage(),e);
			return Collections.emptyList();
		}
		return businessServiceList;
	}

	/**
	 * Fetches all appliance log rows with no filter and returns the DAO's list; an exception
	 * thrown by the query leaves the empty list created here.
	 */
	public List<ApplianceLog> getApplianceLogList() {
		LOGGER.trace("Inside AutomationAccessor  class in getApplianceLogList method");
		List<ApplianceLog> applianceLoglist = new ArrayList<>();
		try {
			applianceLoglist = dao.getApplianceLogList();
			if (!applianceLoglist.isEmpty()) {
				LOGGER.trace("AutomationAccessor - getApplianceLogList - applianceLoglist List {}",
						applianceLoglist.size());
			} else {
				LOGGER.trace("AutomationAccessor - getApplianceLogList - applianceLoglist List is null or empty");
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occured inside getApplianceLogList method AutomationAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return applianceLoglist;
	}

	/**
	 * Inserts the log row and returns what dao.insert gives back; both exception types are caught
	 * and only logged, so a failed insert returns 0 and the declared SQLException does not reach
	 * the caller from the insert.
	 */
	public Integer save(ApplianceLog applianceLog) throws SQLException {
		Integer save = 0;

		try {
			save = dao.insert(applianceLog);

		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside save method Automation class in ApplianceLog method due to {}",
					sqlEx.getMessage(),sqlEx);

		} catch (Exception e) {
			LOGGER.error(
					"Exception occured inside save method Automation class in ApplianceLog method due to {}",
					e.getMessage(),e);
		}
		return save;

	}

	/**
	 * True only when the DAO returns a dashboard row whose id is non-null for this process
	 * instance and business service; no row, a row without an id, or a failed query all give
	 * false.
	 */
	public boolean checkProcessExist(Integer processinstanceid, String businessservice) {
		LOGGER.trace("inside AutomationStatus get method");
		AutomationDashboardData automationDashboard = null;
		boolean flag = false;
		try {
			automationDashboard = dao.checkProcessExist(processinstanceid, businessservice);
			if (automationDashboard != null) {
				if (automationDashboard.getId() != null) {
					LOGGER.trace("inside true automationDashboard");
					flag = true;
				}
			}

		} catch (Exception e) {
			LOGGER.error("Exception occured inside get method AutomationStatus-Accessor class due to {}",
					e.getMessage(),e);
		}
		return flag;
	}

	/**
	 * Inserts the dashboard row and returns the DAO's result, or 0 when the insert throws, since
	 * both exception types are caught and logged here.
	 */
	public Integer saveAutomationDashboard(AutomationDashboardData automationDashboard) throws SQLException {

		Integer save = 0;
		try {
			save = dao.insertAutomationDashboard(automationDashboard);
			IAPLogger.debug(AutomationAccessor.class, 8685);
		}

		catch (SQLException sqlEx) {
			IAPLogger.error(AutomationAccessor.class, 8686, sqlEx.getMessage(), sqlEx);
		}

		catch (Exception e) {
			IAPLogger.error(AutomationAccessor.class, 8686, e.getMessage(), e);
		}
		return save;
	}

	/**
	 * Returns every automation dashboard row from the DAO, or the empty list created here when the
	 * query throws.
	 */
	public List<AutomationDashboardData> getAutomationStatusList() {
		LOGGER.trace("inside AutomationStatusAccessor - getAutomationStatusList method ");

		List<AutomationDashboardData> automationStatuslist = new ArrayList<>();
		try {
			automationStatuslist = dao.getAutomationDataList();
			if (!automationStatuslist.isEmpty()) {
				LOGGER.trace("AutomationStatusAccessor - getAutomationDataList - AutomationStatuslist  {}",
						automationStatuslist.size());
			} else {
				LOGGER.trace("AutomationStatusAccessor - getAutomationDataList - AutomationStatuslist  is null or empty");
			}
		} catch (Exception ex) {
			LOGGER.error(
					"Exception occured inside getAutomationStatusList method AutomationStatusAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return automationStatuslist;
	}

	/**
	 * Get effort for manual workflows
	 * 
	 * */
	public RecommendedWorkflow getManualEffort(String processname, String bussinesservice) {
		// Returns the DAO's workflow for the process and business service, which may be null; if
		// the query throws, the blank RecommendedWorkflow created below is returned instead.
		LOGGER.trace("inside AutomationStatusAccessor - getManualEffort method ");
		RecommendedWorkflow recommendedWorkflow = new RecommendedWorkflow();
		try {
			recommendedWorkflow = dao.getManualEffort(processname, bussinesservice);
			if (recommendedWorkflow != null) {
				LOGGER.trace("AutomationStatusAccessor - getAutomationDataList - AutomationStatuslist  ");
			} else {
				LOGGER.trace("AutomationStatusAccessor - getAutomationDataList - AutomationStatuslist  is null or empty");
			}
		} catch (Exception ex) {
			LOGGER.error(
					"Exception occured inside getAutomationStatusList method AutomationStatusAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return recommendedWorkflow;
	}

	/**
	 * Chooses insert or update from the id: null or 0 means a new template, saved through
	 * dao.saveTemplate. Any other id is treated as an existing template; its pattern rows are
	 * deleted first and its file is then replaced through updateTemplateFile. When the DAO throws
	 * on either path, the blank bean created below is returned.
	 */
	public OCRTemplateBean saveTemplate(OCRTemplateBean oCRTemplateBean) throws SQLException, AutomationException {
		OCRTemplateBean ocrTemplateBean = new OCRTemplateBean();
		if (oCRTemplateBean.getId() == null || oCRTemplateBean.getId() == 0) {
			LOGGER.trace("Saving template data , Name : {}", oCRTemplateBean.getTemplatename());
			try {
				ocrTemplateBean = dao.saveTemplate(oCRTemplateBean);
			} catch (SQLException sqlEx) {
				LOGGER.error(
						"SQLException occured inside saveTemplate method AutomationAccessor class due to {}",
						sqlEx.getMessage(),sqlEx);
			} catch (AutomationException e) {
				LOGGER.error(
						"AutomationException occured inside saveTemplate method AutomationAccessor class due to {}",
						e.getMessage(),e);
			}
		} else {
			LOGGER.trace("Updating template data , Id : {}, Name : {}", oCRTemplateBean.getId(),
					oCRTemplateBean.getTemplatename());
			try {
				// Patterns are removed before the file is replaced, so an updated template starts
				// with no pattern rows; deletePatterns reports its own failure as -1, which is not
				// checked here, so the file update runs regardless.
				this.deletePatterns(oCRTemplateBean.getId().intValue());
				ocrTemplateBean = dao.updateTemplateFile(oCRTemplateBean);
			} catch (SQLException sqlEx) {
				LOGGER.error(
						"SQLException occured inside updateTemplate method AutomationAccessor class due to {}",
						sqlEx.getMessage(),sqlEx);
			} catch (AutomationException e) {
				LOGGER.error(
						"AutomationException occured inside updateTemplate method AutomationAccessor class due to {}",
						e.getMessage(),e);
			}
		}
		return ocrTemplateBean;
	}

	/**
	 * Updates one part of a template, chosen case-insensitively by updateFlag: "size",
	 * "description", "logo" or "pattern"; "LOGO", for example, calls updateTemplateLogo. Any other
	 * flag returns the blank bean created below, and a DAO exception returns null. updateFlag must
	 * not be null, because equalsIgnoreCase is called on it and the NullPointerException is not
	 * caught here.
	 */
	public OCRTemplateBean updateTemplateData(OCRTemplateBean ocrTemplateBean, String updateFlag)
			throws SQLException, AutomationException {
		LOGGER.trace("***updatetemplate method called***");
		OCRTemplateBean ocrTemplateUpdateResult = new OCRTemplateBean();
		try {
			if (updateFlag.equalsIgnoreCase("size")) {
				ocrTemplateUpdateResult = dao.updateTemplateSize(ocrTemplateBean);
			} else if (updateFlag.equalsIgnoreCase("description")) {
				ocrTemplateUpdateResult = dao.updateTemplateDesc(ocrTemplateBean);
			} else if (updateFlag.equalsIgnoreCase("logo")) {
				ocrTemplateUpdateResult = dao.updateTemplateLogo(ocrTemplateBean);
			} else if (updateFlag.equalsIgnoreCase("pattern")) {
				ocrTemplateUpdateResult = dao.updateTemplatePattern(ocrTemplateBean);
			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside updateTemplateData method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
			ocrTemplateUpdateResult = null;
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside updateTemplateData method AutomationAccessor class due to {}",
					e.getMessage(),e);
			ocrTemplateUpdateResult = null;
		}
		return ocrTemplateUpdateResult;
	}

	/**
	 * Saves the template's OCR engine setting; on a DAO exception the blank bean created below is
	 * returned rather than null, unlike updateTemplateData.
	 */
	public OCRTemplateBean updateTemplateOcrEngine(OCRTemplateBean ocrTemplateBean) {
		LOGGER.trace("***updateTemplateOcrEngine method called***");
		OCRTemplateBean ocrEngineUpdateResult = new OCRTemplateBean();
		try {
			ocrEngineUpdateResult = dao.updateOcrEngine(ocrTemplateBean);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside updateTemplateOcrEngine method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside updateTemplateOcrEngine method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return ocrEngineUpdateResult;
	}

	/**
	 * Inserts each pattern in order and stops at the first one that comes back without an id. Only
	 * when every bean was saved are the template's pattern JSON and image rebuilt, and only for
	 * the first bean's template. Example: four beans where the third gets no id leave saveCount at
	 * 2, so nothing is rebuilt and false is returned. The list must be non-empty: with zero beans
	 * the counts match and get(0) throws.
	 */
	public boolean saveTemplatePattern(List<OCRPatternsBean> ocrPatternsBeans) throws SQLException, AutomationException {
		LOGGER.trace("inside saveTemplatePattern method");
		OCRPatternsBean ocrPatternsBean1 = new OCRPatternsBean();
		int saveCount = 0;
		boolean saveResult = false;
		try {
			for (OCRPatternsBean ocrPatternsBean : ocrPatternsBeans) {
				ocrPatternsBean1 = dao.savePattern(ocrPatternsBean);
				if (ocrPatternsBean1.getId() != null) {
					saveCount++;
					LOGGER.trace("pattern saved successfully");
				} else {
					LOGGER.trace("failed to save pattern");
					break;
				}
			}
			if (saveCount == ocrPatternsBeans.size()) {
				LOGGER.trace("Patterns data inserted successfully, Updating patterns data to template table");
				// The first bean supplies the template id, last-modified time and modifier that
				// the rebuild stamps on the template.
				saveResult = updateTemplatePatternData(ocrPatternsBeans.get(0));
			} else {
				LOGGER.trace("Failed to insert list of patterns data");
			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside saveTemplatePattern method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside saveTemplatePattern method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return saveResult;
	}

	/**
	 * Same flow as saveTemplatePattern but for edits: each bean goes through dao.updatePattern,
	 * and a null result or a result without an id stops the loop. The result is true only if every
	 * update succeeded and the template rebuild also reported success; the same non-empty list
	 * rule applies.
	 */
	public boolean updateTemplatePattern(List<OCRPatternsBean> editedOcrPatternsBeans)
			throws SQLException, AutomationException {
		LOGGER.trace("inside updateTemplatePattern method --> Edited Ocr Pattern size --> {}",
				editedOcrPatternsBeans.size());
		OCRPatternsBean ocrPatternsBean1 = new OCRPatternsBean();
		int updateCount = 0;
		boolean updateResult = false;
		try {
			for (OCRPatternsBean ocrPatternsBean : editedOcrPatternsBeans) {
				LOGGER.trace("inside updateTemplatePattern method for loop --> id : {}, DataLength : {}, RbLine : {},"
						+ " Linkedfield : {}, Sequence : {}, Auto_dictionary : {}, BlockType : {}, DataType : {}, LastModifiedBy : {}",
						ocrPatternsBean.getId(), ocrPatternsBean.getDataLength(), ocrPatternsBean.getRbLine(),
						ocrPatternsBean.getLinkedfield(), ocrPatternsBean.getSequence(),
						ocrPatternsBean.isAuto_dictionary(), ocrPatternsBean.getBlockType(),
						ocrPatternsBean.getDataType(), ocrPatternsBean.getLastModifiedBy());
				ocrPatternsBean1 = dao.updatePattern(ocrPatternsBean);
				LOGGER.trace("inside updateTemplatePattern method after update {}", ocrPatternsBean1);
				if (ocrPatternsBean1 != null && ocrPatternsBean1.getId() != null) {
					LOGGER.trace(
							"inside updateTemplatePattern method after update inside if --> id : {}",
							ocrPatternsBean1.getId());
					updateCount++;
					LOGGER.trace("pattern updated successfully");
				} else {
					LOGGER.trace("failed to update pattern");
					break;
				}
			}
			if (updateCount == editedOcrPatternsBeans.size()) {
				LOGGER.trace("Patterns data updated successfully, Updating patterns data to template table");
				updateResult = updateTemplatePatternData(editedOcrPatternsBeans.get(0));
			} else {
				LOGGER.trace("Failed to update list of patterns data");
			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside updateTemplatePattern method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside updateTemplatePattern method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return updateResult;
	}

	/**
	 * Rebuilds the stored pattern JSON and image from all current pattern rows of the bean's
	 * template; the bean itself only supplies the template id and modifier details. Only rows
	 * without a linkedfield become JSON entries. Each entry's coordinates array holds the row's
	 * own box first, then one box for each row that getLinkedPatterns returns for the same
	 * template and field id. Returns true after a written JSON and redraw, and also when the
	 * template has no rows or no unlinked rows.
	 */
	public boolean updateTemplatePatternData(OCRPatternsBean ocrPatternsBean)
			throws SQLException, AutomationException {
		LOGGER.trace("inside updateTemplatePatternData method for updating patterndata to template table");
		boolean updateResult = false;
		List<OCRPatternsBean> pattern_data_list = new ArrayList<>();
		try {
			// Rows are read back from the database rather than taken from the caller, so the JSON
			// covers previously saved patterns as well as the ones just written.
			pattern_data_list = dao.getPatterns(ocrPatternsBean.getTemplateId());
			LOGGER.trace("Template Id: {}, Size : {}", ocrPatternsBean.getTemplateId(),
					pattern_data_list.size());
			JSONArray patterJsonArray = new JSONArray();
			if (!pattern_data_list.isEmpty()) {
				LOGGER.trace("Patterns data found for Template Id : {}", ocrPatternsBean.getTemplateId());
				for (OCRPatternsBean ocrPatternsBean1 : pattern_data_list) {
					// Linked rows get no entry of their own; their boxes appear only through
					// getLinkedPatterns below. Example: three rows of which one has a linkedfield
					// give a JSON array of two entries.
					if (ocrPatternsBean1.getLinkedfield() == null) {
						JSONArray coordinatesJsonArray = new JSONArray();
						JSONObject patternJson = new JSONObject();
						JSONObject linkedPatternJson = new JSONObject();
						linkedPatternJson.put("x1", ocrPatternsBean1.getX1Coordinate());
						linkedPatternJson.put("y1", ocrPatternsBean1.getY1Coordinate());
						linkedPatternJson.put("x2", ocrPatternsBean1.getX2Coordinate());
						linkedPatternJson.put("y2", ocrPatternsBean1.getY2Coordinate());
						linkedPatternJson.put("width", ocrPatternsBean1.getWidth());
						linkedPatternJson.put("height", ocrPatternsBean1.getHeight());
						coordinatesJsonArray.add(linkedPatternJson);

						List<OCRPatternsBean> linked_pattern_list = dao
								.getLinkedPatterns(ocrPatternsBean1.getTemplateId(), ocrPatternsBean1.getFieldId());
						for (OCRPatternsBean linkedPatternsBean1 : linked_pattern_list) {
							linkedPatternJson = new JSONObject();
							linkedPatternJson.put("x1", linkedPatternsBean1.getX1Coordinate());
							linkedPatternJson.put("y1", linkedPatternsBean1.getY1Coordinate());
							linkedPatternJson.put("x2", linkedPatternsBean1.getX2Coordinate());
							linkedPatternJson.put("y2", linkedPatternsBean1.getY2Coordinate());
							linkedPatternJson.put("width", linkedPatternsBean1.getWidth());
							linkedPatternJson.put("height", linkedPatternsBean1.getHeight());
							coordinatesJsonArray.add(linkedPatternJson);
						}

						LOGGER.trace("Field Name : {}, X1 : {}, Y1 : {}, X2 : {}, Y2 : {}",
								ocrPatternsBean1.getFieldName(), ocrPatternsBean1.getX1Coordinate(),
								ocrPatternsBean1.getY1Coordinate(), ocrPatternsBean1.getX2Coordinate(),
								ocrPatternsBean1.getY2Coordinate());
						patternJson.put("fieldId", ocrPatternsBean1.getFieldId());
						patternJson.put("fieldName", ocrPatternsBean1.getFieldName());
						patternJson.put("templateId", ocrPatternsBean1.getTemplateId());
						patternJson.put("rbLine", ocrPatternsBean1.getRbLine());
						patternJson.put("blockType", ocrPatternsBean1.getBlockType());
						patternJson.put("dataType", ocrPatternsBean1.getDataType());
						patternJson.put("coordinates", coordinatesJsonArray);
						patternJson.put("autodictionary", ocrPatternsBean1.isAuto_dictionary());
						patternJson.put("handwritten", ocrPatternsBean1.isIs_handwritten());
						patternJson.put("linkedfield", ocrPatternsBean1.getLinkedfield());
						patternJson.put("rb_line_value", ocrPatternsBean1.getRb_line_value());
						patternJson.put("dynamicfield", ocrPatternsBean1.getDynamicfield());
						patterJsonArray.add(patternJson);
					}
				}

				LOGGER.trace("Pattern JSON Array : {}", patterJsonArray.toString());
				LOGGER.trace("Pattern Json Array size : {}", patterJsonArray.size());
				if (!patterJsonArray.isEmpty()) {
					// The template row is identified by the pattern's template id widened to long,
					// and the whole pattern list is stored as one JSON string.
					OCRTemplateBean ocrTemplateBean = new OCRTemplateBean();
					ocrTemplateBean.setPatternData(patterJsonArray.toJSONString());
					ocrTemplateBean.setLastModified(ocrPatternsBean.getLastModified());
					ocrTemplateBean.setLastModifiedBy(ocrPatternsBean.getLastModifiedBy());
					ocrTemplateBean.setId(ocrPatternsBean.getTemplateId().longValue());
					LOGGER.trace(
							"Calling updateTempaltePattern method , Template Id : {}",
							ocrTemplateBean.getId());
					OCRTemplateBean updateTemplateResult = dao.updateTemplatePattern(ocrTemplateBean);
					// The DAO signals a successful write through a non-null id on the returned
					// bean; only then is the image regenerated.
					if (updateTemplateResult.getId() != null) {
						LOGGER.trace("Template pattern data updated successfully");
						// Reloads the template for the stored file object and file name needed for
						// drawing; a null here ends the method with false even though the pattern
						// JSON has already been written.
						OCRTemplateBean cropImageTemplateBean = getOcrTemplateDetails(
								ocrPatternsBean.getTemplateId());
						if (cropImageTemplateBean == null) {
							LOGGER.error("Template details not found for Template Id : {}",
									ocrPatternsBean.getTemplateId());
							return updateResult;
						}

						LOGGER.trace(
								"CropandDrawImagePattern ProcessStarted File Object :{}, PatternList Size :{}, Filename :{}",
								cropImageTemplateBean.getFileObject(), pattern_data_list.size(),
								cropImageTemplateBean.getFileName());

						new OcrImageProcessing();
						// The full pattern list, linked rows included, is drawn, not just the rows
						// placed in the JSON; the returned bean is then stamped with modifier,
						// time and template id before being saved.
						OCRTemplateBean CropAndDrawTemplateBean = OcrImageProcessing.CropAndDrawPattern(cropImageTemplateBean.getFileObject(), pattern_data_list,cropImageTemplateBean.getFileName());
						CropAndDrawTemplateBean.setLastModifiedBy(ocrPatternsBean.getLastModifiedBy());
						CropAndDrawTemplateBean.setLastModified(ocrPatternsBean.getLastModified());
						CropAndDrawTemplateBean.setId(ocrPatternsBean.getTemplateId().longValue());
						// Written through the "logo" branch, that is updateTemplateLogo; its
						// return value is ignored, so updateResult becomes true even if that write
						// yields null.
						updateTemplateData(CropAndDrawTemplateBean, "logo");
						updateResult = true;
					} else {
						LOGGER.trace("Failed to update pattern data in templates table");
					}
				} else {
					LOGGER.trace("JSON Array size is {}, Could not update pattern data to template table",
							patterJsonArray.size());
					// Every row had a linkedfield, so the template is left unchanged and success
					// is still reported.
					updateResult = true;
				}
			} else {
				LOGGER.trace("Could not update template table, No pattern data found for template id : {}",
						ocrPatternsBean.getTemplateId());
				// The template has no pattern rows at all: nothing is written and the method still
				// reports success.
				updateResult = true;
			}
		} catch (SQLException SqlEx) {
			LOGGER.error("SQLException occured inside updateTemplatePatternData due to {}",
					SqlEx.getMessage(), SqlEx);
		} catch (AutomationException ex) {
			LOGGER.error("AutomationException occured inside updateTemplatePatternData due to {}",
					ex.getMessage(), ex);
		}
		return updateResult;
	}

	/**
	 * Delegates to the DAO copy; on a DAO exception the blank bean created below is returned
	 * rather than null.
	 */
	public OCRTemplateBean copyTemplate(OCRTemplateBean OCRTemplateBean1) throws SQLException, AutomationException {
		LOGGER.trace("inside copyTemplte method");
		OCRTemplateBean ocrTemplateBean = new OCRTemplateBean();
		try {
			ocrTemplateBean = dao.copyTemplate(OCRTemplateBean1);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside copyTemplate method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside copyTemplate method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return ocrTemplateBean;
	}

	/**
	 * Delegates to the DAO share; on a DAO exception the blank bean created below is returned
	 * rather than null.
	 */
	public OCRTemplateBean shareTemplate(OCRTemplateBean ocrTemplateBean) throws SQLException, AutomationException {
		LOGGER.trace("inside shareTemplate method");
		OCRTemplateBean ocrTempBean = new OCRTemplateBean();
		try {
			ocrTempBean = dao.shareTemplate(ocrTemplateBean);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside shareTemplate method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside shareTemplate method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return ocrTempBean;
	}

	/**
	 * Returns the DAO's integer result for the copied pattern, or 0 when the copy throws.
	 */
	public Integer copyPattern(OCRPatternsBean ocrPatternsBean) throws SQLException, AutomationException {
		LOGGER.trace("inside copyPattern method");
		Integer copyResult = 0;
		try {
			copyResult = dao.copyPattern(ocrPatternsBean);
			LOGGER.trace("Copy Pattern result : {}", copyResult);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside copyPattern method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside copyPattern method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return copyResult;
	}

	/**
	 * Returns the DAO's integer result for the shared pattern, or 0 when the share throws.
	 */
	public Integer sharePattern(OCRPatternsBean ocrPatternsBean) throws SQLException, AutomationException {
		LOGGER.trace("inside sharePattern method");
		Integer shareResult = 0;
		try {
			shareResult = dao.sharePattern(ocrPatternsBean);
			LOGGER.trace("Share Pattern result : {}", shareResult);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside sharePattern method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside sharePattern method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return shareResult;
	}

	/**
	 * Returns every pattern row of the template, or an empty list when the query throws.
	 */
	public List<OCRPatternsBean> getPatterns(Integer templateid) throws SQLException, AutomationException {
		LOGGER.trace("inside getPatterns method of AutomationAccessor");
		List<OCRPatternsBean> list = new ArrayList<>();
		try {
			list = dao.getPatterns(templateid);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside getPatterns method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside getPatterns method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return list;
	}

	/**
	 * Deletes the template's patterns before the template itself. deletePatterns returns a
	 * negative value when its DAO call threw, since it starts at -1, so a template with 0 patterns
	 * is still deleted. The result is the DAO's delete count, or 0 when the pattern step failed or
	 * the template delete threw.
	 */
	public Integer deleteTemplate(Integer templateId) throws SQLException, AutomationException {
		Integer deleteTemplateResult = 0;
		LOGGER.trace("inside deleteTemplate method of AutomationAccessor");
		try {
			Integer deletePatterns = this.deletePatterns(templateId);
			if (deletePatterns >= 0) {
				LOGGER.trace("Patterns deleted successfully, deletePatterns result : {}", deletePatterns);
				deleteTemplateResult = dao.deleteTemplate(templateId);
				LOGGER.trace("Delete template result : {}", deleteTemplateResult);
			} else {
				LOGGER.trace(
						"Failed to delete Patterns, deletePatterns result : {}, Delete template result : {}",
						deletePatterns, deleteTemplateResult);
			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside deleteTemplate method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside deleteTemplate method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return deleteTemplateResult;
	}

	/**
	 * Returns the DAO's deleted-row count; -1 stays when the DAO throws, which lets callers such
	 * as deleteTemplate tell a failure from a template that simply had no patterns (0).
	 */
	public Integer deletePatterns(Integer templateId) throws SQLException, AutomationException {
		Integer deletePatterns = -1;
		try {
			deletePatterns = dao.deletePatterns(templateId);
			LOGGER.trace("Delete Patterns : {}", deletePatterns);
			if (deletePatterns >= 0) {
				LOGGER.trace("Patterns deleted successfully, deletePatterns result : {}", deletePatterns);
			} else {
				LOGGER.trace("Failed to delete Patterns, deletePatterns result : {}", deletePatterns);
			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside deleteTemplate method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside deleteTemplate method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return deletePatterns;
	}

	/**
	 * Loads each listed pattern's row before deleting it, so the deleted beans can later supply
	 * template id and modifier details. A loaded row without an id ends the method at once with
	 * false, leaving earlier deletions in place. A delete that affects no rows decrements
	 * deletedCount instead of stopping. Example: three ids with one failed delete give
	 * deletedCount 2 - 1 = 1, against 3 requested and 2 deleted beans, so the result is false.
	 */
	public boolean deleteOCRPattern(List<OCRPattern> ocrPatternList) throws SQLException, AutomationException {
		LOGGER.trace("inside deleteOCRPattern method of AutomationAccessor class");
		boolean deleteResult = false;
		OCRPatternsBean deletedPatternBean = null;
		int deletedCount = 0;
		List<OCRPatternsBean> deletedOCRPatterns = new ArrayList<>();
		try {
			for (OCRPattern ocrPattern : ocrPatternList) {
				LOGGER.trace("Pattern Id : {} inside for loop", ocrPattern.getId().intValue());
				deletedPatternBean = dao.getPattern(ocrPattern.getId().intValue());
				if (deletedPatternBean.getId() != null) {
					Integer deletePattern = dao.deleteOCRPattern(ocrPattern.getId().intValue());
					if (deletePattern > 0) {
						LOGGER.trace("Pattern deleted successfully, Pattern result : {}", deletePattern);
						deletedOCRPatterns.add(deletedPatternBean);
						deletedCount++;
						continue;
					} else {
						LOGGER.trace("Pattern failed to delete. Pattern result : {}", deletePattern);
						// Subtracting makes one failure cancel one success, so the count can reach
						// the list size only when every delete succeeded.
						deletedCount--;
						continue;
					}
				} else {
					LOGGER.trace("Pattern did not found, Pattern Id : {}", ocrPattern.getId().intValue());
					return deleteResult;
				}
			}
			LOGGER.trace(
					"Deleted Count : {}, OCR Pattern list to be deleted : {}, Deleted Patterns size : {}",
					deletedCount, ocrPatternList.size(), deletedOCRPatterns.size());
			// The list must be non-empty: with zero patterns all three counts are 0, the check
			// passes and get(0) below throws.
			if (deletedCount == ocrPatternList.size() && deletedCount == deletedOCRPatterns.size()) {
				LOGGER.trace("pattern data deleted successfully by User : {}",
						ocrPatternList.get(0).getLoggedInUsername());
				LOGGER.trace("Updating template data after patterns deleted");
				// The rebuild's result is only logged; true is returned once the pattern rows are
				// gone, whether or not the JSON, logo and image updates succeeded.
				boolean updateTemplateResult = updateTemplateData(deletedOCRPatterns);
				LOGGER.trace("UPdate template result : {}", updateTemplateResult);
				deleteResult = true;
			} else {
				LOGGER.trace("Failed to delete the patterns, Delete Count : {}, Patterns List : {}",
						deletedCount, ocrPatternList.size());

			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside deleteOCRPattern method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside deleteOCRPattern method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return deleteResult;
	}

	/**
	 * Rebuilds the template after deletions from the remaining rows, with JSON entries of the same
	 * shape as updateTemplatePatternData. It also clears the template logo when no remaining
	 * unlinked row has block type "image", and redraws the image from the stored template object
	 * with drawRemovedPattern. The first deleted bean supplies template id and modifier details.
	 * When no rows remain, the stored template object is written back as the file object without
	 * drawing.
	 */
	private boolean updateTemplateData(List<OCRPatternsBean> deletedOCRPatterns)
			throws SQLException, AutomationException {
		LOGGER.trace(
				"inside updateTemplatePatternAfterDeletePattern method for updating pattern data , logo and redraw image");
		boolean updateResult = false;
		// Starts true and is cleared once any remaining unlinked row has block type "image" in any
		// case; linked rows are not inspected, so an image row with a linkedfield does not keep
		// the logo.
		boolean deletedLogo = true;
		List<OCRPatternsBean> pattern_data_list = new ArrayList<>();
		try {
			OCRPatternsBean ocrPatternsBean = deletedOCRPatterns.get(0);
			pattern_data_list = dao.getPatterns(ocrPatternsBean.getTemplateId());
			LOGGER.trace("TemplateId : {}, Size : {}", ocrPatternsBean.getTemplateId(),
					pattern_data_list.size());
			JSONArray patterJsonArray = new JSONArray();
			if (!pattern_data_list.isEmpty()) {
				LOGGER.trace("Patterns data found for Template Id : {}", ocrPatternsBean.getTemplateId());
				for (OCRPatternsBean ocrPatternsBean1 : pattern_data_list) {
					if (ocrPatternsBean1.getLinkedfield() == null) {
						JSONArray coordinatesJsonArray = new JSONArray();
						JSONObject patternJson = new JSONObject();
						JSONObject linkedPatternJson = new JSONObject();
						linkedPatternJson.put("x1", ocrPatternsBean1.getX1Coordinate());
						linkedPatternJson.put("y1", ocrPatternsBean1.getY1Coordinate());
						linkedPatternJson.put("x2", ocrPatternsBean1.getX2Coordinate());
						linkedPatternJson.put("y2", ocrPatternsBean1.getY2Coordinate());
						linkedPatternJson.put("width", ocrPatternsBean1.getWidth());
						linkedPatternJson.put("height", ocrPatternsBean1.getHeight());
						coordinatesJsonArray.add(linkedPatternJson);

						List<OCRPatternsBean> linked_pattern_list = dao
								.getLinkedPatterns(ocrPatternsBean1.getTemplateId(), ocrPatternsBean1.getFieldId());
						for (OCRPatternsBean linkedPatternsBean1 : linked_pattern_list) {
							linkedPatternJson = new JSONObject();
							linkedPatternJson.put("x1", linkedPatternsBean1.getX1Coordinate());
							linkedPatternJson.put("y1", linkedPatternsBean1.getY1Coordinate());
							linkedPatternJson.put("x2", linkedPatternsBean1.getX2Coordinate());
							linkedPatternJson.put("y2", linkedPatternsBean1.getY2Coordinate());
							linkedPatternJson.put("width", linkedPatternsBean1.getWidth());
							linkedPatternJson.put("height", linkedPatternsBean1.getHeight());
							coordinatesJsonArray.add(linkedPatternJson);
						}

						LOGGER.trace("Field Name : {}, X1 : {}, Y1 : {}, X2 : {}, Y2 : {}",
								ocrPatternsBean1.getFieldName(), ocrPatternsBean1.getX1Coordinate(),
								ocrPatternsBean1.getY1Coordinate(), ocrPatternsBean1.getX2Coordinate(),
								ocrPatternsBean1.getY2Coordinate());
						patternJson.put("fieldId", ocrPatternsBean1.getFieldId());
						patternJson.put("fieldName", ocrPatternsBean1.getFieldName());
						patternJson.put("templateId", ocrPatternsBean1.getTemplateId());
						patternJson.put("rbLine", ocrPatternsBean1.getRbLine());
						patternJson.put("autodictionary", ocrPatternsBean1.isAuto_dictionary());
						patternJson.put("handwritten", ocrPatternsBean1.isIs_handwritten());
						patternJson.put("linkedfield", ocrPatternsBean1.getLinkedfield());
						patternJson.put("rb_line_value", ocrPatternsBean1.getRb_line_value());
						patternJson.put("dynamicfield", ocrPatternsBean1.getDynamicfield());
						// Remaining unlinked rows need a non-null block type, since
						// equalsIgnoreCase is called on it and a NullPointerException is not
						// caught by either catch clause.
						if (ocrPatternsBean1.getBlockType().equalsIgnoreCase("image")) {
							LOGGER.trace("Logo Pattern is available");
							deletedLogo = false;
						}
						patternJson.put("blockType", ocrPatternsBean1.getBlockType());
						patternJson.put("dataType", ocrPatternsBean1.getDataType());
						patternJson.put("coordinates", coordinatesJsonArray);
						patterJsonArray.add(patternJson);
					}
				}

				LOGGER.trace("Pattern JSON Array : {}", patterJsonArray.toString());
				LOGGER.trace("Pattern Json Array size : {}", patterJsonArray.size());
				if (!patterJsonArray.isEmpty()) {
					OCRTemplateBean ocrTemplateBean = new OCRTemplateBean();
					ocrTemplateBean.setPatternData(patterJsonArray.toJSONString());
					ocrTemplateBean.setLastModified(ocrPatternsBean.getLastModified());
					ocrTemplateBean.setLastModifiedBy(ocrPatternsBean.getLastModifiedBy());
					ocrTemplateBean.setId(ocrPatternsBean.getTemplateId().longValue());
					LOGGER.trace(
							"Calling updateTempaltePattern method , Template Id : {}",
							ocrTemplateBean.getId());
					OCRTemplateBean updateTemplateResult = dao.updateTemplatePattern(ocrTemplateBean);
					if (updateTemplateResult.getId() != null) {
						LOGGER.trace("Checking if logo pattern is removed, Delete Logo result : {}",
								deletedLogo);
						if (deletedLogo) {
							// No image row remains, so the logo is overwritten with an empty byte
							// array through updateTemplateLogo, reusing the bean returned by the
							// pattern update.
							updateTemplateResult.setTemplateLogo(new byte[0]);
							LOGGER.trace("Id : {}, Template name : {}, Logo : {}, File Object : {}",
									updateTemplateResult.getId(), updateTemplateResult.getTemplatename(),
									updateTemplateResult.getTemplateLogo(),
									updateTemplateResult.getFileObject());
							OCRTemplateBean ocrTemplateLogoUpdateResult = dao
									.updateTemplateLogo(updateTemplateResult);
							if (ocrTemplateLogoUpdateResult.getId() != null) {
								LOGGER.trace("Template logo updated successfully.");
								updateResult = true;
							} else {
								LOGGER.trace("Failed to update the template logo");
							}
						} else {
							LOGGER.trace("Logo pattern is not deleted, Delete Logo result : {}", deletedLogo);
						}
						LOGGER.trace("Template pattern data updated successfully");
						OCRTemplateBean cropImageTemplateBean = getOcrTemplateDetails(
								ocrPatternsBean.getTemplateId());
						if (cropImageTemplateBean == null) {
							LOGGER.error("Template details not found for Template Id : {}",
									ocrPatternsBean.getTemplateId());
							return false;
						}

						LOGGER.trace(
								"CropandDrawImagePattern ProcessStarted File Object :{}, PatternList Size :{}, Filename :{}",
								cropImageTemplateBean.getFileObject(), pattern_data_list.size(),
								cropImageTemplateBean.getFileName());
						LOGGER.trace("Template  Object byte : {}",
								cropImageTemplateBean.getTemplateobject());
						OcrImageProcessing ocrImg = new OcrImageProcessing();

						// Unlike updateTemplatePatternData, drawing starts from getTemplateobject
						// rather than getFileObject and uses an instance of OcrImageProcessing;
						// all remaining rows, linked ones included, are drawn, and the result is
						// saved through updatedrawObject under the template's file name.
						OCRTemplateBean drawRemovedPatternsTemplate = ocrImg.drawRemovedPattern(cropImageTemplateBean.getTemplateobject(), pattern_data_list,cropImageTemplateBean.getFileName());
						drawRemovedPatternsTemplate.setLastModifiedBy(ocrPatternsBean.getLastModifiedBy());
						drawRemovedPatternsTemplate.setLastModified(ocrPatternsBean.getLastModified());
						drawRemovedPatternsTemplate.setId(ocrPatternsBean.getTemplateId().longValue());
						drawRemovedPatternsTemplate.setFileName(cropImageTemplateBean.getFileName());
						OCRTemplateBean redrawTemplateResult = dao.updatedrawObject(drawRemovedPatternsTemplate);
						if (redrawTemplateResult.getId() != null) {
							LOGGER.trace("Template file object updated successfully");
							updateResult = true;
						} else {
							LOGGER.trace("Failed to update template file object");
						}
					} else {
						LOGGER.trace("Failed to update pattern data in templates table");
					}

				} else {
					LOGGER.trace("JSON Array size is {}, Could not update pattern data to template table",
							patterJsonArray.size());
					updateResult = true;
				}
			} else {
				LOGGER.trace("Could not update template table, No pattern data found for template id : {}",
						ocrPatternsBean.getTemplateId());
				OCRTemplateBean cropImageTemplateBean = getOcrTemplateDetails(
						ocrPatternsBean.getTemplateId());
				if (cropImageTemplateBean == null) {
					LOGGER.error("Template details not found for Template Id : {}",
							ocrPatternsBean.getTemplateId());
					return false;
				}
				// With no rows left, the stored template object is written back as the file object
				// through updatedrawObject; the write's result is not checked before true is
				// reported.
				OCRTemplateBean drawRemovedPatternsTemplate = new OCRTemplateBean();
				drawRemovedPatternsTemplate.setFileObject(cropImageTemplateBean.getTemplateobject());
				drawRemovedPatternsTemplate.setLastModifiedBy(ocrPatternsBean.getLastModifiedBy());
				drawRemovedPatternsTemplate.setLastModified(ocrPatternsBean.getLastModified());
				drawRemovedPatternsTemplate.setId(ocrPatternsBean.getTemplateId().longValue());
				drawRemovedPatternsTemplate.setFileName(cropImageTemplateBean.getFileName());
				dao.updatedrawObject(drawRemovedPatternsTemplate);
				updateResult = true;
			}
		} catch (SQLException sqlEx) {
			LOGGER.error("SQLException occured inside updateTemplatePatternData due to {}",
					sqlEx.getMessage(), sqlEx);
		} catch (AutomationException ex) {
			LOGGER.error("AutomationException occured inside updateTemplatePatternData due to {}",
					ex.getMessage(), ex);
		}
		return updateResult;
	}

	/**
	 * Returns the OCR templates of one business service, or an empty list when the query throws.
	 */
	public List<OCRTemplateBean> getOcrTemplateList(int businessServiceId)
			throws SQLException, AutomationException {
		List<OCRTemplateBean> list = new ArrayList<>();
		try {
			list = dao.getOcrTemplateList(businessServiceId);
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside getOcrTemplateList method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside getOcrTemplateList method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return list;
	}

	/**
	 * Only SQLException is caught; a null from the DAO is returned unchanged, and a failed query
	 * returns the blank workflow created below.
	 */
	public RecommendedWorkflow getTagForWorkflow(String name) {
		RecommendedWorkflow recommendedWorkflow = new RecommendedWorkflow();
		try {
			recommendedWorkflow = dao.getTagForWorkflow(name);
		} catch (SQLException sql) {
			LOGGER.error(
					"SQLException occured inside getAllProcessByName method - AutomationAccessor class due to {}",
					sql.getMessage(),sql);
		}
		return recommendedWorkflow;
	}

	/**
	 * Returns the DAO's bean, or null when the lookup throws; updateTemplatePatternData and the
	 * private updateTemplateData treat null as missing template details.
	 */
	public OCRTemplateBean getOcrTemplateDetails(Integer templateId)
			throws SQLException, AutomationException {
		OCRTemplateBean ocrTemplateBean = new OCRTemplateBean();
		try {
			ocrTemplateBean = dao.getOcrTemplateDetails(templateId);
			return ocrTemplateBean;
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside getOcrTemplateDetails method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside getOcrTemplateDetails method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return null;
	}

	public List<OCRPatternsBean> searchPatterns(Integer tempalteId, String fieldId, String fieldName)
			throws SQLException {
		LOGGER.trace("inside searchPatterns method");
		LOGGER.trace("Template Id : {}, Field Id : {}, Field name : {}", tempalteId, fieldId,
				fieldName);
		List<OCRPatternsBean> ocrPatternsBeans = new ArrayList<>();
		try {
			// Null filters become empty strings, so the DAO always receives non-null field id and
			// field name values.
			fieldId = fieldId == null ? "" : fieldId;
			fieldName = fieldName == null ? "" : fieldName;
			LOGGER.trace("Template Id : {}, Field Id : {}, Field name : {}", tempalteId, fieldId,
					fieldName);
			ocrPatternsBeans = dao.searchPatterns(tempalteId, fieldId, fieldName);
		} catch (SQLException sqlEx) {
			LOGGER.error("SQLException occured inside searchPatterns method due to : {}",
					sqlEx.getMessage(), sqlEx);
		}
		return ocrPatternsBeans;
	}

	/**
	 * Returns the category details row for the process name as the DAO gives it, or null when the
	 * query throws SQLException.
	 */
	public AutomationDashboardData getProcessCatSubcatDetails(String processname) {
		AutomationDashboardData automationDashboard = null;
		try {

			automationDashboard = dao.getProcessCatSubcatDetails(processname);
		} catch (SQLException sqlEx) {
			automationDashboard = null;
			LOGGER.error("SQLException occured inside searchPatterns method due to : {}",
					sqlEx.getMessage(), sqlEx);
		}
		return automationDashboard;
	}

	/**
	 * Returns every triage command; on SQLException the empty list created here is returned, while
	 * other exceptions propagate.
	 */
	public List<TriageCommandBean> getCommandList() throws SQLException {
		List<TriageCommandBean> triageCommandList = new ArrayList<>();
		try {
			triageCommandList = dao.getTriageCommandList();
			IAPLogger.debug(AutomationAccessor.class, 8715, triageCommandList.size());
		} catch (SQLException sqlEx) {
			IAPLogger.error(AutomationAccessor.class, 8716, sqlEx.getMessage(), sqlEx);
		}
		return triageCommandList;
	}

	/**
	 * Unlike the other methods, this one has no try block, so any exception from the DAO reaches
	 * the caller.
	 */
	public List<String> getPermissionByUser(String userId, String module) {
		return dao.getPermissionByUser(userId, module);
	}

	/**
	 * Looks up a business service by user, name and customer through the DAO's inactive-service
	 * query; returns null when nothing comes back and when the query throws.
	 */
	public BusinessService getInactiveBSVisaServer(String user_name, String businessServerName, String customer_name) {
		LOGGER.info(
				"inside AutomationAccessor - getInactiveBSVisaServer method, username : {}, customer : {}, BS name : {}",
				user_name, customer_name, businessServerName);
		BusinessService businessService = new BusinessService();
		try {
			businessService = dao.getInactiveBSVisaServer(user_name, businessServerName, customer_name);
			if (businessService != null) {
				return businessService;
			} else {
				LOGGER.info("No Business service returned");
				return null;
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occured inside getInactiveBSVisaServer method AutomationAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return null;
	}

	/*
	 * Get the workflow details for Process status page
	 */

	public List<RecommendedWorkflow> getProcessForStatus(List<String> processNames, Long userid) {

		// Returns workflows for the given process names and user id; on SQLException the empty
		// list created here is returned, and the debug line is written only when debug logging was
		// on when the class loaded.
		List<RecommendedWorkflow> recommendedWorkflow = new ArrayList<>();
		try {
			recommendedWorkflow = dao.getProcessForStatus(processNames, userid);
		} catch (SQLException sql) {
			LOGGER.error("SQLException occurred while getting workflow tag due to {} and full stack trace ",
					sql.getMessage(),sql);
		}

		if (isDebugEnabled) {
			LOGGER.debug("Ends getting workflow for Process Status Page:- Recommended workflow : ");
		}
		return recommendedWorkflow;
	}

	/**
	 * Returns the DAO's count of deleted workflows for the repository id and business service, or
	 * 0 when the delete throws; a negative count is only logged.
	 */
	public Integer deleteWorkflows(Long repoId, String businessService) throws SQLException, AutomationException {
		Integer deleteWorkflow = 0;
		try {
			deleteWorkflow = dao.deleteWorkflows(repoId, businessService);
			if (deleteWorkflow >= 0) {
				IAPLogger.debug(AutomationAccessor.class, 3004, businessService);
			} else {
				IAPLogger.debug(AutomationAccessor.class, 3005, businessService);
			}
		} catch (SQLException sqlEx) {
			IAPLogger.error(AutomationAccessor.class, 3006, businessService, sqlEx.getMessage(), sqlEx);
		} catch (AutomationException e) {
			IAPLogger.error(AutomationAccessor.class, 3006, businessService, e.getMessage(), e);
		}

		return deleteWorkflow;
	}

	/**
	 * Deletes every workflow of the named business service and returns the DAO's count, or 0 when
	 * the delete throws; the sign of the count is only logged.
	 */
	public Integer deleteWorkflowsOnVSDel(String businessService) throws SQLException, AutomationException {
		Integer deleteWorkflowsOnVSDel = 0;
		try {
			deleteWorkflowsOnVSDel = dao.deleteWorkflowsOnVSDel(businessService);
			LOGGER.info("Delete workflows of deleted business service : {}", deleteWorkflowsOnVSDel);
			if (deleteWorkflowsOnVSDel >= 0) {
				LOGGER.info("Workflows deleted successfully, deleteWorkflows result : {}",
						deleteWorkflowsOnVSDel);
			} else {
				LOGGER.info("Failed to delete Workflows, deleteWorkflows result : {}", deleteWorkflowsOnVSDel);
			}
		} catch (SQLException sqlEx) {
			LOGGER.error(
					"SQLException occured inside deleteWorkflows method AutomationAccessor class due to {}",
					sqlEx.getMessage(),sqlEx);
		} catch (AutomationException e) {
			LOGGER.error(
					"AutomationException occured inside deleteWorkflows method AutomationAccessor class due to {}",
					e.getMessage(),e);
		}
		return deleteWorkflowsOnVSDel;
	}

	/**
	 * Returns the rule with the given id within the business service, passing a DAO null through;
	 * a thrown exception returns the blank ProcessRules created below.
	 */
	public ProcessRules getRulesFromRuleId(int businessServiceId, int ruleId) {
		LOGGER.trace(
				"inside AutomationAccessor - getRulesFromRuleId method, businessServiceId : {}, ruleId : {}",
				businessServiceId, ruleId);
		ProcessRules processRules = new ProcessRules();
		try {
			processRules = dao.getRulesFromRuleId(businessServiceId, ruleId);

			if (processRules != null) {
				LOGGER.trace("Automation Accessor - getRulesFromRuleId - Business Service List Rules ");
			} else {
				LOGGER.trace("Automation Accessor - getRulesFromRuleId - Business Service List Rule is null or empty");
			}

		} catch (Exception ex) {
			LOGGER.error("Exception occured inside getRulesFromRuleId method AutomationAccessor class due to {}",
					ex.getMessage(),ex);
		}
		return processRules;
	}

	/**
	 * Writes the new status for the process instance and reports "Success" when the DAO's update
	 * count is non-zero, otherwise "Failed"; any exception, including a null count that fails to
	 * unbox in the comparison, also yields "Failed".
	 */
	public String registerProcessInstanceStatus(Integer status, Long id) {
		LOGGER.info(
				"inside AutomationStatusAccessor - registerProcessInstanceStatus method : ID val and status" +  id + ":" + status);
		String flag = "Failed";      
		Integer updateStatus = 0;
		try {
			updateStatus = dao.registerProcessInstanceStatus(status,id);
			if(updateStatus != 0){
				LOGGER.info("inside registerProcessInstanceStatus method" +updateStatus );
				flag  = "Success";
			}
			
		} catch(Exception ex) {
			LOGGER.error("Exception occured inside registerProcessInstanceStatus method AutomationStatusAccessor class due to " +ex.getMessage());
			flag = "Failed";
		}
		return flag;
	}
	
	/*
	 * Get the deployed process list
	 * 
	 */
	public List<RecommendedWorkflow> getDeployedProcessList(String businessservice) {

		// Returns the deployed workflows of the business service, or the empty list created here
		// when the query throws.
		List<RecommendedWorkflow> recommendedWorkflowList = new ArrayList<>();
		try {
			recommendedWorkflowList = dao.getDeployedProcessList(businessservice);
			IAPLogger.debug(AutomationAccessor.class, 2994, recommendedWorkflowList.size());
		} catch (Exception ex) {
			IAPLogger.error(AutomationAccessor.class, 2996, ex.getMessage(),ex);
		}
		return recommendedWorkflowList;
	}
	
	/**
	 * Records the final status and end time of a process instance; nothing is returned and every
	 * exception is logged and swallowed, so callers cannot tell whether the row was written.
	 */
	public void saveAfterExecution(String status,Timestamp endtime,int processinstanceid){
		try {
			
			dao.saveAfterExecution(status,endtime,processinstanceid);
			IAPLogger.debug(AutomationAccessor.class, 8702);

			}
			catch(Exception ex)
			{
				IAPLogger.error(AutomationAccessor.class, 8703,ex.getMessage(),ex);

			}
	}

}
