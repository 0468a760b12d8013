/*
 * Stand-in for the host platform's builder of a user's extended-attribute document: the schema's
 * root element, and for each attribute path (a/b/c, upper-cased as the profile action looks it
 * up) nested elements, one for each value given.
 */
package com.renrevia.client.beans;

import com.renrevia.foundation.exceptions.CVXMLException;
import com.renrevia.foundation.xml.DOMHelper;
import com.renrevia.model.XMLSchema;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLCreator {

	public Document createDocument(XMLSchema schema, NSDictionary attributes) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.createElement(schema.rootElementName()));
		for (Object key : attributes.keySet()) {
			Element element = doc.getDocumentElement();
			for (String name : key.toString().toUpperCase().split("/")) {
				if (!name.isEmpty()) {
					element = child(element, name);
				}
			}
			NSArray values = (NSArray) attributes.objectForKey(key);
			for (int i = 0; values != null && i < values.count(); i++) {
				if (i > 0) {
					element = DOMHelper.addCDataElement((Element) element.getParentNode(), element.getNodeName());
				}
				DOMHelper.setTextForElement(element, (String) values.objectAtIndex(i));
			}
		}
		return doc;
	}

	private static Element child(Element parent, String name) throws CVXMLException {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				return (Element) node;
			}
		}
		return DOMHelper.addCDataElement(parent, name);
	}
}
