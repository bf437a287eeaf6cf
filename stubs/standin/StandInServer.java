/*
 * Stand-in for the outside servers that the program calls, which can't be had: one HTTP server
 * on this machine, the JVM's proxy, that hands each request to the stand-in for its host.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * Stands in for the outside servers the app calls (the weather servers, and the store's server
 * beside them): one small HTTP server on this machine that the JVM uses as its proxy. It picks
 * the handler by the host each request is meant for, so the code's URLs stay as they are; https
 * requests arrive as CONNECT tunnels and are answered over TLS with a certificate that the trust
 * store of {@link #trustStorePath()} trusts.
 *
 * <p>Tests: {@code StandInServer server = new StandInServer(new WeatherStandIn(), new StoreStandIn());
 * server.start(0); server.useAsProxy(); ... server.stop();}.
 */
public final class StandInServer {
	private final Map<String, StandInHandler> handlers = new LinkedHashMap<String, StandInHandler>();
	private ServerSocket serverSocket;
	private ExecutorService workers;
	private StandInTls tls;

	public StandInServer(StandInHandler... handlers) {
		for (StandInHandler handler : handlers) {
			add(handler);
		}
	}

	/** Adds a handler for its hosts; call before start. */
	public StandInServer add(StandInHandler handler) {
		for (String host : handler.hosts()) {
			handlers.put(host.toLowerCase(Locale.ROOT), handler);
		}
		return this;
	}

	/** Listens on 127.0.0.1 at the port (0: any free port) and returns the port. */
	public synchronized int start(int port) throws IOException {
		try {
			tls = new StandInTls(handlers.keySet());
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		workers = Executors.newCachedThreadPool(new DaemonThreads());
		workers.execute(new AcceptLoop(this, serverSocket));
		return serverSocket.getLocalPort();
	}

	public synchronized void stop() throws IOException {
		if (serverSocket != null) {
			serverSocket.close();
			workers.shutdownNow();
			serverSocket = null;
		}
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** The trust store (PKCS12, password "standin") that holds the stand-in's certificate. */
	public String trustStorePath() {
		return tls.trustStore.getPath();
	}

	/**
	 * Points this JVM's HttpURLConnection at the stand-in: http and https proxy, and the trust
	 * store for the https tunnels. The JVM reads javax.net.ssl.trustStore only when it first uses
	 * TLS, so the https default socket factory is also set to one that trusts that store.
	 */
	public void useAsProxy() throws IOException {
		for (Map.Entry<String, String> setting : proxySettings().entrySet()) {
			System.setProperty(setting.getKey(), setting.getValue());
		}
		try {
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.clientContext().getSocketFactory());
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** The system properties that point a JVM at the stand-in. */
	public Map<String, String> proxySettings() {
		Map<String, String> settings = new LinkedHashMap<String, String>();
		String port = String.valueOf(port());
		settings.put("http.proxyHost", "127.0.0.1");
		settings.put("http.proxyPort", port);
		settings.put("https.proxyHost", "127.0.0.1");
		settings.put("https.proxyPort", port);
		settings.put("javax.net.ssl.trustStore", trustStorePath());
		settings.put("javax.net.ssl.trustStorePassword", StandInTls.PASSWORD);
		settings.put("javax.net.ssl.trustStoreType", "PKCS12");
		return settings;
	}

	final void execute(Runnable task) {
		workers.execute(task);
	}

	final StandInTls tls() {
		return tls;
	}

	/** The answer to a request: its host's handler, or 502 for a host the stand-in does not know. */
	final StandInResponse answer(StandInRequest request) {
		StandInHandler handler = handlers.get(request.host.toLowerCase(Locale.ROOT));
		if (handler == null) {
			return StandInResponse.text(502, "text/plain", "no stand-in for host " + request.host + "\n");
		}
		return handler.handle(request);
	}
}
