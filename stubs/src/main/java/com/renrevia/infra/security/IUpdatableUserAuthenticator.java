/* Stand-in for the host platform's authenticator interface. */
package com.renrevia.infra.security;

import com.renrevia.infra.IRoleBasedUser;
import com.renrevia.infra.IUser;

import java.util.Map;

public interface IUpdatableUserAuthenticator {
	IUser authenticate(FieldValue[] userInfo, Map roles2PermissionsMap, long timestamp) throws RenreviaAuthenticationException;

	Field[] getAuthenticationFields() throws RenreviaAuthenticationException;

	/** Whether the local user record is to be updated from the authenticated user. */
	boolean isUpdateRequired(IRoleBasedUser iUser, boolean newUser);

	boolean enforcePasswordLifecycle();
}
