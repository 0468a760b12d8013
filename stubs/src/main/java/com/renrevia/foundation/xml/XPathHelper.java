/* Stand-in for the host platform's XPath helper, on javax.xml.xpath. */
package com.renrevia.foundation.xml;

import com.renrevia.foundation.exceptions.CVXMLException;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathHelper {

	public static NodeList findNodesUsingExpression(String xpath, Node context) throws CVXMLException {
		try {
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, context, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			throw new CVXMLException("Invalid XPath expression: " + xpath, e);
		}
	}
}
