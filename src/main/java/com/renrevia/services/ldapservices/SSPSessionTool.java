/*
 * Holds, in a static synchronized map shared by all instances, the CRM On Demand contact of each
 * SSP login keyed by user id.
 */
package com.renrevia.services.ldapservices;

import com.renrevia.crm.vo.SSPContact;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SSPSessionTool {
    private static Map userinfo = Collections.synchronizedMap(new HashMap());
    private static SSPSessionTool tool = null;

    public static synchronized SSPSessionTool getInstance()
    {
        if (tool == null)
        {
            tool = new SSPSessionTool();
        }
        return tool;
    }

    public void setUser(String userId, SSPContact user)
    {
        userinfo.put(userId, user);
    }

    public SSPContact getUser(String userId)
    {
        // Removes as it reads, so each stored contact is handed out once and a second call gives
        // null.
        return (SSPContact)userinfo.remove(userId);
    }

}
