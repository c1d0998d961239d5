/*
 * Wraps a FailedWorkflowFileDao so that no SQLException reaches callers: each method logs it
 * through IAPLogger with its own numeric code and falls back to 0, an empty list or no result. The
 * private constructor leaves the holder-created instance returned by getInstance as the only one.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.FailedWorkflowFileDao;
import com.taldavel.iap.common.db.domain.FailedWorkflowFile;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class FailedWorkflowFileAccessor 
{
	private FailedWorkflowFileDao dao = JdbiHelper.getInstance().getDBI().onDemand(FailedWorkflowFileDao.class);
    
	private FailedWorkflowFileAccessor()
	{
	}
	
	public static FailedWorkflowFileAccessor getInstance()
	{
		return Holder.getAccessorInstance();
	}
	
	private static class Holder
	{
		private static FailedWorkflowFileAccessor accessor = new FailedWorkflowFileAccessor();
		
		public static FailedWorkflowFileAccessor getAccessorInstance()
		{
			return accessor;
		}
	}
	
	public Integer insert(FailedWorkflowFile failedWorkflowFile)
	{
		try
		{
			return dao.insert(failedWorkflowFile);
		}
		catch (SQLException e)
		{
			IAPLogger.error(FailedWorkflowFileAccessor.class, 8783, e);
			// Callers cannot tell a failed insert from a DAO call that returned 0.
			return 0;
		}
	}
	
	public List<FailedWorkflowFile> getAll()
	{
		try
		{
			return dao.getAll();
		}
		catch (SQLException e)
		{
			IAPLogger.error(FailedWorkflowFileAccessor.class, 8784, e);
			// Collections.emptyList is immutable, so a caller that adds to the result of a failed
			// read gets UnsupportedOperationException.
			return Collections.emptyList();
		}
	}
	
	public void remove(Long id)
	{
		try
		{
			 dao.remove(id);
		}
		catch (SQLException e)
		{
			IAPLogger.error(FailedWorkflowFileAccessor.class, 8785, e);
		}
	}

	public List<FailedWorkflowFile> getByTargetHostName(String targetHost)
	{
		try
		{
			return dao.getByTargetHostName(targetHost);
		}
		catch (SQLException e)
		{
			IAPLogger.error(FailedWorkflowFileAccessor.class, 8786, e);
		}
		
		// Reached only after a caught SQLException, since a successful call returns inside the
		// try.
		return Collections.emptyList();
	}

}
