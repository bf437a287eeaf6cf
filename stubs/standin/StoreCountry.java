/*
 * Part of the stand-in for the store's servers (see StoreStandIn): one country of its data set.
 */
package standin;

/**
 * A country the store's lists can be chosen for: its code, name, language, another name, the
 * region it belongs to ("Global" for the entry used where no country of its own fits) and the
 * colour of its flag.
 */
final class StoreCountry {
	final String code;
	final String name;
	final String language;
	final String alias;
	final String region;
	final String flag;

	StoreCountry(String code, String name, String language, String alias, String region, String flag) {
		this.code = code;
		this.name = name;
		this.language = language;
		this.alias = alias;
		this.region = region;
		this.flag = flag;
	}
}
