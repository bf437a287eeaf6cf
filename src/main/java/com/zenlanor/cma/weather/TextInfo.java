/*
 * Type-8 request wrapping one string, taken from the constructor argument.
 */
package com.zenlanor.cma.weather;

final class TextInfo extends RequestInfo {
	String text;

	public TextInfo(String text) {
		super(8);
		this.text = "";
		this.text = text;
	}
}
