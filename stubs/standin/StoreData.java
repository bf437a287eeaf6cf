/*
 * Part of the stand-in for the store's servers (see StoreStandIn): its data set.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's small data set: seven themes in two categories (three of them picks), two
 * subjects, six wallpapers in two categories and eight countries, with what is computed from
 * them alone: the hot words and the search-suggestion CSV.
 */
final class StoreData {
	/** The type that lists the picks rather than a category. */
	static final String PICKS_TYPE = "101";

	static final StoreGroup[] CATEGORIES = {
			new StoreGroup("1", null, "Nature", null, "Leaves, seas, sand and skies", 0, "#2E7D32"),
			new StoreGroup("2", null, "Abstract", null, "Shapes, lines and colours", 0, "#6A1B9A") };

	static final StoreTheme[] THEMES = {
			new StoreTheme("1001", "aurora", "Aurora", "Nordlys Studio", "Green lights over a night sky.", "1",
					true, "night,green,sky", "#1B5E20", "2024-03-02", 5200, false, false, 3),
			new StoreTheme("1002", "oceanblue", "Ocean Blue", "Tidewater", "Deep blue waves under white foam.", "1",
					false, "sea,blue,calm", "#0D47A1", "2024-04-18", 8100, false, false, 3),
			new StoreTheme("1003", "autumnleaf", "Autumn Leaf", "Maple Works", "Red and orange leaves in the wind.",
					"1", true, "autumn,orange,leaf", "#BF360C", "2024-05-27", 3900, false, false, 2),
			new StoreTheme("1004", "desertdune", "Desert Dune", "Sahra Labs", "Warm sand in the evening light.", "1",
					false, "sand,warm,calm", "#8D6E63", "2024-01-09", 2300, true, true, 2),
			new StoreTheme("1005", "neongrid", "Neon Grid", "Pixel Forge", "Glowing lines on a dark grid.", "2",
					true, "neon,night,grid", "#12005E", "2024-06-11", 9400, false, false, 3),
			new StoreTheme("1006", "papercut", "Paper Cut", "Fold & Co", "Layers of white paper, softly shaded.",
					"2", false, "paper,white,minimal", "#B0BEC5", "2024-02-14", 1700, false, false, 2),
			new StoreTheme("1007", "bauhaus", "Bauhaus", "Form Studio", "Circles, squares and primary colours.",
					"2", false, "shapes,red,minimal", "#B71C1C", "2024-05-05", 4600, true, false, 2) };

	static final StoreGroup[] SUBJECTS = {
			new StoreGroup("201", null, "Calm Evenings", "Quiet colours for the night",
					"Soft themes for the end of the day.", 90, "#263238", "1001", "1002", "1004"),
			new StoreGroup("202", null, "Bold Shapes", "Strong lines and colours",
					"Themes that stand out on any screen.", 60, "#880E4F", "1005", "1007", "1006") };

	static final StoreGroup[] WALLPAPER_CATEGORIES = {
			new StoreGroup("11", "landscape", "Landscape", null, null, 0, "#0277BD"),
			new StoreGroup("12", "pattern", "Pattern", null, null, 0, "#4527A0") };

	static final StoreWallpaper[] WALLPAPERS = {
			new StoreWallpaper("3001", "11", "2024-02-01", 1200, "#4FC3F7"),
			new StoreWallpaper("3002", "11", "2024-04-10", 860, "#FF8A65"),
			new StoreWallpaper("3003", "11", "2024-06-02", 2400, "#1A237E"),
			new StoreWallpaper("3004", "12", "2024-01-20", 3100, "#F8BBD0"),
			new StoreWallpaper("3005", "12", "2024-03-15", 450, "#B2DFDB"),
			new StoreWallpaper("3006", "12", "2024-05-30", 1900, "#212121") };

	/** In the order they are listed; India before the United Kingdom, whose name holds "IN". */
	static final StoreCountry[] COUNTRIES = {
			new StoreCountry("US", "United States", "en", "USA", "America", "#B22234"),
			new StoreCountry("BR", "Brasil", "pt", "Brazil", "America", "#009C3B"),
			new StoreCountry("IN", "India", "hi", "Bharat", "Asia", "#FF9933"),
			new StoreCountry("GB", "United Kingdom", "en", "UK", "Europe", "#012169"),
			new StoreCountry("FR", "France", "fr", "France", "Europe", "#0055A4"),
			new StoreCountry("DE", "Germany", "de", "Deutschland", "Europe", "#000000"),
			new StoreCountry("SA", "Saudi Arabia", "ar", "KSA", "Middle East", "#006C35"),
			new StoreCountry("WW", "Global", "en", "Worldwide", "Global", "#1565C0") };

	private StoreData() {
	}

	static StoreTheme theme(String id) {
		for (StoreTheme theme : THEMES) {
			if (theme.id.equals(id)) {
				return theme;
			}
		}
		return null;
	}

	static StoreGroup category(String id) {
		return find(CATEGORIES, id);
	}

	static StoreGroup subject(String id) {
		return find(SUBJECTS, id);
	}

	static StoreGroup wallpaperCategory(String id) {
		return find(WALLPAPER_CATEGORIES, id);
	}

	static StoreGroup wallpaperCategoryByName(String name) {
		for (StoreGroup group : WALLPAPER_CATEGORIES) {
			if (group.name.equalsIgnoreCase(name)) {
				return group;
			}
		}
		return null;
	}

	static StoreWallpaper wallpaper(String id) {
		for (StoreWallpaper wallpaper : WALLPAPERS) {
			if (wallpaper.id.equals(id)) {
				return wallpaper;
			}
		}
		return null;
	}

	static StoreCountry country(String code) {
		for (StoreCountry country : COUNTRIES) {
			if (country.code.equalsIgnoreCase(code)) {
				return country;
			}
		}
		return null;
	}

	private static StoreGroup find(StoreGroup[] groups, String id) {
		for (StoreGroup group : groups) {
			if (group.id.equals(id)) {
				return group;
			}
		}
		return null;
	}

	/** The tags with the downloads of the themes that carry them, most downloaded first. */
	static List<Map.Entry<String, Integer>> hotWords() {
		Map<String, Integer> downloads = new LinkedHashMap<String, Integer>();
		for (StoreTheme theme : THEMES) {
			for (String tag : theme.tags) {
				Integer sum = downloads.get(tag);
				downloads.put(tag, (sum == null ? 0 : sum) + theme.downloads);
			}
		}
		List<Map.Entry<String, Integer>> words = new ArrayList<Map.Entry<String, Integer>>(downloads.entrySet());
		Collections.sort(words, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				int byDownloads = Integer.compare(b.getValue(), a.getValue());
				return byDownloads != 0 ? byDownloads : a.getKey().compareTo(b.getKey());
			}
		});
		return words;
	}

	/** When the suggestion CSV was made: when the newest theme came out. */
	static long suggestionsTime() {
		long newest = 0;
		for (StoreTheme theme : THEMES) {
			newest = Math.max(newest, theme.createTime);
		}
		return newest;
	}

	/**
	 * The search suggestions as CSV, one record a line: the word to search for, the text shown
	 * and its rank. The themes' titles and the hot words, ranked by downloads.
	 */
	static byte[] suggestionsCsv() {
		final Map<String, Integer> weights = new LinkedHashMap<String, Integer>();
		for (StoreTheme theme : THEMES) {
			weights.put(theme.title, theme.downloads);
		}
		for (Map.Entry<String, Integer> word : hotWords()) {
			weights.put(word.getKey(), word.getValue());
		}
		List<String> titles = new ArrayList<String>(weights.keySet());
		Collections.sort(titles, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int byWeight = Integer.compare(weights.get(b), weights.get(a));
				return byWeight != 0 ? byWeight : a.compareTo(b);
			}
		});
		StringBuilder csv = new StringBuilder();
		for (int i = 0; i < titles.size(); i++) {
			String title = titles.get(i);
			csv.append(csvField(title.toLowerCase(Locale.ROOT))).append(',').append(csvField(title))
					.append(',').append(i + 1).append('\n');
		}
		return csv.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String csvField(String text) {
		if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0) {
			return text;
		}
		return '"' + text.replace("\"", "\"\"") + '"';
	}

	static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
