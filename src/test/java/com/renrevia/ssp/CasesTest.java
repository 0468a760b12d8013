/*
 * Drives the case pages of the web application through one browser session that signs in once for
 * the whole class, then checks the HTML it renders. To check what the forms stored, the tests also
 * read records straight from the CRM web service. The tests write to the CRM, so a later read of
 * the same case uses the last matching record. The static helpers do four jobs: they build the
 * alternating name/value form fields, pull the new case number from the confirmation, decode
 * attachment data and check that texts appear in order.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrevia.foundation.utilities.CVEncryption;

import crmondemand.ws.OnDemandWebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The case jobs through the web application, signed in as demo (Dana Demo, CON-1001).
 */
public class CasesTest {
	/**
	 * Every test uses this one session, so each test runs as the same signed-in contact.
	 */
	private static Portal.Browser dana;

	@BeforeClass
	public static void signIn() throws Exception {
		dana = Portal.browser();
		// Sign-in is judged only by the greeting on the page it returns.
		assertTrue(dana.signIn("demo", "Demo1234").contains("Welcome, Dana Demo"));
	}

	@Test
	public void theListShowsTheContactsOwnCasesNewestFirstWithStatusAndPriorityLists() throws Exception {
		// The empty string leaves the query unchanged, so each check runs once on the plain view
		// and once on the extended view.
		for (String view : new String[] { "", "&extended=true" }) {
			String page = dana.get("index?page=cases" + view);
			inOrder(page, "SR-1001", "SR-1003", "SR-1002");
			// Cases of other contacts must not be listed; the page is the failure message so the
			// HTML can be inspected.
			assertFalse(page, page.contains(">SR-2002<") || page.contains(">SR-3001<"));
			// The whole option run is matched as one string, so both the order and the space
			// before each ">" must stay as they are.
			assertTrue(page.contains("<option value=\"Open\" >Open</option><option value=\"Pending\" >Pending</option>"
					+ "<option value=\"Closed\" >Closed</option>"));
			assertTrue(page.contains("<option value=\"High\" >High</option><option value=\"Medium\" >Medium</option>"
					+ "<option value=\"Low\" >Low</option>"));
		}
	}

	@Test
	public void aFilterNarrowsTheListAndOneMatchingNothingEmptiesIt() throws Exception {
		String page = dana.get("index?page=cases&status=Closed");
		assertTrue(page, page.contains(">SR-1002<"));
		assertFalse(page.contains(">SR-1001<") || page.contains(">SR-1003<"));

		// The "+" signs are encoded spaces; a subject that matches nothing must show the
		// empty-list text.
		page = dana.get("index?page=cases&extended=true&subject=nothing+like+this");
		assertTrue(page, page.contains("No cases found."));
	}

	@Test
	public void theListSortsByTheChosenColumn() throws Exception {
		// Sorting by subject ascending gives 1002, 1001, 1003; descending must give exactly the
		// reverse.
		inOrder(dana.get("index?page=cases&sort=subject&dir=asc"), "SR-1002", "SR-1001", "SR-1003");
		inOrder(dana.get("index?page=cases&extended=true&sort=subject&dir=desc"), "SR-1003", "SR-1001", "SR-1002");
	}

	@Test
	public void companyCasesAddTheColleaguesCasesOfTheSharedAccountOnly() throws Exception {
		for (String view : new String[] { "", "&extended=true" }) {
			String page = dana.get("index?page=cases&caseType=companyCases" + view);
			// The company view adds SR-2002, a colleague's case on the shared account, while cases
			// on other accounts stay hidden.
			assertTrue(page, page.contains(">SR-1002<") && page.contains(">SR-2002<"));
			assertFalse(page.contains(">SR-3001<") || page.contains(">SR-4001<"));
		}
	}

	@Test
	public void theExtendedSearchSpecNarrowsButCannotWidenTheList() throws Exception {
		String page = dana.get("index?page=cases&extended=true&searchspec=" + Portal.encode("[Priority] = 'Low'"));
		assertTrue(page, page.contains(">SR-1002<"));
		assertFalse(page.contains(">SR-1001<"));

		// The parentheses in this spec try to close the surrounding group and OR in a condition
		// that almost any case meets; cases of other contacts must still be absent.
		page = dana.get("index?page=cases&extended=true&searchspec="
				+ Portal.encode("[Status] = 'Open') OR ([Status] <> 'x'"));
		assertFalse(page, page.contains("SR-3001") || page.contains("SR-4001"));
	}

	@Test
	public void theCasePageShowsFieldsAttachmentsAnswersAndVisibleNotesNewestFirstInTheContactsZone() throws Exception {
		for (String view : new String[] { "", "&extended=true" }) {
			String page = dana.get("index?page=case&SRNumber=SR-1001" + view);
			assertTrue(page, page.contains("<tr><th>Subject</th><td>Printer jams on every print job</td></tr>"));
			assertTrue(page.contains("<tr><th>Product</th><td>Printers</td></tr><tr><th>Component</th><td>Paper feed</td></tr>"));
			assertTrue(page.contains("<a href=\"ViewSRAttachment?SRNumber=SR-1001&fileName=error-log.txt\">error-log.txt</a>"));
			assertTrue(page.contains(">How to clear a paper jam</a>") && page.contains(">Printer service manual (PDF)</a>"));
			// CRM times are Pacific, Dana's zone is Eastern
			inOrder(page, "Technician visit scheduled</b> <i>11-06-2026 06:30 PM</i>",
					"Dana Demo: Jam persists after cleaning</b> <i>11-03-2026 01:00 PM</i>");
			// Notes that are not meant for the customer must not be rendered.
			assertFalse(page.contains("Internal: replacement part ordered") || page.contains("Call with vendor"));
			assertTrue(page.contains("<h2>Topics</h2>\n<ul><li>Clearing paper jams <i>11-05-2026 12:00 PM</i></li></ul>"));
		}
	}

	@Test
	public void theExtendedCasePageShowsAColleaguesCaseOnlyAsACompanyCase() throws Exception {
		// Without caseType=companyCases, the extended page refuses the colleague's case even
		// though the company list shows it.
		assertTrue(dana.get("index?page=case&SRNumber=SR-2002&extended=true").contains("No such case."));
		String page = dana.get("index?page=case&SRNumber=SR-2002&extended=true&caseType=companyCases");
		assertTrue(page, page.contains("<h1>Case SR-2002</h1>"));
	}

	@Test
	public void aPlainCaseIsCreatedForTheContactWithHerSearchesViewedDocumentsAndAttachment() throws Exception {
		// The assertion below shows how the file1 value maps to the attachment: name "photo",
		// extension "txt" and content "swollen". docHistory carries caret-separated document ids.
		String page = dana.post(form("createCase", "false", "subject", "Laptop battery swells", "description", "Bulging case",
				"priority", "Medium", "Area", "Hardware", "Cause", "Defect", "category1", "Laptops", "category2", "Battery",
				"docHistory", "KB-7^KB-9", "file1", "file:photo.txt:swollen", "successpage", "case", "errorpage", "newcase"));
		Map<String, String> sr = record("ServiceRequest", "SRNumber", created(page));
		assertEquals("Laptop battery swells", sr.get("Subject"));
		// Several fields are joined into one string so that a single assertion checks them all;
		// the contact and account ids are not posted and must come from the signed-in user.
		assertEquals("Open/Web/CON-1001/ACC-1/Laptops/Battery", sr.get("Status") + "/" + sr.get("Source") + "/"
				+ sr.get("ContactId") + "/" + sr.get("AccountId") + "/" + sr.get("CustomPickList1") + "/" + sr.get("CustomPickList2"));
		// The search history is not among the posted fields, yet the new case must carry it.
		assertEquals("printer jam^toner low", sr.get("SearchHistory"));
		assertEquals("KB-7^KB-9", sr.get("DocumentHistory"));
		Map<String, String> file = record("Attachment", "ServiceRequestId", sr.get("Id"));
		assertEquals("photo/txt/swollen", file.get("FileNameOrURL") + "/" + file.get("FileExtension") + "/" + data(file));
	}

	@Test
	public void anExtendedCaseIsCreatedWithItsMappedOptionalFieldsAndAttachment() throws Exception {
		String page = dana.post(form("createCase", "true", "subject", "Dock not detected", "description", "USB-C dock",
				"priority", "Low", "Area", "Hardware", "Cause", "Question", "category1", "Laptops", "optionalNumber1", "12.5",
				"optionalshorttext1", "Dock X2", "optionalDate1", "2026-03-04", "file1", "file:dock.log:no link",
				"successpage", "case", "errorpage", "newcase"));
		String number = created(page);
		Map<String, String> sr = record("ServiceRequest", "SRNumber", number);
		assertEquals("Open/Web/CON-1001/ACC-1/Laptops", sr.get("Status") + "/" + sr.get("Source") + "/"
				+ sr.get("ContactId") + "/" + sr.get("AccountId") + "/" + sr.get("CustomPickList1"));
		// The posted date 2026-03-04 is expected in the CRM as "03/04/2026 00:00:00", month first
		// with a time.
		assertEquals("12.5/Dock X2/03/04/2026 00:00:00", sr.get("CustomNumber1") + "/" + sr.get("CustomText1") + "/" + sr.get("CustomDate1"));
		assertEquals("printer jam^toner low", sr.get("SearchHistory"));
		assertEquals("no link", data(record("Attachment", "ServiceRequestId", sr.get("Id"))));

		page = dana.get("index?page=case&extended=true&SRNumber=" + number);
		assertTrue(page, page.contains("<tr><th>optionalNumber1</th><td>12.5</td></tr>"));
		// The edit form shows the stored date back as "2026-03-04 00:00", the same format that the
		// update below posts.
		assertTrue(page.contains("<input name=\"optionalDate1\" value=\"2026-03-04 00:00\"/>"));
		page = dana.post(form("updateCase", "true", "SRNumber", number, "subject", "Dock not detected", "optionalNumber1", "20",
				"optionalDate1", "2026-03-04 00:00", "extended", "true", "successpage", "case", "errorpage", "case"));
		assertTrue(page, page.contains("<tr><th>optionalNumber1</th><td>20</td></tr>"));
		assertTrue(page.contains("<tr><th>optionalDate1</th><td>2026-03-04 00:00</td></tr>"));
	}

	@Test
	public void aBadCaseFormIsRefusedWithItsErrorCode() throws Exception {
		// The count of the contact's cases is taken before the bad forms, and compared after them
		// to prove that none of the forms created a case.
		int before = crm("ServiceRequest", "[ContactId] = 'CON-1001'").size();
		// An empty subject must be refused, and the description, with its "%" and "&", must come
		// back HTML-escaped ("&" becomes "&amp;").
		String page = dana.post(form("createCase", "false", "subject", "", "description", "50% off & more",
				"successpage", "case", "errorpage", "newcase"));
		assertTrue(page, page.contains("Error 8002:"));
		assertTrue(page.contains("<textarea name=\"description\">50% off &amp; more</textarea>"));

		// The file name here is 31 characters long including ".txt".
		page = dana.post(form("createCase", "false", "subject", "Name", "file1", "file:a-file-name-of-31-character.txt:x",
				"successpage", "case", "errorpage", "newcase"));
		assertTrue(page, page.contains("Error 8003:"));

		// Each file is 2,600,000 characters, so together they carry 5,200,000.
		char[] half = new char[2600000];
		Arrays.fill(half, 'x');
		page = dana.post(form("createCase", "false", "subject", "Size", "file1", "file:a.bin:" + new String(half),
				"file2", "file:b.bin:" + new String(half), "successpage", "case", "errorpage", "newcase"));
		assertTrue(page, page.contains("Error 8000:"));

		page = dana.post(form("createCase", "true", "subject", "Value", "optionalNumber1", "abc",
				"successpage", "case", "errorpage", "newcase"));
		assertTrue(page, page.contains("Error 8005:"));
		assertEquals(before, crm("ServiceRequest", "[ContactId] = 'CON-1001'").size());

		// A subject made of only a space is refused like an empty one, and the stored subject must
		// stay as it was.
		page = dana.post(form("updateCase", "false", "SRNumber", "SR-1003", "subject", " ", "successpage", "case", "errorpage", "case"));
		assertTrue(page, page.contains("Error 8002:") && page.contains("<h1>Case SR-1003</h1>"));
		assertEquals("Toner cartridge not recognised", record("ServiceRequest", "SRNumber", "SR-1003").get("Subject"));
	}

	@Test
	public void aPlainUpdateSavesFieldsAddsTheNoteAndAttachmentAndMakesHerTheOwner() throws Exception {
		// makeMeOwner is sent with an empty value, and the contact is expected to become CON-1001;
		// the extended update below omits it and the contact stays CON-1002.
		String page = dana.post(form("updateCase", "false", "SRNumber", "SR-2001", "caseType", "companyCases",
				"fullName", "Dana Demo", "subject", "Invoice tax rate wrong", "description", "Still 21%", "priority", "High",
				"Area", "Billing", "Cause", "Defect", "noteSubject", "Called accounting", "noteDescription", "They will check",
				"makeMeOwner", "", "file1", "file:invoice.txt:21%", "successpage", "case", "errorpage", "case"));
		assertTrue(page, page.contains("Your case was updated."));
		Map<String, String> sr = record("ServiceRequest", "SRNumber", "SR-2001");
		assertEquals("Invoice tax rate wrong/Still 21%/High/CON-1001", sr.get("Subject") + "/" + sr.get("Description") + "/"
				+ sr.get("Priority") + "/" + sr.get("ContactId"));
		// Notes and attachments are looked up by the case's record id SER-2001, not by its number.
		// The note subject is expected with the posted full name and a colon put in front.
		Map<String, String> note = record("Activity", "ServiceRequestId", "SER-2001");
		assertEquals("UserUpdate/Dana Demo: Called accounting/They will check", note.get("Type") + "/" + note.get("Subject") + "/"
				+ note.get("Description"));
		assertEquals("21%", data(record("Attachment", "ServiceRequestId", "SER-2001")));
	}

	@Test
	public void anExtendedUpdateSavesFieldsAndKeepsTheOwnerUnlessAsked() throws Exception {
		String page = dana.post(form("updateCase", "true", "SRNumber", "SR-2002", "caseType", "companyCases",
				"fullName", "Dana Demo", "subject", "Six more licences", "description", "Now six", "priority", "Medium",
				"Area", "Billing", "Cause", "Question", "optionalshorttext1", "PO-77", "noteSubject", "Dana Demo: Budget approved",
				"noteDescription", "Go ahead", "file1", "file:po.txt:PO-77", "successpage", "case", "errorpage", "case"));
		assertTrue(page, page.contains("Your case was updated."));
		Map<String, String> sr = record("ServiceRequest", "SRNumber", "SR-2002");
		assertEquals("Six more licences/Medium/PO-77/CON-1002", sr.get("Subject") + "/" + sr.get("Priority") + "/"
				+ sr.get("CustomText1") + "/" + sr.get("ContactId"));
		assertEquals("Dana Demo: Budget approved", record("Activity", "ServiceRequestId", "SER-2002").get("Subject"));
		assertEquals("PO-77", data(record("Attachment", "ServiceRequestId", "SER-2002")));
	}

	@Test
	public void anAttachmentDownloadsAsItsBytesAndMissingParametersShowTheHomePage() throws Exception {
		byte[] bytes = dana.getBytes("ViewSRAttachment?SRNumber=SR-1001&fileName=error-log.txt");
		assertEquals("Paper jam at tray 2\nE-42\n", new String(bytes, StandardCharsets.UTF_8));
		// The file must come with exactly this Content-Disposition header, quotes and trailing
		// semicolon included.
		assertEquals("attachment; filename=\"error-log.txt\";", dana.headers.firstValue("Content-Disposition").orElse(null));

		// Without fileName, the servlet must answer with the home page instead of a file.
		String page = new String(dana.getBytes("ViewSRAttachment?SRNumber=SR-1001"), StandardCharsets.UTF_8);
		assertTrue(page, page.contains("Welcome, Dana Demo."));
	}

	@Test
	public void linkedAnswersPointAtThisServerAndSecureFilesCarryAToken() throws Exception {
		String page = dana.get("index?page=case&SRNumber=SR-1001");
		// A linked answer must be rewritten into a link to this server's content page, with the
		// answer's id.
		assertTrue(page, page.contains("<a href=\"" + Portal.start() + "index?page=content&id=S10\">How to clear a paper jam</a>"));
		Matcher secure = Pattern.compile("<a href=\"http://kb.example.com/kb/~secure/printer-manual.pdf\\?token=([^\"]+)\">")
				.matcher(page);
		assertTrue(page, secure.find());
		// The token decrypts to comma-separated parts: the file name first, then the user agent of
		// the requesting client, which for the JDK HTTP client starts with "Java-http-client".
		String[] token = CVEncryption.decryptResource(secure.group(1)).split(",");
		assertEquals("printer-manual.pdf", token[0]);
		assertTrue(token[1], token[1].startsWith("Java-http-client"));

		Map<String, String> answer = new HashMap<String, String>();
		answer.put("ServiceRequestId", "SER-1003");
		answer.put("Title", "Completion report");
		// The URL holds "%25", an encoded "%"; the link keeps that form while the token, checked
		// below, must carry the decoded name "100%-done.pdf".
		answer.put("URL", "http://kb.example.com/kb/~secure/100%25-done.pdf");
		// The answer is inserted straight into the CRM so that the next page load must pick it up.
		OnDemandWebService.connect("http://localhost:8181/").insert("LinkedAnswer", answer);
		page = dana.get("index?page=case&SRNumber=SR-1003");
		secure = Pattern.compile("~secure/100%25-done.pdf\\?token=([^\"]+)\">Completion report").matcher(page);
		assertTrue(page, secure.find());
		assertEquals("100%-done.pdf", CVEncryption.decryptResource(secure.group(1)).split(",")[0]);
	}

	/**
	 * Puts the action and the two mode fields in front of the caller's pairs, so fields must be
	 * given as name, value, name, value.
	 */
	static String[] form(String actionType, String extended, String... fields) {
		List<String> all = new ArrayList<String>(Arrays.asList("action", "CreateUpdateCaseAction", "actionType", actionType,
				"useExtendedFunctionality", extended));
		all.addAll(Arrays.asList(fields));
		return all.toArray(new String[0]);
	}

	static String created(String page) {
		// The dot before the end is unescaped and matches any character.
		Matcher m = Pattern.compile("Your case (SR-\\d+) was created.").matcher(page);
		// Fails with the page as the message when it holds no confirmation.
		assertTrue(page, m.find());
		return m.group(1);
	}

	static List<Map<String, String>> crm(String type, String spec) throws Exception {
		return OnDemandWebService.connect("http://localhost:8181/").query(type, spec, "Id", true, 0, 0).records;
	}

	/** The newest record whose field has that value. */
	static Map<String, String> record(String type, String field, String value) throws Exception {
		List<Map<String, String>> records = crm(type, "[" + field + "] = '" + value + "'");
		assertFalse(type + " " + value, records.isEmpty());
		// When nothing matched, the assertion fails and names the type and the value; otherwise
		// the last record returned is used.
		return records.get(records.size() - 1);
	}

	static String data(Map<String, String> attachment) {
		// The Data field holds Base64, decoded here and read as UTF-8 text.
		return new String(Base64.getDecoder().decode(attachment.get("Data")), StandardCharsets.UTF_8);
	}

	static void inOrder(String page, String... texts) {
		// Starting at -1 means the first text may sit anywhere; a text that is missing gives -1
		// and fails, since -1 is not greater than any position.
		int at = -1;
		for (String text : texts) {
			// Case numbers are wrapped in ">" and "<" so that only cell text matches, not links
			// such as SRNumber=SR-1001. Example: if ">SR-1001<" is found at 500, then ">SR-1003<"
			// must be found after 500.
			int next = page.indexOf(text.startsWith("SR-") ? ">" + text + "<" : text);
			assertTrue(text + " after " + at + " in " + page, next > at);
			at = next;
		}
	}
}
