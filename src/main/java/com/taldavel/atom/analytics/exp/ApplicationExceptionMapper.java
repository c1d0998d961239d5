/*
 * Maps any ApplicationException raised in a JAX-RS resource to an HTTP response that has the
 * exception's own status code and an ErrorMessage body built from the exception, sent as JSON.
 */
package com.taldavel.atom.analytics.exp;

import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.exp.ErrorMessage;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 *ApplicationExceptionMapper is a Mapper class which extends exception mapper
 */
public class ApplicationExceptionMapper implements ExceptionMapper<ApplicationException> {
	
	/**
	 * A public no-argument constructor, so the JAX-RS runtime can create this provider by
	 * reflection.
	 */
	public ApplicationExceptionMapper() {
	}

	@Override
    public Response toResponse(ApplicationException ex) {
        return Response.status(ex.getStatusCode())
                .entity(new ErrorMessage(ex)).type(
                        MediaType.APPLICATION_JSON).build();
    }

}
