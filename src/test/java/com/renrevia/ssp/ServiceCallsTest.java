/*
 * These tests call the CRM service facade for cases, activities, contacts, registration and role
 * checks, then read the results back. Before each test the portal is started and the service
 * instance is fetched again. Some results are checked on the returned objects. Writes are
 * confirmed by reading the stored record straight from the CRM web service at localhost:8181 with
 * the crm helper. Expected failures go through the failure helper, which unwraps the cause carried
 * by a CRMODException so its type and message can be asserted.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.DuplicateRecordException;
import com.renrevia.foundation.utilities.CVEncryption;

import crmondemand.ws.OnDemandWebService;
import crmondemand.ws.servicerequest.Attachment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ServiceCallsTest {
	/**
	 * Set again by start before every test, so no test sees another test's instance through this
	 * field.
	 */
	private OracleOnDemandService service;

	/**
	 * Lets a lambda that throws checked exceptions be passed to failure.
	 */
	private interface Call {
		Object run() throws Exception;
	}

	@Before
	public void start() throws Exception {
		// Runs before each test; the portal is started before the service instance is taken.
		Portal.start();
		service = OracleOnDemandService.getInstance();
	}

	@Test
	public void aTopicAddedToACaseShowsAmongItsActivities() throws Exception {
		// The update returns the case it changed, so its SR number must match the one passed in.
		assertEquals("SR-1003", service.updateServiceRequestWithNewTopic("SR-1003", "Replacing the toner", "KB-2042").getSRNumber());
		int topics = 0;
		// The two zeros and the one-element flag array are passed as the method takes them; only
		// activities of type UserTopic are counted.
		for (SSPActivity activity : service.getActivityBySRNumber("SR-1003", 0, 0, new boolean[1])) {
			if ("UserTopic".equals(activity.getType())) {
				assertEquals("Replacing the toner", activity.getSubject());
				assertEquals("KB-2042", activity.getDescription());
				topics++;
			}
		}
		// Exactly one topic, so a second copy of the same topic would also fail the test.
		assertEquals(1, topics);
	}

	@Test
	public void anAttachmentAddedToACaseComesBackWithTheStoredCase() throws Exception {
		SSPCase sr = new SSPCase();
		sr.setSRNumber("SR-4001");
		Attachment file = new Attachment();
		file.setFileNameOrURL("quota");
		file.setFileExtension("txt");
		sr.setListOfAttachment(new Attachment[] { file });
		// The input case carries no subject, so getting the stored subject back shows the call
		// returns the case as read from the CRM.
		assertEquals("Shared mailbox is full", service.addAttachmentToServiceRequest(sr).getSubject());
		// The attachment is looked up by the service request Id SER-4001, which is a different key
		// from the SR number SR-4001.
		assertEquals("quota", CasesTest.record("Attachment", "ServiceRequestId", "SER-4001").get("FileNameOrURL"));
	}

	@Test
	public void activitiesAreCreatedAndTheirIdsReturned() throws Exception {
		// The call returns the new ids as one comma-separated string, so splitting gives one id
		// per activity.
		String[] ids = service.createServiceRequest(new SSPActivity[] { activity("Call back about licences"), activity("Send the invoice") }).split(",");
		assertEquals(2, ids.length);
		// The ids come back in the order the activities were passed: the first id holds the first
		// subject.
		assertEquals("Call back about licences", crm("Activity", ids[0]).get("Subject"));
		assertEquals("Send the invoice", crm("Activity", ids[1]).get("Subject"));
	}

	@Test
	public void contactsAreFoundByUserIdContactIdAndEmail() throws Exception {
		assertEquals("CON-1001", service.getSSPContactByUserId("demo").getContactId());
		SSPContact sam = service.getSSPContactByContactId("CON-1002");
		assertEquals("Sam Second", sam.getContactFullName());
		assertEquals("Update My Cases", sam.getIqUserRole());
		SSPContact[] shared = service.getSSPContactByEmailAddress("shared@example.com");
		assertEquals(2, shared.length);
		// Both contacts sharing the address are returned, CON-1004 before CON-1005.
		assertEquals("CON-1004 CON-1005", shared[0].getContactId() + " " + shared[1].getContactId());
		// An address that matches nobody gives null rather than an empty array.
		assertNull(service.getSSPContactByEmailAddress("nobody@example.com"));
	}

	@Test
	public void aPendingRegistrationIsCompleted() throws Exception {
		assertEquals("Approved", service.completeRegistration(contact("CON-1006")).getIqStatus());
		// The new status is also written to the stored contact, not only set on the returned
		// object.
		assertEquals("Approved", crm("Contact", "CON-1006").get("IQStatus"));
	}

	@Test
	public void aRegistrationIsCompletedByTheKeysOfItsMail() throws Exception {
		SSPContact newcomer = named("Lee", "Keyed", "lee.keyed@example.com");
		String id = service.registerSelfServiceUser(newcomer).getContactId();
		// Self-registration leaves the new contact pending until it is completed.
		assertEquals("Registration in process", crm("Contact", id).get("IQStatus"));
		// Both the contact id and the mail address are encrypted with CVEncryption.encryptResource
		// before being passed as keys.
		SSPContact done = service.completeRegistrationByKey(CVEncryption.encryptResource(id), CVEncryption.encryptResource("lee.keyed@example.com"));
		assertEquals(id, done.getContactId());
		assertEquals("Approved", crm("Contact", id).get("IQStatus"));
	}

	@Test
	public void anApprovedContactActivatedByKeyIsLeftAsItIs() throws Exception {
		SSPContact noah = service.completeRegistrationByKey(CVEncryption.encryptResource("CON-1003"), CVEncryption.encryptResource("noah.link@example.com"));
		assertEquals("Approved", noah.getIqStatus());
		// The stored ModifiedDate is unchanged, which shows no update was written for a contact
		// that was already Approved.
		assertEquals("01/10/2026 09:00:00", crm("Contact", "CON-1003").get("ModifiedDate"));
	}

	@Test
	public void completingARegistrationNeedsAPendingContact() throws Exception {
		// An id with no stored contact fails with this message on the cause.
		assertEquals("User does not exist in the System", failure(() -> service.completeRegistration(contact("CON-9999"))).getMessage());

		SSPContact blank = service.autoRegisterInternalSelfServiceUser(named("Bo", "Blank", "bo.blank@example.com"));
		// A blank status is saved through updateContact to reach the invalid-status case.
		blank.setIqStatus("");
		service.updateContact(blank);
		assertEquals("User does not have a valid status in the System", failure(() -> service.completeRegistration(blank)).getMessage());

		// A contact that is already registered is refused, and the message names its full name.
		assertEquals("User [Sam Second] is already registered", failure(() -> service.completeRegistration(contact("CON-1002"))).getMessage());
	}

	@Test
	public void theOlderCaseListPagesByOneBasedRow() throws Exception {
		SSPCase filter = new SSPCase();
		filter.setContactId("CON-1002");
		// Page size comes first, then the starting row, which is one-based: size 10 from row 1
		// returns both cases.
		SSPCase[] all = service.getServiceRequestList(filter, 10, 1);
		assertEquals(2, all.length);
		// Size 1 from row 2 returns only the second case of the full list.
		SSPCase[] second = service.getServiceRequestList(filter, 1, 2);
		assertEquals(1, second.length);
		assertEquals(all[1].getSRNumber(), second[0].getSRNumber());
	}

	@Test
	public void theAccountsOfAContactAreListedByIdWithTheirNames() throws Exception {
		// The result maps account id to account name.
		assertEquals("{ACC-1=Acme Corp}", service.getAccountsByContact(contact("CON-1001")).toString());
	}

	@Test
	public void autoRegisteredContactsGetTheirStatusRoleAndType() throws Exception {
		String internal = service.autoRegisterInternalSelfServiceUser(named("Ivy", "Inside", "ivy.inside@example.com")).getContactId();
		// Each access string is status/role/type, as built by access.
		assertEquals("Approved/Restricted/Internal", access(crm("Contact", internal)));
		String external = service.autoRegisterExternalSelfServiceUser(named("Eli", "Outside", "eli.outside@example.com")).getContactId();
		assertEquals("Approved/Update My Cases/External", access(crm("Contact", external)));
		assertEquals("eli.outside@example.com", crm("Contact", external).get("ContactEmail"));
	}

	@Test
	public void autoRegisteringAnExistingContactIdFails() throws Exception {
		// A contact id that already exists is refused with a DuplicateRecordException as the
		// cause.
		assertTrue(failure(() -> service.autoRegisterExternalSelfServiceUser(contact("CON-1001"))) instanceof DuplicateRecordException);
	}

	@Test
	public void validatingWithoutAContactIdFails() throws Exception {
		// A null contact fails before any lookup with ApplicationException "Invalid ContactId".
		Throwable cause = failure(() -> service.validateSelfServiceUser(null));
		assertTrue(cause instanceof ApplicationException);
		assertEquals("Invalid ContactId", cause.getMessage());
	}

	@Test
	public void theRoleChecksOnAContactFollowItsRole() throws Exception {
		SSPContact demo = service.getSSPContactByUserId("demo");
		assertTrue(service.canAccessUpdateMyCases(demo) && service.canAccessViewCompanyCases(demo) && service.canAccessUpdateCompanyCases(demo));

		StringBuilder seen = new StringBuilder();
		// The mixed-case roles show that names match regardless of case. The grants add up: Update
		// My Cases gives U; View Company Cases adds V; Update Company Cases adds C. View My Cases
		// and a null role give none of the three.
		for (String role : new String[] { "View My Cases", "Update My Cases", "view company cases", "UPDATE COMPANY CASES", null }) {
			SSPContact contact = new SSPContact();
			contact.setIqUserRole(role);
			seen.append(service.canAccessUpdateMyCases(contact) ? "U" : "-").append(service.canAccessViewCompanyCases(contact) ? "V" : "-")
					.append(service.canAccessUpdateCompanyCases(contact) ? "C " : "- ");
		}
		assertEquals("--- U-- UV- UVC --- ", seen.toString());
		SSPContact none = null;
		// A null contact gives false for all three checks instead of throwing.
		assertFalse(service.canAccessUpdateMyCases(none) || service.canAccessViewCompanyCases(none) || service.canAccessUpdateCompanyCases(none));
	}

	/**
	 * Runs the call and returns the cause of the CRMODException it throws. Any other exception
	 * propagates. If nothing is thrown the test fails, and the return after fail is there only
	 * because the language needs one.
	 */
	private static Throwable failure(Call call) throws Exception {
		try {
			call.run();
		} catch (CRMODException e) {
			return e.getCause();
		}
		fail("no CRMODException");
		return null;
	}

	/**
	 * Builds the filter by joining the id into the query text and takes the first record. A
	 * missing record throws when the empty list is indexed.
	 */
	private static Map<String, String> crm(String type, String id) throws Exception {
		return OnDemandWebService.connect("http://localhost:8181/").query(type, "[Id] = '" + id + "'", null, true, 0, 0).records.get(0);
	}

	private static String access(Map<String, String> contact) {
		// A missing field shows as the text null in its slot.
		return contact.get("IQStatus") + "/" + contact.get("IQUserRole") + "/" + contact.get("IQUserType");
	}

	private static SSPContact contact(String id) {
		SSPContact contact = new SSPContact();
		contact.setContactId(id);
		return contact;
	}

	private static SSPContact named(String first, String last, String email) {
		SSPContact contact = new SSPContact();
		contact.setContactFirstName(first);
		contact.setContactLastName(last);
		// The full name is set explicitly as first, a space, then last, for example "Lee Keyed".
		contact.setContactFullName(first + " " + last);
		contact.setContactEmail(email);
		return contact;
	}

	private static SSPActivity activity(String subject) {
		SSPActivity activity = new SSPActivity();
		activity.setSubject(subject);
		// Every activity built here has type Call, so only the subject differs between them.
		activity.setType("Call");
		return activity;
	}
}
