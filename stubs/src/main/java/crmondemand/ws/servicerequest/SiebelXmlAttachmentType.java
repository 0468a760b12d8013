/*
 * Stand-in for the CRM web service's attachment content type: the file's bytes.
 */
package crmondemand.ws.servicerequest;

public class SiebelXmlAttachmentType {
	private String attachmentIsTextData;
	private byte[] _value;

	public void setAttachmentIsTextData(String attachmentIsTextData) {
		this.attachmentIsTextData = attachmentIsTextData;
	}

	public byte[] get_value() {
		return _value;
	}

	public void set_value(byte[] _value) {
		this._value = _value;
	}
}
