/*
 * Stand-in for the host platform's user entity. Attributes: login, passwordHash (SHA-256 hex, the only form
 * a password is kept in), firstName, lastName, email, passwordHint, alias, status ("Y" = active), adminUser,
 * site (the site's reference key), roles (role reference keys), views (site reference keys), locale (code),
 * userImage and the profile flags written by UserXMLWrapper.
 */
package com.renrevia.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class UserInformation extends AbstractEO {

	public static String eoEntityName() {
		return "UserInformation";
	}

	public static UserInformation userWithLoginNameAndPassword(EOEditingContext ec, Site site, String login, String password) {
		return userWithIDAndPasswordInSite(ec, site, login, password, false);
	}

	public static UserInformation userWithIDAndPasswordInSite(EOEditingContext ec, Site site, String userId, String password,
			boolean passwordAlreadyEncrypted) {
		if (password == null) {
			return null;
		}
		for (UserInformation user : userWithIDInSite(ec, site, userId)) {
			String hash = (String) user.valueForKey("passwordHash");
			if (passwordAlreadyEncrypted ? password.equalsIgnoreCase(hash) : user.passwordMatches(password)) {
				return user;
			}
		}
		return null;
	}

	public static NSArray<UserInformation> userWithIDInSite(EOEditingContext ec, Site site, String login) {
		return usersInSiteWith(ec, site, "login", login);
	}

	public static NSArray<UserInformation> usersWithEmailInSite(EOEditingContext ec, Site site, String email) {
		return usersInSiteWith(ec, site, "email", email);
	}

	private static NSArray<UserInformation> usersInSiteWith(EOEditingContext ec, Site site, String key, String value) {
		if (site == null || value == null) {
			return new NSArray<UserInformation>();
		}
		return objectsMatching(ec, UserInformation.class, u -> site.referenceKey().equals(u.valueForKey("site"))
				&& value.equalsIgnoreCase((String) u.valueForKey(key)));
	}

	/** SHA-256 hex of the UTF-8 bytes: the form in which passwords are stored. */
	public static String encryptPassword(String plain) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean passwordMatches(String plain) {
		return plain != null && encryptPassword(plain).equalsIgnoreCase((String) valueForKey("passwordHash"));
	}

	public String login() {
		return (String) valueForKey("login");
	}

	public String email() {
		return (String) valueForKey("email");
	}

	public String firstName() {
		return (String) valueForKey("firstName");
	}

	public String lastName() {
		return (String) valueForKey("lastName");
	}

	public String fullName() {
		return ((firstName() == null ? "" : firstName()) + " " + (lastName() == null ? "" : lastName())).trim();
	}

	public String passwordHint() {
		return (String) valueForKey("passwordHint");
	}

	public boolean isAdminUser() {
		return Boolean.TRUE.equals(valueForKey("adminUser"));
	}

	public boolean isActive() {
		return "Y".equals(valueForKey("status"));
	}

	public NSArray securityRoles() {
		Collection<?> keys = referenceKeys("roles");
		return objectsMatching(null, SecurityRole.class, r -> keys.contains(r.referenceKey()));
	}

	public NSArray views() {
		Collection<?> keys = referenceKeys("views");
		return objectsMatching(null, Site.class, s -> keys.contains(s.referenceKey()));
	}

	private Collection<?> referenceKeys(String key) {
		Object keys = valueForKey(key);
		return keys instanceof Collection ? (Collection<?>) keys : new NSArray<Object>();
	}

	public NSArray userPropertyList() {
		return objectsMatching(null, UserProperty.class, p -> guid().equals(p.valueForKey("userID")));
	}

	public void setUserImage(String userImage) {
		takeValueForKey(userImage, "userImage");
	}

	public String userImage() {
		return (String) valueForKey("userImage");
	}
}
