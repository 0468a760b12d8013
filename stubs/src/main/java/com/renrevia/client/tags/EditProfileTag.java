/*
 * Stand-in for the host platform's profile form tag.
 */
package com.renrevia.client.tags;

public class EditProfileTag extends FormTag {
	private static final long serialVersionUID = 1L;
}
