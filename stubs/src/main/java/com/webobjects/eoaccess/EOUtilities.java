/* Stand-in for the host platform's WebObjects EOUtilities: every context shares the same saved instances. */
package com.webobjects.eoaccess;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;

public class EOUtilities {
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext ec, EOEnterpriseObject eo) {
		return eo;
	}

	@SuppressWarnings("unchecked")
	public static NSArray localInstancesOfObjects(EOEditingContext ec, NSArray objects) {
		return objects == null ? null : new NSArray<Object>(objects);
	}
}
