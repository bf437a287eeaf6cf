/*
 * Part of the stand-in for the servers the program calls (see StandInServer): one client
 * connection and its request.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSocket;

/**
 * One client connection of the stand-in server: a proxied request ("GET http://host/path"), a
 * direct one ("GET /path" with a Host header), or a CONNECT tunnel whose TLS stream carries the
 * request. Each connection answers one request and is closed.
 */
final class ConnectionTask implements Runnable {
	final StandInServer server;
	final Socket socket;

	ConnectionTask(StandInServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			String clientAddress = socket.getInetAddress().getHostAddress();
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			String[] head = readHead(in);
			if (head == null) {
				return;
			}
			String[] requestLine = head[0].split(" ");
			if (requestLine.length != 3) {
				write(out, StandInResponse.text(400, "text/plain", "bad request line\n"));
				return;
			}
			Map<String, String> headers = headers(head);
			if ("CONNECT".equals(requestLine[0])) {
				String target = requestLine[1];
				int colon = target.lastIndexOf(':');
				String host = colon < 0 ? target : target.substring(0, colon);
				out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket tunnel = (SSLSocket) server.tls().serverContext.getSocketFactory()
						.createSocket(socket, host, socket.getPort(), true);
				tunnel.setUseClientMode(false);
				tunnel.startHandshake();
				InputStream tin = tunnel.getInputStream();
				OutputStream tout = tunnel.getOutputStream();
				String[] innerHead = readHead(tin);
				if (innerHead == null) {
					return;
				}
				String[] innerLine = innerHead[0].split(" ");
				Map<String, String> innerHeaders = headers(innerHead);
				answer(tout, tin, innerLine, innerHeaders, host, clientAddress, true);
				tunnel.close();
			} else {
				answer(out, in, requestLine, headers, null, clientAddress, false);
			}
		} catch (IOException e) {
			// the client went away; nothing to answer
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private void answer(OutputStream out, InputStream in, String[] requestLine, Map<String, String> headers,
			String tunnelHost, String clientAddress, boolean secure) throws IOException {
		String target = requestLine[1];
		String host;
		String path;
		String query;
		if (target.startsWith("http://") || target.startsWith("https://")) {
			URI uri;
			try {
				uri = new URI(target);
			} catch (URISyntaxException e) {
				write(out, StandInResponse.text(400, "text/plain", "bad request target\n"));
				return;
			}
			host = uri.getHost();
			path = uri.getRawPath();
			query = uri.getRawQuery();
		} else {
			host = tunnelHost != null ? tunnelHost : headers.get("host");
			int q = target.indexOf('?');
			path = q < 0 ? target : target.substring(0, q);
			query = q < 0 ? null : target.substring(q + 1);
		}
		if (host == null) {
			write(out, StandInResponse.text(400, "text/plain", "no host\n"));
			return;
		}
		int colon = host.indexOf(':');
		if (colon >= 0) {
			host = host.substring(0, colon);
		}
		byte[] body = new byte[0];
		// Only a body announced by Content-Length is read here; a chunked request body is left
		// unread, although an HTTP/1.1 server must accept chunked bodies.
		String length = headers.get("content-length");
		if (length != null) {
			body = new byte[Integer.parseInt(length.trim())];
			int read = 0;
			while (read < body.length) {
				int n = in.read(body, read, body.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		}
		StandInRequest request = new StandInRequest(requestLine[0], host, path.isEmpty() ? "/" : path,
				query == null ? "" : query, body, clientAddress, secure);
		write(out, server.answer(request));
	}

	private static Map<String, String> headers(String[] head) {
		Map<String, String> headers = new HashMap<String, String>();
		for (int i = 1; i < head.length; i++) {
			int colon = head[i].indexOf(':');
			if (colon > 0) {
				headers.put(head[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), head[i].substring(colon + 1).trim());
			}
		}
		return headers;
	}

	/**
	 * The request line and header lines, read byte by byte so that nothing after the head is
	 * taken from the stream; null when the client closed the connection first.
	 */
	private static String[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int last4 = 0;
		int b;
		while ((b = in.read()) != -1) {
			head.write(b);
			last4 = (last4 << 8) | b;
			if (last4 == 0x0d0a0d0a) {
				break;
			}
		}
		if (b == -1) {
			return null;
		}
		String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).trim();
		return text.split("\r\n");
	}

	private static void write(OutputStream out, StandInResponse response) throws IOException {
		String head = "HTTP/1.1 " + response.status + " " + StandInResponse.reason(response.status) + "\r\n"
				+ "Content-Type: " + response.contentType + "\r\n"
				+ "Content-Length: " + response.body.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(response.body);
		out.flush();
	}
}
