/*
 * JSP tag that loads one page of service requests for the contact held in the session and
 * publishes it for the page. startTagHandler takes paging and sort settings from a
 * RenreviaPaginatedList built on the request, builds a filter from request parameters
 * (computeFilter or computeFilter2), and picks one of four list calls on the static service based
 * on useExtendedFunctionality and caseType. It places the filled list and the Priority and Status
 * picklists in request scope. endTagHandler then removes the id attribute and resets per-use
 * fields so a reused instance starts clean.
 */
package com.renrevia.client.tags;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.cache.SSPCacheManager;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;
import com.renrevia.crmod.ssp.tools.gateway.helper.SortInfo;
import com.renrevia.crmod.ssp.web.RenreviaPaginatedList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

public class ViewCasesTag extends BaseTag {

	private static final String PRIORITY = "priority";

	private static final String STATUS = "status";

	private static final String PAGE_SIZE = "pageSize";

	private static final String DESCRIPTION = "description";

	private static final String CONTACT_EMAIL_ID = "contactEmailId";

	private static final String SUBJECT = "subject";

	private static final String SRNUMBER = "SRNumber";

	private static final String MODIFIEDDATE = "modifiedDate";

	public static Logger logger = Logger.getLogger(ViewCasesTag.class);
    public static final String DEFAULT_ID = "contentrecord";
	public int index = 0;
	public String caseType = "myCase";
	public int pageCount = 10;
	public int rowNumber = 1;
	/**
	 * Static and reassigned by every constructor, so all instances share whichever
	 * OracleOnDemandService.getInstance() returned last.
	 */
	private static OracleOnDemandService service = null;

	public ViewCasesTag() {
		id = DEFAULT_ID;
		service = OracleOnDemandService.getInstance();

	}

	@Override
	public int endTagHandler() throws JspException {
        // PageContext.removeAttribute(String) removes the name from every scope, then index and id
        // go back to their defaults for the next use of this instance.
        pageContext.removeAttribute(id);
		index = 0;
		id = DEFAULT_ID;
		return EVAL_PAGE;
	}

	@Override
	public int startTagHandler() throws JspException {
		logger.debug("Performing ViewCasesTag");
		int iReturn = EVAL_BODY_INCLUDE;
		// checking whether the debug level set to true or not.
		if (logger.isDebugEnabled()) {
			logger.debug("inside view Case tag: ");
		}

		// Precondition: the session must hold a "crmoduser" contact; without it the next line
		// throws a NullPointerException before the try block, so it is not wrapped in a
		// JspException.
		SSPContact contact = (SSPContact) pageContext.getSession()
				.getAttribute("crmoduser");
		logger.debug(" SSPConstants.CRMODUSER " + contact.getContactId());
		// PaginationList objects to store paged SR after filtering
		// process the pageNo
		RenreviaPaginatedList list = new RenreviaPaginatedList((HttpServletRequest) pageContext.getRequest());

		// get the Pagesize from the page context
		String pageSize = (String) pageContext.getAttribute(PAGE_SIZE,
				PageContext.REQUEST_SCOPE);

		// build the sort order
		Map<String, String> srSortOrder = new HashMap<String, String>();
		// Maps a field name to an inner map of sort position ("1") to direction, which is the
		// shape wrapped by SortInfo for the service calls.
		Map<String, Map<String, String>> sortInfo = new HashMap<String, Map<String, String>>();

		if (list.getSortCriterion() != null
				&& !list.getSortCriterion().equals("")) {
			logger.debug("Sort order  " + list.getSortCriterion() + ", "
					+ list.getSortDirection().getName().toUpperCase());
			// Any direction whose name is not "ascending" sorts descending.
			if (list.getSortDirection().getName().equalsIgnoreCase("ascending"))
				srSortOrder.put("1", "ASC");
			else
				srSortOrder.put("1", "DESC");
			sortInfo.put(list.getSortCriterion(), srSortOrder);
		} else {
			// With no sort criterion on the request, the list defaults to newest modification
			// first.
			srSortOrder.put("1", "DESC");
			sortInfo.put(MODIFIEDDATE, srSortOrder);
		}

		// The "pageSize" request attribute arrives as a string; a non-numeric value makes parseInt
		// throw inside the try, so it surfaces as a JspException.
		if (pageSize == null)

			pageSize = "10";

		try {
			PaginationInfo pageInfo = new PaginationInfo();
			pageInfo.setRecordCountNeeded(true);
			pageInfo.setPageSize(Integer.parseInt(pageSize));
			// Pages are 1-based and rows 0-based, e.g. page 3 with page size 10 starts at row (3 -
			// 1) * 10 = 20.
			pageInfo.setStartRowNum((list.getPageNumber() - 1)
					* pageInfo.getPageSize()); // 10 is the default page size
			// Extended mode uses the SSPQueryCase2 filter, which also carries searchspec, and
			// calls the "WithAdditionalFields" service methods.
			if (useExtendedFunctionality) {
				SSPCase2[] cases = null;
				SSPQueryCase2 sr = computeFilter2();
				sr.setContactId(contact.getContactId());
				if (searchspec != null && !searchspec.trim().equals(""))
					sr.setSearchspec(searchspec);
				// company cases only if requested and the user has access
				if (caseType.equalsIgnoreCase("companyCases")
						&& hasAccessToCompanyCases((HttpServletRequest) pageContext
								.getRequest()))
					cases = service.getCompanyServiceRequest2ListWithAdditionalFields(
							sr, new SortInfo(sortInfo), pageInfo);
				else
					cases = service.getServiceRequest2ListWithAdditionalFileds(
							sr, new SortInfo(sortInfo), pageInfo);

				logger.debug(" cases 2 " + cases);
				// An empty ArrayList is set in place of a null result so the page always gets a
				// list.
				if (cases == null || cases.length == 0) {
					list.setList(new ArrayList<SSPCase2>());
				} else {
					list.setList(Arrays.asList(cases));
				}
			} else {
				SSPCase[] cases = null;
				SSPCase sr = computeFilter();
				sr.setContactId(contact.getContactId());
				// company cases only if requested and the user has access
				if (caseType.equalsIgnoreCase("companyCases")
						&& hasAccessToCompanyCases((HttpServletRequest) pageContext
								.getRequest()))
					cases = service.getCompanyServiceRequest2List(sr,
							new SortInfo(sortInfo), pageInfo);
				else
					cases = service.getServiceRequest2List(sr, new SortInfo(
							sortInfo), pageInfo);

				logger.debug(" cases " + cases);
				if (cases == null || cases.length == 0) {
					list.setList(new ArrayList<SSPCase>());
				} else {
					list.setList(Arrays.asList(cases));
				}
			}
			list.setPageAmount(pageInfo.getPageSize());
			// The total row count is read back from the same pageInfo passed to the service call,
			// with setRecordCountNeeded(true) asking for it; the paginated list uses it along with
			// the page size.
			list.setRowAmount(pageInfo.getTotalRecordCount());

			// get the priority picklist value to be shown in the filter
			// section.
			Map<String, String> priorityOptions = SSPCacheManager.getInstance()
					.getPickListValues("Service Request", "Priority");

			// get the status picklist value to be shown in the filter section.
			Map<String, String> statusOptions = SSPCacheManager.getInstance()
					.getPickListValues("Service Request", "Status");
			// set this value to request scope.
			pageContext.setAttribute("priorityOptions", priorityOptions,
					PageContext.REQUEST_SCOPE);
			pageContext.setAttribute("statusOptions", statusOptions,
					PageContext.REQUEST_SCOPE);
			pageContext.setAttribute("cases", list, PageContext.REQUEST_SCOPE);
			// caseType is exposed to the page only in extended mode.
			if (useExtendedFunctionality)
				pageContext.setAttribute("caseType", caseType,
						PageContext.REQUEST_SCOPE);

		} catch (Exception e) {
			logger.error("General exception occurred", e);
			throw new JspException(e);
		}

		return iReturn;
	}

	/**
	 * Builds the non-extended filter from request parameters; a parameter that is absent or empty
	 * leaves its field unset, except SRNumber, which is always set and becomes "" when absent.
	 * SRNumber, subject, contact email and status are trimmed, but priority and description are
	 * passed through as entered.
	 */
	private SSPCase computeFilter() {
		SSPCase sspCase = new SSPCase();

		// check the Enterered fields in the filter criteria and set the value
		if (pageContext.getRequest().getParameter(SRNUMBER) != null
				&& !pageContext.getRequest().getParameter(SRNUMBER).equals("")) {
			sspCase.setSRNumber(pageContext.getRequest().getParameter(SRNUMBER)
					.trim());
		} else {
			sspCase.setSRNumber("");
		}
		if (pageContext.getRequest().getParameter(SUBJECT) != null
				&& !pageContext.getRequest().getParameter(SUBJECT).equals("")) {
			logger.debug(" filter subject  "
					+ pageContext.getRequest().getParameter(SUBJECT));
			sspCase.setSubject(pageContext.getRequest().getParameter(SUBJECT)
					.trim());
		}
		if (pageContext.getRequest().getParameter(CONTACT_EMAIL_ID) != null
				&& !pageContext.getRequest().getParameter(CONTACT_EMAIL_ID)
						.equals("")) {
			sspCase.setContactEmail(pageContext.getRequest().getParameter(
					CONTACT_EMAIL_ID).trim());
		}
		if (pageContext.getRequest().getParameter(STATUS) != null
				&& !pageContext.getRequest().getParameter(STATUS).equals("")) {
			sspCase.setStatus(pageContext.getRequest().getParameter(STATUS)
					.trim());
		}
		if (pageContext.getRequest().getParameter(PRIORITY) != null
				&& !pageContext.getRequest().getParameter(PRIORITY).equals("")) {
			sspCase.setPriority(pageContext.getRequest().getParameter(PRIORITY));
		}
		if (pageContext.getRequest().getParameter(DESCRIPTION) != null
				&& !pageContext.getRequest().getParameter(DESCRIPTION).equals(
						"")) {
			sspCase.setDescription(pageContext.getRequest().getParameter(
					DESCRIPTION));
		}
		return sspCase;
	}

	/**
	 * Mirrors computeFilter field for field, including the trimming rules, but fills an
	 * SSPQueryCase2 for the extended service calls.
	 */
	private SSPQueryCase2 computeFilter2() {
		SSPQueryCase2 sspCase = new SSPQueryCase2();

		if (pageContext.getRequest().getParameter(SRNUMBER) != null
				&& !pageContext.getRequest().getParameter(SRNUMBER).equals("")) {
			sspCase.setSRNumber(pageContext.getRequest().getParameter(SRNUMBER)
					.trim());
		} else {
			sspCase.setSRNumber("");
		}
		if (pageContext.getRequest().getParameter(SUBJECT) != null
				&& !pageContext.getRequest().getParameter(SUBJECT).equals("")) {
			logger.debug(" filter subject  "
					+ pageContext.getRequest().getParameter(SUBJECT));
			sspCase.setSubject(pageContext.getRequest().getParameter(SUBJECT)
					.trim());
		}
		if (pageContext.getRequest().getParameter(CONTACT_EMAIL_ID) != null
				&& !pageContext.getRequest().getParameter(CONTACT_EMAIL_ID)
						.equals("")) {
			sspCase.setContactEmail(pageContext.getRequest().getParameter(
					CONTACT_EMAIL_ID).trim());
		}
		if (pageContext.getRequest().getParameter(STATUS) != null
				&& !pageContext.getRequest().getParameter(STATUS).equals("")) {
			sspCase.setStatus(pageContext.getRequest().getParameter(STATUS)
					.trim());
		}
		if (pageContext.getRequest().getParameter(PRIORITY) != null
				&& !pageContext.getRequest().getParameter(PRIORITY).equals("")) {
			sspCase.setPriority(pageContext.getRequest().getParameter(PRIORITY));
		}
		if (pageContext.getRequest().getParameter(DESCRIPTION) != null
				&& !pageContext.getRequest().getParameter(DESCRIPTION).equals(
						"")) {
			sspCase.setDescription(pageContext.getRequest().getParameter(
					DESCRIPTION));
		}
		return sspCase;
	}

	/**
	 * Returns whether the user may view or update company cases.
	 */
	private boolean hasAccessToCompanyCases(HttpServletRequest request)
			throws Exception {
		// Both permission checks always run; either one alone is enough to allow company cases.
		boolean canUpdateCompanyCase = false;
		boolean canViewCompanyCase = false;

		canUpdateCompanyCase = service.canAccessUpdateCompanyCases(request);
		canViewCompanyCase = service.canAccessViewCompanyCases(request);

		if (canUpdateCompanyCase || canViewCompanyCase)
			return true;
		else
			return false;
	}

	/**
	 * @return Returns the caseType.
	 */
	public String getCaseType() {
		// caseType selects company-wide cases when it equals "companyCases" ignoring case; any
		// other value, including the default "myCase", lists the contact's own cases.
		return caseType;
	}

	/**
	 * @param caseType
	 *            The caseType to set.
	 */
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	/**
	 * @return Returns the pageCount.
	 */
	public int getPageCount() {
		// pageCount is a tag attribute with default 10; the page size actually used comes from the
		// "pageSize" request attribute instead.
		return pageCount;
	}

	/**
	 * @param pageCount
	 *            The pageCount to set.
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * @return Returns the rowNumber.
	 */
	public int getRowNumber() {
		// rowNumber is a tag attribute with default 1, set and read only through this getter and
		// setter.
		return rowNumber;
	}

	/**
	 * @param rowNumber
	 *            The rowNumber to set.
	 */
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	/**
	 * Extended functionality to getting/filter the serviceRequest only for
	 * logged in user.
	 */
	private boolean useExtendedFunctionality = false;
	/**
	 * Applied to the query only in extended mode and only when it is not blank after trimming.
	 */
	private String searchspec = null;

	public boolean getUseExtendedFunctionality() {
		// When true, startTagHandler uses computeFilter2 and the "WithAdditionalFields" list
		// calls, and also publishes caseType to the request.
		return useExtendedFunctionality;
	}

	public void setUseExtendedFunctionality(boolean useExtendedFunctionality) {
		// Must be set before startTagHandler runs, because the branch is chosen once per tag
		// evaluation.
		this.useExtendedFunctionality = useExtendedFunctionality;
	}

	public String getSearchspec() {
		// Returns the raw value as set, untrimmed; trimming is used only for the blank check in
		// startTagHandler.
		return searchspec;
	}

	public void setSearchspec(String searchspec) {
		// Stores the value as given; a null or whitespace-only value means no extra search spec is
		// sent.
		this.searchspec = searchspec;
	}
}
