/*
 * Part of the stand-in for the store's servers (see StoreStandIn): one theme of its data set.
 */
package standin;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One theme the stand-in offers: its texts, the category it is listed in, whether it is one of
 * the picks (type 101), its search tags, its colour, when it came out, how often it was
 * downloaded and how it is sold. Its pictures are its colour (see StoreFiles).
 */
final class StoreTheme {
	final String id;
	/** Short name: the last part of the package name and of the file names. */
	final String name;
	final String title;
	final String author;
	final String description;
	final String categoryId;
	final boolean pick;
	final List<String> tags;
	/** The theme's colour, "#RRGGBB". */
	final String colour;
	final long createTime;
	final int downloads;
	final boolean paid;
	/** Sold in the market: its page there is its url. */
	final boolean fromMarket;
	final int previewCount;

	StoreTheme(String id, String name, String title, String author, String description, String categoryId,
			boolean pick, String tags, String colour, String released, int downloads, boolean paid,
			boolean fromMarket, int previewCount) {
		this.id = id;
		this.name = name;
		this.title = title;
		this.author = author;
		this.description = description;
		this.categoryId = categoryId;
		this.pick = pick;
		this.tags = Arrays.asList(tags.split(","));
		this.colour = colour;
		this.createTime = LocalDate.parse(released).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
		this.downloads = downloads;
		this.paid = paid;
		this.fromMarket = fromMarket;
		this.previewCount = previewCount;
	}

	String packageName() {
		return "com.theme.launcher.android." + name;
	}

	/** Whether the type (a category id, or "101" for the picks) lists this theme. */
	boolean hasType(String type) {
		return categoryId.equals(type) || pick && StoreData.PICKS_TYPE.equals(type);
	}

	/** Whether a search for the word finds this theme: in its title, author, tags or category. */
	boolean matches(String word) {
		String wanted = word.trim().toLowerCase(Locale.ROOT);
		if (wanted.isEmpty()) {
			return false;
		}
		if (title.toLowerCase(Locale.ROOT).contains(wanted) || author.toLowerCase(Locale.ROOT).contains(wanted)) {
			return true;
		}
		for (String tag : tags) {
			if (tag.contains(wanted)) {
				return true;
			}
		}
		StoreGroup category = StoreData.category(categoryId);
		return category != null && category.title.toLowerCase(Locale.ROOT).contains(wanted);
	}

	/** How near another theme is: two for the same category, one for each tag they share. */
	int kinship(StoreTheme other) {
		int score = categoryId.equals(other.categoryId) ? 2 : 0;
		for (String tag : tags) {
			if (other.tags.contains(tag)) {
				score++;
			}
		}
		return score;
	}
}
