/*
 * Edit-profile form tag that works like EditProfileTag but submits to SSPEditProfileAction and
 * prefixes its toString output.
 */
package com.renrevia.client.tags;

import org.apache.log4j.Logger;

public class SSPEditProfileTag extends EditProfileTag {

	static final long serialVersionUID = 1L;

	public static Logger logger = Logger.getLogger(SSPEditProfileTag.class);

	public SSPEditProfileTag() {
		super();
		setAction("SSPEditProfileAction");
	}

	@Override
	public String toString() {
		return "SSPEditProfileTag:" + super.toString();
	}

}
