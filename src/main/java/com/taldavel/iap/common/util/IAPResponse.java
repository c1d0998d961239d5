/*
 * Wraps a status, its numeric code, a message and an optional payload into one immutable entity,
 * and hands it back as a JAX-RS Response carrying the same status. Values are set only through the
 * nested builder: its constructor fixes status and message, data() optionally adds the payload,
 * and build() produces the Response.
 */
package com.taldavel.iap.common.util;

import javax.ws.rs.core.Response;

public class IAPResponse {
	private final Response.Status status;
	private final int statusCode;
	private final String message;
	private final Object data;

	private IAPResponse(IAPResponseBuilder builder) {
		this.statusCode = builder.statusCode;
		this.status = builder.status;
		this.message = builder.message;
		this.data = builder.data;
	}


	public Response.Status getStatus() {
		return status;
	}


	public int getStatusCode() {
		return statusCode;
	}


	public String getMessage() {
		return message;
	}


	public Object getData() {
		return data;
	}

	public static class IAPResponseBuilder {

		private final Response.Status status;
		private final int statusCode;
		private final String message;
		private Object data;

		public IAPResponseBuilder(Response.Status status, String message) {
			this.status = status;
			// The code is taken from the status here, so the two fields always agree.
			this.statusCode = status.getStatusCode();
			this.message = message;
		}

		public IAPResponseBuilder data(Object data) {
			this.data = data;
			return this;
		}

		public Response build() {
			return Response.status(status).entity(new IAPResponse(this)).build();
		}
	}

}
