/*
 * Starts the outside services named in the shipped config.json and the program itself, once per
 * test JVM, then gives tests ways to feed and check them. The constructor reads the consumer and
 * store sections first, because every port comes from them. It starts the MongoDB process from
 * StandIns, then ZooKeeper, then the broker that registers with it. It creates the topic, opens a
 * producer and a Mongo client, and starts Runner.main last. After that, send puts a message on the
 * topic, process records raw incidents and waits for the sink, and await polls any probe for up to
 * two minutes.
 */
package com.taldavel.atom.analytics;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.I0Itec.zkclient.ZkClient;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.bson.Document;
import org.bson.json.JsonMode;
import org.bson.json.JsonWriterSettings;
import org.json.simple.JSONObject;

import com.mongodb.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.taldavel.iap.common.StandIns;
import com.taldavel.iap.common.config.ConfigManager;

import kafka.admin.AdminUtils;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;
import kafka.utils.ZKStringSerializer$;

/**
 * Brings up, once per test JVM, what the shipped config.json points at (ZooKeeper, a Kafka 0.8.2
 * broker, the MongoDB stand-in of stubs/ in a JVM of its own) and starts the program through
 * Runner.main, as its start command does.
 */
final class AnalyticsPipeline {

	/**
	 * Built lazily by get; because get is synchronized, two test classes in one JVM share one
	 * pipeline instead of binding the same ports twice.
	 */
	private static AnalyticsPipeline instance;

	private final KafkaProducer<byte[], byte[]> producer;
	private final MongoClient mongo;
	private final String topic;

	static synchronized AnalyticsPipeline get() throws Exception {
		if (instance == null) {
			instance = new AnalyticsPipeline();
		}
		return instance;
	}

	private AnalyticsPipeline() throws Exception {
		ConfigManager.loadConfigRuntime("/config.json");
		JSONObject consumer = ConfigManager.getConfig("consumer");
		JSONObject store = ConfigManager.getConfig("store");
		topic = (String) consumer.get("topic");
		String zkConnect = (String) consumer.get("zookeeper.connect");
		String broker = (String) consumer.get("bootstrap.servers");
		String mongoAddress = (String) store.get("store.connection.url.1");

		// Each address is "host:port", and only the part after the colon is used, so "host:5000"
		// gives 5000; an address with no colon fails with ArrayIndexOutOfBoundsException.
		StandIns.mongo(Integer.parseInt(mongoAddress.split(":")[1]));

		File zkDir = Files.createTempDirectory("zk").toFile();
		// The snapshot and the transaction log share one fresh temporary directory, so no data
		// from an earlier run is seen; 2000 is the tick time in milliseconds.
		ZooKeeperServer zk = new ZooKeeperServer(zkDir, zkDir, 2000);
		NIOServerCnxnFactory zkFactory = new NIOServerCnxnFactory();
		// Binds loopback on the port from zookeeper.connect and allows at most 50 client
		// connections.
		zkFactory.configure(new InetSocketAddress("127.0.0.1", Integer.parseInt(zkConnect.split(":")[1])), 50);
		zkFactory.startup(zk);

		Properties brokerProps = new Properties();
		brokerProps.put("broker.id", "0");
		brokerProps.put("host.name", "127.0.0.1");
		brokerProps.put("port", broker.split(":")[1]);
		brokerProps.put("zookeeper.connect", zkConnect);
		// A new temporary log directory, so the broker starts with no topics or messages left from
		// earlier runs.
		brokerProps.put("log.dirs", Files.createTempDirectory("kafka").toString());
		KafkaServerStartable kafka = new KafkaServerStartable(new KafkaConfig(brokerProps));
		kafka.startup();
		// ZKStringSerializer writes the znodes as the plain strings the broker reads; with
		// ZkClient's default serializer the topic would not be seen.
		ZkClient zkClient = new ZkClient(zkConnect, 10000, 10000, ZKStringSerializer$.MODULE$);
		// One partition and a replication factor of one, since only a single broker is running.
		AdminUtils.createTopic(zkClient, topic, 1, 1, new Properties());
		zkClient.close();

		Properties producerProps = new Properties();
		producerProps.put("bootstrap.servers", broker);
		producerProps.put("key.serializer", "org.apache.kafka.common.serialization.ByteArraySerializer");
		producerProps.put("value.serializer", "org.apache.kafka.common.serialization.ByteArraySerializer");
		producer = new KafkaProducer<>(producerProps);
		mongo = new MongoClient(mongoAddress);

		// Started after the topic exists. As a daemon thread it neither blocks the constructor nor
		// keeps the JVM alive once the tests end.
		Thread runner = new Thread(() -> Runner.main(new String[] { "config=/config.json" }), "Runner");
		runner.setDaemon(true);
		runner.start();
	}

	void send(String message) throws Exception {
		// get() blocks until the broker acknowledges, so a failed send surfaces here as an
		// ExecutionException. The record has no key.
		producer.send(new ProducerRecord<byte[], byte[]>(topic, message.getBytes(StandardCharsets.UTF_8))).get();
	}

	/**
	 * Sends each incident as another program would leave it: its raw record in da_postimraw of
	 * the customer's database, then the message on the topic. Waits until the sink that handles
	 * the last one has marked its raw record with doneFlag.
	 */
	void process(String doneFlag, Document... incidents) throws Exception {
		// Stays null when no incidents are passed, so the filter built below then throws
		// NullPointerException.
		Document last = null;
		for (Document incident : incidents) {
			// A copy is inserted because insertOne adds an _id to the document it is given, which
			// would otherwise leak into the JSON sent next. The raw record goes in before its
			// message, so the sink finds it.
			db(incident.getString("Customer")).getCollection("da_postimraw").insertOne(new Document(incident));
			// RELAXED output writes the long dates as plain numbers, not as {"$numberLong": ...}
			// wrappers.
			send(incident.toJson(JsonWriterSettings.builder().outputMode(JsonMode.RELAXED).build()));
			last = incident;
		}
		Document raw = new Document("Incident_ID", last.get("Incident_ID"))
				.append("Last_Modified_Date", last.get("Last_Modified_Date")).append(doneFlag, true);
		MongoDatabase db = db(last.getString("Customer"));
		// await gives null after two minutes without a match, which becomes this AssertionError
		// naming the last incident.
		if (await(() -> first(db, "da_postimraw", raw)) == null) {
			throw new AssertionError("Not processed: " + last.toJson());
		}
	}

	/** An incident of the given customer (company "<customer> Ltd") with the fields the sinks read. */
	static Document incident(String id, String customer, String status, String priority, long submitted,
			long modified, Object... more) {
		// Document keeps one value per key, so a pair in more with an existing key replaces the
		// default; for example, "Status_Reason", "Pending" overrides the empty reason.
		Document incident = new Document("Incident_ID", id).append("Customer", customer)
				.append("Company", customer + " Ltd").append("Status", status).append("Priority", priority)
				.append("Submit_Date", submitted).append("Last_Modified_Date", modified)
				.append("Submitter", "jdoe").append("Assigned_Support_Group", "Network")
				.append("Assigned_Support_Group_Category", "Infra").append("Assignee", "ann")
				.append("Product_Categorization_Product_Name", "Router").append("Store_Location", "Paris")
				.append("Goal_Response", "Incident Response Time").append("Progress_Response", "Met")
				.append("Goal_Resolution", "Incident Resolution Time").append("Progress_Resolution", "Met")
				.append("Status_Reason", "").append("Last_Modified_By", "jdoe");
		// more holds alternating keys and values; an odd length throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < more.length; i += 2) {
			incident.append((String) more[i], more[i + 1]);
		}
		return incident;
	}

	MongoDatabase db(String customer) {
		// Each customer has its own database, named exactly as the Customer field.
		return mongo.getDatabase(customer);
	}

	/** Waits up to two minutes for the condition, checking every half second. */
	static <T> T await(Supplier<T> probe) throws InterruptedException {
		long deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(2);
		T value = probe.get();
		// Probes once at once, then every 500 ms. It stops on the first value that is neither null
		// nor Boolean.FALSE, or at the deadline, and then returns the last value, which may still
		// be null or false.
		while ((value == null || Boolean.FALSE.equals(value)) && System.nanoTime() < deadline) {
			TimeUnit.MILLISECONDS.sleep(500);
			value = probe.get();
		}
		return value;
	}

	static Document first(MongoDatabase db, String collection, Document filter) {
		// Gives null when nothing matches the filter.
		return db.getCollection(collection).find(filter).first();
	}
}
