/*
 * Callback contract for code that needs to be told which file changed.
 */
package com.taldavel.iap.common.listener;

import java.io.File;

public interface FileChangeListener {	
	 public void fileChanged(File file);	 
}
