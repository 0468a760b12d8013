/* Stand-in for the host platform's file manager factory: every file store is a local folder. */
package com.renrevia.services.application;

import com.renrevia.foundation.interfaces.IFileManager;
import com.renrevia.foundation.utilities.CVAbstractFileManager;
import com.renrevia.foundation.utilities.CVServerConnectionInfo;

import java.io.File;

public class FileManagerFactory {

	/** A file manager on the folder path below the connection's root folder. */
	public static IFileManager getInstance(CVServerConnectionInfo info, String path) {
		return new LocalFileManager(new File(info.getRootFolder(), path == null ? "" : path));
	}

	private static class LocalFileManager extends CVAbstractFileManager {
		LocalFileManager(File root) {
			super(root);
		}
	}
}
