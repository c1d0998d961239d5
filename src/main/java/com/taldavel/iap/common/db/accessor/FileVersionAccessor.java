/*
 * Records and reads file revisions through a FileVersionDao proxy behind a holder-created shared
 * instance. Unlike the other accessors, both methods log a failure through IAPLogger and then
 * rethrow it unchanged, so callers still see every exception.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.FileVersionDao;
import com.taldavel.iap.common.io.FileVersion;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileVersionAccessor {

	private FileVersionDao dao = JdbiHelper.getInstance().getDBI().onDemand(FileVersionDao.class);
	public static final Logger LOGGER = LoggerFactory.getLogger(FileVersionAccessor.class);

	private static class FileVerisonAccessorSingleton {
		private static FileVersionAccessor accessor = new FileVersionAccessor();

		public static FileVersionAccessor getAccessorInstance() {
			return accessor;
		}

	}

	public static FileVersionAccessor getInstance() {
		return FileVerisonAccessorSingleton.getAccessorInstance();
	}

	public FileVersion addRevision(FileVersion version) {
		FileVersion revision = null;
		try {
			revision = dao.addVersion(version);
			IAPLogger.debug(FileVersionAccessor.class, 8592);
			return revision;
		} catch (Exception ex) {
			IAPLogger.error(FileVersionAccessor.class, 8593, ex.getMessage(), ex);
			// Rethrowing the caught Exception compiles because the try body throws no checked
			// exception, so only the original unchecked exception escapes.
			throw ex;
		}
	}

	public List<FileVersion> getFileRevisions(List<String> id) {
		try {
			// All requested ids go to the DAO in a single call, and its list is returned as is.
			return dao.getAllVersion(id);
		} catch (Exception e) {
			IAPLogger.error(FileVersionAccessor.class, 8610, e.getMessage(), e);
			throw e;
		}
	}

}
