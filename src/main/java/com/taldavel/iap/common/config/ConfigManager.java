/*
 * Keeps the whole configuration as one static JSON object whose top-level keys are sections,
 * handed out by getConfig. Each load replaces that object wholesale. The Path loader also encrypts
 * password-like entries with protectionKey() and rewrites the file, while the String and classpath
 * loaders only parse. configureAndWatch runs the Path loader and registers an instance whose
 * fileChanged reloads the same way. loadAGJSON and loadCsv read classpath resources without
 * touching the stored object.
 */
package com.taldavel.iap.common.config;

import com.taldavel.iap.common.commonutils.ApplianceLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.crypto.PasswordProtector;
import com.taldavel.iap.common.listener.FileChangeListener;
import com.taldavel.iap.common.util.FileWatcher;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.postgresql.Driver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides Json Configuration object, can be used to store both Atom and Platform configurations 
 */
public class ConfigManager implements Serializable, FileChangeListener {

	/**
	 * All state is static, so a serialized instance carries no configuration.
	 */
	private static final long serialVersionUID = -1955630011174032596L;

	private static Logger log = LoggerFactory.getLogger(ConfigManager.class);

	/**
	 * Empty until a load, so early getConfig calls get empty sections.
	 */
	private static JSONObject moduleConfig = new JSONObject();

	/**
	 * Parses only, with no encryption and no write-back. A read or parse error leaves the previous
	 * configuration in place.
	 */
	public static void loadConfigFile(String configFile) {

		Path configPath = Paths.get(configFile);
		String configPathString = configPath.toAbsolutePath().toString();
		IAPLogger.trace(ConfigManager.class, "Config File : {}", configPathString);
		try (FileReader reader = new FileReader(configPath.toFile())) {
			JSONParser parser = new JSONParser();
			moduleConfig = (JSONObject) parser.parse(reader);
			Set<String> moduleNames = moduleConfig.keySet();
			moduleNames.forEach(name -> IAPLogger.trace(ConfigManager.class, "Module deployed of Name : {}", name));
			IAPLogger.debug(ConfigManager.class, ApplianceLoggingIDList.LOAD_CONFIG_FILE, configPathString);
		} catch (IOException ioExp) {
			IAPLogger.error(ConfigManager.class, ApplianceLoggingIDList.LOAD_CONFIG_FILE_EXCEPTION, configPathString,
					ioExp.getMessage(), ioExp);
		} catch (ParseException e) {
			IAPLogger.error(ConfigManager.class, ApplianceLoggingIDList.LOAD_CONFIG_FILE_EXCEPTION, configPathString,
					e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * Besides parsing, this encrypts password-like entries and saves the file; any exception is
	 * logged and swallowed.
	 */
	public static void loadConfigFile(Path configPath) {
		IAPLogger.trace(ConfigManager.class, "Loading IAP Config File : {}", configPath.getFileName());

		try (FileReader reader = new FileReader(configPath.toFile())) {
			JSONParser parser = new JSONParser();
			// Assigned first because protectionKey() reads the security section of this new
			// object. A section that is not an object makes the cast fail, which ends the load
			// before the save, with the new object already in place.
			moduleConfig = (JSONObject) parser.parse(reader);
			Set<String> moduleNames = moduleConfig.keySet();
			for (String mName : moduleNames) {
				JSONObject module = (JSONObject) moduleConfig.get(mName);
				Set<String> keys = module.keySet();
				for (String key : keys) {
					// Encrypt plain-text password entries and write them back to the file
					List<String> memberNames = Arrays.asList("password", "passwd", "pwd");
					// Matching is by lower-cased substring: db.password and ftp_pwd match, while
					// db.host does not. Values that are already protected are skipped.
					final List<String> output = memberNames.stream()
							.filter(s -> (key.toLowerCase().indexOf(s.toLowerCase()) > -1))
							.collect(Collectors.toList());

					if (output != null && output.size() > 0
							&& !PasswordProtector.isProtected(module.get(key).toString())) {
						String encryptedPassword = PasswordProtector.encrypt(module.get(key).toString(),
								protectionKey());
						module.put(key, encryptedPassword);
					}
				}
			}
			// Rewrites the source file so that plain-text passwords do not stay on disk.
			saveConfigFile(configPath);
		} catch (Exception ioExp) {
			log.error(
					"Failed in loading module config from the given file : {}, because of exception : {}",
					configPath.getFileName(), ioExp.getMessage(), ioExp);
		} 
	}
	
	/**
	 * The plain text of a value that loadConfigFile(Path) protected; any other value as it is.
	 */
	public static String unprotect(String value) {
		return PasswordProtector.isProtected(value) ? PasswordProtector.decrypt(value, protectionKey()) : value;
	}

	/**
	 * The pass phrase that protects the config's passwords and the service tokens: protection.key
	 * of the "security" section, which each installation sets to its own.
	 */
	public static String protectionKey() {
		return Util.getOrDefault((JSONObject) moduleConfig.get("security"), "protection.key", "CHANGE_ME_ENCRYPTION_KEY");
	}

	/**
	 * JSONObject is a hash map, so key order in the written file follows the map rather than the
	 * original file.
	 */
	public static final void saveConfigFile(Path configPath)throws IOException{
		 ObjectMapper mapper = new ObjectMapper();
		  
		 try (FileWriter file = new FileWriter(configPath.toFile())) {
	            file.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(moduleConfig));
	            file.flush();
	        }
		 
	}

	public static void loadConfigRuntime(String configFile) {

		IAPLogger.trace(ConfigManager.class, "Source Config File : {}", configFile);
		StringBuilder sb = new StringBuilder();

		sb.append("Failed loading module config from class path file : ").append(configFile);
		String errMsg = sb.toString();
		// Resolved through the driver's class, so a name without a leading slash is relative to
		// that class's package.
		InputStream configStream = Driver.class.getResourceAsStream(configFile);

		try (BufferedReader br = new BufferedReader(new InputStreamReader(configStream, "UTF-8"))) {
			JSONParser parser = new JSONParser();
			moduleConfig = (JSONObject) parser.parse(br);
			// Called only for their log lines; the results are discarded.
			getConfig("atomrdbms");
			getConfig("atomstore");
			if (log.isInfoEnabled()) {
				log.info("Modules deployed");
				Set<String> moduleNames = moduleConfig.keySet();
				moduleNames.forEach(name -> log.info(" - {}", name));
			}
		} catch (NoSuchElementException nsExp) {

			log.error(errMsg, nsExp);
		}

		catch (UnsupportedEncodingException e) {
			log.error(errMsg, e);
		} catch (IOException e) {
			log.error(errMsg, e);
		} catch (ParseException e) {
			log.error(errMsg, e);
		}
	}
	
	/**
	 * Returns a separate parsed object, or null on any caught failure; the stored configuration is
	 * untouched.
	 */
	public static JSONObject loadAGJSON(String configFile) {

		IAPLogger.trace(ConfigManager.class, "Source File : {}", configFile);
		StringBuilder sb = new StringBuilder();

		sb.append("Failed loading module config from class path file : ").append(configFile);
		String errMsg = sb.toString();
		InputStream configStream = Class.class.getResourceAsStream(configFile);

		try (BufferedReader br = new BufferedReader(new InputStreamReader(configStream, "UTF-8"))) {
			JSONParser parser = new JSONParser();
			JSONObject agJson = (JSONObject) parser.parse(br);
			return agJson;
		} catch (NoSuchElementException nsExp) {

			log.error(errMsg, nsExp);
		}

		catch (UnsupportedEncodingException e) {
			log.error(errMsg, e);
		} catch (IOException e) {
			log.error(errMsg, e);
		} catch (ParseException e) {
			log.error(errMsg, e);
		}
		return null;
	}

	public static JSONObject getConfig(String configKey) {
		// A missing section gives a fresh empty object that is not stored, so writes to it are
		// lost. A present section is the live object, so changes to it reach later callers and
		// saveConfigFile.
		JSONObject keyConfig = (JSONObject) moduleConfig.get(configKey);
		if (keyConfig == null) {
			IAPLogger.warn(ConfigManager.class, 2965, configKey);
			return new JSONObject();
		} else {
			IAPLogger.debug(ConfigManager.class, 2966, configKey, keyConfig);
		}
		return keyConfig;
	}

	/**
	 * The header line names the columns and each later line becomes one map, so header
	 * Purpose,Query and row X,Y give {Purpose=X, Query=Y}. An IOException returns the rows read so
	 * far.
	 */
	public static List<Map<String, String>> loadCsv(String csvFileName) {

		IAPLogger.trace(ConfigManager.class, "CSV Source File : {}", csvFileName);
		List<Map<String, String>> rows = new ArrayList<>();

		CsvMapper csvMapper = new CsvMapper();

		// note: we need to tell "bootstrap" schema for formatting:
		CsvSchema bootstrapSchema = CsvSchema.emptySchema().withHeader();
		
		
		try (InputStream csvStream = Driver.class.getResourceAsStream(csvFileName);
				MappingIterator<Map<String, String>> it = csvMapper.reader(Map.class).with(bootstrapSchema)
						.readValues(csvStream)) {
			while (it.hasNext()) {
				Map<String, String> row = it.next();
				rows.add(row);
			}
		} catch (IOException e) {
			log.error( "Failed processing CSV Source File, because of exception : {}", e.getMessage(), e );
		}

		return rows;
	}

	/**
	 * Returns the live object, not a copy; a later load replaces it without updating references
	 * already handed out.
	 */
	public static final JSONObject getModuleConfig() {
		return moduleConfig;
	}
	
	private static void testLoadIOCQueries(){
		List<Map<String,String>> queries = ConfigManager.loadCsv("../../iocqueries.csv");
		// findFirst stops pulling rows at the first match, so peek never logs the rows after it.
		// If nothing matches, the result is an empty map.
		Map<String, String> query = queries
				.stream()
				.peek( o -> log.info("Query : {}", o)) 
				.filter(o -> {
					return  "GetLoggedMetvsMissedSLA".equals(o.get("Purpose"));
				}).findFirst()
				.orElse(new HashMap<String,String>());
		log.info("First element : {}", query);
	}

	
	/**
	 * Setup the configuration and watch for the file changes
	 * @param configFile
	 * @throws IOException
	 */
	
	public static void configureAndWatch(File configFile) throws IOException {

		FileWatcher watcher = FileWatcher.getInstance();

		// loadConfigFile(Path) catches everything itself, so a FileNotFoundException here can only
		// come from registering the listener, which happens after the first load.
		try {
			ConfigManager.loadConfigFile(configFile.toPath());
			watcher.addFileChangeListener(new ConfigManager(), configFile, 30000L);
		} catch (FileNotFoundException ex) {
			throw ex;
		}
	}

	
	public static void main(String[] args){
		testLoadIOCQueries();
	}

	@Override
	public void fileChanged(File fileName) {
		System.out.println("fileName = " + fileName);
		IAPLogger.trace(ConfigManager.class, "Changes detected in [{}], Reloading configuration file : {}",
				fileName.getName());
		ConfigManager.loadConfigFile(fileName.toPath());
	}

}
