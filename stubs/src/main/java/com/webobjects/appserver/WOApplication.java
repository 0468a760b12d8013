/* Stand-in for the host platform's WebObjects WOApplication: holds the single application object. */
package com.webobjects.appserver;

import com.renrevia.services.application.CVApplication;

public class WOApplication {
	private static WOApplication application;

	public static synchronized WOApplication application() {
		if (application == null) {
			application = new CVApplication();
		}
		return application;
	}
}
