/*
 * Reads stored files as streams or byte arrays, optionally at a named version. It writes files
 * from a stream or a local File and returns a FileVersion, and lists a path's versions. Every
 * operation may throw IAPStoreException.
 */
package com.taldavel.iap.common.intf;

import com.taldavel.iap.common.exp.IAPStoreException;
import com.taldavel.iap.common.io.FileVersion;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public interface FileStorageService {

	public InputStream getFileStream(String fileId) throws IAPStoreException; 
	public InputStream getFileStream(String fileId, String version) throws IAPStoreException; 
	
	public byte[] getFile(String fileId) throws IAPStoreException; 
	public byte[] getFile(String path, String version) throws IAPStoreException; 
	
	public FileVersion writeFile(String path, InputStream is) throws IAPStoreException; 
	public FileVersion writeFile(File file) throws IAPStoreException;
	
	public List<String> getAllVersions(String path) throws IAPStoreException; 
}
