/* Stand-in for the host platform's WebObjects EOQualifier: an in-memory test on an object. */
package com.webobjects.eocontrol;

public abstract class EOQualifier {
	public abstract boolean evaluateWithObject(EOEnterpriseObject eo);
}
