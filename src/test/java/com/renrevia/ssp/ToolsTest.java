/*
 * The portal is started once for the whole class. The cache test compares map contents and object
 * identity before and after clearCache. The date tests feed CRM time-zone names to CommonUtil and
 * assert the formatted output and offset codes. The retry tests run RetryableRunner over a
 * counting WSRetryable that fails a set number of times. A final test resets real retryable
 * operations and runs them again to show their constructor input survives.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crmod.ssp.cache.SSPCacheManager;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.operations.retryable.GetContactByContactId;
import com.renrevia.crmod.ssp.operations.retryable.GetContactByUserId;
import com.renrevia.crmod.ssp.operations.retryable.GetContactsByEmailAddress;
import com.renrevia.crmod.ssp.operations.retryable.SSPOracleODAction;
import com.renrevia.crmod.ssp.operations.retryable.UpdateServiceRequest;
import com.renrevia.crmod.ssp.operations.retryable.UpdateServiceRequest2WithAdditionalFields;
import com.renrevia.crmod.ssp.util.CommonUtil;
import com.renrevia.crmod.ssp.util.RetryableRunner;
import com.renrevia.crmod.ssp.util.WSRetryable;

import java.io.IOException;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The case categories cache, the time zone conversion and the retries, in-process.
 */
public class ToolsTest {
	/**
	 * A CRM time-zone display name; CommonUtil reads its GMT-05:00 offset.
	 */
	private static final String EASTERN = "(GMT-05:00) Eastern Time (US & Canada)";

	@BeforeClass
	public static void start() throws Exception {
		Portal.start();
	}

	@Test
	public void theEnabledCategoriesComeWithTheirCrmPicklistsAndClearCacheReadsThemAgain() throws Exception {
		SSPCacheManager cache = SSPCacheManager.getInstance();
		Map<String, Map<String, String>> categories = cache.getCategories();
		assertEquals("{Product={Printers=Printers, Laptops=Laptops, Network=Network}, Component={Paper feed=Paper feed, "
				+ "Toner=Toner, Display=Display, Battery=Battery}}", categories.toString());
		assertEquals("{category1=Product, category2=Component}", cache.getCategoryLabelMap().toString());
		assertEquals("{category1=CustomPickList1, category2=CustomPickList2}", cache.getCategoryFieldNameMap().toString());
		assertEquals("{Product=CustomPickList1, Component=CustomPickList2}", cache.getFieldNameLabelMap().toString());
		// A second read returns the same map object, so nothing was read again.
		assertSame(categories, cache.getCategories());

		cache.clearCache();
		Map<String, Map<String, String>> again = cache.getCategories();
		assertEquals(categories, again);
		// After clearCache the contents are equal but the inner maps are new objects, which shows
		// they were read again.
		assertNotSame(categories.get("Product"), again.get("Product"));
	}

	@Test
	public void crmDatesAreShownInTheContactsZone() {
		// 15:30 becomes 18:30 in Eastern, three hours later, and 22:45 becomes 12:30 next day in
		// Kathmandu, 13:45 later. Both shifts match an input read at GMT-08:00. The output format
		// is MM-dd-yyyy hh:mm a.
		assertEquals("11-06-2026 06:30 PM", CommonUtil.processDate("11/06/2026 15:30:00", EASTERN));
		assertEquals("11-07-2026 12:30 PM", CommonUtil.processDate("11/06/2026 22:45:00", "(GMT+05:45) Kathmandu"));
		// With no zone the time is only reformatted, not shifted; text that is not a date comes
		// back unchanged.
		assertEquals("11-06-2026 03:30 PM", CommonUtil.processDate("11/06/2026 15:30:00", null));
		assertEquals("soon", CommonUtil.processDate("soon", EASTERN));
	}

	@Test
	public void anOffsetIdIsTheOffsetInHundredthsOfHours() {
		// Hours and minutes become hundredths of an hour. -08:00 gives -800, +05:45 is 5.75 hours
		// and gives +575, and -03:30 gives -350. A name with no GMT offset gives +0.
		assertEquals("-800", CommonUtil.getTimeZoneOffsetId("(GMT-08:00) Pacific Time (US & Canada); Tijuana"));
		assertEquals("+575", CommonUtil.getTimeZoneOffsetId("(GMT+05:45) Kathmandu"));
		assertEquals("-350", CommonUtil.getTimeZoneOffsetId("(GMT-03:30) Newfoundland"));
		assertEquals("+0", CommonUtil.getTimeZoneOffsetId("Local time"));
	}

	@Test
	public void aFailingCallIsTriedThreeTimesInAll() throws Exception {
		Call flaky = new Call(2, new IOException("busy"));
		new RetryableRunner().run(flaky);
		// Failing twice and then succeeding takes three runs, with one reset before each retry.
		assertEquals("3 runs, 2 resets", flaky.runs + " runs, " + flaky.resets + " resets");

		IOException down = new IOException("down");
		// A call that always fails stops after three runs. The runner then throws a CRMODException
		// whose cause is the call's own exception instance.
		Call broken = new Call(Integer.MAX_VALUE, down);
		try {
			new RetryableRunner().run(broken);
			fail("no CRMODException");
		} catch (CRMODException e) {
			assertSame(down, e.getCause());
		}
		assertEquals(3, broken.runs);
	}

	@Test
	public void aCallResetForItsNextTryKeepsItsInput() throws Exception {
		GetContactByContactId byId = new GetContactByContactId("CON-1002");
		GetContactByUserId byUser = new GetContactByUserId("demo");
		GetContactsByEmailAddress byEmail = new GetContactsByEmailAddress("shared@example.com");
		SSPCase plain = new SSPCase();
		plain.setSRNumber("SR-4001");
		UpdateServiceRequest update = new UpdateServiceRequest(plain);
		SSPCase2 extended = new SSPCase2();
		extended.setSRNumber("SR-4001");
		UpdateServiceRequest2WithAdditionalFields update2 = new UpdateServiceRequest2WithAdditionalFields(extended);
		// the runner's order after a failed try: reset, then run again
		for (SSPOracleODAction call : new SSPOracleODAction[] { byId, byUser, byEmail, update, update2 }) {
			call.reInitForRetry();
			// A null runner is passed; the operations run without it.
			call.run(null);
		}
		// Each result still matches the input given to the constructor, so reInitForRetry did not
		// clear it.
		assertEquals("CON-1002", byId.getContactByContactId().getContactId());
		assertEquals("CON-1001", byUser.getContactByUserId().getContactId());
		assertEquals(2, byEmail.getContactByEmailAddress().length);
		assertEquals("SR-4001", update.updatedServiceRequest().getSRNumber());
		assertEquals("SR-4001", update2.updatedServiceRequest2().getSRNumber());
	}

	/**
	 * Counts runs and resets, and throws the given exception on each of its first failures runs.
	 */
	private static class Call implements WSRetryable {
		private final int failures;
		private final Exception failure;
		int runs = 0;
		int resets = 0;

		Call(int failures, Exception failure) {
			this.failures = failures;
			this.failure = failure;
		}

		public void reInitForRetry() {
			resets++;
		}

		public void run(RetryableRunner runner) throws Exception {
			// Pre-increment counts the current attempt: with failures 2, runs 1 and 2 throw and
			// run 3 returns.
			if (++runs <= failures) {
				throw failure;
			}
		}
	}
}
