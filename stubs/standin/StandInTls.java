/*
 * Part of the stand-in for the servers the program calls (see StandInServer): the TLS of its
 * https tunnels.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in's TLS identity for the https hosts it answers: a key and a self-signed certificate
 * naming those hosts, made once with the JDK's keytool and kept in the temporary directory, and a
 * trust store holding only that certificate, for the client JVM's javax.net.ssl.trustStore.
 */
final class StandInTls {
	static final String PASSWORD = "standin";

	final File keyStore;
	final File trustStore;
	final SSLContext serverContext;

	StandInTls(Iterable<String> hosts) throws IOException, GeneralSecurityException {
		SortedSet<String> names = new TreeSet<String>();
		for (String host : hosts) {
			names.add(host);
		}
		File dir = new File(System.getProperty("java.io.tmpdir"),
				"standin-tls-" + Integer.toHexString(names.toString().hashCode()));
		keyStore = new File(dir, "server.p12");
		trustStore = new File(dir, "trust.p12");
		dir.mkdirs();
		// Test JVMs that start at the same time make the pair once, under a file lock.
		FileChannel lockFile = FileChannel.open(new File(dir, "lock").toPath(), StandardOpenOption.CREATE,
				StandardOpenOption.WRITE);
		try {
			FileLock lock = lockFile.lock();
			try {
				if (!keyStore.isFile() || !trustStore.isFile()) {
					create(dir, names);
				}
			} finally {
				lock.release();
			}
		} finally {
			lockFile.close();
		}
		KeyStore keys = load(keyStore);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		serverContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);
	}

	/** A client TLS context that trusts the stand-in's certificate only. */
	SSLContext clientContext() throws IOException, GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(load(trustStore));
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, tmf.getTrustManagers(), null);
		return context;
	}

	private void create(File dir, SortedSet<String> names) throws IOException, GeneralSecurityException {
		File tmpKeys = File.createTempFile("server", ".p12", dir);
		tmpKeys.delete();
		StringBuilder san = new StringBuilder();
		for (String name : names) {
			san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(name);
		}
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=" + names.first() + ", O=Stand-in",
				"-ext", san.toString(), "-storetype", "PKCS12", "-keystore", tmpKeys.getPath(),
				"-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
		byte[] output = readAll(process.getInputStream());
		try {
			if (process.waitFor() != 0) {
				throw new IOException("keytool failed: " + new String(output, "UTF-8"));
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		Certificate certificate = load(tmpKeys).getCertificate("standin");
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("standin", certificate);
		File tmpTrust = File.createTempFile("trust", ".p12", dir);
		OutputStream out = new FileOutputStream(tmpTrust);
		try {
			trust.store(out, PASSWORD.toCharArray());
		} finally {
			out.close();
		}
		// Moved into place last, so that a run that stops half-way leaves nothing to reuse.
		Files.move(tmpTrust.toPath(), trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.move(tmpKeys.toPath(), keyStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private static KeyStore load(File file) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(file);
		try {
			store.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		return store;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
