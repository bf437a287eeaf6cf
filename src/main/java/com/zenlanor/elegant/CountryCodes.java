package com.zenlanor.elegant;

/**
 * Country codes the store knows: those it has lists of their own for, and those of the region
 * served by the "SA" lists.
 */
final class CountryCodes {

	static final String[] countryCodes = { "US", "GB", "CA", "AU", "IN", "ID", "MY", "PH", "TH",
			"VN", "BR", "MX", "AR", "RU", "DE", "FR", "ES", "IT", "TR", "JP", "KR", "TW", "SA" };

	/**
	 * Countries served by the "SA" lists. None of them appears in countryCodes.
	 */
	static final String[] saCountryCodes = { "AE", "BH", "KW", "OM", "QA", "YE", "IQ", "JO",
			"LB", "SY", "EG", "LY", "DZ", "MA", "TN", "SD" };

	private CountryCodes() {
	}
}
