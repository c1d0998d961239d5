package com.taldavel.atom.analytics;

import com.taldavel.atom.analytics.config.JSONDeserializationSchema;
import com.taldavel.atom.analytics.sink.OutMapper;
import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.exp.ApplicationException;

import java.util.Properties;

import org.apache.flink.streaming.api.datastream.DataStream;
import org.apache.flink.streaming.api.environment.StreamExecutionEnvironment;
import org.apache.flink.streaming.api.functions.sink.SinkFunction;
import org.apache.flink.streaming.connectors.kafka.FlinkKafkaConsumer082;
import org.apache.flink.streaming.util.serialization.DeserializationSchema;
import org.bson.Document;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IMProcessor listens to the IM feed from Kafka and maps it with OutMapper.
 */
public class IMProcessor {
	private static Logger log = LoggerFactory.getLogger("IMProcessor");

	private DeserializationSchema descSchema;
	private String daTopic;
	private JSONObject consConfig;

	private JSONObject anaCfg;
	private JSONObject storeCfg;

	/**
	 * Defaults used until init() runs: topic "AnalyticsIM" and empty configs. Calling start()
	 * without init() builds the consumer and OutMapper from these empty objects.
	 */
	public IMProcessor() {
		descSchema = new JSONDeserializationSchema();
		daTopic = "AnalyticsIM";
		consConfig = new JSONObject();

		anaCfg = new JSONObject();
		storeCfg = new JSONObject();
	}

	/**
	 * Reads the consumer, analytics and store config from the config that Runner loaded.
	 */
	public void init() {

		//get the config object for consumer
		consConfig = ConfigManager.getConfig("consumer");

		//searches for topic in the consumer config, keeping the default if absent
		daTopic = Util.getOrDefault(consConfig, "topic", daTopic);

		//gets the configs for analytics and store 
		anaCfg = ConfigManager.getConfig("analyticsim");
		storeCfg = ConfigManager.getConfig("store");
	}

	/**
	 * Starts the analytics engine.
	 */
	public void start() {
		// env.execute() blocks while the job runs. Every exception, ApplicationException or
		// otherwise, is logged under the same ID; an ApplicationException is swallowed, any
		// other exception is rethrown unchecked so start() does not return normally.
		try {

			// Kafka consumer properties are built from the whole "consumer" section loaded in
			// init().
			Properties consProps = Util.getProperties(consConfig);

			//logging statements
			IAPLogger.trace(IMProcessor.class, "Analytics IMProcessor service started");
			IAPLogger.debug(IMProcessor.class, EngineLoggingIDList.IMPROCESSER_START_CONSUMER_PROPERTIES,
					consProps.toString());

			//Flink object initialized
			StreamExecutionEnvironment env = StreamExecutionEnvironment.getExecutionEnvironment();
			StreamExecutionEnvironment.setDefaultLocalParallelism(1);
			// Checkpoints are taken every 5000 ms, i.e. every 5 seconds.
			env.enableCheckpointing(5000);

			//Kafka consumer created and added it to the datastream object
			DataStream<Document> mainStream = env
					.addSource(new FlinkKafkaConsumer082<Document>(daTopic, descSchema, consProps));

			// Loggin
			IAPLogger.trace(IMProcessor.class, "Analytics IMProcessor MainStream initialized : {}", mainStream);

			// The datastream is assigned with a mapper that will take all the
			// desired input and output parameters and write it back to data-store
			mainStream.map(new OutMapper(anaCfg, storeCfg)).setParallelism(1);
			mainStream.rebalance();

			// Final line that tells the Flink engine to start
			env.execute();

			//log ending statement
			IAPLogger.trace(IMProcessor.class, "Analytics IMProcessor service executed");
		} catch (ApplicationException e) {

			IAPLogger.error(IMProcessor.class, EngineLoggingIDList.IMPROCESSER_START_EXCEPTION, e.getMessage(), e);

		} catch (Exception exp) {

			IAPLogger.error(IMProcessor.class, EngineLoggingIDList.IMPROCESSER_START_EXCEPTION, exp.getMessage(), exp);
			throw new RuntimeException(exp);

		}
	}

	/**
	 * Adds the given sink to the subStream.
	 * 
	 * @param subStream the subStream that flink should process
	 * @param sink sink defined for flink streaming.
	 */
	private void startStream(DataStream subStream, SinkFunction<Document> sink) {
		subStream.addSink(sink);
	}
}
