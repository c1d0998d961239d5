package com.taldavel.atom.analytics;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.util.CmdLineParser;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main class that performs the following:
 * 
 * Initializes kafka reader and holds the reference to it.
 */
public class Runner {
	private static Logger log = LoggerFactory.getLogger("Runner");
	private IMProcessor flinkKafkaReader;

	private String message;

	/**
	 * The single processor is created here but configured only in init(); start(String[]) always
	 * calls init before starting it.
	 */
	public Runner() {
		this.flinkKafkaReader = new IMProcessor();
		this.message = "IM processor";
	}

	/**
	 * Initialize the main runner, reading config and other parameters.
	 * Initializes the Flink Kafka reader.
	 * 
	 * @param args arguments for the command line
	 */
	public void init(String[] args) {

		// initialize the command line portion to hold the arguments
		Properties props = CmdLineParser.getInstance().getCmdLineArgs(args);

		// Log statement
		IAPLogger.trace(Runner.class, "Analytics Runner Class Initialize Arguments : {}", props);

		// Calls the configManager class initialization passing "config"
		// property to give the path of the config file, or the default
		// config json file when no config path was given
		ConfigManager.loadConfigRuntime(props.getProperty("config", "/config.json"));

		// Initialize the Kafka reader with its config
		flinkKafkaReader.init();

		// Adds the shutdownhook
		addShutDownHook();

	}

	/**
	 * Main method to start the consumer by initializing the arguments as well.
	 * 
	 * @param args arguments from command line
	 */
	public void start(String[] args) {

		// Only InterruptedException is caught here; IMProcessor.start handles its own exceptions.
		// Runtime errors from init leave main.
		try {

			// initialize with all the arguments
			init(args);

			// Sleep for 10 seconds before starting
			TimeUnit.SECONDS.sleep(10);

			// calls the start of the consumer with init done and sleep already
			// done
			flinkKafkaReader.start();

		} catch (InterruptedException e) {

			// The sleep clears the interrupt flag when it throws, so it is set again for the
			// caller.
			Thread.currentThread().interrupt();
			IAPLogger.error(Runner.class, EngineLoggingIDList.ANALYTICS_RUNNER_START_ALERT_CONSUMER_EXCEPTION,
					e.getMessage(), e);

		}

	}

	/**
	 * Adds the shutdown hook for the engine.
	 */
	private void addShutDownHook() {
		// Creates the Runtime object for the adding the shutdownhook
		Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownHook()));
	}
	
	private class ShutdownHook implements Runnable {
		@Override
		public void run() {

			// INTENTIONALLY LEFT BLANK
			// TODO: ADD actual shutdown hook.
		}
	}
	
	/**
	 * Main entry method to start the engine.
	 * 
	 * @param args arguments from command line
	 */
	public static void main(String[] args) {

		Runner runner = new Runner();
		runner.start(args);
	}

}
