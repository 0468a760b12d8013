/*
 * Stand-in for the CRM web service's service-request attachment type: the fields the portal
 * sends and reads.
 */
package crmondemand.ws.servicerequest;

public class Attachment {
	private String fileNameOrURL;
	private String fileExtension;
	private String fileSize;
	private String displayFileName;
	private String externalSystemId;
	private SiebelXmlAttachmentType attachment;

	public String getFileNameOrURL() {
		return fileNameOrURL;
	}

	public void setFileNameOrURL(String fileNameOrURL) {
		this.fileNameOrURL = fileNameOrURL;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getDisplayFileName() {
		return displayFileName;
	}

	public void setDisplayFileName(String displayFileName) {
		this.displayFileName = displayFileName;
	}

	public String getExternalSystemId() {
		return externalSystemId;
	}

	public void setExternalSystemId(String externalSystemId) {
		this.externalSystemId = externalSystemId;
	}

	public SiebelXmlAttachmentType getAttachment() {
		return attachment;
	}

	public void setAttachment(SiebelXmlAttachmentType attachment) {
		this.attachment = attachment;
	}
}
