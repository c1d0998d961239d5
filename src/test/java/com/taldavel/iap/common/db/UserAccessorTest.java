/*
 * Exercises UserAccessor against the shared database and an in-memory LDAP directory that the
 * class starts on 127.0.0.1. The single test runs in a fixed order. It saves a user through both
 * save overloads and adds a second user. It then writes customer, group, role and permission
 * mappings by SQL, keyed on the generated ids. Finally it checks the joined reads, sessions,
 * deactivation and LDAP logins. The password that authenticates is the directory entry's, which
 * differs from the one saved in the user table.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.UserAccessor;
import com.taldavel.iap.common.db.domain.User;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.SimpleBindRequest;

/** Users, their sessions and roles through UserAccessor, and the LDAP login it offers. */
public class UserAccessorTest {

	/**
	 * Shared by the whole class; started in start and closed in stop.
	 */
	private static InMemoryDirectoryServer directory;

	@BeforeClass
	public static void start() throws Exception {
		TestDatabase.create();
		// A directory where atomconsole.json's cgiADserver points; like Active Directory it takes
		// a bind as name@domain, here mapped to the entry of that uid.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// The port is fixed, not ephemeral, because the address is never passed to UserAccessor;
		// the accessor must find the directory where its configuration points.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 10389, null));
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) {
				String name = request.getRequest().getBindDN();
				// Binds whose name lacks the domain suffix pass through unchanged. A name "x" plus
				// the suffix becomes the DN uid=x under the base entry.
				if (name.endsWith("@example.com")) {
					request.setRequest(new SimpleBindRequest("uid=" + name.substring(0, name.indexOf('@')) + ",dc=example,dc=com",
							request.getRequest().getPassword().getValue()));
				}
			}
		});
		// Entries are added before startListening, so no bind can arrive against an empty
		// directory.
		directory = new InMemoryDirectoryServer(config);
		directory.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		directory.add("dn: uid=jdoe,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jdoe", "cn: John Doe",
				"sn: Doe", "userPassword: s3cret");
		directory.startListening();
	}

	@AfterClass
	public static void stop() {
		// shutDown(true) also closes client connections that are still open.
		directory.shutDown(true);
	}

	@Test
	public void usersSessionsAndRoles() throws Exception {
		UserAccessor users = UserAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());

		// save returns the user with its generated id, which the rest of the test keys on.
		User jdoe = users.save(new User("jdoe", "John", null, "Doe", "Mr", "555", now, "admin", now, "admin", true,
				null, null, "pw", "Local", "john@example.com", "+44", null, null));
		assertEquals("john@example.com", users.getEmailByUserId("jdoe").getEmail());
		jdoe.setFirst_name("Johnny");
		users.update(jdoe);
		assertEquals("Johnny", users.getByUserName("jdoe").getFirst_name());
		long id = jdoe.getId();
		Timestamp later = new Timestamp(now.getTime() + 60000);
		// This overload with an explicit id acts as an update: the modified time and the email
		// both change. Note that its argument order puts email before the auth type, the reverse
		// of the User constructor.
		users.save(id, "jdoe", "Johnny", null, "Doe", "Mr", "555", now, "admin", later, "admin", true, null, null,
				"pw", "jdoe@example.com", "Local", "+1", null);
		assertEquals(later, users.getByUserName("jdoe").getLast_modified());
		assertEquals("jdoe@example.com", users.getEmailByUserId("jdoe").getEmail());
		// A null id inserts a new row. The expected id is the first user's plus one, because
		// nothing inserts a user between the two saves.
		User ann = users.save(null, "ann", "Ann", null, "Lee", null, null, now, "admin", now, "admin", true, null,
				null, "pw", "ann@example.com", "Local", null, null);
		assertEquals(id + 1, (long) ann.getId());

		// Groups 7 and 8 and roles 2 and 3 go to the first user; the second user gets role 3 only.
		// Role 2 grants one permission and role 3 another.
		TestDatabase.execute("insert into public.customer (name, is_active) values ('umbrella', true);"
				+ "insert into user_data_customer_mapping (customer_id, user_id, is_active) select id, " + id
				+ ", true from public.customer where name = 'umbrella';"
				+ "insert into user_data_customer_mapping (customer_id, user_id, is_active) select id, " + ann.getId()
				+ ", true from public.customer where name = 'umbrella';"
				+ "insert into group_data (id, name) values (7, 'Network'), (8, 'Desk');"
				+ "insert into user_data_group_mapping (user_id, group_id) values (" + id + ", 7), (" + id + ", 8);"
				+ "insert into role (id, name) values (2, 'Operator'), (3, 'Approver');"
				+ "insert into user_data_role_mapping values (" + id + ", 2, true), (" + id + ", 3, true), (" + ann.getId() + ", 3, true);"
				+ "insert into permission (id, name) values (1, 'EVM-Situations-Situation'), (2, 'Workspace-Automation-ExecuteTask');"
				+ "insert into role_permission_mapping values (2, 1, true), (3, 2, true);");

		// get(id) fills selected group and role ids from the mapping tables but returns no
		// password.
		User stored = users.get(id);
		assertEquals(Arrays.asList(7L, 8L), stored.getSelectedGroups().stream().sorted().collect(Collectors.toList()));
		assertEquals(Arrays.asList(2L, 3L), stored.getSelectedRoles().stream().sorted().collect(Collectors.toList()));
		assertNull(stored.getPassword());
		assertEquals(Arrays.asList("Approver", "Operator"), users.getUserRolesList(id).stream().sorted().collect(Collectors.toList()));
		// getByStatus returns each user's group names joined by comma and space, so they are split
		// and sorted before comparing.
		User listed = users.getByStatus(true).stream().filter(u -> u.getId() == id).findFirst().get();
		assertEquals(Arrays.asList("Desk", "Network"), Arrays.stream(listed.getGroups().split(", ")).sorted().collect(Collectors.toList()));
		// Only the first user is expected here, although both users are mapped to that customer.
		assertEquals(Arrays.asList("jdoe"), users.getUserListByCustomer("umbrella").stream().map(User::getUser_name).collect(Collectors.toList()));
		assertEquals("ann", users.getUserPermission("umbrella", "ann").getUser_name());
		// An unknown user yields null rather than an exception.
		assertNull(users.getUserPermission("umbrella", "nobody"));

		Timestamp login = new Timestamp(now.getTime() - 60000);
		users.updateLastLogin("jdoe", login, now, "jdoe");
		assertEquals(login, users.getByUserName("jdoe").getLast_login());

		// The count is compared with its value before the session is saved, because other test
		// classes share the database. Saving one session raises it by one.
		int activeBefore = users.getActiveUsersCount();
		users.saveUserSession(id, "access", "refresh", 3600, now, "jdoe", now, "jdoe", true);
		assertEquals("access", users.getUserSession(id).getAccessToken());
		assertEquals(Integer.valueOf(activeBefore + 1), users.getActiveUsersCount());
		users.deleteUserSession(id);
		assertNull(users.getUserSession(id));

		// deactivateUser returns the number of rows changed, here 1, and clears the user's
		// is_active flag.
		assertEquals(1, users.deactivateUser(TestDatabase.CUSTOMER, "ann"));
		assertFalse(users.getByUserName("ann").isIs_active());

		// The directory entry's password authenticates; the wrong one fails.
		assertTrue(users.authenticateUser("jdoe", "s3cret"));
		assertFalse(users.authenticateUser("jdoe", "wrong"));
		// An empty password must fail: an LDAP simple bind with an empty password is an
		// unauthenticated bind that a server may accept.
		assertFalse(users.authenticateUser("jdoe", ""));
	}
}
