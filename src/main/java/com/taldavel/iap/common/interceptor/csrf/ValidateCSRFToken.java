/*
 * Rejects a request whose token was not issued to the current session, logging an error and
 * throwing ForbiddenException. Requests whose path contains a listed fragment, or whose User-Agent
 * marks a thick client, skip the check. The token comes from the X-CSRFToken header, or from the
 * _csrf parameter when the header is absent. It is looked up in the LRUCache that
 * GenerateCSRFToken stores under the same session attribute name.
 */
package com.taldavel.iap.common.interceptor.csrf;

import com.taldavel.iap.common.commonutils.Util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.ForbiddenException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateCSRFToken implements Filter {
	
	private static final Logger LOGGER = LoggerFactory.getLogger("ValidateCSRFToken");

	private static final String CSRF_TOKEN_FIELD = "_csrf";
	private static final String CSRF_CACHE_NAME = "iap_csrf_cache";
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

		HttpServletRequest httpRequest = (HttpServletRequest)request;
		// Removes each ';' segment up to the next '/' and lowercases the rest, so
		// "/UserMgmt/LogoutUser;jsessionid=A1" becomes "/usermgmt/logoutuser" and matches the list
		// below.
		String requestURL = httpRequest.getRequestURI().replaceAll(";[^/]*", "").toLowerCase();
		String[] escapeURLs = new String[] {
				"/usermgmt/redirectuser", 
				"/usersrs/usermgmt/validateuser",
				"/usersrs/usermgmt/validateadmin",
				"/usermgmt/logoutuser",
				"/usermgmt/getversionurl",
				"/getlogourl",
				"/adminrs/globalnotification",
				"/adminrs/notification",
				"/incidents/get",
				"/events/get",
				"/alerts/get"
		};
		  
		for(String url : escapeURLs) {
			// A substring test, so a fragment matches anywhere in the path, not only as the whole
			// path.
			if(requestURL.indexOf(url) > -1){
				chain.doFilter(request, response);
				return;
			}
		}
		
		boolean isThickClient = Util.isThickClientRequest(httpRequest.getHeader("User-Agent"));

		if(isThickClient){
			chain.doFilter(request, response);
			return;
		}
		
		String csrfToken = httpRequest.getHeader("X-CSRFToken");
		if(csrfToken == null) 
			csrfToken = httpRequest.getParameter(CSRF_TOKEN_FIELD);

		// getSession() creates a session when none exists, and a new session has no cache, so that
		// request falls through to the rejection below.
		LRUCache cache = (LRUCache)httpRequest.getSession().getAttribute(CSRF_CACHE_NAME);

		if(null != cache && csrfToken != null) {
			boolean valid;
			// get reorders the cache's list, so it takes the lock that GenerateCSRFToken's put takes
			synchronized (cache) {
				valid = cache.get(csrfToken);
			}
			if(valid) {
				chain.doFilter(request, response);
				return;
			}
		}
		LOGGER.error("CSRF Token Error Occurred for URL : "+requestURL);
		throw new ForbiddenException("CSRF Requests not allowed");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	@Override
	public void destroy() {
	}
}
