/* Stand-in for the host platform's application object. */
package com.renrevia.services.application;

import com.renrevia.foundation.utilities.Application;
import com.webobjects.appserver.WOApplication;

public class CVApplication extends WOApplication {

	public CVConfigurationManager getClientConfManager() {
		return CVConfigurationManager.cachedInstanceForRepository(Application.getRepositoryProperty("domain.name"));
	}
}
