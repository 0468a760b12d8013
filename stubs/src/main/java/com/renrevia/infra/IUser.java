/* Stand-in for the host platform's authenticated user. */
package com.renrevia.infra;

import java.util.Set;

public interface IUser {
	String getUserId();

	String getLoginId();

	String getDisplayName();

	String getEmailAddress();

	/** Role ("R_<role>") and view ("V_<site>") names. */
	Set<String> getRoles();
}
