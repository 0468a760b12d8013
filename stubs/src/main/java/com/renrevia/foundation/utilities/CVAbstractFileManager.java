/* Stand-in for the host platform's file manager base: a file store in a local folder. */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.interfaces.IFileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class CVAbstractFileManager implements IFileManager {
	private static Logger logger = Logger.getLogger(CVAbstractFileManager.class);

	private final File root;

	protected CVAbstractFileManager(File root) {
		this.root = root;
	}

	public static String fileNameFromPathAndFileName(String pathAndName) {
		if (pathAndName == null) {
			return null;
		}
		return pathAndName.substring(Math.max(pathAndName.lastIndexOf('/'), pathAndName.lastIndexOf('\\')) + 1);
	}

	public void putFile(String fileName, InputStream in) throws IOException {
		Path target = fileInRoot(fileName);
		Files.createDirectories(target.getParent());
		try (InputStream source = in) {
			Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
		}
		logger.debug("Stored " + target);
	}

	public List<String> fileList() {
		List<String> names = new ArrayList<>();
		File[] files = root.listFiles(File::isFile);
		if (files != null) {
			for (File file : files) {
				names.add(file.getName());
			}
		}
		return names;
	}

	public void deleteFile(String fileName) {
		if (!fileInRoot(fileName).toFile().delete()) {
			logger.debug("Nothing deleted for " + fileName);
		}
	}

	public void disconnect() {
	}

	/** The file's path inside the root folder; a name leading out of the folder is refused. */
	private Path fileInRoot(String fileName) {
		Path rootPath = root.toPath().toAbsolutePath().normalize();
		Path file = rootPath.resolve(fileName).normalize();
		if (!file.startsWith(rootPath) || file.equals(rootPath)) {
			throw new IllegalArgumentException("Invalid file name: " + fileName);
		}
		return file;
	}
}
