/*
 * Checked exception that can wrap a cause and hold an integer code set after construction.
 */
package com.zenlanor.cma.clauncher.menu.net.error;

public final class HttpException extends Exception {

	public HttpException() {
	}

	public HttpException(final Throwable throwable) {
		super(throwable);
	}

	public final void setCode(int code) {
		this.code = code;
	}

	private int code;

}
