/* Stand-in for the host platform's WebObjects NSMutableArray. */
package com.webobjects.foundation;

public class NSMutableArray<E> extends NSArray<E> {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public void addObject(Object object) {
		add((E) object);
	}
}
