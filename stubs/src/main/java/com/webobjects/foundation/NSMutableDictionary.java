/* Stand-in for the host platform's WebObjects NSMutableDictionary. */
package com.webobjects.foundation;

public class NSMutableDictionary extends NSDictionary {
	private static final long serialVersionUID = 1L;

	public void setObjectForKey(Object value, Object key) {
		put(key, value);
	}
}
