package com.taldavel.iap.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Starts, once per test JVM, the stand-ins of stubs/ in JVMs of their own: the MongoDB stand-in
 * on the port config.json names, and the appliance stand-in on a free port.
 */
public final class StandIns {

	private static boolean mongo;
	private static int appliance;
	private static Path workbench;

	private StandIns() {
	}

	public static synchronized void mongo(int port) throws Exception {
		if (!mongo) {
			start("stubs/mongo/MongoStandIn.java", ".*(mongo-java-server|netty-[a-z-]+-4\\.1|slf4j-api-).*", String.valueOf(port));
			mongo = true;
		}
	}

	/** The port of the appliance stand-in. */
	public static synchronized int appliance() throws Exception {
		if (appliance == 0) {
			workbench = Files.createTempDirectory("workbench");
			String ready = start("stubs/appliance/ApplianceStandIn.java", "^$", "0", workbench.toString());
			appliance = Integer.parseInt(ready.substring(ready.lastIndexOf(':') + 1));
		}
		return appliance;
	}

	/** The folder whose <space>/<project> folders and *.bpmn2 files the appliance stand-in serves. */
	public static synchronized Path workbench() throws Exception {
		appliance();
		return workbench;
	}

	/** The requests the appliance stand-in has recorded, after the first `skip` of them. */
	@SuppressWarnings("unchecked")
	public static List<JSONObject> applianceRequests(int skip) throws Exception {
		List<JSONObject> all = (List<JSONObject>) new JSONParser()
				.parse(IOUtils.toString(new URL("http://127.0.0.1:" + appliance() + "/received"), StandardCharsets.UTF_8));
		return new ArrayList<>(all.subList(skip, all.size()));
	}

	/** Runs the stand-in's source with the class path entries it needs; gives its ready line. */
	private static String start(String source, String classPathEntries, String... arguments) throws Exception {
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List<String> standInPath = new ArrayList<>();
		for (String entry : classPath.split(File.pathSeparator)) {
			if (entry.matches(classPathEntries)) {
				standInPath.add(entry);
			}
		}
		String java = System.getProperty("java.home") + "/bin/java";
		List<String> command = new ArrayList<>(Arrays.asList(java, "-cp", String.join(File.pathSeparator, standInPath), source));
		command.addAll(Arrays.asList(arguments));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		StringBuilder seen = new StringBuilder();
		for (String line = out.readLine(); line != null; line = out.readLine()) {
			if (line.contains(" ready on ")) {
				return line;
			}
			seen.append(line).append('\n');
		}
		throw new IllegalStateException(source + " did not start:\n" + seen);
	}
}
