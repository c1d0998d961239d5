package org.restlet.resource;

import org.restlet.data.Status;

/**
 * Stand-in for Restlet's ResourceException, which no registry here serves: the constructors Solr
 * 6.6's managed resources call. Used by the Solr node that the knowledge search test starts.
 */
public class ResourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ResourceException(Status status) {
		this(status, status.toString());
	}

	public ResourceException(Status status, String message) {
		this(status, message, null);
	}

	public ResourceException(Status status, String message, Throwable cause) {
		super(message, cause);
	}
}
