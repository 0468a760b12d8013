/*
 * Stand-in for the host platform's resource paths: where a user's avatar and files are kept,
 * relative to the file store's root folder.
 */
package com.renrevia.client.beans;

import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;

public class ClientResourcePath {

	public static String avatarResourcePath(String siteReferenceKey, UserInformation user) {
		return siteReferenceKey + "/avatars/" + user.guid();
	}

	public static String usersResourcePathForData(Site site, UserInformation user) {
		return site.referenceKey() + "/users/" + user.guid();
	}
}
