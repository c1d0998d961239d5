/*
 * Wraps an IAPFieldValuesDao, obtained on demand from the shared JDBI instance, behind a single
 * accessor returned by getInstance. The delete, add and get methods pass calls through, log the
 * outcome with IAPLogger and swallow exceptions, while getNotificationKeys lets exceptions reach
 * the caller.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.IAPFieldValuesDao;
import com.taldavel.iap.common.db.domain.IAPFieldValues;

import java.util.Set;

import org.apache.log4j.Logger;

public class IAPFieldValuesAccessor {

	private static final Logger LOGGER = Logger.getLogger(IAPFieldValuesAccessor.class);
	private IAPFieldValuesDao dao = JdbiHelper.getInstance().getDBI().onDemand(IAPFieldValuesDao.class);

	public static IAPFieldValuesAccessor getInstance() {
		return Holder.accessor;
	}

	public IAPFieldValuesDao getDao() {
		return dao;
	}

	/**
	 * Replaces the DAO on the shared instance, so every caller of getInstance uses the new one
	 * from then on.
	 */
	public void setDao(IAPFieldValuesDao dao) {
		this.dao = dao;
	}

	/**
	 * The JVM initialises this holder on the first getInstance call, creating the accessor and its
	 * DAO once.
	 */
	private static class Holder {

		private static IAPFieldValuesAccessor accessor = new IAPFieldValuesAccessor();

	}
	
	/**
	 * Method to delete field
	 * @param customer
	 */
	public void deleteparentIAPfield(String customer) {
		try {
			dao.deleteparent(customer);
			IAPLogger.debug(IAPFieldValuesAccessor.class, 2814);
		} catch (Exception e) {
			IAPLogger.error(IAPFieldValuesAccessor.class, 2815, e.getMessage(),e);
		}
	}
	
	/**
	 * Method to add field
	 * @param field
	 * @param customer
	 */
	public void addfieldinIAPField(String field, String customer){
		try {
			dao.addfield(field,customer);
			IAPLogger.debug(IAPFieldValuesAccessor.class, 2816, field);
		}catch (Exception e) {
			IAPLogger.error(IAPFieldValuesAccessor.class, 2817, field, e.getMessage(),e);
		}
	}
	
	/**
	 * Method to getfield value
	 * @param customer
	 */
	public IAPFieldValues getIapFieldValues(String customer){
		// Stays null both when the DAO finds nothing and when it throws, so callers must handle
		// null for either case.
		IAPFieldValues iapFieldValues = null;
		try {
			iapFieldValues= dao.getfield(customer);
			if (iapFieldValues != null) {
				IAPLogger.debug(IAPFieldValuesAccessor.class, 2818);
			}else{
				IAPLogger.debug(IAPFieldValuesAccessor.class, 2819);
			}
		} catch (Exception e) {
			IAPLogger.error(IAPFieldValuesAccessor.class, 2820, e.getMessage(),e);
		}
		return iapFieldValues;
	}
	
	/**
	 * Method to getNotificationKeys
	 */
	public Set<IAPFieldValues> getNotificationKeys() {
		return dao.getNotificationKeys();
	}
	
}
