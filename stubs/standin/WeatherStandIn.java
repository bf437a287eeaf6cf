/*
 * Stand-in for the weather servers that the launcher calls, which can't be had: freegeoip.net
 * and query.yahooapis.com.
 */
package standin;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the weather servers the launcher calls, which can't be had:
 * <ul>
 * <li>freegeoip.net: {@code /json/} and {@code /json/<address>} give the location of the caller's
 * (or the given) IPv4 address, as GeoIpLocator reads it;</li>
 * <li>query.yahooapis.com: {@code /v1/public/yql?q=...&format=xml|json} runs the YQL the app
 * sends: the woeid of the town at coordinates ({@code text="(lat,lon)"}, WeatherHandler type 1,
 * over https), the towns whose name matches a typed text ({@code text="ban*" and
 * placeTypeName="Town"}, type 8, json), and the forecast of a woeid in the unit asked
 * ({@code select * from weather.forecast where woeid=N and u='c'}, NewWeatherService, xml in the
 * format WeatherXmlHandler reads).</li>
 * </ul>
 * Every answer is computed from the request and a small table of towns: the forecast from the
 * town's climate, the date and a number drawn from the woeid and the day.
 */
public final class WeatherStandIn implements StandInHandler {
	static final String GEO_HOST = "freegeoip.net";
	static final String YQL_HOST = "query.yahooapis.com";
	private static final int FORECAST_DAYS = 10;
	private static final Pattern COORDINATES = Pattern.compile("\\(\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*\\)");
	/** A point further than this from every town is in none of them. */
	private static final double TOWN_RADIUS_KM = 50;

	/** Condition texts by the forecast format's condition code. */
	private static final String[] CONDITION_TEXTS = { "Tornado", "Tropical Storm", "Hurricane",
			"Severe Thunderstorms", "Thunderstorms", "Mixed Rain and Snow", "Mixed Rain and Sleet",
			"Mixed Snow and Sleet", "Freezing Drizzle", "Drizzle", "Freezing Rain", "Showers", "Showers",
			"Snow Flurries", "Light Snow Showers", "Blowing Snow", "Snow", "Hail", "Sleet", "Dust", "Foggy", "Haze",
			"Smoky", "Blustery", "Windy", "Cold", "Cloudy", "Mostly Cloudy", "Mostly Cloudy", "Partly Cloudy",
			"Partly Cloudy", "Clear", "Sunny", "Fair", "Fair", "Mixed Rain and Hail", "Hot",
			"Isolated Thunderstorms", "Scattered Thunderstorms", "Scattered Thunderstorms", "Scattered Showers",
			"Heavy Snow", "Scattered Snow Showers", "Heavy Snow", "Partly Cloudy", "Thundershowers", "Snow Showers",
			"Isolated Thundershowers" };

	static final Place[] PLACES = {
			new Place(2295420, "Bangalore", "Karnataka", "KA", "Bangalore Urban", "India", "IN", "560001",
					12.9716, 77.5946, "Asia/Kolkata", "127.0.0.0/8", 24, 3, 10, 110, 30, 32, 34, 11, 4, 28),
			new Place(2295411, "Mumbai", "Maharashtra", "MH", "Mumbai Suburban", "India", "IN", "400001",
					19.0760, 72.8777, "Asia/Kolkata", "10.0.0.0/8", 28, 2.5, 7, 130, 32, 34, 30, 11, 26, 21),
			new Place(1225448, "Bangkok", "Bangkok", "10", null, "Thailand", "TH", "10200",
					13.7563, 100.5018, "Asia/Bangkok", null, 29, 2, 8, 110, 30, 32, 4, 11, 34),
			new Place(44418, "London", "England", "ENG", "Greater London", "United Kingdom", "GB", "EC1A",
					51.5074, -0.1278, "Europe/London", "192.168.0.0/16", 11, 7, 7, 200, 26, 28, 11, 12, 30, 34),
			new Place(615702, "Paris", "Ile-de-France", "IDF", "Paris", "France", "FR", "75001",
					48.8566, 2.3522, "Europe/Paris", "172.16.0.0/12", 12.5, 8, 8, 200, 30, 28, 11, 32, 34),
			new Place(2471390, "Paris", "Texas", "TX", "Lamar County", "United States", "US", "75460",
					33.6609, -95.5555, "America/Chicago", null, 17.5, 10, 11, 205, 32, 34, 30, 4, 11),
			new Place(2459115, "New York", "New York", "NY", "New York County", "United States", "US", "10001",
					40.7128, -74.0060, "America/New_York", "198.51.100.0/24", 12.5, 12, 8, 200, 32, 30, 28, 11, 26),
			new Place(1118370, "Tokyo", "Tokyo Prefecture", "13", null, "Japan", "JP", "100-0001",
					35.6762, 139.6503, "Asia/Tokyo", "203.0.113.0/24", 16, 10, 7, 215, 30, 28, 11, 32, 34),
			new Place(638242, "Berlin", "Berlin", "BE", null, "Germany", "DE", "10115",
					52.5200, 13.4050, "Europe/Berlin", "192.0.2.0/24", 10, 9.5, 8, 200, 26, 28, 30, 11, 34) };

	private final Clock clock = Clock.systemUTC();

	@Override
	public String[] hosts() {
		return new String[] { GEO_HOST, YQL_HOST };
	}

	@Override
	public StandInResponse handle(StandInRequest request) {
		if (!"GET".equals(request.method)) {
			return StandInResponse.text(405, "text/plain", "GET only\n");
		}
		if (GEO_HOST.equalsIgnoreCase(request.host) && request.path.startsWith("/json/")) {
			return geoIp(request);
		}
		if (YQL_HOST.equalsIgnoreCase(request.host) && request.path.equals("/v1/public/yql")) {
			return yql(request);
		}
		return StandInResponse.text(404, "text/plain", "404 page not found\n");
	}

	// ---- freegeoip ----

	private StandInResponse geoIp(StandInRequest request) {
		String asked = request.path.substring("/json/".length());
		String address = asked.isEmpty() ? request.clientAddress : asked;
		// An address that Place.ipv4 rejects gets a 404 here. The real freegeoip also looked up
		// host names and IPv6 addresses.
		if (Place.ipv4(address) < 0) {
			return StandInResponse.text(404, "text/plain", "404 page not found\n");
		}
		Place place = null;
		for (Place candidate : PLACES) {
			if (candidate.serves(address)) {
				place = candidate;
				break;
			}
		}
		StringBuilder json = new StringBuilder("{");
		field(json, "ip", address).append(',');
		field(json, "country_code", place == null ? "" : place.countryCode).append(',');
		field(json, "country_name", place == null ? "" : place.country).append(',');
		field(json, "region_code", place == null ? "" : place.admin1Code).append(',');
		field(json, "region_name", place == null ? "" : place.admin1).append(',');
		field(json, "city", place == null ? "" : place.name).append(',');
		field(json, "zip_code", place == null ? "" : place.zip).append(',');
		field(json, "time_zone", place == null ? "" : place.timeZone).append(',');
		json.append("\"latitude\":").append(place == null ? 0 : place.latitude).append(',');
		json.append("\"longitude\":").append(place == null ? 0 : place.longitude).append(',');
		json.append("\"metro_code\":0}\n");
		return StandInResponse.text(200, "application/json", json.toString());
	}

	// ---- YQL ----

	private StandInResponse yql(StandInRequest request) {
		String q = request.param("q");
		Yql yql = q == null ? null : Yql.parse(q);
		String format = request.param("format") == null ? "xml" : request.param("format");
		if (yql == null) {
			return error(format, "Query syntax error(s) or unsupported statement: " + q);
		}
		if (yql.table.equals("geo.places")) {
			return places(yql, format);
		}
		if (yql.table.equals("weather.forecast")) {
			return forecast(yql, format);
		}
		return error(format, "No definition found for Table " + yql.table);
	}

	private StandInResponse places(Yql yql, String format) {
		String text = yql.where.get("text");
		if (text == null) {
			return error(format, "Missing required key: text");
		}
		List<Place> found = new ArrayList<Place>();
		String type = yql.where.get("placetypename");
		// Only the nine towns in PLACES can be found here, and a placeTypeName other than Town
		// finds nothing. The real geo.places table searched a world gazetteer that held many kinds
		// of place.
		if (type == null || type.equalsIgnoreCase("Town")) {
			Matcher point = COORDINATES.matcher(text.trim());
			if (point.matches()) {
				Place nearest = nearest(Double.parseDouble(point.group(1)), Double.parseDouble(point.group(2)));
				if (nearest != null) {
					found.add(nearest);
				}
			} else {
				String wanted = text.trim().toLowerCase(Locale.ROOT);
				boolean prefix = wanted.endsWith("*");
				if (prefix) {
					wanted = wanted.substring(0, wanted.length() - 1);
				}
				for (Place place : PLACES) {
					String name = place.name.toLowerCase(Locale.ROOT);
					if (prefix ? name.startsWith(wanted) : name.equals(wanted)) {
						found.add(place);
					}
				}
			}
		}
		if (format.equals("json")) {
			StringBuilder json = new StringBuilder();
			json.append("{\"query\":{\"count\":").append(found.size()).append(',');
			field(json, "created", created()).append(",\"lang\":\"en-US\",\"results\":");
			if (found.isEmpty()) {
				json.append("null");
			} else {
				json.append("{\"place\":");
				if (found.size() > 1) {
					json.append('[');
				}
				for (int i = 0; i < found.size(); i++) {
					if (i > 0) {
						json.append(',');
					}
					placeJson(json, found.get(i), yql);
				}
				if (found.size() > 1) {
					json.append(']');
				}
				json.append('}');
			}
			json.append("}}\n");
			return StandInResponse.text(200, "application/json", json.toString());
		}
		StringBuilder xml = queryStart(found.size());
		for (Place place : found) {
			placeXml(xml, place, yql);
		}
		return queryEnd(xml);
	}

	private static Place nearest(double lat, double lon) {
		Place nearest = null;
		double best = TOWN_RADIUS_KM;
		for (Place place : PLACES) {
			double distance = place.distanceKm(lat, lon);
			if (distance <= best) {
				best = distance;
				nearest = place;
			}
		}
		return nearest;
	}

	private static void placeJson(StringBuilder json, Place place, Yql yql) {
		json.append('{');
		field(json, "woeid", String.valueOf(place.woeid));
		if (yql.selects("name")) {
			json.append(',');
			field(json, "name", place.name);
		}
		if (yql.selects("placetypename")) {
			json.append(",\"placeTypeName\":{\"code\":\"7\",\"content\":\"Town\"}");
		}
		if (yql.selects("country")) {
			json.append(",\"country\":");
			named(json, place.countryCode, "Country", place.country);
		}
		if (yql.selects("admin1")) {
			json.append(",\"admin1\":");
			named(json, place.countryCode + "-" + place.admin1Code, "State", place.admin1);
		}
		if (yql.selects("admin2")) {
			json.append(",\"admin2\":");
			named(json, "", "County", place.admin2);
		}
		if (yql.selects("admin3")) {
			json.append(",\"admin3\":null");
		}
		if (yql.selects("centroid")) {
			json.append(",\"centroid\":{\"latitude\":\"").append(place.latitude).append("\",\"longitude\":\"")
					.append(place.longitude).append("\"}");
		}
		if (yql.selects("timezone")) {
			json.append(",\"timezone\":");
			named(json, null, "Time Zone", place.timeZone);
		}
		json.append('}');
	}

	/** A {"code", "type", "content"} object, or null when there is no content. */
	private static void named(StringBuilder json, String code, String type, String content) {
		if (content == null) {
			json.append("null");
			return;
		}
		json.append('{');
		if (code != null) {
			field(json, "code", code).append(',');
		}
		field(json, "type", type).append(',');
		field(json, "content", content).append('}');
	}

	private static void placeXml(StringBuilder xml, Place place, Yql yql) {
		xml.append("<place xmlns=\"http://where.yahooapis.com/v1/schema.rng\"><woeid>").append(place.woeid).append("</woeid>");
		if (yql.selects("placetypename")) {
			xml.append("<placeTypeName code=\"7\">Town</placeTypeName>");
		}
		if (yql.selects("name")) {
			xml.append("<name>").append(escape(place.name)).append("</name>");
		}
		if (yql.selects("country")) {
			xml.append("<country code=\"").append(place.countryCode).append("\" type=\"Country\">")
					.append(escape(place.country)).append("</country>");
		}
		if (yql.selects("admin1")) {
			xml.append("<admin1 code=\"").append(place.countryCode).append('-').append(escape(place.admin1Code))
					.append("\" type=\"State\">").append(escape(place.admin1)).append("</admin1>");
		}
		if (yql.selects("admin2")) {
			xml.append(place.admin2 == null ? "<admin2/>"
					: "<admin2 code=\"\" type=\"County\">" + escape(place.admin2) + "</admin2>");
		}
		if (yql.selects("admin3")) {
			xml.append("<admin3/>");
		}
		if (yql.selects("centroid")) {
			xml.append("<centroid><latitude>").append(place.latitude).append("</latitude><longitude>")
					.append(place.longitude).append("</longitude></centroid>");
		}
		if (yql.selects("timezone")) {
			xml.append("<timezone type=\"Time Zone\">").append(place.timeZone).append("</timezone>");
		}
		xml.append("</place>");
	}

	// ---- forecast ----

	private StandInResponse forecast(Yql yql, String format) {
		if (!format.equals("xml")) {
			return error(format, "The stand-in gives weather.forecast as xml only");
		}
		String woeid = yql.where.get("woeid");
		if (woeid == null) {
			return error(format, "Missing required key: woeid");
		}
		String unit = yql.where.get("u") == null ? "f" : yql.where.get("u").toLowerCase(Locale.ROOT);
		if (!unit.equals("c") && !unit.equals("f")) {
			return error(format, "Invalid value for u: " + unit);
		}
		Place place = null;
		for (Place candidate : PLACES) {
			if (String.valueOf(candidate.woeid).equals(woeid.trim())) {
				place = candidate;
			}
		}
		if (place == null) {
			return queryEnd(queryStart(0));
		}
		boolean fahrenheit = unit.equals("f");
		ZonedDateTime now = ZonedDateTime.now(clock.withZone(ZoneId.of(place.timeZone)));
		DateTimeFormatter date = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);
		DateTimeFormatter day = DateTimeFormatter.ofPattern("EEE", Locale.US);
		DateTimeFormatter stamp = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy hh:mm a zzz", Locale.US);
		String ns = " xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"";

		StringBuilder xml = queryStart(1);
		xml.append("<channel><yweather:units").append(ns).append(" distance=\"").append(fahrenheit ? "mi" : "km")
				.append("\" pressure=\"").append(fahrenheit ? "in" : "mb").append("\" speed=\"")
				.append(fahrenheit ? "mph" : "km/h").append("\" temperature=\"").append(fahrenheit ? "F" : "C").append("\"/>");
		xml.append("<title>Yahoo! Weather - ").append(escape(place.name)).append(", ").append(escape(place.admin1Code))
				.append(", ").append(place.countryCode).append("</title>");
		xml.append("<yweather:location").append(ns).append(" city=\"").append(escape(place.name)).append("\" country=\"")
				.append(escape(place.country)).append("\" region=\" ").append(escape(place.admin1Code)).append("\"/>");
		xml.append("<item><title>Conditions for ").append(escape(place.name)).append(" at ").append(now.format(stamp))
				.append("</title><lat>").append(place.latitude).append("</lat><long>").append(place.longitude).append("</long>");

		Day today = new Day(place, now.toLocalDate().toEpochDay(), now.getDayOfYear());
		double hours = now.getHour() + now.getMinute() / 60.0;
		// Coolest near 3:00 and warmest near 15:00.
		double currentC = today.lowC + (today.highC - today.lowC) * (0.5 - 0.5 * Math.cos(2 * Math.PI * (hours - 3) / 24));
		int currentCode = hours < 6 || hours >= 19 ? nightCode(today.code) : today.code;
		xml.append("<yweather:condition").append(ns).append(" code=\"").append(currentCode).append("\" date=\"")
				.append(now.format(stamp)).append("\" temp=\"").append(degrees(currentC, fahrenheit)).append("\" text=\"")
				.append(CONDITION_TEXTS[currentCode]).append("\"/>");
		for (int i = 0; i < FORECAST_DAYS; i++) {
			ZonedDateTime then = now.plusDays(i);
			Day forecast = i == 0 ? today : new Day(place, then.toLocalDate().toEpochDay(), then.getDayOfYear());
			xml.append("<yweather:forecast").append(ns).append(" code=\"").append(forecast.code).append("\" date=\"")
					.append(then.format(date)).append("\" day=\"").append(then.format(day)).append("\" high=\"")
					.append(degrees(forecast.highC, fahrenheit)).append("\" low=\"").append(degrees(forecast.lowC, fahrenheit))
					.append("\" text=\"").append(CONDITION_TEXTS[forecast.code]).append("\"/>");
		}
		xml.append("</item></channel>");
		return queryEnd(xml);
	}

	/** One day's weather of a town: the season's mean, moved by a number drawn from the woeid and the day. */
	private static final class Day {
		final double lowC;
		final double highC;
		final int code;

		Day(Place place, long epochDay, int dayOfYear) {
			// The weather here is drawn, not observed. The seed mixes the woeid with the epoch
			// day, so a town gets the same high, low and condition for a given day on every call
			// and in either unit. The real service's forecast changed as its data did.
			Random draw = new Random(place.woeid * 1000003L + epochDay);
			double season = place.meanC + place.swingC * Math.cos(2 * Math.PI * (dayOfYear - place.warmestDay) / 365.25);
			double shift = Math.max(-3, Math.min(3, draw.nextGaussian() * 1.5));
			highC = season + place.spreadC / 2 + shift;
			lowC = season - place.spreadC / 2 + shift * 0.6;
			int drawn = place.conditions[draw.nextInt(place.conditions.length)];
			// Rain on a day that stays near freezing falls as snow.
			code = highC <= 1 && (drawn == 11 || drawn == 12 || drawn == 40) ? 16 : drawn;
		}
	}

	/** The night form of a day condition (partly cloudy, sunny, fair, mostly cloudy). */
	private static int nightCode(int code) {
		switch (code) {
		case 28:
			return 27;
		case 30:
			return 29;
		case 32:
			return 31;
		case 34:
			return 33;
		default:
			return code;
		}
	}

	private static long degrees(double celsius, boolean fahrenheit) {
		return Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
	}

	// ---- YQL envelope ----

	private StringBuilder queryStart(int count) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:count=\"").append(count)
				.append("\" yahoo:created=\"").append(created()).append("\" yahoo:lang=\"en-US\">");
		return xml.append(count == 0 ? "<results/>" : "<results>");
	}

	private static StandInResponse queryEnd(StringBuilder xml) {
		if (!xml.toString().endsWith("<results/>")) {
			xml.append("</results>");
		}
		xml.append("</query>\n");
		return StandInResponse.text(200, "text/xml", xml.toString());
	}

	private StandInResponse error(String format, String description) {
		if ("json".equals(format)) {
			StringBuilder json = new StringBuilder("{\"error\":{\"lang\":\"en-US\",");
			field(json, "description", description).append("}}\n");
			return StandInResponse.text(400, "application/json", json.toString());
		}
		return StandInResponse.text(400, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<error xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:lang=\"en-US\"><description>"
				+ escape(description) + "</description></error>\n");
	}

	private String created() {
		return DateTimeFormatter.ISO_INSTANT.format(Instant.now(clock).truncatedTo(ChronoUnit.SECONDS));
	}

	private static StringBuilder field(StringBuilder json, String name, String value) {
		return json.append('"').append(name).append("\":\"").append(jsonEscape(value)).append('"');
	}

	private static String jsonEscape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
