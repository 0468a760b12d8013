/* Stand-in for the host platform's file store interface. */
package com.renrevia.foundation.interfaces;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface IFileManager {
	void putFile(String fileName, InputStream in) throws IOException;

	List<String> fileList();

	void deleteFile(String fileName);

	void disconnect();
}
