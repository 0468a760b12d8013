/*
 * Covers self-service registration end to end: the register form posted through Portal, the
 * activation mail caught by an in-process GreenMail SMTP server, the activation link, and
 * registerSelfServiceUser called directly. The tests check the model user, the CRM contact's
 * status, role and auto-password flag, and the error codes shown on the page. Tests that change
 * shared settings, the web-service address or the multiple-email rule, set them back in finally
 * blocks so later tests see the seeded configuration. The tests use different logins and emails,
 * and mailTo picks a message out by its recipient from all the mail received so far.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.tools.util.AppConfigUtil;
import com.renrevia.foundation.utilities.CVEncryption;
import com.renrevia.model.EOFactory;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.services.ldapservices.SSPUserSynchronization;

import crmondemand.ws.OnDemandWebService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RegistrationTest {
	private static final String EASTERN = "(GMT-05:00) Eastern Time (US & Canada)";
	/**
	 * One mail server for the class, started before the portal and stopped after the last test.
	 */
	private static GreenMail mail;

	@BeforeClass
	public static void startMail() throws Exception {
		mail = new GreenMail(new ServerSetup(2525, null, "smtp"));
		mail.start();
		Portal.start();
	}

	@AfterClass
	public static void stopMail() {
		mail.stop();
	}

	private static String register(Portal.Browser browser, String... fields) throws Exception {
		// the first value of a field counts, so these defaults come after the given fields
		List<String> form = new ArrayList<String>(Arrays.asList(fields));
		// Since the given fields come first, a test can override these defaults, for example with
		// an empty password pair.
		form.addAll(Arrays.asList("action", "SSPEditProfileAction", "successpage", "home", "errorpage", "register",
				"sccreateuser", "true", "password", "Secret123", "password2", "Secret123", "timeZoneName", EASTERN));
		return browser.post(form.toArray(new String[0]));
	}

	private static UserInformation user(String login) {
		List<UserInformation> users = UserInformation.userWithIDInSite(EOFactory.editingContext(),
				Site.parentSiteWithRefKey(EOFactory.editingContext(), "ssp"), login);
		// Returns null when no user has the login, which the error tests assert.
		return users.isEmpty() ? null : users.get(0);
	}

	private static String mailTo(String address) throws Exception {
		// The count covers all mail received so far, so after an earlier test this may return at
		// once; it waits up to 5 seconds otherwise.
		mail.waitForIncomingEmail(5000, 1);
		for (MimeMessage message : mail.getReceivedMessages()) {
			// Compares only the first To address, and the first message found for the address
			// wins.
			if (message.getRecipients(Message.RecipientType.TO)[0].toString().equals(address)) {
				// The content is cast to String, so the message must be a single text part.
				return (String) message.getContent();
			}
		}
		return null;
	}

	@Test
	public void registeringCreatesTheUserAndTheContactSendsTheMailAndSignsIn() throws Exception {
		Portal.Browser browser = Portal.browser();
		String page = register(browser, "userid", "rita", "firstname", "Rita", "lastname", "Register", "email",
				"rita@example.com", "manageCases", "Y", "autologin", "true");
		assertTrue(page, page.contains("An activation email has been sent to rita@example.com"));

		UserInformation user = user("rita");
		assertEquals("Rita Register", user.fullName());
		// The contact is found through the contact id that the synchronization layer keeps for the
		// user.
		String contactId = SSPUserSynchronization.getContactId(EOFactory.editingContext(), user).value();
		SSPContact contact = OracleOnDemandService.getInstance().getSSPContactByContactId(contactId);
		assertEquals("rita@example.com", contact.getContactEmail());
		// A new registration is in process, and manageCases Y gives the update role.
		assertEquals("Registration in process", contact.getIqStatus());
		assertEquals("Update My Cases", contact.getIqUserRole());
		assertEquals("External", contact.getIqUserType());
		assertEquals(EASTERN, contact.getTimeZoneName());
		// Queries CRM directly for activities on the contact; the request to manage cases is
		// stored as exactly one note.
		List<Map<String, String>> notes = OnDemandWebService.connect(AppConfigUtil.getInstance().getValue("OD_WS_LOGIN_ADDRESS"))
				.query("Activity", "[ContactId] = '" + contactId + "'", null, true, 0, 0).records;
		assertEquals(1, notes.size());
		assertEquals("I would like to manage cases", notes.get(0).get("Description"));

		String body = mailTo("rita@example.com");
		assertTrue(body, body.contains("Dear Rita") && body.contains("http://localhost:8080/ssp/SSPRegValServlet?key1="));
		// a password the user chose stays out of the mail
		assertFalse(body, body.contains("Secret123"));

		// autologin true left the browser signed in, so the home page greets the new user.
		assertTrue(browser.get("index?page=home").contains("Welcome, Rita Register."));
	}

	@Test
	public void theMailLinkApprovesTheContactSoTheMadePasswordSignsInAndABadKeyShowsTheError() throws Exception {
		Portal.Browser browser = Portal.browser();
		// An empty password pair makes the portal create a password and put it in the mail.
		register(browser, "userid", "abel", "firstname", "Abel", "lastname", "Active", "email", "abel@example.com",
				"password", "", "password2", "");
		String body = mailTo("abel@example.com");
		// Group 1 is the created password, and groups 2 and 3 are the key1 and key2 values of the
		// link; the mail's HTML writes & as &amp;, and DOTALL lets the match span lines.
		Matcher link = Pattern.compile("password is <b>(\\w+)</b>.*SSPRegValServlet\\?key1=([^&\"]+)&amp;key2=([^\"<]+)",
				Pattern.DOTALL).matcher(body);
		assertTrue(body, link.find());
		String contactId = SSPUserSynchronization.getContactId(EOFactory.editingContext(), user("abel")).value();
		// Flag Y records that the portal chose the password.
		assertEquals("Y", OracleOnDemandService.getInstance().getSSPContactByContactId(contactId).getIqAutoPassword());

		// A key2 encrypted from another registrant's email is refused and leaves the status
		// unchanged.
		String page = browser.get("SSPRegValServlet?key1=" + link.group(2) + "&key2="
				+ Portal.encode(CVEncryption.encryptResource("rita@example.com")));
		assertTrue(page, page.contains("class=\"error\""));
		assertEquals("Registration in process", OracleOnDemandService.getInstance().getSSPContactByContactId(contactId).getIqStatus());

		// The key pair from the mail approves the contact, after which the created password signs
		// in.
		page = browser.get("SSPRegValServlet?key1=" + link.group(2) + "&key2=" + link.group(3));
		assertTrue(page, page.contains("Your registration was successful"));
		assertEquals("Approved", OracleOnDemandService.getInstance().getSSPContactByContactId(contactId).getIqStatus());
		assertTrue(Portal.browser().signIn("abel", link.group(1)).contains("Welcome, Abel Active."));

		// A wrong key1 with a good key2 still shows the error and no success message.
		page = browser.get("SSPRegValServlet?key1=bad&key2=" + link.group(3));
		assertFalse(page.contains("Your registration was successful"));
		assertTrue(page, page.contains("class=\"error\""));
	}

	@Test
	public void mistakesInTheFormComeBackWithTheirCode() throws Exception {
		Portal.Browser browser = Portal.browser();
		// Blank names, an email without an at sign and an uncommon time zone: each error is
		// listed, and the entered values come back in the form.
		String page = register(browser, "userid", "eve", "firstname", "", "lastname", "", "email", "eve-at-example",
				"timeZoneName", "(GMT+13:00) Nuku'alofa");
		assertTrue(page, page.contains("Error 3006: Please enter your first name."));
		assertTrue(page.contains("Error 3006: Please enter your last name."));
		assertTrue(page.contains("Error 3006: Please enter a valid e-mail address."));
		assertTrue(page.contains("name=\"userid\" value=\"eve\"") && page.contains("value=\"eve-at-example\""));
		assertTrue(page, page.contains("selected=true >(GMT+13:00) Nuku'alofa"));
		assertNull(user("eve"));

		// An existing login and then an existing user's email each stop the registration with a
		// code of their own, and no user is created.
		page = register(browser, "userid", "demo", "firstname", "Eve", "lastname", "Taken", "email", "eve@example.com");
		assertTrue(page, page.contains("Error 1014:"));
		page = register(browser, "userid", "eve", "firstname", "Eve", "lastname", "Taken", "email", "dana.demo@example.com");
		assertTrue(page, page.contains("Error 1015:"));
		assertNull(user("eve"));

		page = register(browser, "userid", "eve", "firstname", "Eve", "lastname", "Typo", "email", "eve@example.com",
				"password", "Secret123", "password2", "Secret124");
		assertTrue(page, page.contains("Error 3006: The new password and its confirmation differ."));
		page = register(browser, "userid", "eve", "firstname", "Eve", "lastname", "Weak", "email", "eve@example.com",
				"password", "abcdefgh", "password2", "abcdefgh");
		assertTrue(page, page.contains("Error 3006: Passwords must have"));
		// A 101-character login is refused with a code of its own.
		char[] longId = new char[101];
		Arrays.fill(longId, 'e');
		page = register(browser, "userid", new String(longId), "firstname", "Eve", "lastname", "Long", "email", "eve@example.com");
		assertTrue(page, page.contains("Error 1010:"));
		assertNull(user("eve"));
	}

	@Test
	public void anEmailSharedByContactsOrADownCrmStopsTheRegistration() throws Exception {
		Portal.Browser browser = Portal.browser();
		// The seeded data has more than one contact with this email, so under the default rule the
		// registration stops and no user is created.
		String page = register(browser, "userid", "pat", "firstname", "Pat", "lastname", "Other", "email", "shared@example.com");
		assertTrue(page, page.contains("Error 5204:"));
		assertNull(user("pat"));

		// The test changes the Properties that loadConfig returns and relies on the app reading
		// the address from it; calling loadConfig again in finally reloads the settings from the
		// file.
		Properties settings = AppConfigUtil.getInstance().loadConfig();
		settings.setProperty("OD_WS_LOGIN_ADDRESS", "http://localhost:1/x");
		try {
			page = register(browser, "userid", "dan", "firstname", "Dan", "lastname", "Down", "email", "dan@example.com");
		} finally {
			AppConfigUtil.getInstance().loadConfig();
		}
		assertTrue(page, page.contains("Error 8004:"));
		// The entered email comes back in the form so the user can try again.
		assertTrue(page.contains("value=\"dan@example.com\""));
		assertNull(user("dan"));
	}

	@Test
	public void registeringMatchesAContactByIdOrByItsOnlyEmail() throws Exception {
		OracleOnDemandService service = OracleOnDemandService.getInstance();
		SSPContact input = contact("Noah", "Link", "noah.link@example.com");
		input.setContactId("CON-1003");
		// Given an id, the existing contact is reused and marked in process; with no role
		// requested it gets the view role.
		SSPContact registered = service.registerSelfServiceUser(input);
		assertEquals("CON-1003", registered.getContactId());
		assertEquals("Registration in process", registered.getIqStatus());
		assertEquals("Y", registered.getIqAutoPassword());
		assertEquals(EASTERN, registered.getTimeZoneName());
		assertEquals("View My Cases", registered.getIqUserRole());

		// With no id, the email alone matches the one contact that has it, and no second contact
		// is made.
		registered = service.registerSelfServiceUser(contact("Samuel", "Other", "sam.second@example.com"));
		assertEquals("CON-1002", registered.getContactId());
		assertEquals("Registration in process", registered.getIqStatus());
		assertEquals(1, service.getSSPContactByEmailAddress("sam.second@example.com").length);
	}

	@Test
	public void withTheRuleYSharedEmailsReuseTheNamedContactOrCreateOne() throws Exception {
		// Configuration keeps its settings in a static properties field, so the rule is set there
		// by reflection and set back to N in finally.
		Field field = Configuration.class.getDeclaredField("properties");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		settings.setProperty("RULE_CREATENEW_ON_MULT_EMAIL", "Y");
		try {
			OracleOnDemandService service = OracleOnDemandService.getInstance();
			// Under rule Y, a shared email is resolved to the sharing contact with the same name.
			SSPContact registered = service.registerSelfServiceUser(contact("Kim", "Shared", "shared@example.com"));
			assertEquals("CON-1005", registered.getContactId());
			assertEquals("Registration in process", registered.getIqStatus());

			// A name that matches none of the sharing contacts makes a new contact, which raises
			// the count for the email to 3.
			registered = service.registerSelfServiceUser(contact("Lee", "Shared", "shared@example.com"));
			assertNotEquals("CON-1004", registered.getContactId());
			assertNotEquals("CON-1005", registered.getContactId());
			assertEquals("Lee", registered.getContactFirstName());
			assertEquals(3, service.getSSPContactByEmailAddress("shared@example.com").length);
		} finally {
			settings.setProperty("RULE_CREATENEW_ON_MULT_EMAIL", "N");
		}
	}

	private static SSPContact contact(String first, String last, String email) {
		SSPContact contact = new SSPContact();
		contact.setContactFirstName(first);
		contact.setContactLastName(last);
		contact.setContactEmail(email);
		// Auto password Y and a time zone are set as the form would set them.
		contact.setIqAutoPassword("Y");
		contact.setTimeZoneName(EASTERN);
		return contact;
	}

	@Test
	public void theTimeZonePickerListsTheZonesAndSelectsTheContactsZone() throws Exception {
		Portal.Browser browser = Portal.browser();
		String page = browser.get("index?page=register");
		// Counts the option tags that carry an id; the picker lists 77 zones.
		Matcher option = Pattern.compile("<option  id='[^']+'[^>]*>").matcher(page);
		int options = 0;
		while (option.find()) {
			options++;
		}
		assertEquals(77, options);
		// A visitor with no contact has no zone selected.
		assertFalse(page.contains("selected"));

		browser.signIn("demo", "Demo1234");
		page = browser.get("index?page=profile");
		// The signed-in contact's zone is selected, and only once, since the first and last index
		// of the marker agree.
		assertTrue(page, page.contains("<option  id='-500' selected=true >" + EASTERN + "</option>"));
		assertEquals(page.indexOf("selected=true"), page.lastIndexOf("selected=true"));
	}
}
