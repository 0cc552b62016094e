package kr.zennotia.foodtravel.tourapi;

/**
 * UPHttpClient's answer: the HTTP status (or one of its RESCODE_ values), the body as text and the
 * URL that was sent.
 */
public class UPResponse {
	private int code;
	private String message;
	private String sendUrl;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}
}
