/*
 * Issues a fresh random UUID token on every request that passes this filter. It records the token
 * in a per-session LRUCache, stored under a session attribute, and exposes it as the request
 * attribute "csrftoken" before the chain continues. ValidateCSRFToken reads the same session
 * attribute to accept the token.
 */
package com.taldavel.iap.common.interceptor.csrf;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class GenerateCSRFToken implements Filter {

	private static final String CSRF_CACHE_NAME = "iap_csrf_cache";
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest httpRequest = (HttpServletRequest)request;
		HttpSession session = httpRequest.getSession();
		LRUCache csrfCache;
		// Locking the session keeps two concurrent first requests from each creating and storing
		// their own cache.
		synchronized (session) {
			csrfCache = (LRUCache)session.getAttribute(CSRF_CACHE_NAME);
			
			if(null == csrfCache) {
				csrfCache = new LRUCache(100);
				session.setAttribute(CSRF_CACHE_NAME, csrfCache);
			}
		}
		
		String csrfToken = UUID.randomUUID().toString();
		synchronized (csrfCache) {
			csrfCache.put(csrfToken, true);
		}
		
		request.setAttribute("csrftoken", csrfToken);
		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {
	}
}
