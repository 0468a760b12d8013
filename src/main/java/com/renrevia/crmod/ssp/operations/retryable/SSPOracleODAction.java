package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.gateway.CRMGateway;
import com.renrevia.crmod.ssp.tools.gateway.CRMGatewayFactory;
import com.renrevia.crmod.ssp.tools.gateway.impl.CRMODGateway;
import com.renrevia.crmod.ssp.tools.util.AppConfigUtil;
import com.renrevia.crmod.ssp.util.RetryableRunner;
import com.renrevia.crmod.ssp.util.WSRetryable;

/**
 * Base for retryable CRMOD calls. The constructor builds the gateway, run delegates to
 * performAction, and each subclass supplies reInitForRetry.
 */
public abstract class SSPOracleODAction implements WSRetryable {

    protected CRMGateway gateway = null;
    
    public SSPOracleODAction() throws CRMODException , Exception {
        String ccaSystem = "CRMOD";
        final String wsLocation = AppConfigUtil.getInstance().getValue("OD_WS_LOGIN_ADDRESS");
        final String userName = AppConfigUtil.getInstance().getValue("OD_WS_LOGIN_USERNAME");
        final String password = AppConfigUtil.getInstance().getValue("OD_WS_LOGIN_PASSWORD");
        final String useStatefull = AppConfigUtil.getInstance().getValue("OD_WS_STATEFULL_SESSIONS");
        // Stateful sessions are the default. A missing, empty or "true" value (in any case)
        // selects them, and any other value turns them off.
        final boolean isStatefull = useStatefull == null || "".equalsIgnoreCase(useStatefull) || "true".equalsIgnoreCase(useStatefull)?true:false;
        final String URN = AppConfigUtil.getInstance().getValue("OD_WS_URN");
        final String clientName = AppConfigUtil.getInstance().getValue("OD_WS_CLIENT_NAME");
        
        // Stateful mode uses the factory's default instance. Otherwise the factory is built from
        // the configured location, credentials, URN and client name.
        if(isStatefull){
            this.gateway = CRMGatewayFactory.getInstance().createGateway(ccaSystem);
        }else{
            this.gateway = CRMGatewayFactory.getInstance(wsLocation,userName,password,URN,clientName).createGateway(ccaSystem);
        }
        
        // Construction fails with CRMODException unless the factory returns a non-null
        // CRMODGateway.
        if(this.gateway==null){
            throw new CRMODException("Gateway Factory Failed to Create a Gateway Instance");
        }
        if(!(this.gateway instanceof CRMODGateway)){
            throw new CRMODException("Gateway Factory Failed to Create a CRMOD Gateway Instance");
        }
    }

    /**
     * The runner argument is not used. Each run is one call to performAction.
     */
    public void run(RetryableRunner runner) throws CRMODException, Exception {
        performAction();
    }
    
    public abstract void performAction() throws CRMODException, Exception;


}
