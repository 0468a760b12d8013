package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable action that adds a topic to an existing service request as a "UserTopic" task note and
 * saves it.
 */
public class UpdateServiceRequestWithNewTopic extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(UpdateServiceRequestWithNewTopic.class);
	private String srNumber = null;
	private String topicSubject = null;
	private String topicId = null;

    private SSPCase serviceRequest = null;

    public UpdateServiceRequestWithNewTopic(String srNumber, String topicSubject, String topicId) throws CRMODException, Exception{
		this.srNumber = srNumber;
    	this.topicId = topicId;
    	this.topicSubject = topicSubject;
    }

    public void reInitForRetry() {
    	serviceRequest = null;
    }

    public void performAction() throws CRMODException, Exception {
    	try{
            // Every attempt fetches the request by number again, so a retry starts from the stored
            // record and not from a previous attempt's copy.
            serviceRequest = gateway.getServiceRequestBySRNumber(srNumber);

            SSPActivity activity = new SSPActivity();
            activity.setSubject(topicSubject);
            // The topic id goes into the note description, and the topic subject into the note
            // subject.
            activity.setDescription(topicId);
            activity.setType("UserTopic");
            activity.setDisplay("Task");

            // Replaces the notes on the fetched case with this single activity.
            serviceRequest.setNotes(new SSPActivity[]{activity});
            // Contact name and email, and account name and location, are cleared on the fetched
            // case before it is sent back.
            serviceRequest.setContactFirstName(null);
            serviceRequest.setContactLastName(null);
            serviceRequest.setContactEmail(null);
            serviceRequest.setContactFullName(null);
            serviceRequest.setAccountName(null);
            serviceRequest.setAccountLocation(null);

            // The update response replaces the fetched case and is what updatedServiceRequest
            // returns.
            serviceRequest = gateway.updateServiceRequest(serviceRequest);
    	}catch (SystemException e) {
            log.error("System Error while creating Service Requests in Oracle Ondemand",e);
            throw new CRMODException(e);
        }catch (ApplicationException e) {
            log.error("Application Error while creating Service Requests in Oracle Ondemand",e);
            throw new Exception(e);
        }catch(Exception e){
            log.error("General Error while creating Service Requests in Oracle Ondemand",e);
            throw new Exception(e);
        }
    }

    public SSPCase updatedServiceRequest(){
    	return serviceRequest;
    }

}
