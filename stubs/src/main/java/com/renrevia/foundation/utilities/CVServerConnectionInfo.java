/* Stand-in for the host platform's file server connection info: here just the root folder of a local file store. */
package com.renrevia.foundation.utilities;

import java.io.File;

public class CVServerConnectionInfo {
	private final File rootFolder;

	public CVServerConnectionInfo(File rootFolder) {
		this.rootFolder = rootFolder;
	}

	public CVServerConnectionInfo(String rootFolder) {
		this(new File(rootFolder));
	}

	public File getRootFolder() {
		return rootFolder;
	}
}
