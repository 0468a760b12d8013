package com.renrevia.client.tags;

import com.renrevia.crm.vo.CaseAnswerLinkInfo;
import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.cache.SSPCacheManager;
import com.renrevia.crmod.ssp.tools.mapper.ws.object.handler.ObjectHelper;
import com.renrevia.crmod.ssp.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

public class ViewCaseTag extends BaseTag {

	private static final String SERVICE_REQUEST = "serviceRequest";
	private static final SimpleDateFormat formater = new SimpleDateFormat(
			"MM-dd-yyyy hh:mm a");
	// newest first; equal dates never compare as 0 so the TreeSet keeps both
	private static final Comparator<SSPActivity> COMPARATOR = new Comparator<SSPActivity>() {

		@Override
		public synchronized int compare(SSPActivity o1, SSPActivity o2) {
			Date date1 = null;
			Date date2 = null;
			try {
				date1 = formater.parse(o1.getModifiedDate());
			} catch (Exception e) {
				return 1;
			}

			try {
				date2 = formater.parse(o2.getModifiedDate());
			} catch (Exception e) {
				return -1;
			}

			if (date1.after(date2))
				return -1;
			else if (date1.equals(date2))
				return 1;

			return 1;
		}
	};

	public static Logger logger = Logger.getLogger(ViewCaseTag.class);
	public static final String DEFAULT_ID = "contentrecord";
	public String caseType = "myCase";
	public String SRNumber = "";
	SSPContact contact;

	// properties for the extended functionality
	private boolean useExtendedFunctionality = false;
	private String searchspec = null;

	public ViewCaseTag() {
		id = DEFAULT_ID;
	}

	@Override
	public int endTagHandler() throws JspException {
		pageContext.removeAttribute(id);
		id = DEFAULT_ID;
		return EVAL_PAGE;
	}

	@Override
	public int startTagHandler() throws JspException {
		logger.debug("Performing ViewCaseTag");
		int iReturn = EVAL_BODY_INCLUDE;
		OracleOnDemandService service = OracleOnDemandService.getInstance();
		// get the loged in user
		contact = service
				.getSSPUserFromSession((HttpServletRequest) this.pageContext
						.getRequest());
		// checking whether the debug level set to true or not.
		if (logger.isDebugEnabled()) {
			logger.debug("Inside view Case tag: ");
		}
		try {
			if (SRNumber != null && !SRNumber.equals("")) {
				// get the SR detail and place it on the request for the JSPs on
				// this page.
				if (useExtendedFunctionality) {
					SSPQueryCase2 sr = new SSPQueryCase2();
					sr.setSRNumber(SRNumber);
					if (searchspec != null && !searchspec.trim().equals(""))
						sr.setSearchspec(searchspec);
					// restrict the query to the contact stored in the session
					SSPContact contact = (SSPContact) pageContext.getSession()
							.getAttribute("crmoduser");
					logger.debug(" SSPConstants.CRMODUSER "
							+ contact.getContactId());

					sr.setContactId(contact.getContactId());
					SSPCase2 serviceRequest = service
							.getServiceRequest2WithAdditionalFields(sr,
									caseType);

					pageContext.setAttribute(SERVICE_REQUEST, serviceRequest,
							PageContext.REQUEST_SCOPE);

				} else {
					SSPCase serviceRequest = service
							.getServiceRequestByNumber(SRNumber);
					pageContext.setAttribute(SERVICE_REQUEST, serviceRequest,
							PageContext.REQUEST_SCOPE);
				}
				// get all the links to knowledge database and store them on the
				// request.
				CaseAnswerLinkInfo[] answers = service
						.getLinkedAnswers(SRNumber);
				pageContext.setAttribute("answers", answers,
						PageContext.REQUEST_SCOPE);

				// get all the notes and topics from the service request.
				TreeSet<SSPActivity> notes = new TreeSet<SSPActivity>(
						COMPARATOR);

				TreeSet<SSPActivity> topics = new TreeSet<SSPActivity>(
						COMPARATOR);
				int pageSize = 100;
				int startRow = 0;
				SSPActivity[] activities = null;
				boolean[] isLastPage = new boolean[1];
				do {
					activities = service.getActivityBySRNumber(SRNumber, pageSize,
							startRow, isLastPage);
					// separate the activities into notes and topics.
					if (activities != null && activities.length > 0)
						filterActivity(activities, notes, topics);
					startRow += pageSize;
				} while (activities != null && activities.length == pageSize
						&& !isLastPage[0]);
				// put "notes" and "topics" on the request.
				pageContext.setAttribute("notes",
						notes.toArray(new SSPActivity[] {}),
						PageContext.REQUEST_SCOPE);
				pageContext.setAttribute("topics",
						topics.toArray(new SSPActivity[] {}),
						PageContext.REQUEST_SCOPE);
			}
			// get the priority picklist values.
			Map<String, String> priorityOptions = SSPCacheManager.getInstance()
					.getPickListValues("Service Request", "Priority");
			// set this value to request
			pageContext.setAttribute("priorityOptions", priorityOptions,
					PageContext.REQUEST_SCOPE);

		} catch (Exception e) {
			logger.error("General exception occurred", e);
			throw new JspException(e);
		}

		return iReturn;
	}

	/**
	 * @return Returns the caseType.
	 */
	public String getCaseType() {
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
	 * @return Returns the SRNumber.
	 */
	public String getSRNumber() {
		return SRNumber;
	}

	/**
	 * @param number
	 *            The SRNumber to set.
	 */
	public void setSRNumber(String number) {
		SRNumber = number;
	}

	private void filterActivity(SSPActivity activities[],
			TreeSet<SSPActivity> notes, TreeSet<SSPActivity> topics)
			throws Exception {
		TreeSet<SSPActivity> set;
		String displayValue = ObjectHelper.getPropValueForDisplayInOD();
		for (SSPActivity a : activities) {
			if (a.get_private() == null
					|| a.get_private().equalsIgnoreCase("N")) {
				if (a.getType() != null && a.getType().equals("UserUpdate"))
					set = notes;
				else if (a.getType() != null && a.getType().equals("UserTopic"))
					set = topics;
				else if (a.getDisplayActivityInSSP() != null && a.getDisplayActivityInSSP().equals(displayValue))
					set = notes;
				else
					continue;
				// set modifiedDate according to getTimeZone of user
				try {
					a.setModifiedDate(CommonUtil.processDate(a
							.getModifiedDate(), contact.getTimeZoneName()));
				} catch (Exception e) {
					a.setModifiedDate("");
				}
				set.add(a);
			}
		}

	}

	public boolean getUseExtendedFunctionality() {
		return useExtendedFunctionality;
	}

	/**
	 * Extended functionality to get/filter the serviceRequest only for the
	 * logged in user.
	 */
	public void setUseExtendedFunctionality(boolean useExtendedFunctionality) {
		this.useExtendedFunctionality = useExtendedFunctionality;
	}

	public String getSearchspec() {
		return searchspec;
	}

	public void setSearchspec(String searchspec) {
		this.searchspec = searchspec;
	}
}
