/*
 * Adds Cache-Control no-store and a wildcard Access-Control-Allow-Headers to every JAX-RS
 * response. It then sets Access-Control-Allow-Origin from the HeadersConfig configuration. With no
 * Origin header, the configured Host value is used. The request's Origin is echoed back only when
 * an allowedOrigins entry contains it; otherwise the header becomes the text "null".
 */
package com.taldavel.iap.common.interceptor;

import com.taldavel.iap.common.config.ConfigManager;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;

@Provider
public class ResponseHeadersFilter implements ContainerResponseFilter {

	private static Logger LOGGER = Logger.getLogger("ResponseHeadersFilter");

	public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)

			throws IOException {

		MultivaluedMap<String, Object> headers = responseContext.getHeaders();

		headers.add("Cache-Control", "no-store");

		headers.add("Access-Control-Allow-Headers", "*");
		try{
			JSONObject responseHeaders = ConfigManager.getConfig("HeadersConfig");
			// allowedOrigins is one comma-separated string; entries are not trimmed, so spaces
			// after commas stay part of each entry.
			String[] allowedOrigins = responseHeaders.get("allowedOrigins").toString().split(",");
			
			headers.putSingle("Access-Control-Allow-Origin", responseHeaders.get("Host"));
			String origin = requestContext.getHeaderString("origin");
			if (origin != null) {
				for (String allowedOrigin : allowedOrigins) {

					if (allowedOrigin.contains(origin)) {
						headers.putSingle("Access-Control-Allow-Origin", origin);
						return;

					}
					// Written after each entry that does not match, so once the loop ends without
					// a match the header is "null".
					headers.putSingle("Access-Control-Allow-Origin", "null");

				}
			}

		}catch(Exception ex){
			// Configuration errors are only logged. The first two headers are already added, and
			// the origin header keeps whatever value was last set, if any.
			LOGGER.error(ex);
		}

	}

}
