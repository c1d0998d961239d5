package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ProcessVariablesDao;
import com.taldavel.iap.common.db.domain.ProcessVariable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton via Holder. The DAO is created once, in the private constructor, on first use.
 */
public class ProcessVariablesAccessor {

	/** The dao. */
	private ProcessVariablesDao dao;

	private static final Logger LOGGER = LoggerFactory.getLogger("ProcessVariablesAccessor");



	/**
	 * Instantiates a new Process Variables Accessor.
	 */
	private ProcessVariablesAccessor(){

		dao = JdbiHelper.getInstance().getDBI().onDemand(ProcessVariablesDao.class);
	}

	/**
	 * Gets the single instance of ProcessVariablesAccessor.
	 *
	 * @return single instance of ProcessVariablesAccessor
	 */
	public static ProcessVariablesAccessor getInstance() {
		return Holder.accessor;
	}

	/**
	 * The Class Holder.
	 */
	private static class Holder {

		/** The accessor. */
		private static ProcessVariablesAccessor accessor = new ProcessVariablesAccessor();

		/**
		 * Gets the accessor instance.
		 *
		 * @return the accessor instance
		 */
		public static ProcessVariablesAccessor getAccessorInstance() {
			return accessor;
		}
	}


	/**
	 * <p>Description: Calls Process_Variable dao insertVariable
	 * ,used to insert a new process variable with its values. </p>
	 *
	 * @param processVariable  processVariables
	 * @return int 0 in case insert fails, otherwise the dao result
	 */
	public int insertVariable(ProcessVariable processVariable) {

		try {

			// The DAO takes the value list as a separate argument, so it is read from the variable
			// here and passed alongside it.
			List<String> values = processVariable.getVariableValue();
			return dao.insertVariable(processVariable,values);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to insert process variable",e);
		}

		return 0;
	}


	/**
	 * <p>Description: Calls Process_Variable dao updateVariable
	 * ,inserts the variable instead when nothing was updated </p>
	 *
	 * @param processVariable processVariable
	 * @return int -0 or 1
	 */
	public int updateVariable(ProcessVariable processVariable) {

		try {

			List<String> values = processVariable.getVariableValue();

			// Update-then-insert: a non-zero count means an existing row was updated. Otherwise
			// the variable is inserted, and the insert's count is returned.
			int returnValue = dao.updateVariable(processVariable,values);
			if(returnValue != 0)
				return returnValue;
			else
				return dao.insertVariable(processVariable,values);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to update variable",e);
		}

		// 0 if either the update or the fallback insert fails.
		return 0;
	}


	/**
	 * <p>Description: Calls Process_variable dao deleteVariable
	 * ,used to delete a variable of a process. </p>
	 *
	 * @param processid the process id
	 * @param variablename the variable name
	 * @return int - 0 or 1 
	 */
	public int deleteVariable(String processid,String variablename) {

		try {

			return dao.deleteVariable(processid,variablename);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to delete variable",e);
		}

		return 0;
	}

	/**
	 * <p>Description: Calls Process_variable dao getVariableList
	 * ,used to fetch variable list based on process id </p>
	 *
	 * @param processid :: process id
	 */
	public List<ProcessVariable> getVariableList(String processid) {

		try {
			List<ProcessVariable> processVariableList = dao.getVariablesList(processid);
			// The debug entry needs the list size, so a null DAO result would throw a
			// NullPointerException, which this catch does not handle.
			IAPLogger.debug(ProcessVariablesAccessor.class, 4570, processid, processVariableList.size());
			return processVariableList;
		} catch (SQLException e) {
			IAPLogger.error(ProcessVariablesAccessor.class, 4572, processid, e.getMessage(), e);
		}

		// Failure returns a new mutable list, while getPasswordTypeVariables returns the immutable
		// Collections.emptyList().
		return new ArrayList<ProcessVariable>();
	}

	/**
	 * Description - Get variable columns whose secret type is password 
	 * @param processid ProcessId
	 */
	public List<String> getPasswordTypeVariables(String processid){
		try {
			List<String> stringList = dao.getPasswordTypeVariables(processid);
			IAPLogger.debug(ProcessVariablesAccessor.class, 8736, stringList.size(), processid);
			return stringList;
		} catch (SQLException e) {
			IAPLogger.error(ProcessVariablesAccessor.class, 8737, processid, e.getMessage(), e);
		}

		return Collections.emptyList();
	}

}
