/*
 * Stand-in for the host platform's upload wrapper: the form fields of a request and the files it
 * carries (servlet multipart parts with a file name).
 */
package com.renrevia.services.uploads;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

public class MultiPartRequest {
	private final HttpServletRequest request;
	private final NSMutableArray<IFileItem> files = new NSMutableArray<IFileItem>();

	public MultiPartRequest(HttpServletRequest request) throws IOException, ServletException {
		this.request = request;
		String type = request.getContentType();
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			for (Part part : request.getParts()) {
				if (part.getSubmittedFileName() != null && !part.getSubmittedFileName().isEmpty()) {
					files.add(new PartItem(part));
				}
			}
		}
	}

	public Enumeration<String> getParameterNames() {
		return request.getParameterNames();
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}

	public NSArray<IFileItem> getUploadedFiles() {
		return files;
	}

	public IFileItem getFileForField(String fieldName) {
		for (IFileItem file : files) {
			if (file.getFieldName().equals(fieldName)) {
				return file;
			}
		}
		return null;
	}

	private static class PartItem implements IFileItem {
		private final Part part;
		private byte[] content = null;

		PartItem(Part part) {
			this.part = part;
		}

		public String getFileName() {
			return part.getSubmittedFileName();
		}

		public String getFieldName() {
			return part.getName();
		}

		public synchronized InputStream getInputStream() throws IOException {
			if (content == null) {
				try (InputStream in = part.getInputStream()) {
					content = in.readAllBytes();
				}
			}
			return new ByteArrayInputStream(content);
		}

		public void delete() {
			try {
				part.delete();
			} catch (IOException e) {
				// the container removes its temporary files at the end of the request anyway
			}
		}
	}
}
