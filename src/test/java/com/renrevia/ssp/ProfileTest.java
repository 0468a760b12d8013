/*
 * Drives the profile form of a signed-in user through Portal, then checks what was stored: the
 * user record in the model, the CRM contact, the uploaded files under target/ssp-files, and the
 * password, by signing in again. A good save must change all of these at once, while a wrong
 * current password, a weak new one or a mismatched confirmation must leave the user as it was.
 * save puts the fixed form fields in front of the given ones, and user looks up a login in the ssp
 * site.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.model.EOFactory;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserProperty;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ProfileTest {
	private static final String BERLIN = "(GMT+01:00) Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna";

	private static String save(Portal.Browser browser, String... fields) throws Exception {
		// The fixed fields go first, so the fields a test passes cannot replace the action or the
		// pages.
		String[] form = { "action", "SSPEditProfileAction", "successpage", "profile", "errorpage", "profile", "fromProfile", "true" };
		String[] all = new String[form.length + fields.length];
		System.arraycopy(form, 0, all, 0, form.length);
		System.arraycopy(fields, 0, all, form.length, fields.length);
		return browser.post(all);
	}

	private static UserInformation user(String login) {
		// Takes the first match with no check, so the login must exist.
		return UserInformation.userWithIDInSite(EOFactory.editingContext(),
				Site.parentSiteWithRefKey(EOFactory.editingContext(), "ssp"), login).objectAtIndex(0);
	}

	@Test
	public void editingTheProfileSavesTheUserTheContactAndTheFiles() throws Exception {
		Portal.start();
		OracleOnDemandService service = OracleOnDemandService.getInstance();
		SSPContact contact = service.getSSPContactByContactId("CON-1001");
		// The contact's auto-password flag is set to Y beforehand so the test can see the save
		// turn it to N.
		contact.setIqAutoPassword("Y");
		service.updateContact(contact);
		Portal.Browser browser = Portal.browser();
		browser.signIn("demo", "Demo1234");
		// A nanoTime stamp as file content tells this run's uploads apart from files left in
		// target by earlier runs.
		String stamp = String.valueOf(System.nanoTime());
		String page = save(browser, "firstname", "Dina", "lastname", "Changed", "email", "dina@example.com",
				"currentPassword", "Demo1234", "password", "Better5678", "password2", "Better5678", "timeZoneName", BERLIN,
				"extendeduserattribute:profile/phone", "555-0100", "avatar", "file:me.png:" + stamp, "document",
				"file:notes.txt:" + stamp);
		assertTrue(page, page.contains("Your profile was saved."));
		assertTrue(page.contains("selected=true >" + BERLIN));

		UserInformation user = user("demo");
		assertEquals("Dina Changed", user.fullName());
		assertEquals("dina@example.com", user.email());
		// The extended attribute ends up in the XML of the user's first property.
		assertTrue(((UserProperty) user.userPropertyList().objectAtIndex(0)).xmlContent().contains("555-0100"));
		contact = service.getSSPContactByContactId("CON-1001");
		assertEquals("N", contact.getIqAutoPassword());
		assertEquals(BERLIN, contact.getTimeZoneName());
		assertEquals(stamp, Files.readString(Paths.get("target/ssp-files/ssp/avatars", user.guid(), "me.png")));
		assertEquals(stamp, Files.readString(Paths.get("target/ssp-files/ssp/users", user.guid(), "notes.txt")));
		// A new browser has no session, so a successful sign-in proves the new password was
		// stored.
		assertTrue(Portal.browser().signIn("demo", "Better5678").contains("Welcome, Dana Demo."));

		// Numbered keys :1 and :2 for the same attribute replace the earlier single phone value
		// with two values.
		page = save(browser, "firstname", "Dina", "lastname", "Changed", "email", "dina@example.com", "currentPassword",
				"Better5678", "password", "Better5678", "password2", "Better5678", "extendeduserattribute:profile/phone:1",
				"555-0101", "extendeduserattribute:profile/phone:2", "555-0102");
		assertTrue(page, page.contains("Your profile was saved."));
		String xml = ((UserProperty) user("demo").userPropertyList().objectAtIndex(0)).xmlContent();
		assertTrue(xml, xml.contains("555-0101") && xml.contains("555-0102") && !xml.contains("555-0100"));
	}

	@Test
	public void aWrongCurrentWeakOrMismatchedPasswordSavesNothing() throws Exception {
		Portal.Browser browser = Portal.browser();
		browser.signIn("nolink", "Nolink12");
		// Three saves in a row, each refused with error 3006: a wrong current password, a new
		// password of letters only, and a confirmation that differs.
		String page = save(browser, "firstname", "Changed", "currentPassword", "Wrong999", "password", "Better5678",
				"password2", "Better5678");
		assertTrue(page, page.contains("Error 3006: The current password is not correct."));
		page = save(browser, "firstname", "Changed", "currentPassword", "Nolink12", "password", "abcdefgh",
				"password2", "abcdefgh");
		assertTrue(page, page.contains("Error 3006: Passwords must have"));
		page = save(browser, "firstname", "Changed", "currentPassword", "Nolink12", "password", "Better5678",
				"password2", "Better5679");
		assertTrue(page, page.contains("Error 3006: The new password and its confirmation differ."));

		// After the refusals the first name is unchanged and the old password still signs in.
		assertEquals("Noah", user("nolink").firstName());
		assertTrue(Portal.browser().signIn("nolink", "Nolink12").contains("Welcome, Noah Link."));
	}
}
