package com.renrevia.crmod.ssp.web;

import com.renrevia.util.crmodtools.AppConfig;
import com.renrevia.util.crmodtools.CRMMapping;
import com.renrevia.util.crmodtools.CRMODLocaleMappingConfig;
import com.renrevia.util.crmodtools.CrmodConfig;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * Loads the CRM tool settings at start-up, in the order they depend on each other: the web-service
 * settings, the field mappings, then the CRM configuration (which reads the case categories
 * through the CRM) and the locale mapping.
 */
public class SSPStartupListener implements ServletContextListener {
	private static final Logger logger = Logger.getLogger(SSPStartupListener.class);

	public void contextInitialized(ServletContextEvent event) {
		try {
			new AppConfig();
			new CRMMapping();
			new CrmodConfig();
			new CRMODLocaleMappingConfig();
			logger.info("CRM settings loaded");
		} catch (Exception e) {
			logger.error("Cannot load the CRM settings", e);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
