/*
 * Part of the stand-in for the servers the program calls (see StandInServer): an answer.
 */
package standin;

import java.nio.charset.StandardCharsets;

/**
 * The answer of a stand-in handler: status, content type and body.
 */
public final class StandInResponse {
	public final int status;
	public final String contentType;
	public final byte[] body;

	public StandInResponse(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public static StandInResponse text(int status, String contentType, String body) {
		return new StandInResponse(status, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static String reason(int status) {
		switch (status) {
		case 200:
			return "OK";
		case 400:
			return "Bad Request";
		case 404:
			return "Not Found";
		case 405:
			return "Method Not Allowed";
		case 502:
			return "Bad Gateway";
		default:
			return "Status";
		}
	}
}
