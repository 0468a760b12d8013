package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable contact update. The result is the contact as re-read from the gateway after saving.
 */
public class UpdateContact extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(UpdateContact.class);
	private SSPContact user = null;
	private SSPContact updatedUser = null;

    public UpdateContact(SSPContact user) throws CRMODException, Exception{
        this.user = user;
    }

    public void reInitForRetry() {
    	updatedUser = null;
    }

    public void performAction() throws CRMODException, Exception {
    	try{
    	    updatedUser = this.gateway.updateContact(this.user);
    	    // Re-reads the contact by the id in the update response. A null re-read becomes an
    	    // ApplicationException naming the original contact id.
    	    updatedUser = this.gateway.getContactByContactId(this.updatedUser.getContactId());
    	    if(this.updatedUser == null){
    	    	throw new ApplicationException("Updating CRMOD Contact Failed for  " +this.user.getContactId());
    	    }
    	}catch (SystemException e) {
			log.error("System Error in CRMOD during Registration Process",e);
			throw new CRMODException(e.getMessage(),e);
		}catch (ApplicationException e) {
			log.error("Application Error in CRMOD during Registration Process",e);
			throw e;
		}catch(Exception e){
			log.error("General Error during Registration Process",e);
			throw e;
		}
    }
    
    public SSPContact getUpdatedUser(){
    	return updatedUser;
    }

}
