/* Stand-in for the host platform's XML schema entity (attributes type = lookup code, owner = site reference key, rootElementName). */
package com.renrevia.model;

import com.webobjects.eocontrol.EOEditingContext;

public class XMLSchema extends AbstractEO {

	public static XMLSchema schemaWithTypeAndOwner(EOEditingContext ec, LookupCode type, Site owner) {
		if (type == null || owner == null) {
			return null;
		}
		return firstMatching(ec, XMLSchema.class, s -> type.code().equals(s.valueForKey("type"))
				&& owner.referenceKey().equals(s.valueForKey("owner")));
	}

	public String rootElementName() {
		return (String) valueForKey("rootElementName");
	}
}
