package com.taldavel.iap.common.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.env.EnvironmentLoaderListener;
import org.apache.shiro.web.servlet.ShiroFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider;
import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.crypto.PasswordProtector;
import com.taldavel.iap.common.crypto.TokensAndKeysTest;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.exp.ApplicationExceptionMapper;
import com.taldavel.iap.common.interceptor.csrf.GenerateCSRFToken;
import com.taldavel.iap.common.interceptor.csrf.ValidateCSRFToken;
import com.taldavel.iap.common.shiro.rbac.RoleBasedAccessControl;
import com.taldavel.iap.common.shiro.rbac.UserSessionFilter;
import com.taldavel.iap.common.util.IAPResponse;
import com.taldavel.iap.common.util.JWTTokenHelper;

/**
 * The servlet filters, JAX-RS providers and Shiro classes in their hosts: an embedded Jetty on
 * 127.0.0.1 set up as the console's web.xml would (ShiroFilter with the shipped shiro.ini in front,
 * then the filters), with RESTEasy for the JAX-RS resources, all reached through real HTTP requests.
 */
public class WebSecurityTest {

	/**
	 * The server, the base URL and hank's user id are set once in host() and read by every test
	 * and by Call.
	 */
	private static Server server;
	private static String base;
	private static long userId;
	/**
	 * Temporary folder holding the IAP keystore and, later, the client certificate store.
	 */
	private static File keys;

	/** Reports what the filters left in the session and in Schema. */
	public static class Echo extends HttpServlet {
		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// The request is wrapped by ShiroFilter, so this session is the one whose cookie
			// Call.cookie() returns.
			HttpSession session = request.getSession();
			if (request.getRequestURI().endsWith("/age")) {
				// Backdates LAST_ACTIVITY by 31 minutes, so the next request on this session is
				// treated as idle.
				session.setAttribute("LAST_ACTIVITY", System.currentTimeMillis() - 31 * 60 * 1000L);
			}
			// GenerateCSRFToken leaves its token as a request attribute; when it is absent the
			// body is "userName|customer|UserEmail|userId", where each part may print as null.
			Object token = request.getAttribute("csrftoken");
			response.getWriter().print(token != null ? token
					: session.getAttribute("userName") + "|" + Schema.customerName.get() + "|" + session.getAttribute("UserEmail") + "|" + session.getAttribute("userId"));
		}
	}

	/** The console's login and logout, through RoleBasedAccessControl. */
	public static class Login extends HttpServlet {
		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// Sets the customer before RoleBasedAccessControl runs, since the role and permission
			// rows it loads are looked up in that customer's data.
			Schema.customerName.set(TestDatabase.CUSTOMER);
			RoleBasedAccessControl rbac = RoleBasedAccessControl.getInstance();
			try {
				if (request.getRequestURI().endsWith("/logout")) {
					rbac.logOut();
				} else {
					rbac.logIn(request.getParameter("user"));
				}
			} catch (ApplicationException e) {
				// The exception's own status becomes the HTTP error, e.g. 400 for an unknown user
				// name.
				response.sendError(e.getStatusCode(), e.getMessage());
				return;
			}
			Subject user = rbac.getCurrentUser();
			// Prints principal, the Auditor role and three permission checks; for hank the tests
			// expect true, true, true, false, so "EVM" is granted through the one
			// EVM-Situations-Situation row while the Workspace one is not.
			response.getWriter().print(user.getPrincipal() + "|" + user.hasRole("Auditor") + "|" + user.isPermitted("EVM-Situations-Situation")
					+ "|" + user.isPermitted("EVM") + "|" + user.isPermitted("Workspace-Automation-ExecuteTask"));
		}
	}

	@Path("/items")
	public static class Items {
		@GET
		@Path("{id}")
		@Produces(MediaType.APPLICATION_JSON)
		public Response get(@PathParam("id") String id) throws ApplicationException {
			// Ids starting with "missing" raise a 404 ApplicationException, which the registered
			// mapper must turn into a JSON body; any other id returns 201 with {"id": id} as data.
			if (id.startsWith("missing")) {
				throw new ApplicationException("No item " + id, 404);
			}
			return new IAPResponse.IAPResponseBuilder(Response.Status.CREATED, "made").data(Collections.singletonMap("id", id)).build();
		}
	}

	public static class Console extends Application {
		@Override
		public Set<Object> getSingletons() {
			// Only this application registers ResponseHeadersFilter, so the cache and CORS header
			// checks use /rest.
			return new HashSet<Object>(java.util.Arrays.asList(new Items(), new ResponseHeadersFilter(), new ApplicationExceptionMapper(),
					new ResteasyJackson2Provider()));
		}
	}

	public static class Analytics extends Application {
		@Override
		public Set<Object> getSingletons() {
			// Uses the analytics package's own exception mapper, which the tests expect to give
			// the same 404 JSON as the console's.
			return new HashSet<Object>(java.util.Arrays.asList(new Items(), new com.taldavel.atom.analytics.exp.ApplicationExceptionMapper(),
					new ResteasyJackson2Provider()));
		}
	}

	@BeforeClass
	public static void host() throws Exception {
		TestDatabase.create();
		keys = Files.createTempDirectory("keys").toFile();
		// The keystore is what JWTTokenHelper uses to build tokens, so these properties must be
		// set before any jwt() call.
		System.setProperty("iap.keystore.file", TokensAndKeysTest.keystore(keys, "iap.jks").getPath());
		System.setProperty("iap.keystore.password", "changeit");
		System.setProperty("iap.keystore.alias", "iap");
		File shiroIni = Paths.get(WebSecurityTest.class.getResource("/shiro.ini").toURI()).toFile();
		// Points the config directory at the folder holding the test shiro.ini.
		System.setProperty("jboss.server.config.dir", shiroIni.getParent());
		// Seeds hank with an active session whose access token is tok-1, plus role 761 (Auditor)
		// mapped to the single EVM-Situations-Situation permission.
		TestDatabase.execute("insert into user_data (user_name, email, is_active) values ('hank', 'hank@acme.example', true);"
				+ "insert into user_session (user_id, access_token, is_active) select id, 'tok-1', true from user_data where user_name = 'hank';"
				+ "insert into role (id, name) values (761, 'Auditor');"
				+ "insert into user_data_role_mapping select id, 761, true from user_data where user_name = 'hank';"
				+ "insert into permission (id, name, module, page) values (761, 'EVM-Situations-Situation', 'EVM', 'Situations');"
				+ "insert into role_permission_mapping values (761, 761, true);");
		// Looked up by email after the insert, since the id is generated by the database.
		userId = com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().get("hank@acme.example").getId();

		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		// The context keeps no servlet sessions of its own, so every session comes from
		// ShiroFilter.
		ServletContextHandler console = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		console.setContextPath("/iapconsole");
		console.setInitParameter("shiroConfigLocations", "file:" + shiroIni.getPath());
		console.addEventListener(new EnvironmentLoaderListener());
		EnumSet<DispatcherType> requests = EnumSet.of(DispatcherType.REQUEST);
		// Added first so that it runs before the other filters and they see the Shiro subject and
		// session.
		console.addFilter(ShiroFilter.class, "/*", requests);
		console.addFilter(JWTAuthFilter.class, "/api/*", requests);
		console.addFilter(UserSessionFilter.class, "/ui/*", requests);
		console.addFilter(UserSessionFilter.class, "/services/*", requests);
		console.addFilter(GenerateCSRFToken.class, "/ui/form", requests);
		console.addFilter(ValidateCSRFToken.class, "/ui/submit", requests);
		console.addServlet(Echo.class, "/api/*");
		console.addServlet(Echo.class, "/ui/*");
		console.addServlet(Echo.class, "/services/*");
		console.addServlet(Login.class, "/login");
		console.addServlet(Login.class, "/logout");
		// Each dispatcher's mapping prefix matches its servlet path, so /rest/items/7 and
		// /analytics/items/7 both resolve to Items.
		for (Class<?> application : new Class<?>[] { Console.class, Analytics.class }) {
			String prefix = application == Console.class ? "/rest" : "/analytics";
			ServletHolder rest = new ServletHolder(HttpServletDispatcher.class);
			rest.setInitParameter("javax.ws.rs.Application", application.getName());
			rest.setInitParameter("resteasy.servlet.mapping.prefix", prefix);
			console.addServlet(rest, prefix + "/*");
		}
		server.setHandler(console);
		server.start();
		// The connector was given no port, so Jetty picks a free one; it can only be read after
		// start().
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/iapconsole";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		// Requests can leave another customer in the thread-local, so it is reset for later test
		// classes.
		Schema.customerName.set(TestDatabase.CUSTOMER);
	}

	/** One request: its status, body and headers, and the Shiro session cookie it set. */
	static final class Call {
		final int status;
		final String body;
		final HttpResponse response;

		/**
		 * Headers come as name/value pairs, so the array must have even length.
		 */
		Call(String path, String... headers) throws IOException {
			HttpGet get = new HttpGet(base + path);
			for (int i = 0; i < headers.length; i += 2) {
				get.setHeader(headers[i], headers[i + 1]);
			}
			// A fresh client is built for each call, with redirects off so a 302 stays visible and
			// cookie handling off so only an explicit Cookie header carries a session.
			response = HttpClientBuilder.create().disableRedirectHandling().disableCookieManagement().build().execute(get);
			status = response.getStatusLine().getStatusCode();
			body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
		}

		String header(String name) {
			return response.getFirstHeader(name) == null ? null : response.getFirstHeader(name).getValue();
		}

		String cookie() {
			String set = header("Set-Cookie");
			// Keeps the text before the first ';', e.g. "JSESSIONID=abc; Path=/" gives
			// "JSESSIONID=abc", ready for a Cookie header.
			return set == null ? null : set.split(";")[0];
		}
	}

	/**
	 * Builds a signed JWT for hank whose access_token claim can be varied, to test matching
	 * against the user_session row.
	 */
	private static String jwt(String accessToken) {
		HashMap<Object, Object> claims = new HashMap<>();
		claims.put("userId", userId);
		claims.put("userName", "hank");
		claims.put("prefOrg", TestDatabase.CUSTOMER);
		claims.put("prefOrgId", 1);
		claims.put("userRoles", "Auditor");
		claims.put("access_token", accessToken);
		return JWTTokenHelper.buildJWT("hank", claims);
	}

	@Test
	public void aJwtPassesOnlyWithTheSessionsAccessToken() throws Exception {
		// tok-1 matches the seeded session, so JWTAuthFilter fills in userName, the customer and
		// userId but no UserEmail.
		Call passed = new Call("/api/me", "Authorization", "Bearer " + jwt("tok-1"));
		assertEquals(200, passed.status);
		assertEquals("hank|acme|null|" + userId, passed.body);
		assertEquals("default-src 'self'", passed.header("Content-Security-Policy"));
		// A wrong access token, an unparsable token and a missing header are all refused with 403.
		assertEquals(403, new Call("/api/me", "Authorization", "Bearer " + jwt("tok-0")).status);
		assertEquals(403, new Call("/api/me", "Authorization", "Bearer not.a.jwt").status);
		assertEquals(403, new Call("/api/me").status);
		// IAPBearer carries an encrypted credential instead; only the expected credential passes.
		assertEquals(200, new Call("/api/me", "Authorization", "IAPBearer " + PasswordProtector.encrypt("<SERVICE_CREDENTIALS>", "<DECRYPTION_KEY>")).status);
		assertEquals(403, new Call("/api/me", "Authorization", "IAPBearer " + PasswordProtector.encrypt("someone else", "<DECRYPTION_KEY>")).status);
	}

	@Test
	public void csrfTokensOfTheSessionAreRequired() throws Exception {
		String browser = "Mozilla/5.0";
		Call form = new Call("/ui/form", "Referer", "https://127.0.0.1:8443/iapconsole/home", "User-Agent", browser);
		String session = form.cookie();
		String token = form.body;
		// 36 characters, the length of a UUID string.
		assertEquals(36, token.length());
		// No one is logged in, so all four session values print as null.
		assertEquals("null|null|null|null", new Call("/ui/submit", "Cookie", session, "X-CSRFToken", token, "User-Agent", browser).body);
		// The token is also accepted as the _csrf query parameter.
		assertEquals(200, new Call("/ui/submit?_csrf=" + token, "Cookie", session, "User-Agent", browser).status);
		// ValidateCSRFToken throws ForbiddenException, which the container reports as a server error
		assertEquals(500, new Call("/ui/submit", "Cookie", session, "X-CSRFToken", "forged", "User-Agent", browser).status);
		assertEquals(500, new Call("/ui/submit", "Cookie", session, "User-Agent", browser).status);
		assertEquals(500, new Call("/ui/submit", "X-CSRFToken", token, "User-Agent", browser).status);
		// A request with no User-Agent, cookie or token is let through.
		assertEquals(200, new Call("/ui/submit").status);
	}

	@Test
	public void sessionsEndOnANewerLoginOrWhenIdle() throws Exception {
		// A JWT request opens a Shiro session, and its cookie then stands in for login on /ui.
		String session = new Call("/api/me", "Authorization", "Bearer " + jwt("tok-1")).cookie();
		assertEquals("hank|acme|null|" + userId, new Call("/ui/page", "Cookie", session).body);

		// Changing the stored access token makes the session's token stale.
		TestDatabase.execute("update user_session set access_token = 'tok-2' where user_id = " + userId);
		Call replaced = new Call("/ui/page", "Cookie", session);
		// A stale session is redirected to the console root.
		assertEquals(302, replaced.status);
		assertEquals("https://127.0.0.1:8443/iapconsole", replaced.header("Location"));

		session = new Call("/api/me", "Authorization", "Bearer " + jwt("tok-2")).cookie();
		// /age backdates the activity time, so the following /ui/page request finds the session
		// idle and its user_session row is removed.
		assertEquals(200, new Call("/ui/age", "Cookie", session).status);
		new Call("/ui/page", "Cookie", session);
		assertNull(com.taldavel.iap.common.db.accessor.UserAccessor.getInstance().getUserSession(userId));
		// Restores the tok-1 row that the other tests rely on, since test order is not fixed.
		TestDatabase.execute("insert into user_session (user_id, access_token, is_active) values (" + userId + ", 'tok-1', true)");

		// Without a session, a Referer from the console host passes and a foreign one is refused.
		assertEquals(200, new Call("/ui/page", "Referer", "https://127.0.0.1:8443/iapconsole/home").status);
		assertEquals(500, new Call("/ui/page", "Referer", "https://elsewhere.example/").status);
	}

	@Test
	public void aClientCertificateSignsInItsUserOnServiceCalls() throws Exception {
		// Generates a self-signed client certificate whose CN is hank's email and whose O is the
		// test customer, valid for two days.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "client", "-keyalg",
				"RSA", "-dname", "CN=hank@acme.example, O=" + TestDatabase.CUSTOMER, "-validity", "2", "-storetype", "PKCS12", "-keystore",
				new File(keys, "client.p12").getPath(), "-storepass", "changeit").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(new File(keys, "client.p12").toPath())) {
			store.load(in, "changeit".toCharArray());
		}
		// Sent as PEM-style text on one line, with spaces in place of line breaks, in the
		// SSL_CLIENT_CERT header.
		String pem = "-----BEGIN CERTIFICATE----- " + Base64.getEncoder().encodeToString(store.getCertificate("client").getEncoded())
				+ " -----END CERTIFICATE-----";
		// On /services the certificate sets the customer and UserEmail, but not userName or
		// userId.
		assertEquals("null|acme|hank@acme.example|null", new Call("/services/whoami", "SSL_CLIENT_CERT", pem).body);
		// The same certificate on a /ui path is refused.
		assertEquals(500, new Call("/ui/page", "SSL_CLIENT_CERT", pem).status);
	}

	@Test
	public void resourcesGetTheHeadersAndTheirErrorsBecomeStatuses() throws Exception {
		Call made = new Call("/rest/items/7", "Origin", "https://127.0.0.1:8443");
		// Status, message and data come from IAPResponse serialised by Jackson.
		assertEquals(201, made.status);
		assertEquals("{\"status\":\"CREATED\",\"statusCode\":201,\"message\":\"made\",\"data\":{\"id\":\"7\"}}", made.body);
		assertEquals("no-store", made.header("Cache-Control"));
		assertEquals("https://127.0.0.1:8443", made.header("Access-Control-Allow-Origin"));
		// For an origin other than the console's, the allow-origin header is the literal text
		// "null".
		assertEquals("null", new Call("/rest/items/7", "Origin", "https://elsewhere.example").header("Access-Control-Allow-Origin"));
		for (String prefix : new String[] { "/rest", "/analytics" }) {
			Call missing = new Call(prefix + "/items/missing-3");
			assertEquals(404, missing.status);
			assertEquals("application/json", missing.header("Content-Type"));
			assertEquals("{\"status\":404,\"message\":\"No item missing-3\"}", missing.body);
		}
	}

	@Test
	public void shiroLogsUsersInWithTheRolesAndPermissionsOfTheirRows() throws Exception {
		Call in = new Call("/login?user=hank");
		assertEquals("hank|true|true|true|false", in.body);
		assertEquals("null|false|false|false|false", new Call("/logout", "Cookie", in.cookie()).body);
		// An unknown user name surfaces as the ApplicationException's 400.
		assertEquals(400, new Call("/login?user=nobody").status);
	}
}
