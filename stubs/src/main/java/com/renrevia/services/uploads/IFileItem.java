/* Stand-in for the host platform's uploaded file interface. */
package com.renrevia.services.uploads;

import java.io.IOException;
import java.io.InputStream;

public interface IFileItem {
	String getFileName();

	String getFieldName();

	/** A fresh stream on the file's content at each call. */
	InputStream getInputStream() throws IOException;

	void delete();
}
