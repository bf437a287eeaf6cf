/*
 * Part of the stand-in for the servers the program calls (see StandInServer): its threads.
 */
package standin;

import java.util.concurrent.ThreadFactory;

/**
 * Threads of the stand-in server, which never keep a JVM alive on their own.
 */
final class DaemonThreads implements ThreadFactory {
	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "stand-in");
		thread.setDaemon(true);
		return thread;
	}
}
