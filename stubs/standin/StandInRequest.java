/*
 * Part of the stand-in for the servers the program calls (see StandInServer): a request it
 * received.
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * One HTTP request as the stand-in server received it: the host it was meant for (from the
 * proxied URL, the CONNECT target or the Host header), the path, the query and the caller's
 * address.
 */
public final class StandInRequest {
	public final String method;
	public final String host;
	public final String path;
	/** The query string as sent, without the "?", or "". */
	public final String rawQuery;
	public final byte[] body;
	/** The address of the connecting client, for example "127.0.0.1". */
	public final String clientAddress;
	/** True when the request came through a CONNECT tunnel, over TLS. */
	public final boolean secure;

	StandInRequest(String method, String host, String path, String rawQuery, byte[] body, String clientAddress,
			boolean secure) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.rawQuery = rawQuery;
		this.body = body;
		this.clientAddress = clientAddress;
		this.secure = secure;
	}

	/** The first value of a query parameter, form-decoded, or null. */
	public String param(String name) {
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (decode(key).equals(name)) {
				return eq < 0 ? "" : decode(pair.substring(eq + 1));
			}
		}
		return null;
	}

	static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	@Override
	public String toString() {
		return method + " " + (secure ? "https://" : "http://") + host + path + (rawQuery.isEmpty() ? "" : "?" + rawQuery);
	}
}
