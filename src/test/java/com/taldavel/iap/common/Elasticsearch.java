package com.taldavel.iap.common;

import java.net.ServerSocket;
import java.nio.file.Files;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.json.simple.JSONObject;

/** One real Elasticsearch 7.10 node on 127.0.0.1, started once per test JVM. */
public final class Elasticsearch {

	private static ElasticsearchClusterRunner runner;
	private static int port;

	private Elasticsearch() {
	}

	/** The store settings (the ELKConfig form) of the node, started if it is not yet. */
	@SuppressWarnings("unchecked")
	public static synchronized JSONObject settings() throws Exception {
		if (runner == null) {
			try (ServerSocket free = new ServerSocket(0)) {
				port = free.getLocalPort();
			}
			runner = new ElasticsearchClusterRunner();
			runner.onBuild((number, settings) -> {
				settings.put("network.host", "127.0.0.1");
				settings.put("http.port", port);
			}).build(ElasticsearchClusterRunner.newConfigs().numOfNode(1).clusterName("atom-test")
					.basePath(Files.createTempDirectory("es").toString()).disableESLogger());
			runner.ensureYellow();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try {
					runner.close();
				} catch (Exception e) {
					// the JVM ends anyway
				}
			}));
		}
		JSONObject settings = new JSONObject();
		for (String suffix : new String[] { "", ".1", ".2" }) {
			settings.put("hostname" + suffix, "127.0.0.1");
			settings.put("port" + suffix, String.valueOf(port));
		}
		settings.put("scheme", "http");
		settings.put("username", "elastic");
		settings.put("password", "unused");
		return settings;
	}
}
