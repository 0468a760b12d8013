/*
 * Form tag whose submissions go to SSPLoginAction instead.
 */
package com.renrevia.client.tags;

import org.apache.log4j.Logger;

public class SSPLoginTag extends FormTag {
	public static Logger logger = Logger.getLogger(SSPLoginTag.class);

	public SSPLoginTag() {
		super();
		setAction("SSPLoginAction");
	}
}
