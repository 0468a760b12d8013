package com.renrevia.crmod.ssp.tools.mapper.ws.object.handler;

import com.renrevia.crmod.ssp.tools.crmconfig.util.CrmodConfigUtil;

public class ObjectHelper {

	/**
	 * The value of an activity's display-in-SSP field that makes it shown to the customer
	 * (DISPLAY_IN_SSP_VALUE in crmodconfig.properties, "Y" when unset).
	 */
	public static String getPropValueForDisplayInOD() {
		CrmodConfigUtil config = CrmodConfigUtil.getInstance();
		String value = config == null ? null : config.getValue("DISPLAY_IN_SSP_VALUE");
		return value == null ? "Y" : value.trim();
	}
}
