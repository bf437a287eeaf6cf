/*
 * Throwable that carries just a message, handed to the superclass.
 */
package com.zenlanor.cma.clauncher.menu.net.error;

public final class ParseException extends Throwable {

	public ParseException(final String string) {
        super(string);
    }
}
