/*
 * These smoke checks show the portal serves its sign-in form and that the service reads the
 * priority picklist and a contact's demo cases from the CRM.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;

import java.util.Map;

import org.junit.Test;

public class StartTest {

	@Test
	public void theSignInPageShowsItsForm() throws Exception {
		Portal.Browser browser = Portal.browser();
		String page = browser.get("index?page=login");
		assertEquals(200, browser.status);
		// The sign-in form posts the action SSPLoginAction.
		assertTrue(page, page.contains("name=\"action\" value=\"SSPLoginAction\""));
		assertTrue(page.contains("name=\"userid\""));
	}

	@Test
	public void thePriorityPicklistAndTheDemoCasesComeFromTheCrm() throws Exception {
		Portal.start();
		OracleOnDemandService service = OracleOnDemandService.getInstance();
		Map<String, String> priorities = service.getPickList("Service Request", "Priority");
		// The keys keep the CRM's order: High, Medium, Low.
		assertEquals("[High, Medium, Low]", priorities.keySet().toString());

		SSPCase filter = new SSPCase();
		filter.setContactId("CON-1001");
		// With a null second argument and a default PaginationInfo, all three cases of CON-1001
		// are returned, SR-1001 first.
		SSPCase[] cases = service.getServiceRequest2List(filter, null, new PaginationInfo());
		assertEquals(3, cases.length);
		assertEquals("SR-1001", cases[0].getSRNumber());
	}
}
