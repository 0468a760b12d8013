/* Stand-in for the host platform's field builder interface: puts sign-in field values taken from the request into the map. */
package com.renrevia.services.ldapservices;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface IFieldBuilder {
	void buildFieldValue(Map<String, String> requestHeaderMap, HttpServletRequest request);
}
