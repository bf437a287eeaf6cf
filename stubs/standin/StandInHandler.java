/*
 * Part of the stand-in for the servers the program calls (see StandInServer): the stand-in for
 * one server's hosts.
 */
package standin;

/**
 * Stand-in for one outside server (one or more host names): answers the requests that
 * StandInServer receives for its hosts.
 */
public interface StandInHandler {
	/** The host names this handler answers for, as the code's URLs spell them. */
	String[] hosts();

	/** Computes the answer to one request; never null. */
	StandInResponse handle(StandInRequest request);
}
