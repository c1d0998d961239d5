/*
 * Sets up a fixed identity for every request without checking credentials. Each request gets user
 * 1001 named administrator with role admin and organisation DemoOrg with id 1. These values go
 * into the HTTP session and the Schema customer values before the chain continues. getUserOrgLists
 * reads the session userId to build a map with the user's customer list and default organisation.
 */
package com.taldavel.iap.common.interceptor;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.domain.Customer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SessionManager implements Filter {

	public SessionManager() {
	}

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		// Creates a session when the request has none, so the attributes below can always be
		// written.
		HttpSession session = httpRequest.getSession(true);

		// The fixed values overwrite whatever an earlier request or filter stored, on every
		// request.
		Schema.customerName.set("DemoOrg");
		Schema.customerId.set("1");
		Long userId = 1001L;
		Long prefOrgId = 1L;

		// Stored as a Long, which the Long cast in getUserOrgLists expects.
		session.setAttribute("userId", userId);
		session.setAttribute("userName", "administrator");
		session.setAttribute("userLocale", Locale.getDefault());
		String prefOrg = "DemoOrg";
		session.setAttribute("prefOrg", prefOrg);
		session.setAttribute("userRoles", "admin");
		session.setAttribute("prefOrgId", prefOrgId);

		// Passes the original request object together with the cast response.
		chain.doFilter(request, httpResponse);

	}

	@Override
	public void init(FilterConfig config) throws ServletException {

	}

	/**
	 * Reads userId twice in two forms: parsed from its text as an int for getUserCustList, and
	 * cast to Long for getDefaultOrg. A session with no userId throws NullPointerException. A
	 * value stored as another type fails the Long cast, and one beyond int range fails
	 * Integer.parseInt.
	 */
	private Map<String, List> getUserOrgLists(HttpServletRequest request) {
		CustomerAccessor customerAccessor = CustomerAccessor.getInstance();
		List<Customer> custList = customerAccessor
				.getUserCustList(Integer.parseInt(request.getSession().getAttribute("userId").toString()));
		List<Customer> defaultOrgList = new ArrayList<Customer>();
		// The default organisation is wrapped in a one-element list so both map values are lists.
		defaultOrgList.add(customerAccessor.getDefaultOrg((Long) request.getSession().getAttribute("userId")));

		Map<String, List> dataListsMap = new HashMap<String, List>();
		dataListsMap.put("custList", custList);
		dataListsMap.put("defaultOrgList", defaultOrgList);
		return dataListsMap;
	}

}
