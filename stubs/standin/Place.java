/*
 * Part of the stand-in for the weather servers (see WeatherStandIn): one town of its table.
 */
package standin;

/**
 * One town of the weather stand-in's table: where it is, its names, the addresses it serves as
 * the location of, and the climate its forecasts are computed from.
 */
final class Place {
	final long woeid;
	final String name;
	final String admin1;
	final String admin1Code;
	final String admin2;
	final String country;
	final String countryCode;
	final String zip;
	final double latitude;
	final double longitude;
	final String timeZone;
	/** IPv4 range (a.b.c.d/n) whose addresses are located here, or null. */
	final String addresses;
	/** Yearly mean, half the yearly swing and the day-night spread, in degrees Celsius. */
	final double meanC;
	final double swingC;
	final double spreadC;
	/** Day of the year that is warmest on average. */
	final int warmestDay;
	/** Condition codes the town's days are drawn from. */
	final int[] conditions;

	Place(long woeid, String name, String admin1, String admin1Code, String admin2, String country,
			String countryCode, String zip, double latitude, double longitude, String timeZone, String addresses,
			double meanC, double swingC, double spreadC, int warmestDay, int... conditions) {
		this.woeid = woeid;
		this.name = name;
		this.admin1 = admin1;
		this.admin1Code = admin1Code;
		this.admin2 = admin2;
		this.country = country;
		this.countryCode = countryCode;
		this.zip = zip;
		this.latitude = latitude;
		this.longitude = longitude;
		this.timeZone = timeZone;
		this.addresses = addresses;
		this.meanC = meanC;
		this.swingC = swingC;
		this.spreadC = spreadC;
		this.warmestDay = warmestDay;
		this.conditions = conditions;
	}

	/** Whether an IPv4 address lies in this town's range. */
	boolean serves(String address) {
		if (addresses == null) {
			return false;
		}
		int slash = addresses.indexOf('/');
		long base = ipv4(addresses.substring(0, slash));
		long ip = ipv4(address);
		int bits = Integer.parseInt(addresses.substring(slash + 1));
		long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
		return ip >= 0 && (ip & mask) == (base & mask);
	}

	/** The address as a number, or -1 when it is not a dotted IPv4 address. */
	static long ipv4(String address) {
		String[] parts = address.split("\\.");
		if (parts.length != 4) {
			return -1;
		}
		long value = 0;
		for (String part : parts) {
			int octet;
			try {
				octet = Integer.parseInt(part);
			} catch (NumberFormatException e) {
				return -1;
			}
			if (octet < 0 || octet > 255) {
				return -1;
			}
			value = value * 256 + octet;
		}
		return value;
	}

	/** Great-circle distance in kilometres. */
	double distanceKm(double lat, double lon) {
		double p1 = Math.toRadians(latitude);
		double p2 = Math.toRadians(lat);
		double dp = p2 - p1;
		double dl = Math.toRadians(lon - longitude);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
