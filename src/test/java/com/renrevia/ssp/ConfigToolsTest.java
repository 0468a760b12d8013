/*
 * Checks, against a running portal, that the configuration singletons hold what the web app loads:
 * the web-service settings with the password decrypted, the locale map, CRM picklist and default
 * settings, the type and field mapping, and the map from value objects to CRM objects. Every test
 * calls Portal.start first, which starts the server only once per JVM, so all tests share the same
 * singletons. The mapping test rewrites mapping.properties under target/classes, then restores its
 * original bytes and rebuilds the mapping in a finally block so later tests see the seeded file.
 */
package com.renrevia.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.renrevia.crmod.ssp.tools.crmconfig.util.CrmodConfigUtil;
import com.renrevia.crmod.ssp.tools.crmconfig.util.TransformUtil;
import com.renrevia.crmod.ssp.tools.mapper.util.MappingUtil;
import com.renrevia.crmod.ssp.tools.mapper.vo.FieldMapping;
import com.renrevia.crmod.ssp.tools.mapper.vo.TypeMapObject;
import com.renrevia.crmod.ssp.tools.util.AppConfigUtil;
import com.renrevia.util.crmodtools.CRMMapping;
import com.renrevia.util.crmodtools.CRMODLocaleMappingConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.Properties;

import org.junit.Test;

public class ConfigToolsTest {
	/**
	 * The mapping file as copied to the test class path; the mapping test reads it byte for byte
	 * up front and writes those bytes back when it is done.
	 */
	private static final Path MAPPING = Paths.get("target/classes/mapping.properties");

	@Test
	public void theStartUpLoadsTheWebServiceSettingsWithThePasswordDecrypted() throws Exception {
		Portal.start();
		AppConfigUtil config = AppConfigUtil.getInstance();
		assertEquals("http://localhost:8181/Services/Integration", config.getValue("OD_WS_LOGIN_ADDRESS"));
		assertEquals("ssp-integration", config.getValue("OD_WS_LOGIN_USERNAME"));
		assertEquals("Integr8!", config.getValue("OD_WS_LOGIN_PASSWORD"));
		// The locale configuration is loaded fresh here, not through a singleton, and must map the
		// Java locale key to the CRM language code.
		assertEquals("ENU", new CRMODLocaleMappingConfig().loadConfig().getProperty("en_US"));
	}

	@Test
	public void storingAClasspathFileLeavesItAsItIs() throws Exception {
		Portal.start();
		Path appConfig = Paths.get("target/classes/appconfig.properties");
		Path crmodConfig = Paths.get("target/classes/crmodconfig.properties");
		String appBefore = new String(Files.readAllBytes(appConfig), "UTF-8");
		String crmodBefore = new String(Files.readAllBytes(crmodConfig), "UTF-8");
		Properties changed = new Properties();
		changed.setProperty("OD_WS_LOGIN_USERNAME", "someone-else");
		// The same Properties object goes to both stores; the checks below require that neither
		// store rewrites its file on the class path.
		AppConfigUtil.getInstance().storeConfig(changed);
		CrmodConfigUtil.getInstance().storeConfig(changed);
		assertEquals(appBefore, new String(Files.readAllBytes(appConfig), "UTF-8"));
		assertEquals(crmodBefore, new String(Files.readAllBytes(crmodConfig), "UTF-8"));
		// Storing must also leave the in-memory password in its decrypted form.
		assertEquals("Integr8!", AppConfigUtil.getInstance().getValue("OD_WS_LOGIN_PASSWORD"));
	}

	@Test
	public void theMappingIsReadAndPersistedAsJson() throws Exception {
		Portal.start();
		String original = new String(Files.readAllBytes(MAPPING), "UTF-8");
		try {
			// Reading returns the raw file content, so it must equal the bytes read above.
			String json = ((CRMMapping) MappingUtil.getInstance()).readConfiguration();
			assertEquals(original, json);

			TypeMapObject mapping = new Gson().fromJson(json, TypeMapObject.class);
			// The parsed mapping is edited in two ways, dropping one type and appending one field
			// mapping, so the reread can check a removal, an addition and an entry left untouched.
			mapping.getTypeMappings().remove("com.renrevia.crm.vo.CaseAnswerLinkInfo");
			LinkedList<FieldMapping> fields = mapping.getTypeMappings().get("com.renrevia.crm.vo.SSPActivity").get("Activity");
			fields.add(new Gson().fromJson("{\"fromField\":\"owner\",\"toField\":\"OwnerId\"}", FieldMapping.class));
			((CRMMapping) MappingUtil.getInstance()).persistConfiguration(mapping);

			// A new CRMMapping is built before getInstance is called again, so the assertions read
			// back what persistConfiguration wrote and not the edited object.
			new CRMMapping();
			MappingUtil reread = MappingUtil.getInstance();
			assertNull(reread.getMappedType("com.renrevia.crm.vo.CaseAnswerLinkInfo"));
			LinkedList<FieldMapping> stored = reread.getFieldMapping("com.renrevia.crm.vo.SSPActivity", "Activity");
			// The stored list must be as long as the edited one, which had one field appended, so
			// every old field was kept along with the new one.
			assertEquals(fields.size(), stored.size());
			assertEquals("OwnerId", stored.getLast().getToField());
			// An entry that was not edited must survive the round trip.
			assertEquals("ServiceRequest", reread.getMappedType("com.renrevia.crm.vo.SSPCase"));
		} finally {
			// Runs even when an assertion fails, restoring the seeded file and rebuilding the
			// mapping from it.
			Files.write(MAPPING, original.getBytes("UTF-8"));
			new CRMMapping();
		}
	}

	@Test
	public void theCrmConfigurationHoldsWhatThePortalHandsOver() throws Exception {
		Portal.start();
		CrmodConfigUtil config = CrmodConfigUtil.getInstance();
		// The expected string fixes the map's iteration order as well as its entries.
		assertEquals("{category1=CustomPickList1, category2=CustomPickList2}", config.getCategoryFieldNameMap().toString());
		assertEquals("Web", config.getSourceDefaultValue());
		assertEquals("Y", config.getValue("DISPLAY_IN_SSP_VALUE"));
	}

	@Test
	public void theValueObjectsMapToTheirCrmObjects() throws Exception {
		Portal.start();
		// The lookup takes a simple class name.
		assertEquals("ServiceRequest", TransformUtil.getInstance().getCRMObjectToUse("SSPCase2"));
		// only a whole class name matches
		assertNull(TransformUtil.getInstance().getCRMObjectToUse("Case2"));
	}
}
