/*
 * Serializable base for requests; infoType holds the numeric code that each subclass passes to the
 * constructor.
 */
package com.zenlanor.cma.weather;

import java.io.Serializable;

public class RequestInfo implements Serializable {
	public final String infoTag = "RequestResponseInfoBase";
	int infoType;

	public RequestInfo(int status) {
		this.infoType = status;
	}
}
