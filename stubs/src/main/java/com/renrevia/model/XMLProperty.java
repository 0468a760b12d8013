/* Stand-in for the host platform's XML property entity (attribute xmlContent). */
package com.renrevia.model;

public class XMLProperty extends AbstractEO {

	public String xmlContent() {
		return (String) valueForKey("xmlContent");
	}

	public void setXmlContent(String xmlContent) {
		takeValueForKey(xmlContent, "xmlContent");
	}
}
