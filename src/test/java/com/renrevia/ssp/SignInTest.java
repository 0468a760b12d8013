/*
 * These tests drive sign-in and sign-out through browser sessions on the portal. They cover the
 * platform login action, CRM single sign-on tokens and the per-request logging context. They also
 * check how a platform user is linked to a CRM contact by email and name, or registered in the CRM
 * when no contact exists. Two tests call CRMODSSOAuthenticator directly with hand-built field
 * arrays. The last test checks the service's case-access rules against a proxy request whose
 * session holds only the crmoduser attribute. Helpers read the platform user in the ssp site and
 * the contact id stored for it.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.infra.security.FieldValue;
import com.renrevia.infra.security.RenreviaAuthenticationException;
import com.renrevia.model.EOFactory;
import com.renrevia.model.SecurityRole;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.services.ldapservices.CRMODSSOAuthenticator;
import com.renrevia.services.ldapservices.SSPUserSynchronization;
import com.webobjects.eocontrol.EOEditingContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class SignInTest {

	private static UserInformation user(String login) {
		EOEditingContext ec = EOFactory.editingContext();
		// Finds the user by login in the site with reference key ssp and takes the first match; an
		// unknown login throws when the empty array is indexed.
		return (UserInformation) UserInformation.userWithIDInSite(ec, Site.parentSiteWithRefKey(ec, "ssp"), login).objectAtIndex(0);
	}

	private static String linkedContact(String login) {
		// The contact id that SSPUserSynchronization has stored for the user.
		return SSPUserSynchronization.getContactId(EOFactory.editingContext(), user(login)).value();
	}

	@Test
	public void theDemoUserSignsInAndHomeGreetsTheContact() throws Exception {
		Portal.Browser browser = Portal.browser();
		assertTrue(browser.signIn("demo", "Demo1234").contains("Welcome, Dana Demo."));
		assertTrue(browser.get("index?page=home").contains("href=\"index?page=cases\""));

		String wrong = Portal.browser().signIn("demo", "wrong");
		// A wrong password returns the sign-in page again with error 5000.
		assertTrue(wrong, wrong.contains("Error 5000:"));
		assertTrue(wrong.contains("<h1>Sign in</h1>"));

		String inactive = Portal.browser().signIn("inactive", "Inactive1");
		assertTrue(inactive.contains("Error 5000:"));
		// An inactive account shows error 1003 as well as 5000, and the user id is refilled in the
		// form.
		assertTrue(inactive.contains("Error 1003:"));
		assertTrue(inactive.contains("name=\"userid\" value=\"inactive\""));
	}

	@Test
	public void aUserWithoutContactIsLinkedToTheContactWithItsEmailAndName() throws Exception {
		assertTrue(Portal.browser().signIn("nolink", "Nolink12").contains("Welcome, Noah Link."));
		// The user had no contact, so signing in links it to CON-1003, the contact whose email and
		// name match.
		assertEquals("CON-1003", linkedContact("nolink"));
	}

	@Test
	public void aUserUnknownToTheCrmIsRegisteredThereOnSignIn() throws Exception {
		assertTrue(Portal.browser().signIn("newbie", "Newbie123").contains("Welcome, Nina New."));
		SSPContact[] contacts = OracleOnDemandService.getInstance().getSSPContactByEmailAddress("nina.new@example.com");
		// Exactly one CRM contact exists with this address after sign-in, so registering did not
		// create a duplicate.
		assertEquals(1, contacts.length);
		assertEquals("Approved", contacts[0].getIqStatus());
		// The newly registered contact is Approved and linked to the platform user.
		assertEquals(contacts[0].getContactId(), linkedContact("newbie"));
	}

	@Test
	public void thePlatformSignInLeavesTheContactToTheNextPage() throws Exception {
		Portal.Browser browser = Portal.browser();
		// Posts straight to the platform LoginAction with its success and error pages. Its page
		// says "Signed in as" and the welcome greeting appears on the next request.
		String signedIn = browser.post("action", "LoginAction", "successpage", "home", "errorpage", "login", "userid", "demo",
				"password", "Demo1234");
		assertTrue(signedIn, signedIn.contains("Signed in as Dana Demo."));
		assertTrue(browser.get("index?page=home").contains("Welcome, Dana Demo."));

		Portal.Browser unlinked = Portal.browser();
		unlinked.post("action", "LoginAction", "successpage", "home", "errorpage", "login", "userid", "nolink", "password", "Nolink12");
		// An unlinked user's contact is found by the next page.
		assertTrue(unlinked.get("index?page=home").contains("Signed in as Noah Link."));

		Portal.Browser refused = Portal.browser();
		assertTrue(refused.post("action", "LoginAction", "successpage", "home", "errorpage", "login", "userid", "demo",
				"password", "nope").contains("Error 5000:"));
		// A refused login leaves no signed-in user, so home asks the visitor to sign in.
		assertTrue(refused.get("index?page=home").contains("Please <a href=\"index?page=login\">sign in</a>"));
	}

	@Test
	public void eachLogLineCarriesTheContextOfItsOwnRequest() throws Exception {
		// Synchronized because the appender adds to the list while the test reads and clears it.
		List<Map<?, ?>> contexts = Collections.synchronizedList(new ArrayList<Map<?, ?>>());
		// Records the MDC properties of each event logged by SSPIndex.
		Logger.getLogger("com.renrevia.client.controller.SSPIndex").addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				contexts.add(event.getProperties());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		Portal.Browser signedIn = Portal.browser();
		signedIn.signIn("demo", "Demo1234");
		// Cleared after sign-in so that only events from the home request are inspected.
		contexts.clear();
		signedIn.get("index?page=home");
		Map<?, ?> first = contexts.get(0);
		assertNotNull(first.get("requestId"));
		assertNotNull(first.get("sessionId"));
		assertNotNull(first.get("iqSessionId"));
		assertNotNull(first.get("userName"));
		// requestPage holds the requested path and query string.
		assertTrue(first.get("requestPage").toString().endsWith("/ssp/index?page=home"));

		contexts.clear();
		// A fresh browser has a new session and no user.
		Portal.browser().get("index?page=login");
		Map<?, ?> next = contexts.get(0);
		assertNull(next.get("userName"));
		// Request and session ids differ between the two requests, so the context is not carried
		// over.
		assertFalse(first.get("requestId").equals(next.get("requestId")));
		assertFalse(first.get("sessionId").equals(next.get("sessionId")));
	}

	@Test
	public void signingOutEndsTheUserAndTheContact() throws Exception {
		Portal.Browser browser = Portal.browser();
		browser.signIn("demo", "Demo1234");
		String out = browser.get("index?page=logout");
		assertTrue(out.contains("You are signed out."));
		// After sign-out the page no longer links to cases.
		assertFalse(out.contains("index?page=cases"));
		// Without a contact the cases page denies access.
		assertTrue(browser.get("index?page=cases").contains("Your account does not give access to cases."));
	}

	@Test
	public void theCrmSignsInItsUsersWithAValidToken() throws Exception {
		Portal.Browser browser = Portal.browser();
		// The CRM signs a user in with the user, ssoToken and url parameters.
		assertTrue(browser.get("index?user=demo&ssoToken=sso-demo-7f3a&url=http://localhost:8181/")
				.contains("Signed in as Dana Demo."));
		assertTrue(browser.get("index?page=home").contains("Welcome, Dana Demo."));

		// A token that does not match leaves the visitor signed out.
		assertTrue(Portal.browser().get("index?user=demo&ssoToken=forged&url=http://localhost:8181/")
				.contains("Please <a href=\"index?page=login\">sign in</a>"));

		// An unknown user arriving with a valid token and fname/lname is created on the platform.
		Portal.browser().get("index?user=remote.rick&ssoToken=sso-rick-42b9&url=http://localhost:8181/&fname=Rick&lname=Remote");
		UserInformation rick = user("remote.rick");
		assertEquals("Rick Remote", rick.fullName());
		// The created user gets the SSP_USER role as its first security role.
		assertEquals("SSP_USER", ((SecurityRole) rick.securityRoles().objectAtIndex(0)).referenceKey());
	}

	@Test
	public void theAuthenticatorRefusesIncompleteAndWrongSignIns() throws Exception {
		// Started explicitly because this test uses the authenticator directly, with no browser.
		Portal.start();
		// Every set must be refused. The first has a wrong password, the second lacks USER_ID and
		// the third lacks DOMAIN. The fourth and fifth carry no password, the fifth with an
		// SSOToken instead. The last has only user and domain.
		String[][] incomplete = {
				{ "USER_ID", "demo", "PASSWORD", "wrong", "DOMAIN", "ssp" },
				{ "PASSWORD", "Demo1234", "DOMAIN", "ssp" },
				{ "USER_ID", "demo", "PASSWORD", "Demo1234" },
				{ "USER_ID", "demo", "DOMAIN", "ssp", "SSP", "true" },
				{ "USER_ID", "demo", "DOMAIN", "ssp", "SSOToken", "sso-demo-7f3a" },
				{ "USER_ID", "demo", "DOMAIN", "ssp" } };
		for (String[] pairs : incomplete) {
			// Each row is flat name/value pairs, so the field count is half the row length: six
			// strings give three fields.
			FieldValue[] fields = new FieldValue[pairs.length / 2];
			for (int i = 0; i < fields.length; i++) {
				fields[i] = new FieldValue(pairs[2 * i], pairs[2 * i + 1]);
			}
			try {
				// The null and 0 arguments are passed as the call takes them; a successful return
				// fails the test with the fields that were accepted.
				new CRMODSSOAuthenticator().authenticate(fields, null, 0);
				fail("accepted " + String.join(",", pairs));
			} catch (RenreviaAuthenticationException expected) {
			}
		}
	}

	@Test
	public void aSignInWithoutNamesMatchesNoContactByNameAndGoesOn() throws Exception {
		Portal.start();
		FieldValue[] fields = { new FieldValue("USER_ID", "nolink"), new FieldValue("PASSWORD", "Nolink12"),
				new FieldValue("DOMAIN", "ssp"), new FieldValue("SSP", "true"), new FieldValue("email", "noah.link@example.com") };
		// With the SSP flag and an email but no first or last name, sign-in still succeeds for
		// nolink.
		assertEquals("nolink", new CRMODSSOAuthenticator().authenticate(fields, null, 0).getUserId());
	}

	/**
	 * Every method on the request proxy returns the session proxy. The session proxy returns the
	 * contact only for calls whose first argument is crmoduser, and null otherwise.
	 */
	private static HttpServletRequest requestWith(SSPContact contact) {
		HttpSession session = (HttpSession) Proxy.newProxyInstance(SignInTest.class.getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> "crmoduser".equals(args[0]) ? contact : null);
		return (HttpServletRequest) Proxy.newProxyInstance(SignInTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> session);
	}

	/**
	 * Builds a seven-letter code, using - for each check that fails. C is cases, V is view my
	 * cases, U is update my cases, O is update my cases for CON-1 and X is update my cases for
	 * CON-2. v is view company cases and u is update company cases. A null role means no contact
	 * in the session.
	 */
	private static String access(String role, String status) throws Exception {
		SSPContact contact = null;
		if (role != null) {
			contact = new SSPContact();
			contact.setContactId("CON-1");
			contact.setIqUserRole(role);
			contact.setIqStatus(status);
		}
		HttpServletRequest request = requestWith(contact);
		OracleOnDemandService service = OracleOnDemandService.getInstance();
		return (service.canAccessCases(request) ? "C" : "-") + (service.canAccessViewMyCases(request) ? "V" : "-")
				+ (service.canAccessUpdateMyCases(request) ? "U" : "-") + (service.canAccessUpdateMyCases(request, "CON-1") ? "O" : "-")
				+ (service.canAccessUpdateMyCases(request, "CON-2") ? "X" : "-") + (service.canAccessViewCompanyCases(request) ? "v" : "-")
				+ (service.canAccessUpdateCompanyCases(request) ? "u" : "-");
	}

	@Test
	public void caseAccessFollowsTheContactsRoleAndStatus() throws Exception {
		assertEquals("-------", access(null, null));
		// The Restricted role grants nothing even when Approved.
		assertEquals("-------", access("Restricted", "Approved"));
		// A status other than Approved grants nothing, even with the widest role.
		assertEquals("-------", access("Update Company Cases", "Registration in process"));
		assertEquals("CV-----", access("View My Cases", "Approved"));
		// Role and status match regardless of case.
		assertEquals("CVUO---", access("update my cases", "approved"));
		assertEquals("CVUO-v-", access("View Company Cases", "Approved"));
		// Even the widest role does not grant updates for another contact, CON-2, so X stays
		// unset.
		assertEquals("CVUO-vu", access("Update Company Cases", "Approved"));
	}
}
