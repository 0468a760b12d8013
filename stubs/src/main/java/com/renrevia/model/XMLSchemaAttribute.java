/* Stand-in for the host platform's XML schema attribute support. */
package com.renrevia.model;

import org.w3c.dom.Document;

public class XMLSchemaAttribute {

	public static void createCounterAttributesForDocument(XMLSchema schema, Document doc) {
		// The stand-in's schemas define no counter attributes, so the document stays as it is.
	}
}
