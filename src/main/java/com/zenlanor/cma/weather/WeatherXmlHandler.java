/*
 * SAX handler that fills a RequestInfo from weather XML, with its behavior picked by the type code
 * given at construction. The done flag stops collection, and endDocument discards the result
 * unless done was reached, so getResult is meaningful only after parsing ends.
 */
package com.zenlanor.cma.weather;

import org.json.JSONException;
import org.json.JSONStringer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class WeatherXmlHandler extends DefaultHandler {
	private RequestInfo result;
	/**
	 * Set once enough data is gathered; later elements are then ignored and the result survives
	 * endDocument.
	 */
	private boolean done = false;
	private boolean reading = false;
	private int type = 0;

	public WeatherXmlHandler(int infoType) {
		super();
		this.type = infoType;
		switch (this.type) {
		case 11:
			this.result = new ForecastInfo();
			break;
		case 12:
			this.result = new WoeidLookupInfo();
			break;
		// Any other code leaves result null, so getResult returns null.
		default:
			break;
		}
	}

	public final RequestInfo getResult() {
		return this.result;
	}

	public final void characters(char[] arg0, int arg1, int arg2)
			throws SAXException {
		super.characters(arg0, arg1, arg2);
		switch (this.type) {
		case 12:
			// Only the first text chunk after the woeid tag is kept, because done is set right
			// here.
			if (this.reading && !this.done) {
				((LocationInfo) this.result).woeid = new String(arg0, arg1,
						arg2);
				this.reading = false;
				this.done = true;
			}
			break;
		default:
			break;
		}
	}

	public final void endDocument() throws SAXException {
		super.endDocument();
		if (!this.done) {
			// For code 11, done needs five forecasts, so a feed with only three forecasts yields a
			// null result.
			this.result = null;
		}
	}

	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		switch (this.type) {
		case 12:
			// A woeid element with no text still ends the lookup and leaves woeid as the empty
			// string.
			if (localName.equals("woeid") && !this.done) {
				this.reading = false;
				this.done = true;
			}
			break;
		default:
			break;
		}
	}

	public final void startDocument() throws SAXException {
		super.startDocument();
	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		switch (this.type) {
		case 11:
			if (localName.equals("units") && !this.done)
				((ForecastInfo) this.result).temperatureUnit = attributes
						.getValue("temperature");
			if (localName.equals("forecast") && !this.done) {
				try {
					// Each forecast becomes a JSON object string whose day, date, low, high and
					// code come from the element's attributes.
					String forecast = new JSONStringer().object().key("day")
							.value(attributes.getValue("day")).key("date")
							.value(attributes.getValue("date")).key("low")
							.value(attributes.getValue("low")).key("high")
							.value(attributes.getValue("high")).key("code")
							.value(attributes.getValue("code")).endObject()
							.toString();
					((ForecastInfo) this.result).forecasts.add(forecast);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (((ForecastInfo) this.result).forecasts.size() == 5)
					this.done = true;
			}
			break;
		case 12:
			if (localName.equals("woeid") && !this.done)
				this.reading = true;
			break;
		default:
			break;
		}
	}
}
