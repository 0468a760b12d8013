/* Stand-in for the host platform's role-based authenticated user. */
package com.renrevia.infra.security.impl;

import com.renrevia.infra.IRoleBasedUser;
import com.renrevia.infra.RenreviaSecurityException;

import java.security.PermissionCollection;
import java.security.Principal;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class RoleBasedUser implements IRoleBasedUser {
	private final String userId;
	private final String loginId;
	private final String displayName;
	private final Set<String> roles = new LinkedHashSet<>();
	private String emailAddress;

	public RoleBasedUser(String userId, String loginId, String displayName, Principal principal, Set roles,
			PermissionCollection permissions, long timestamp, Object extra) throws RenreviaSecurityException {
		if (userId == null || userId.trim().isEmpty()) {
			throw new RenreviaSecurityException("User id is empty");
		}
		this.userId = userId;
		this.loginId = loginId;
		this.displayName = displayName;
		if (roles != null) {
			for (Object role : roles) {
				this.roles.add(String.valueOf(role));
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public Set<String> getRoles() {
		return Collections.unmodifiableSet(roles);
	}
}
