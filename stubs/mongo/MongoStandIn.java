/*
 * STAND-IN FOR A MONGODB SERVER. No package registry serves the MongoDB server, so this launcher
 * runs the served in-memory server de.bwaldvogel:mongo-java-server (memory backend) on
 * 127.0.0.1, in a JVM of its own (Flink bundles an older Netty). Data lives only as long as the
 * process. Run with the JDK's source launcher:
 *   java -cp <mongo-java-server and its jars> stubs/mongo/MongoStandIn.java [port]
 * It prints "MongoStandIn ready on 127.0.0.1:<port>" once it accepts connections.
 */
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", port);
		Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
		System.out.println("MongoStandIn ready on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
