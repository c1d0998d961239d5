package org.restlet;

/**
 * Stand-in for Restlet's Context, which no registry here serves: Solr 6.6's schema REST application
 * hands it to its router. Used by the Solr node that the knowledge search test starts.
 */
public class Context {
}
