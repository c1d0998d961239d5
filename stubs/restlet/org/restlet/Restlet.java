package org.restlet;

/**
 * Stand-in for Restlet's Restlet, which no registry here serves: what Solr 6.6's schema REST
 * application returns as its root. Used by the Solr node that the knowledge search test starts.
 */
public class Restlet {

	private final Context context;

	public Restlet(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void stop() throws Exception {
	}
}
