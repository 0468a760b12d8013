/* Stand-in for the host platform's DOM helpers, on the JDK's DOM parser and transformer. */
package com.renrevia.foundation.xml;

import com.renrevia.foundation.exceptions.CVXMLException;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class DOMHelper {

	public static String printOmitXMLDeclaration(Document doc) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException("Cannot print XML document", e);
		}
	}

	public static Element addCDataElement(Element parent, String name) throws CVXMLException {
		try {
			Element child = parent.getOwnerDocument().createElement(name);
			child.appendChild(parent.getOwnerDocument().createCDATASection(""));
			parent.appendChild(child);
			return child;
		} catch (DOMException e) {
			throw new CVXMLException("Cannot add element " + name, e);
		}
	}

	public static void setTextForElement(Element e, String text) throws CVXMLException {
		try {
			while (e.getFirstChild() != null) {
				e.removeChild(e.getFirstChild());
			}
			e.appendChild(e.getOwnerDocument().createCDATASection(text == null ? "" : text));
		} catch (DOMException ex) {
			throw new CVXMLException("Cannot set text of element " + e.getNodeName(), ex);
		}
	}

	public static Document stringToDocument(String xml, boolean namespaceAware) throws CVXMLException {
		if (xml == null) {
			throw new CVXMLException("No XML to parse");
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(namespaceAware);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new CVXMLException("Cannot parse XML", e);
		}
	}
}
