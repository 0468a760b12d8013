package com.renrevia.crmod.ssp.exception;

/**
 * This class is used as a Wrapper Exception Class for all Oracle CRMod Exceptions.
 * Wherever Gateway Layer is created and any Errors occur during the API Call to Oracle CRMOD,
 * this Exception will be thrown.
 */
public class CRMODException extends Exception
{
    static final long serialVersionUID = 1L;

    public CRMODException()
    {
        super();
    }

    public CRMODException(String errorMsg)
    {
        super(errorMsg);
    }
    
    public CRMODException(String errorMsg, Throwable cause)
    {
        super(errorMsg, cause);
    }

    public CRMODException(Throwable t)
    {
        super(t);
    }
        
}
