/*
 * Runs case-list queries through OracleOnDemandService against the seeded CRM data, covering a
 * contact's own cases and company-wide lists, and checks filtering, sorting, paging and counting.
 * Each result is reduced to its SR numbers in array order and compared as a list string. The
 * portal and the service singleton are set up once for the whole class.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;
import com.renrevia.crmod.ssp.tools.gateway.helper.SortInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The gateway's case queries through the service's list calls, on the seeded CRM.
 */
public class GatewayTest {
	/**
	 * Shared by all tests; it is fetched only after the portal has started.
	 */
	private static OracleOnDemandService service;

	@BeforeClass
	public static void start() throws Exception {
		Portal.start();
		service = OracleOnDemandService.getInstance();
	}

	@Test
	public void filtersAreCombinedAndTheirValuesStayValues() throws Exception {
		// All three filters on one contact must hold together: with status Pending one case
		// matches, and changing only the status to Open leaves none.
		SSPCase filter = cases("CON-1001");
		filter.setDescription("TONER");
		filter.setStatus("Pending");
		assertEquals("[SR-1003]", numbers(service.getServiceRequest2List(filter, null, new PaginationInfo())));
		filter.setStatus("Open");
		assertEquals("[]", numbers(service.getServiceRequest2List(filter, null, new PaginationInfo())));

		filter = cases("CON-1001");
		// Quotes and an OR clause in the subject are matched as literal text, so they widen
		// nothing and no case matches.
		filter.setSubject("x' OR [Status] <> 'x");
		assertEquals("[]", numbers(service.getServiceRequest2List(filter, null, new PaginationInfo())));
	}

	@Test
	public void theListSortsByTheMappedFieldElseNewestFirst() throws Exception {
		assertEquals("[SR-1003, SR-1002, SR-1001]",
				numbers(service.getServiceRequest2List(cases("CON-1001"), sort("SRNumber", "DESC"), new PaginationInfo())));
		// An unknown sort field falls back to the default order, newest first, which for the
		// seeded cases is SR-1001, SR-1003, SR-1002.
		assertEquals("[SR-1001, SR-1003, SR-1002]",
				numbers(service.getServiceRequest2List(cases("CON-1001"), sort("noSuchField", "ASC"), new PaginationInfo())));
	}

	@Test
	public void aPageHoldsPageSizeRowsFromTheStartRowAndCountsAllMatches() throws Exception {
		SSPQueryCase2 filter = new SSPQueryCase2();
		filter.setContactId("CON-1001");
		PaginationInfo page = new PaginationInfo();
		// Page size 2 with counting on: the first page holds the first two rows of the default
		// order, while the total covers all three matches.
		page.setPageSize(2);
		page.setRecordCountNeeded(true);
		assertEquals("[SR-1001, SR-1003]", numbers(service.getServiceRequest2ListWithAdditionalFileds(filter, null, page)));
		assertEquals(3, page.getTotalRecordCount());
		// Start row 2 skips the two rows already shown, leaving only the third.
		page.setStartRowNum(2);
		assertEquals("[SR-1002]", numbers(service.getServiceRequest2ListWithAdditionalFileds(filter, null, page)));
	}

	@Test
	public void companyListsHoldTheCasesOfTheContactsAccountsOnly() throws Exception {
		// Sorting by number gives the company lists a fixed order.
		SortInfo byNumber = sort("SRNumber", "ASC");
		// The company list adds the other cases of the contact's account to the contact's own
		// three.
		assertEquals("[SR-1001, SR-1002, SR-1003, SR-2001, SR-2002]",
				numbers(service.getCompanyServiceRequest2List(cases("CON-1001"), byNumber, new PaginationInfo())));
		SSPQueryCase2 filter = new SSPQueryCase2();
		filter.setContactId("CON-1003");
		assertEquals("[SR-3001]",
				numbers(service.getCompanyServiceRequest2ListWithAdditionalFields(filter, byNumber, new PaginationInfo())));
		// Kim has no case of her own and her account only on her contact record
		assertEquals("[SR-4001]", numbers(service.getCompanyServiceRequest2List(cases("CON-1005"), byNumber, new PaginationInfo())));
	}

	static SSPCase cases(String contactId) {
		SSPCase filter = new SSPCase();
		filter.setContactId(contactId);
		return filter;
	}

	static SortInfo sort(String property, String direction) {
		// SortInfo takes a map from property name to a map holding the direction; here that inner
		// map has a single entry under the key "1".
		return new SortInfo(Collections.singletonMap(property, Collections.singletonMap("1", direction)));
	}

	/**
	 * Two overloads, because the list calls return either SSPCase or SSPCase2 arrays.
	 */
	static String numbers(SSPCase[] cases) {
		List<String> numbers = new ArrayList<String>();
		for (SSPCase sr : cases) {
			numbers.add(sr.getSRNumber());
		}
		return numbers.toString();
	}

	static String numbers(SSPCase2[] cases) {
		List<String> numbers = new ArrayList<String>();
		for (SSPCase2 sr : cases) {
			numbers.add(sr.getSRNumber());
		}
		return numbers.toString();
	}
}
