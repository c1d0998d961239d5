package com.taldavel.iap.common.commonutils;

import com.taldavel.iap.common.config.ConfigManager;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.apache.http.client.methods.HttpGet;
import org.bson.Document;
import org.json.simple.JSONObject;

/**
 * Static helpers shared by the library and the analytics program: typed look-ups with defaults
 * over json-simple objects, BSON documents and plain maps, and small object factories.
 */
public final class Util {

	private Util() {
	}

	/**
	 * The stored value as it is, or def when the map is null, the key is missing or its value is
	 * null. The value is not converted: a Long stays a Long even when def is an Integer.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getOrDefault(Map<String, ?> map, String key, T def) {
		if (map == null) {
			return def;
		}
		Object value = map.get(key);
		return value == null ? def : (T) value;
	}

	/** value itself, or def when value is null. */
	public static <T> T getOrDefault(T value, T def) {
		return value == null ? def : value;
	}

	/** Same as getOrDefault(map, key, def). */
	public static <T> T getOrDefaultValue(Map<String, ?> map, String key, T def) {
		return getOrDefault(map, key, def);
	}

	/** Same as getOrDefault(value, def). */
	public static <T> T getOrDefaultValue(T value, T def) {
		return getOrDefault(value, def);
	}

	/** The value as a long, whatever Number it was stored as. */
	public static long getOrDefaultLong(Map<String, ?> map, String key, long def) {
		Object value = map == null ? null : map.get(key);
		return value instanceof Number ? ((Number) value).longValue() : def;
	}

	/** The value as a double, whatever Number it was stored as. */
	public static double getOrDefaultDouble(Map<String, ?> map, String key, double def) {
		Object value = map == null ? null : map.get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	/** Each entry of the config section as a text property, e.g. for a Kafka consumer. */
	public static Properties getProperties(JSONObject config) {
		Properties props = new Properties();
		if (config != null) {
			for (Object key : config.keySet()) {
				Object value = config.get(key);
				if (value != null) {
					props.setProperty(key.toString(), value.toString());
				}
			}
		}
		return props;
	}

	/**
	 * Formats a time for the automation screens: "dd-MM-yyyy HH:mm:ss", with milliseconds when
	 * withMillis is set.
	 */
	public static String getAutomationDateFormat(long time, boolean withMillis) {
		String pattern = withMillis ? "dd-MM-yyyy HH:mm:ss.SSS" : "dd-MM-yyyy HH:mm:ss";
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** The folder of the git repositories, from the orchestratorgitrepository section. */
	public static String getBaseRepoLocation() {
		return getOrDefaultValue(ConfigManager.getConfig("orchestratorgitrepository"), "git.repository.path",
				"/TestGitIoora/repositories/");
	}

	/** A request without a browser's User-Agent comes from a thick client. */
	public static boolean isThickClientRequest(String userAgent) {
		return userAgent == null || !userAgent.contains("Mozilla");
	}

	public static StringBuilder clearStringBuilder(StringBuilder sb) {
		sb.setLength(0);
		return sb;
	}

	public static Document getDocumentObj() {
		return new Document();
	}

	public static File getFileObj(String path) {
		return new File(path);
	}

	public static File getFileObj(File parent, String child) {
		return new File(parent, child);
	}

	public static String getStringObj(byte[] bytes, Charset charset) {
		return new String(bytes, charset);
	}

	public static HttpGet getHttpGetObj(String url) {
		return new HttpGet(url);
	}

	public static URI getUriObj(String scheme, String userInfo, String host, Integer port, String path, String query,
			String fragment) throws URISyntaxException {
		return new URI(scheme, userInfo, host, port == null ? -1 : port, path, query, fragment);
	}
}
