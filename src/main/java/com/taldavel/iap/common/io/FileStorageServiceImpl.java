/*
 * Gives versioned file storage through one shared instance that passes every read, write and
 * version listing to a single VersionedFileSystemManager. Byte-array reads copy the whole file
 * into memory, while stream reads return an open stream. A blank or null version on the
 * two-argument reads falls back to the latest content. Writing a File opens it, stores it under
 * its bare name and closes it again.
 */
package com.taldavel.iap.common.io;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.exp.IAPStoreException;
import com.taldavel.iap.common.intf.FileStorageService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class FileStorageServiceImpl implements FileStorageService {

	/**
	 * Set once in the constructor and used by every delegating method for the life of the
	 * instance.
	 */
	VersionedFileSystemManager versionedFileSystemManager = null;
	/**
	 * Built during class initialization, so a storage setup failure appears the first time the
	 * class is used, before getInstance can return anything.
	 */
	private static final FileStorageService INSTANCE = new FileStorageServiceImpl( true);

	/**
	 * If the manager cannot be built, the error is logged and an IllegalStateException is thrown,
	 * so the failure surfaces at construction.
	 */
	private FileStorageServiceImpl(boolean overridesRegistry) {
		try {
			versionedFileSystemManager = new VersionedFileSystemManager(overridesRegistry);
		}
		catch (IAPStoreException ex) {
			IAPLogger.error(FileStorageServiceImpl.class, 8556, ex.getMessage(), ex);
			throw new IllegalStateException(ex.getMessage(), ex);
		}
	}

	public static final FileStorageService getInstance() {
		return INSTANCE;
	}
	
	@Override
	public InputStream getFileStream(String fileName) throws IAPStoreException {
		return getLatestStream(fileName);
	}

	@Override
	public InputStream getFileStream(String fileName, String version) throws IAPStoreException {
		return getFileByVersionStream(fileName, version);
	}

	@Override
	public byte[] getFile(String fileName) throws IAPStoreException {
		return getLatest(fileName);
	}
	@Override
	public FileVersion writeFile(String fileName,InputStream stream) throws IAPStoreException {
		return versionedFileSystemManager.writeFileToPrivateSpace(fileName,stream);
	}
	@Override
	public FileVersion writeFile(File file) throws IAPStoreException {
		if (file == null) {
			throw new RuntimeException("Nothing to write in "+file);
		}

		// The try-with-resources closes the FileInputStream after writeFile has copied it. Only
		// the file name, not its directory, becomes the storage key, so /a/x.txt and /b/x.txt map
		// to the same entry. I/O failures are rethrown unchecked with only their message.
		try (final InputStream inputStream = new FileInputStream(file);) {
			return writeFile(file.getName(), inputStream);
		} catch(IOException ioex) {
			throw new RuntimeException(ioex.getMessage());
		}

	}

	@Override
	public byte[] getFile(String fileName, String version) throws IAPStoreException {
		// isBlank treats null, empty and whitespace-only versions alike, so getFile(name, " ")
		// returns the latest bytes.
		if (StringUtils.isBlank(version)) {
			return getLatest(fileName);
		}
		return getFileByVersion(fileName, version);
	}

	private byte[] getLatest(String fileName) throws IAPStoreException  {
		return versionedFileSystemManager.readLatest(fileName);
	}

	private byte[] getFileByVersion(String fileName, String version) throws IAPStoreException {
		return versionedFileSystemManager.readFile(fileName, version);
	}


	private InputStream getLatestStream(String fileName) throws IAPStoreException  {
		return versionedFileSystemManager.readLatestStream(fileName);
	}

	private InputStream getFileByVersionStream(String fileName, String version) throws IAPStoreException {
		// Uses the same blank-version fallback as getFile; in both cases the returned stream is
		// open and the caller must close it.
		if (StringUtils.isBlank(version)) {
			return getLatestStream(fileName);
		}
		return versionedFileSystemManager.readFileStream(fileName, version);
	}	



	@Override
	public List<String> getAllVersions(String fileName) throws IAPStoreException {
		return versionedFileSystemManager.getAllVersions(fileName);
	}

	public static void main(String[] args) throws Exception {

		// Uses a fresh instance rather than INSTANCE, writes a short text as a new version and
		// lists the versions; the returned list is discarded.
		FileStorageService service = new FileStorageServiceImpl( true);

		service.writeFile("cgi/workflows/version.bpmn2", IOUtils.toInputStream("This is a test workflow", Charset.defaultCharset()));

		service.getAllVersions("cgi/workflows/version.bpmn2");					
	}
}
