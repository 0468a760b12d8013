/*
 * Stand-in for the host platform's profile action: the profile fields and helpers its subclass
 * uses; performAction (inherited) signs the user in, which the subclass uses for auto-login.
 */
package com.renrevia.client.actions;

import com.renrevia.client.resources.MessageResources;
import com.renrevia.foundation.utilities.Application;
import com.renrevia.foundation.utilities.CVServerConnectionInfo;
import com.renrevia.model.EOFactory;
import com.renrevia.model.SecurityRole;
import com.renrevia.model.UserInformation;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

public class EditProfileAction extends LoginAction {
	protected static final String DO_NOT_VALIDATE_PASSWORD = "DO_NOT_VALIDATE_PASSWORD";

	protected String firstname;
	protected String lastname;
	protected String email;
	protected String passwordhint;
	protected String currentPassword;
	protected String retypePassword;

	public String getLocalizedMessage(String key) {
		String text = MessageResources.get(key);
		return text == null ? key : text;
	}

	/**
	 * The roles named in the comma-separated list; only an administrator may hand out roles, so
	 * for anyone else the list is empty and the site's default role applies.
	 */
	public NSArray fetchRoles(String roles, boolean isAdmin) {
		NSMutableArray<SecurityRole> fetched = new NSMutableArray<SecurityRole>();
		if (isAdmin && roles != null) {
			for (String key : roles.split(",")) {
				SecurityRole role = SecurityRole.roleWithReferenceKey(EOFactory.editingContext(), key.trim());
				if (role != null) {
					fetched.add(role);
				}
			}
		}
		return fetched;
	}

	public boolean isUserEncryptedPasswordSameAsPasswordPassedIn(String password, UserInformation user) {
		return user != null && password != null && user.passwordMatches(password);
	}

	public void appendErrorMessageToRequest(String message) {
		request.setAttribute("Error", message);
	}

	public SecurityRole getDefaultSecurityRole() {
		return getSite().defaultSecurityRole();
	}

	public CVServerConnectionInfo getFtpConnectionInfo() {
		return new CVServerConnectionInfo(Application.getRepositoryProperty("file.store.root"));
	}
}
