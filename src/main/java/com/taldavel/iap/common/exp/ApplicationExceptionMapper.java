/*
 * Turns an ApplicationException into a JSON response, using the exception's status code and an
 * ErrorMessage built from it as the body.
 */
package com.taldavel.iap.common.exp;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class ApplicationExceptionMapper implements ExceptionMapper<ApplicationException> {
  @Override
  public Response toResponse(final ApplicationException ex) {
    return Response.status(ex.getStatusCode()).entity(new ErrorMessage(ex)).type("application/json").build();
  }
}
