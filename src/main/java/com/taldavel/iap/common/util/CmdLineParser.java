package com.taldavel.iap.common.util;

import java.util.Properties;

/**
 * Reads the program arguments, each written as key=value (e.g. config=/config.json), into
 * properties. An argument without '=' is kept as a key with an empty value.
 */
public final class CmdLineParser {

	private static final CmdLineParser INSTANCE = new CmdLineParser();

	private CmdLineParser() {
	}

	public static CmdLineParser getInstance() {
		return INSTANCE;
	}

	public Properties getCmdLineArgs(String[] args) {
		Properties props = new Properties();
		if (args != null) {
			for (String arg : args) {
				int eq = arg.indexOf('=');
				if (eq < 0) {
					props.setProperty(arg, "");
				} else {
					props.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
				}
			}
		}
		return props;
	}
}
