package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ProcessRuleDao;
import com.taldavel.iap.common.db.domain.ProcessRules;
import com.taldavel.iap.common.db.domain.RuleField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The constructor is public, so besides the shared instance, any caller can create further
 * instances, each with its own DAO.
 */
public class ProcessRuleAccessor {


	private  ProcessRuleDao ruleDao;

	private static final Logger LOGGER = Logger.getLogger("ProcessRuleAccessor");

	/**
	 * Read once when the class loads. Later changes to the logger level do not switch these debug
	 * messages on or off.
	 */
	private static boolean isDebugEnabled = LOGGER.isDebugEnabled();

	public ProcessRuleAccessor() {

		if(isDebugEnabled)
			LOGGER.debug( "inside ProcessRuleAccessor constructor" );

		ruleDao = JdbiHelper.getInstance().getDBI().onDemand(ProcessRuleDao.class);
	}

	/**
	 * Gets the single instance of ProcessRuleAccessor.
	 * 
	 * @return single instance of ProcessRuleAccessor
	 */
	public static final ProcessRuleAccessor getInstance() {
		return Holder.accessor;
	}

	/**
	 * The Class Holder.
	 */
	private static class Holder {

		/** The accessor. */
		private static ProcessRuleAccessor accessor = new ProcessRuleAccessor();

		/**
		 * Gets the accessor instance.
		 * 
		 * @return the accessor instance
		 */
		public static ProcessRuleAccessor getAccessorInstance() {
			return accessor;
		}
	}


	/**
	 * Fetches rule details based on rule name and business service name.
	 * @param ruleName RuleName
	 * @param businessServiceName BusinessServiceName
	 * @return ProcessRules
	 */
	public ProcessRules getRuleByName(String ruleName, String businessServiceName) {
		// Null both when no rule matches and when the query fails.
		ProcessRules processRules = null;

		try {
			processRules = ruleDao.getRuleByName(ruleName, businessServiceName);
		} catch (SQLException sqlEx) {
			LOGGER.error( "SQLException occured inside getRuleByName " +sqlEx.getMessage(), sqlEx);
		}

		return processRules;
	}

	/**
	 * Method to save rules
	 * @param processRules ProcessRules
	 * @return Integer
	 * @throws SQLException error
	 */
	public Integer saveRules(ProcessRules processRules) throws SQLException {

		// Every exception is caught below, so callers get 0 and no exception, even though the
		// method declares SQLException.
		Integer save = 0;

		try{

			save = ruleDao.insertRule(processRules);

			if(isDebugEnabled){
				LOGGER.debug( "save status :  "+save );
			}
		}
		catch(SQLException sqlEx){
			LOGGER.error( "SQLException occured while saving process rule class due to "+sqlEx.getMessage() );
		}
		catch(Exception e){
			LOGGER.error( "SQLException occured while saving process rule class due to "+e.getMessage() );
		}

		return save;
	}

	/**
	 * method to delete rule
	 * @param ruleId ruleId
	 * @param businessServiceId businessServiceId
	 * @throws SQLException error
	 * @return Integer
	 */
	public  Integer deleteRule(int ruleId,int  businessServiceId) throws SQLException{

		// 0 covers both a failed call and a delete that matched no row.
		Integer delete = 0;

		try{

			delete = ruleDao.deleteRule(ruleId, businessServiceId);

		}
		catch(SQLException sqlEx){
			LOGGER.error("SQLException occured inside delete method ProcessRuleAccessor class due to "+sqlEx.getMessage() );
		}
		catch(Exception e){
			LOGGER.error( "Exception occured inside delete method ProcessRuleAccessor class due to "+e.getMessage() );
		}

		return delete;
	}


	/**
	 * Method to update rules
	 * @param ruleId RuleId
	 * @param processRules ProcessRules
	 * @throws SQLException error
	 * @return Integer
	 */
	public Integer updateRule(int ruleId,ProcessRules processRules)throws SQLException{

		Integer update = 0;

		try{
			update = ruleDao.updateRule(ruleId, processRules);
		}
		catch(SQLException sqlEx){
			LOGGER.error( "SQLException occured inside update method ProcessRuleAccessor class due to "+sqlEx.getMessage() );
		}
		catch(Exception e){
			LOGGER.error( "Exception occured inside update method ProcessRuleAccessor class due to "+e.getMessage() );
		}

		return update;
	}

	/**
	 * Method to get all rule fields
	 * @throws SQLException error
	 * @return List
	 */
	public List<RuleField> getAllRuleFields() throws SQLException{
		// Kept only when getAllFields throws; otherwise replaced by whatever the DAO returns.
		List<RuleField> fieldList = new ArrayList<RuleField>();
		try{
			fieldList = ruleDao.getAllFields();
		}
		catch(SQLException sqlEx){
			LOGGER.error( "SQLException occured inside update method ProcessRuleAccessor class due to "+sqlEx.getMessage() );
		}
		catch(Exception e){
			LOGGER.error( "Exception occured inside update method ProcessRuleAccessor class due to "+e.getMessage() );
		}
		return fieldList;
	}
	/**
	 * Method to get all rule fields
	 * @param module Module
	 * @throws SQLException error
	 * @return List
	 */

	public List<RuleField> getAllRuleFields(String module) throws SQLException{
		List<RuleField> fieldList = new ArrayList<RuleField>();
		try{
			fieldList = ruleDao.getAllFields(module);
		}
		catch(SQLException sqlEx){
			LOGGER.error( "SQLException occured inside update method ProcessRuleAccessor class due to "+sqlEx.getMessage() );
		}
		catch(Exception e){
			LOGGER.error( "Exception occured inside update method ProcessRuleAccessor class due to "+e.getMessage() );
		}
		return fieldList;
	}

	/**
	 * Method to save rule parameters
	 * @param paramName ParamName
	 * @param dataType DataType
	 * @param module Module
	 * @throws SQLException error
	 * @return Integer
	 */
	public Integer saveRuleParams(String paramName, String dataType, String module) throws SQLException {

		// Only the generic catch is used here, so SQL and runtime failures alike become 0.
		Integer save = 0;
		try{
			save = ruleDao.saveRuleParams(paramName, dataType,module);
		}
		catch(Exception e){
			LOGGER.error( "Exception occured inside saveRuleParams method ProcessRuleAccessor class due to "+e.getMessage() );
		}

		return save;
	}

}
