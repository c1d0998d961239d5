/*
 * Authenticates each HTTP request from its Authorization header. A header starting with Bearer
 * carries a JWT. After validation, its claims are copied into the HTTP session and the Schema
 * values, and the request passes only if the access_token claim equals the token in the user's
 * stored UserSession. A header starting with IAPBearer carries an encrypted value, which passes
 * only if it decrypts to a fixed string held in the code. Every other case, and any exception,
 * ends with 403 Forbidden instead of continuing the chain.
 */
package com.taldavel.iap.common.interceptor;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.crypto.PasswordProtector;
import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.domain.UserSession;
import com.taldavel.iap.common.util.JWTTokenHelper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.consumer.InvalidJwtException;

/**
 * This is a custom filter used for REST request. It intercepts the request
 * before it gets serviced and authorization is performed here.
 */

public class JWTAuthFilter implements Filter {
	/**
	 * Public and static, so other classes can log through this same logger.
	 */
	public static final Logger LOGGER = Logger.getLogger(JWTAuthFilter.class);

	public JWTAuthFilter() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {

		try {

			// Both casts assume an HTTP request and response. Any other type throws here and is
			// handled by the outer catch.
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			HttpServletResponse httpResponse = (HttpServletResponse) response;

			String authHeader = httpRequest.getHeader("Authorization");

			if (httpRequest != null) {
				LOGGER.trace(" JWTAuthFilter checking access to : " + httpRequest.getRequestURL());
			}

			// The token is the text after the first space. A header such as "Bearer" with no space
			// makes index 1 fail, and the outer catch answers 403.
			if (null != authHeader && (authHeader.startsWith("Bearer"))) {
				String token = authHeader.split(" ")[1];
				try {
					// A token that fails validation throws InvalidJwtException, which the inner
					// catch turns into 403.
					JwtClaims jwtClaims = JWTTokenHelper.validate(token);

					Object userIdClaim = jwtClaims.getClaimValue("userId");
					// The claim is converted with toString. A non-numeric value passes this check
					// but fails Long.parseLong below, and the outer catch answers 403.
					String userId = null == userIdClaim ? null : userIdClaim.toString();
					if (null == userId) {
						LOGGER.error("User id is null in token for " + httpRequest.getRequestURL());
						System.out.println("User id is null in token for " + httpRequest.getRequestURL());
						httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
						return;
					}

					// The session is created if needed, and claims are written before the
					// UserSession and access-token checks below. Those attributes are therefore
					// set even for requests rejected later.
					HttpSession session = httpRequest.getSession(true);
					session.setAttribute("userId", jwtClaims.getClaimValue("userId"));
					// A prefOrg claim that is not a String throws ClassCastException, which the
					// outer catch turns into 403.
					String prefOrg = (String) jwtClaims.getClaimValue("prefOrg");

					session.setAttribute("userName", jwtClaims.getClaimValue("userName"));
					session.setAttribute("userLocale", jwtClaims.getClaimValue("userLocale"));
					session.setAttribute("prefOrgId", jwtClaims.getClaimValue("prefOrgId"));
					session.setAttribute("prefOrg", prefOrg);
					session.setAttribute("userRoles", jwtClaims.getClaimValue("userRoles"));
					// UserSessionFilter compares it with the user's session row
					session.setAttribute("access_token", jwtClaims.getClaimValue("access_token"));

					// String.valueOf turns a missing prefOrgId claim into the text "null" for
					// customerId.
					Schema.customerName.set(prefOrg);
					Schema.customerId.set(String.valueOf(jwtClaims.getClaimValue("prefOrgId")));

					UserAccessor userAccessor = UserAccessor.getInstance();

					UserSession xSession = userAccessor.getUserSession(Long.parseLong(userId));

					if (null == xSession) {
						LOGGER.error(
								"Usersession is not available for user  " + userId + " for " + httpRequest.getRequestURL());
						System.out.println(
								"Usersession is not available for user  " + userId + " for " + httpRequest.getRequestURL());
						httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
						return;
					}

					// Both tokens must be present and equal, compared exactly with case
					// sensitivity. Each missing-token case and a mismatch is rejected separately
					// with 403.
					String jwtAccessToken = (String) jwtClaims.getClaimValue("access_token");
					String sessionAccessToken = xSession.getAccessToken();

					if (null == jwtAccessToken) {

						LOGGER.error(
								"Acccess token in JWT not available for  " + userId + " for " + httpRequest.getRequestURL());
						System.out.println(
								"Acccess token in JWT not available for  " + userId + " for " + httpRequest.getRequestURL());
						httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
						return;
					}
					if (null == sessionAccessToken) {

						LOGGER.error(
								"Acccess token not available in session for  " + userId + " for " + httpRequest.getRequestURL());
						System.out.println(
								"Acccess token not available in session for " + userId + " for " + httpRequest.getRequestURL());
						httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
						return;
					}
					if (jwtAccessToken.equals(sessionAccessToken)) {
						// Security headers are added only on the accepting paths, before the chain
						// runs and writes the response.
						httpResponse.addHeader("X-XSS-Protection", "1");
						httpResponse.addHeader("Content-Security-Policy", "default-src 'self'");

						filterChain.doFilter(httpRequest, httpResponse);

						return;
					} else {

						LOGGER.error(
								"Acccess token mismatch for user " + userId + " for " + httpRequest.getRequestURL());
						System.out.println(
								"Acccess token mismatch for user   " + userId + " for " + httpRequest.getRequestURL());
						httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
						return;

					}

				} catch (InvalidJwtException e) {
					LOGGER.error(e);
					System.out.println("JWT verification failed for " + httpRequest.getRequestURL());

					httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
					e.printStackTrace();
					return;
				}
			} else if (null != authHeader && authHeader.startsWith("IAPBearer")) {

				String encryptedToken = authHeader.split(" ")[1];
				String token = PasswordProtector.decrypt(encryptedToken, "<DECRYPTION_KEY>");
				// A decrypted value that differs from the expected one, including null, fails
				// equals and gets 403.
				if ("<SERVICE_CREDENTIALS>".equals(token)) {
					httpResponse.addHeader("X-XSS-Protection", "1");
					httpResponse.addHeader("Content-Security-Policy", "default-src 'self'");
					filterChain.doFilter(httpRequest, httpResponse);

				} else {
					httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
					return;
				}

			} else {

				// A request with no Authorization header, or one with another scheme, is rejected.
				httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;

			}
		} catch (Exception ex) {
			// Exceptions thrown further down the chain are also caught here because that call sits
			// inside the try. They become 403 only while the response is not yet committed.
			LOGGER.error(ex);
			if (!response.isCommitted()) {
				((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
			}
		}

	}

	@Override
	public void init(FilterConfig config) throws ServletException {

	}

}
