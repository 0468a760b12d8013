/*
 * Sends one attachment of a service request to the browser as a download. It needs the SRNumber
 * and fileName parameters and forwards to index when they are absent. It fetches the service
 * request with its attachments, matches fileName against each attachment's name plus extension,
 * and writes the matching bytes. POST requests get no action.
 */
package com.renrevia.crmod.ssp.web;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.OracleOnDemandService;

import crmondemand.ws.servicerequest.Attachment;
import crmondemand.ws.servicerequest.SiebelXmlAttachmentType;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * View service-request Attachment
 *
 */
public class ViewSRAttachment extends HttpServlet {
    private static final long serialVersionUID = 1L;
    
    public static Logger logger = Logger.getLogger(ViewSRAttachment.class);


    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        try {
        	String SRNumber = request.getParameter("SRNumber");
        	String attachmentName = request.getParameter("fileName");
        	// An empty fileName passes this check; only a null one is sent back to index.
        	if(SRNumber==null || SRNumber.equals("") || attachmentName==null){
        		request.getRequestDispatcher("index").forward(request, response);
        		return;
        	}
        	// The content type is set before the lookup, so when nothing matches the client gets
        	// an empty octet-stream body.
        	response.setContentType("application/octet-stream");
        	byte[] data = null;
    		logger.debug(" Getting attachment for id " + attachmentName + " and Sr number  " + SRNumber);
    		OracleOnDemandService service = OracleOnDemandService.getInstance();
    		SSPCase serviceRequest = service.getServiceRequestAndAttachment(SRNumber, attachmentName);
    		Attachment[] attachments = serviceRequest.getListOfAttachment();
    		if(attachments !=null){
    			for(Attachment attachment : attachments){
    				logger.debug(" file name " + attachment.getFileNameOrURL()+ "." + attachment.getFileExtension());
    				// Compared as name, dot and extension: "report" with "pdf" gives "report.pdf".
    				// An attachment with no extension is compared by its name alone,
    				// case-sensitively.
    				String fullFileName = attachment.getFileNameOrURL();
    				if(attachment.getFileExtension() !=null){
    					fullFileName = fullFileName + "."+attachment.getFileExtension();
    				}
    				if(fullFileName.equals(attachmentName)){
    					logger.debug(" Found attachment " + attachment.getFileNameOrURL());
    					// The attachment disposition with the quoted full name makes the browser
    					// save the file under that name.
    					response.setHeader( "Content-Disposition", "attachment; filename=\"" + fullFileName + "\";" );
    					SiebelXmlAttachmentType attachmentType = attachment.getAttachment();
    					data = attachmentType.get_value();
    					// The first match wins; later attachments with the same full name are not
    					// read.
    					break;
    				}
    			}
    		}

    		OutputStream out = response.getOutputStream();

    		// When no attachment matched, data stays null and the response body is empty.
    		if(data !=null){
    			out.write(data);
    		}

            out.flush();
            out.close();
           

        } catch (Exception ex) {
        	// Any failure is only logged, so the client may receive an empty or partial response.
        	logger.error("Exception" + ex.getMessage(),ex);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    }
}
