/* Stand-in for the host platform's role-based authenticated user. */
package com.renrevia.infra;

public interface IRoleBasedUser extends IUser {
}
