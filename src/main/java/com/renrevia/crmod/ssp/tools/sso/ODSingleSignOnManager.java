package com.renrevia.crmod.ssp.tools.sso;

import crmondemand.ws.OnDemandWebService;

import org.apache.log4j.Logger;

public class ODSingleSignOnManager {
	private static final Logger logger = Logger.getLogger(ODSingleSignOnManager.class);

	/**
	 * Asks the CRM at url whether the token was issued to the user; a CRM that cannot be reached
	 * throws.
	 */
	public static boolean validateSSO(String url, String userId, String ssoToken) throws Exception {
		logger.debug("Validating SSO token of " + userId + " at " + url);
		return OnDemandWebService.connect(url).validateSsoToken(userId, ssoToken);
	}
}
