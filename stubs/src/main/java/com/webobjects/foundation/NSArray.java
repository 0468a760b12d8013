/* Stand-in for the host platform's WebObjects NSArray: a java.util.ArrayList with the NS-style accessors. */
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Mutable through ArrayList, unlike WebObjects' NSArray, whose contents cannot change.
 */
public class NSArray<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	public NSArray() {
	}

	@SafeVarargs
	public NSArray(E... objects) {
		for (E object : objects) {
			add(object);
		}
	}

	public NSArray(Collection<? extends E> objects) {
		super(objects);
	}

	public int count() {
		return size();
	}

	public E objectAtIndex(int index) {
		return get(index);
	}

	public Enumeration<E> objectEnumerator() {
		return Collections.enumeration(this);
	}
}
