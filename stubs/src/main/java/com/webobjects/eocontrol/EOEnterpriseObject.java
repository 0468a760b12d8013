/* Stand-in for the host platform's WebObjects EOEnterpriseObject: what the object store keeps. */
package com.webobjects.eocontrol;

public interface EOEnterpriseObject {
	String entityName();

	Object valueForKey(String key);
}
