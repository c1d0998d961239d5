package org.restlet;

/**
 * Stand-in for Restlet's Application, which no registry here serves: the base of Solr 6.6's schema
 * REST application, loaded when a core starts. Used by the Solr node that the knowledge search test
 * starts.
 */
public class Application extends Restlet {

	public Application() {
		super(new Context());
	}

	public Restlet createInboundRoot() {
		return null;
	}
}
