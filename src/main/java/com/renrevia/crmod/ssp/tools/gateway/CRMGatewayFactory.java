package com.renrevia.crmod.ssp.tools.gateway;

import com.renrevia.crmod.ssp.tools.gateway.impl.CRMODGateway;
import com.renrevia.crmod.ssp.tools.util.AppConfigUtil;

import org.apache.log4j.Logger;

/**
 * getInstance() serves one shared, stateful gateway built from the OD_WS_* settings; the
 * five-argument form builds a new gateway, with its own CRM session, for every call.
 */
public class CRMGatewayFactory {
	private static final Logger logger = Logger.getLogger(CRMGatewayFactory.class);
	private static final String CRMOD = "CRMOD";

	private static CRMGatewayFactory statefulFactory = null;

	private final String wsLocation;
	private final String userName;
	private final String password;
	private CRMGateway sharedGateway = null;

	private CRMGatewayFactory(String wsLocation, String userName, String password) {
		this.wsLocation = wsLocation;
		this.userName = userName;
		this.password = password;
	}

	public static synchronized CRMGatewayFactory getInstance() {
		if (statefulFactory == null) {
			AppConfigUtil config = AppConfigUtil.getInstance();
			statefulFactory = new CRMGatewayFactory(config.getValue("OD_WS_LOGIN_ADDRESS"),
					config.getValue("OD_WS_LOGIN_USERNAME"), config.getValue("OD_WS_LOGIN_PASSWORD"));
		}
		return statefulFactory;
	}

	/**
	 * The URN and client name name the caller to the CRM's SOAP layer, which this gateway does not
	 * go through.
	 */
	public static CRMGatewayFactory getInstance(String wsLocation, String userName, String password, String urn,
			String clientName) {
		return new CRMGatewayFactory(wsLocation, userName, password);
	}

	/**
	 * Null for any system but "CRMOD".
	 */
	public synchronized CRMGateway createGateway(String system) {
		if (!CRMOD.equalsIgnoreCase(system)) {
			logger.error("No gateway for system " + system);
			return null;
		}
		if (this != statefulFactory) {
			return new CRMODGateway(wsLocation, userName, password);
		}
		if (sharedGateway == null) {
			sharedGateway = new CRMODGateway(wsLocation, userName, password);
		}
		return sharedGateway;
	}
}
