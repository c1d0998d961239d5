import org.apache.solr.client.solrj.embedded.JettySolrRunner;

/** Runs Solr on 127.0.0.1 (jetty.testMode) from the Solr home and port given, until standard input closes. */
public class SolrNode {
	public static void main(String[] args) throws Exception {
		System.setProperty("jetty.testMode", "true");
		JettySolrRunner solr = new JettySolrRunner(args[0], "/solr", Integer.parseInt(args[1]));
		solr.start();
		System.out.println("started " + solr.getLocalPort());
		while (System.in.read() != -1) {
		}
		solr.stop();
	}
}
