/*
 * Part of the stand-in for the servers the program calls (see StandInServer): the loop that
 * takes its connections.
 */
package standin;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts the stand-in server's connections until its socket is closed.
 */
final class AcceptLoop implements Runnable {
	final StandInServer server;
	final ServerSocket serverSocket;

	AcceptLoop(StandInServer server, ServerSocket serverSocket) {
		this.server = server;
		this.serverSocket = serverSocket;
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				server.execute(new ConnectionTask(server, socket));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}
}
