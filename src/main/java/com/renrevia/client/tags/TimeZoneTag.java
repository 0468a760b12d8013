/*
 * Writes an HTML select of time-zone names read from message resources. An option is selected when
 * it equals the session contact's time zone or the tag's timeZoneValue. getTimeZonesFromResources
 * supplies the names, and each option gets an id from CommonUtil.getTimeZoneOffsetId.
 */
package com.renrevia.client.tags;

import com.renrevia.client.resources.MessageResources;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.util.CommonUtil;
import com.renrevia.crmod.ssp.util.SSPConstants;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * Generates time zones for Time Zone Combo box in the editProfileJSP 
 * 
 */
public class TimeZoneTag extends BaseTag {
	public static Logger logger = Logger.getLogger(TimeZoneTag.class);

	private String timeZoneValue;

	public String getTimeZoneValue() {
		return timeZoneValue;
	}

	public void setTimeZoneValue(String value) {
		this.timeZoneValue = value;
	}

	/**
	 * Process the start tag
	 */
	public int startTagHandler() throws JspException {
		logger.debug("Performing TimeZoneTag");

		try {
		
			// TODO: Put this into a bean
			List<String> timeZones = getTimeZonesFromResources();
			SSPContact sspContact = (SSPContact) pageContext.getSession().getAttribute("crmoduser");
			// Stays empty when there is no contact or its time zone is blank, so only
			// timeZoneValue can pick the selection.
			String timeZoneName = "";

			if (sspContact != null) {
				if (sspContact.getTimeZoneName() != null && !sspContact.getTimeZoneName().trim().equals("")) {
					timeZoneName = sspContact.getTimeZoneName();
				}
			}
			// Iterate through the list of time zones & generate option values in the combo box 
			pageContext.getOut().write("<select id='timeZoneName' name='timeZoneName' class='inputControl' >");
			for (String timeZone : timeZones) {
				String zoneId = CommonUtil.getTimeZoneOffsetId(timeZone);
				StringBuilder builder = new StringBuilder();
				builder.append("<option  ");
				builder.append("id='" + zoneId + "'");
				// Both tests run per option, so two options are marked when the contact's zone and
				// timeZoneValue differ.
				if (timeZoneName.equals(timeZone) || timeZone.equals(this.timeZoneValue)) {
					logger.debug(" setting to default time zone " + timeZoneName);
					builder.append(" selected=true ");
				}
				// With no value attribute, a browser submits the option text, which is the
				// time-zone name itself.
				builder.append(">" + timeZone);
				builder.append("</option>");
				pageContext.getOut().write(builder.toString());
			}
			
			pageContext.getOut().write("</select>");
			

		} catch (Exception e) {
			// Any exception while reading or writing is rethrown as a JspException carrying only
			// its toString text.
			throw new JspException(e.toString());
		}

		return EVAL_BODY_BUFFERED;
	}

	/**
	 * Continue evaluating the rest of the page
	 */
	public int endTagHandler() throws JspException {
		return EVAL_PAGE;
	}

	private List<String> getTimeZonesFromResources() {
		List<String> timeZones = new ArrayList<String>();
		int variableNum = 1;
		// Reads keys from prefix+1 up to prefix+(TOTAL_TIMEZONES-1), since the loop stops before
		// TOTAL_TIMEZONES. Missing keys are skipped, and the rest are trimmed and kept in resource
		// order.
		while (variableNum < SSPConstants.TOTAL_TIMEZONES) {
			String timeZone = MessageResources.get(SSPConstants.TIMEZONE_PREFIX + variableNum);
			if (timeZone != null) {
				timeZones.add(timeZone.trim());
			}
			variableNum++;
		}
		return timeZones;
	}

}
