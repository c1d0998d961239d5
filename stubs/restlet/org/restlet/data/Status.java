package org.restlet.data;

/**
 * Stand-in for Restlet's Status, which no registry here serves: only the constants Solr 6.6's core
 * start and managed resources name. Used by the Solr node that the knowledge search test starts.
 */
public final class Status {

	public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400, "Bad Request");
	public static final Status SERVER_ERROR_INTERNAL = new Status(500, "Internal Server Error");
	public static final Status SERVER_ERROR_NOT_IMPLEMENTED = new Status(501, "Not Implemented");

	private final int code;
	private final String reasonPhrase;

	private Status(int code, String reasonPhrase) {
		this.code = code;
		this.reasonPhrase = reasonPhrase;
	}

	@Override
	public String toString() {
		return code + " " + reasonPhrase;
	}
}
