package com.taldavel.iap.common.commonutils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads single keys from JSON files on the classpath. Each call loads and parses the whole file
 * again, and nothing is cached between calls.
 */
public class ConfigFileReadUpdate {

	JSONParser parser = new JSONParser();
	private static final Logger LOGGER = Logger.getLogger(ConfigFileReadUpdate.class);

	/**
	 * This method is used to read the values stored in the configuration file atomconsole.json.
	 * 
	 * @param para It is name of parameter for which value is to be read
	 * @return It returns the value for parameter provided in input, or null on failure
	 */
	public Object ReadConfigFile(String para) {

		LOGGER.trace("***ReadConfigFile method initiated for parameter : " + para + "***");
		try {
			// A missing resource gives a null stream rather than a FileNotFoundException. That
			// case is therefore logged by one of the later catch blocks, and the method returns
			// null.
			String theString;
			try (InputStream is = ConfigFileReadUpdate.class.getClassLoader().getResourceAsStream("atomconsole.json")) {
				theString = IOUtils.toString(is, "UTF-8");
			}
			Object ConfigFileObj = parser.parse(theString);
			// The top level of the file must be a JSON object. Any other shape fails this cast and
			// ends in the generic catch.
			JSONObject jsonObject = (JSONObject) ConfigFileObj;
			// Null is returned both for a key that is absent from the file and for any read or
			// parse failure, so callers cannot tell the two apart.
			Object jsonObjectParaValue = jsonObject.get(para);
			LOGGER.trace("***ReadConfigFile method ends***");
			return jsonObjectParaValue;
		} catch (FileNotFoundException e) {
			LOGGER.error("Configuration file not found:" + e + " -(" + this.getClass().getName() + ")["
					+ e.getStackTrace()[2].getClassName() + " " + e.getStackTrace()[2].getLineNumber() + "]");
		} catch (IOException e) {
			LOGGER.error("IOException occured due to " + e + " -(" + this.getClass().getName() + ")["
					+ e.getStackTrace()[2].getClassName() + " " + e.getStackTrace()[2].getLineNumber() + "]");
		} catch (ParseException e) {
			LOGGER.error("Exception occured while parsing configuration file due to " + e + " -("
					+ this.getClass().getName() + ")[" + e.getStackTrace()[2].getClassName() + " "
					+ e.getStackTrace()[2].getLineNumber() + "]");
		} catch (Exception e) {
			LOGGER.error("Exception occured while reading configuration file due to " + e + " -("
					+ this.getClass().getName() + ")[" + e.getStackTrace()[2].getClassName() + " "
					+ e.getStackTrace()[2].getLineNumber() + "]");
		}
		return null;
	}
	
	/**
	 * This method is used to read static values from the static_config.json file.
	 * 
	 * @param param It is name of parameter for which value is to be read
	 * @return It returns the value for parameter provided in input, or null on failure
	 */
	public Object ReadStaticConfigFile(String param) {

		LOGGER.trace("***ReadStaticConfigFile method initiated for parameter : " + param + "***");
		try {
			// Same steps as ReadConfigFile, applied to static_config.json.
			String theString;
			try (InputStream is = ConfigFileReadUpdate.class.getClassLoader().getResourceAsStream("static_config.json")) {
				theString = IOUtils.toString(is, "UTF-8");
			}
			Object ConfigFileObj = parser.parse(theString);
			JSONObject jsonObject = (JSONObject) ConfigFileObj;
			Object jsonObjectParaValue = jsonObject.get(param);
			LOGGER.trace("***ReadStaticConfigFile method ends***");
			return jsonObjectParaValue;
		} catch (FileNotFoundException e) {
			LOGGER.error("Static configuration file not found:" + e + " -(" + this.getClass().getName() + ")["
					+ e.getStackTrace()[2].getClassName() + " " + e.getStackTrace()[2].getLineNumber() + "]");
		} catch (IOException e) {
			LOGGER.error("IOException occured due to " + e + " -(" + this.getClass().getName() + ")["
					+ e.getStackTrace()[2].getClassName() + " " + e.getStackTrace()[2].getLineNumber() + "]");
		} catch (ParseException e) {
			LOGGER.error("Exception occured while parsing static configuration file due to " + e + " -("
					+ this.getClass().getName() + ")[" + e.getStackTrace()[2].getClassName() + " "
					+ e.getStackTrace()[2].getLineNumber() + "]");
		} catch (Exception e) {
			LOGGER.error("Exception occured while reading static configuration file due to " + e + " -("
					+ this.getClass().getName() + ")[" + e.getStackTrace()[2].getClassName() + " "
					+ e.getStackTrace()[2].getLineNumber() + "]");
		}
		return null;
	}
}
