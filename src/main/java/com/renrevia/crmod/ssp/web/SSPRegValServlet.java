/*
 * Completes an end user's registration from the key1 and key2 request parameters. It then forwards
 * to the home page with either a success message or an error message set as a request attribute.
 * GET and POST both run processRequest and only log anything it throws.
 */
package com.renrevia.crmod.ssp.web;

import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * End user registration validation hook
 *
 */
public class SSPRegValServlet extends HttpServlet {
	Logger logger = Logger.getLogger(SSPRegValServlet.class);
    private static final long serialVersionUID = 1L;
    
    
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException,Exception {
    	String key1 = request.getParameter("key1");
    	String key2 = request.getParameter("key2");
    	try {
			// Both keys are passed on as received, possibly null.
			OracleOnDemandService.getInstance().completeRegistrationByKey(key1, key2);
			request.setAttribute("Registration.Successful", "Your registration was successful");
		} catch (ApplicationException e) {
			logger.error("Registration failed.",e);
			// Uses the wrapped cause's message when there is one, so the page shows the underlying
			// error rather than the wrapper's.
			request.setAttribute("Error", (e.getCause() != null ? e.getCause() : e).getMessage());
			
		} catch(Exception e){
			logger.error("Registration failed.",e);
			request.setAttribute("Error", e.getMessage());
		}
		// Runs after success and after either caught failure; the random nocache value makes each
		// forward URL different.
		getServletContext().getRequestDispatcher("/index?page=home&nocache=" + Math.random()).forward(request, response);
    }
    
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        try {
        	// Exceptions from the forward itself end up here and are only logged, so no page is
        	// written in that case.
        	processRequest(request, response);
        } catch (Exception e) {
                logger.error(e.getMessage(), e);
        }
    }


    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
       try {
        	processRequest(request, response);
        } catch (Exception e) {
                logger.error(e.getMessage(), e);
        }
    }

	public String getServletInfo() {
            return "Short description";
    }

}
