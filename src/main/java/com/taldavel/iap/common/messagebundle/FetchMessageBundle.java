/*
 * Lazily loads the "MessageBundling" resource bundle once and serves its strings by key through
 * one shared instance obtained from getInstance().
 */
package com.taldavel.iap.common.messagebundle;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class FetchMessageBundle {
	private static FetchMessageBundle fetchMessageBundle = null;

	private ResourceBundle resourceBundle = null;

	private static final Logger LOGGER = Logger
			.getLogger(FetchMessageBundle.class);

	/**
	 * Read once at class load, so a log level changed later has no effect on these debug checks.
	 */
	private static boolean isDebugEnabled = LOGGER.isDebugEnabled();

	private FetchMessageBundle() {
		if(isDebugEnabled){
		LOGGER.debug("Reading properties from message bundle file");}
		resourceBundle = ResourceBundle.getBundle("MessageBundling");
	}

	public static final synchronized  FetchMessageBundle getInstance() {
		if(isDebugEnabled){
		LOGGER.debug("Verifying that always only one instance is returned from FetchMessageBundle class");}
		// If loading the bundle throws, the error is logged and null is returned; the field stays
		// null, so the next call tries again.
		if (fetchMessageBundle == null) {
			try {
				if(isDebugEnabled){
				LOGGER.debug("Creating new object for FetchMessageBundle class as FetchMessageBundle object is null");}
				fetchMessageBundle = new FetchMessageBundle();
			} catch (Exception ioe) {
				LOGGER.error("Error occured inside getInstance method - FetchMessageBundle class due to : " + ioe.getMessage());
			}
		}

		return fetchMessageBundle;
	}

	/**
	 * ResourceBundle.getString throws MissingResourceException when the key is absent.
	 */
	public String bundling(String status) {
		return resourceBundle.getString(status);
	}

}
