/*
 * Renders a link whose href is rewritten for the self-service portal. parseToSSPURL sends IM
 * document links containing "index?page" either to the configured click-through URL or to this
 * server, keeping the query string. Links under /~secure/ get a token from generateSecurityString,
 * and other or unparsable URLs are written unchanged.
 */
package com.renrevia.client.tags;

import com.renrevia.client.configuration.Configuration;
import com.renrevia.foundation.utilities.CVEncryption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class SSPLinkTag extends BaseTag {

	public static Logger logger = Logger.getLogger(SSPLinkTag.class);

	protected String title;

	protected String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The title is inserted as given, and url goes through parseToSSPURL first. IO errors are
	 * logged and the tag still returns.
	 */
	public int startTagHandler() throws JspException {
		logger.info("Getting in SSPLinkTag......");
		try {
			StringBuffer result = new StringBuffer();

			result.append("<a href=\"").append(parseToSSPURL(url)).append(
					"\">");
			result.append(title);
			result.append("</a>");
			pageContext.getOut().write(result.toString());
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * Encrypts "filename,useragent,time,ip" with CVEncryption, where time is the current epoch
	 * milliseconds. Returns "--" when no user agent can be read, which parseToSSPURL treats as no
	 * token.
	 */
	private String generateSecurityString(String filename) {

		if (logger.isDebugEnabled())
			logger.debug(" filename = " + filename);

		if (logger.isDebugEnabled()) 
			logger.debug(" CHECKING THE REQUEST HEADERS ! ");
		
		String time = (new Date().getTime()) + "";
		// User agent
		HttpServletRequest request = getRequest();
		String useragent = request.getHeader("user-agent");
		if (logger.isDebugEnabled()) logger.debug("User-agent = " + useragent);
		// Tries three spellings of the header name before giving up. When all are empty, it logs
		// every header.
		if (useragent == null || useragent.equals("")) {
			useragent = request.getHeader("User-agent");
			if (useragent == null || useragent.equals("")) {
				useragent = request.getHeader("User-Agent");
				if (useragent == null || useragent.equals("")) {
					if (logger.isDebugEnabled()) logger.debug("Cannot get the user-agent from the request ");
					Enumeration heads = request.getHeaderNames();
					while (heads.hasMoreElements()) {
						String headname = (String) heads.nextElement();
						if (logger.isDebugEnabled()) logger.debug(" Header-" + headname + "  " + request.getHeader(headname));
					}
					return "--";
				}
			}
		}
		String ip = request.getRemoteAddr();
		if (logger.isDebugEnabled())
			logger.debug("useragent = " + useragent + " ip:" + ip);
		if (useragent != null) {
			// Commas are stripped because the token fields are comma-separated, so "X, like Y"
			// would otherwise add a field.
			useragent = useragent.replace(",", "");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("useragent = " + useragent + " \n fe.name() = "
					+ filename + " \n time = " + time + " \n ip = " + ip);
		}
		String encryptedtoken = CVEncryption
				.encryptUrl(filename + "," + useragent + "," + time + "," + ip);
		if (logger.isDebugEnabled()) logger.debug("encrypted token generated");

		return encryptedtoken;

	}

	/**
	 * This method updates the IM document URL. It will be based on
	 * CASELINK_CLICK_THRU_URL parameter in infocenter.properties file. If the
	 * CASELINK_CLICK_THRU_URL parameter is not available in infocenter.properties file
	 * fall back to the SSP server information.
	 * 
	 * @param docUrl
	 * @return the updated URL
	 */
	private String parseToSSPURL(String docUrl) {
		String clickThruUrl = Configuration.getStringForKey("CASELINK_CLICK_THRU_URL");
		if (logger.isDebugEnabled()) {
			logger.debug("SSP linked answer url : " + docUrl);
		}
			
		// Null or empty input is returned as is, and so is any string java.net.URL cannot parse.
		if (docUrl == null || docUrl.equals("")) {
			return docUrl;
		}

		StringBuffer sspUrl = new StringBuffer();
		URL url = null;
		try {
			url = new URL(docUrl);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		if (url == null) {
			return docUrl;
		}

		if (docUrl.contains("index?page")) {

			// A configured CASELINK_CLICK_THRU_URL replaces scheme, host, port and path. Only the
			// query string is added after it.
			if (clickThruUrl != null && !"".equals(clickThruUrl)) {
				logger.debug("The [CASELINK_CLICK_THRU_URL] is configured as: " + clickThruUrl);
				sspUrl.append(clickThruUrl);
			} else {
				logger.debug("The [CASELINK_CLICK_THRU_URL] is not configured in infocenter.properties, then build the url with the SSP server information.");
				sspUrl.append(pageContext.getRequest().getScheme());
				sspUrl.append("://");
				sspUrl.append(pageContext.getRequest().getServerName());
				sspUrl.append(":");
				sspUrl.append(pageContext.getRequest().getServerPort());
				sspUrl.append(((HttpServletRequest) pageContext.getRequest()).getContextPath());

				// Skip the leading empty segment and the original context path
				String urlPath = url.getPath();

				// Skips the first two split entries: /im/index splits into ["", "im", "index"], so
				// only /index follows this server's context path.
				if (urlPath != null) {
					String path[] = urlPath.split("/");
					for (int i = 2; i < path.length; i++) {
						sspUrl.append("/").append(path[i]);
					}
				}
			}

			// Set query string.
			if (url.getQuery() != null && !"".equals(url.getQuery())) {
				sspUrl.append("?").append(url.getQuery());
			}
			
			if (logger.isDebugEnabled()) {
				logger.debug(" Updated IM document URL :" + sspUrl.toString());
			}
			return sspUrl.toString();

		}
		else
		{
			if (logger.isDebugEnabled()) logger.debug("the URL does not seems to a IM doc");
			// Matches both the plain and the URL-encoded form of /~secure/, which is why the
			// string is decoded once before searching for the plain form.
			if(docUrl.indexOf("/~secure/")>-1 || docUrl.indexOf("%2F%7Esecure%2F")>-1 )
			{
			
				String urlStrTemp =docUrl;

				try
				{
					urlStrTemp = URLDecoder.decode(urlStrTemp , "utf-8");
				}
				catch(UnsupportedEncodingException e)
				{
					logger.error("Unable to decode URL="+urlStrTemp,e);
				}
				
				int index = urlStrTemp.indexOf("/~secure/");
				String fileNameTemp ="";
				
				if(index >-1){
					// Adding 9, the length of "/~secure/", keeps only the file part.
					fileNameTemp = urlStrTemp.substring(index + 9);
				}
				
				String decodedFileNameTemp = fileNameTemp;
				try
				{
					// A second decode handles doubly encoded names: %7Esecure%2Fa%2520b.pdf
					// becomes /~secure/a%20b.pdf, then a b.pdf. IllegalArgumentException is caught
					// too, which keeps the once-decoded name.
					decodedFileNameTemp = URLDecoder.decode(decodedFileNameTemp , "utf-8");
				}
				catch(UnsupportedEncodingException | IllegalArgumentException e)
				{
				logger.error("Unable to decode fileName="+decodedFileNameTemp,e);
				}
				String token = generateSecurityString(decodedFileNameTemp);
				if(token!=null && !"".equals(token.trim()) && !"--".equals(token.trim()))
				{
					// The token goes on the original, still-encoded docUrl, not on the decoded
					// copy.
					docUrl=docUrl+ "?"+"token="+token;
					if (logger.isDebugEnabled()) logger.debug("Security token appended to SSP linked answer url");
				}
		}
		}
		return docUrl;
	}

	/**
	 * Clears the attributes so a reused handler instance does not carry a previous link.
	 */
	public int endTagHandler() throws JspException {
		this.title = null;
		this.url = null;
		return EVAL_PAGE;
	}

}
