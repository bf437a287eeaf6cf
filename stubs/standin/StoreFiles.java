/*
 * Part of the stand-in for the store's servers (see StoreStandIn): the files that its answers name
 * (pictures, theme files, the search-suggestion CSV and the themes' pages), made from the data
 * set when first asked for.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The addresses of the stand-in's files and the files themselves, under /files/ on each of the
 * store's hosts:
 * <ul>
 * <li>theme/ID/thumbnail.png, theme/ID/preview-N.png: a theme's home screen, small and larger;</li>
 * <li>theme/ID/NAME.amr: the theme file, a zip of PNG images with a theme.properties entry, as the
 * launcher's ThemeResources reads it: icon_mat, icon_mask and icon_cover (the icon template),
 * icons/KEY.png for the fixed shortcuts, and text_color;</li>
 * <li>theme/ID/index.html: the page of a theme that is not sold in the market;</li>
 * <li>category/ID.png, subject/ID.png, flag/CODE.png, wallpaper/ID.png, wallpaper/ID-thumbnail.png,
 * wallpaper-category/NAME.png;</li>
 * <li>search/suggestions-TIME.csv: the search suggestions made at TIME.</li>
 * </ul>
 */
final class StoreFiles {
	/** The fixed shortcuts a theme file has icons for (IconCache's keys). */
	private static final String[] ICON_KEYS = { "dial", "mms", "browser", "camera", "setting", "allapp" };
	private static final int ICON_SIZE = 96;

	private final Map<String, StandInResponse> made = new ConcurrentHashMap<String, StandInResponse>();

	// ---- addresses ----

	static String thumbnailUrl(StoreTheme theme) {
		return themeDir(theme) + "thumbnail.png";
	}

	static String previewUrl(StoreTheme theme, int number) {
		return themeDir(theme) + "preview-" + number + ".png";
	}

	static String themeFileUrl(StoreTheme theme) {
		return themeDir(theme) + theme.name + ".amr";
	}

	/** The theme's page: its market page when it is sold there, else its page here. */
	static String pageUrl(StoreTheme theme) {
		if (theme.fromMarket) {
			return "https://play.google.com/store/apps/details?id=" + theme.packageName();
		}
		return themeDir(theme) + "index.html";
	}

	private static String themeDir(StoreTheme theme) {
		return "http://" + StoreStandIn.THEMES_HOST + "/files/theme/" + theme.id + "/";
	}

	static String categoryImageUrl(StoreGroup category) {
		return "http://" + StoreStandIn.LAUNCHER_HOST + "/files/category/" + category.id + ".png";
	}

	static String subjectCoverUrl(StoreGroup subject) {
		return "http://" + StoreStandIn.LAUNCHER_HOST + "/files/subject/" + subject.id + ".png";
	}

	static String flagUrl(StoreCountry country) {
		return "http://" + StoreStandIn.WALLPAPER_HOST + "/files/flag/" + country.code + ".png";
	}

	static String wallpaperUrl(StoreWallpaper wallpaper) {
		return "http://" + StoreStandIn.WALLPAPER_HOST + "/files/wallpaper/" + wallpaper.id + ".png";
	}

	static String wallpaperThumbnailUrl(StoreWallpaper wallpaper) {
		return "http://" + StoreStandIn.WALLPAPER_HOST + "/files/wallpaper/" + wallpaper.id + "-thumbnail.png";
	}

	static String wallpaperCategoryUrl(StoreGroup category) {
		return "http://" + StoreStandIn.WALLPAPER_HOST + "/files/wallpaper-category/" + category.name + ".png";
	}

	static String suggestionsUrl() {
		return "http://" + StoreStandIn.THEMES_HOST + "/files/search/suggestions-" + StoreData.suggestionsTime() + ".csv";
	}

	// ---- files ----

	/** The theme file's bytes; their count is the theme's size. */
	byte[] themeFile(StoreTheme theme) {
		return answer("/files/theme/" + theme.id + "/" + theme.name + ".amr").body;
	}

	/** The file at the path, or null when there is none. */
	StandInResponse answer(String path) {
		StandInResponse response = made.get(path);
		if (response == null) {
			response = make(path);
			if (response != null) {
				made.put(path, response);
			}
		}
		return response;
	}

	private static StandInResponse make(String path) {
		String[] parts = path.split("/");
		// "", "files", kind, name...
		if (parts.length < 4 || !parts[1].equals("files")) {
			return null;
		}
		String kind = parts[2];
		String file = parts[parts.length - 1];
		if (kind.equals("theme") && parts.length == 5) {
			StoreTheme theme = StoreData.theme(parts[3]);
			if (theme == null) {
				return null;
			}
			if (file.equals("thumbnail.png")) {
				return png(homeScreen(theme, 120, 200, 0));
			}
			if (file.startsWith("preview-") && file.endsWith(".png")) {
				int number = number(file.substring("preview-".length(), file.length() - ".png".length()));
				return number >= 1 && number <= theme.previewCount ? png(homeScreen(theme, 180, 300, number)) : null;
			}
			if (file.equals(theme.name + ".amr")) {
				return new StandInResponse(200, "application/octet-stream", themeZip(theme));
			}
			if (file.equals("index.html") && !theme.fromMarket) {
				return StandInResponse.text(200, "text/html", page(theme));
			}
			return null;
		}
		if (parts.length != 4) {
			return null;
		}
		if (kind.equals("search")) {
			return file.equals("suggestions-" + StoreData.suggestionsTime() + ".csv")
					? new StandInResponse(200, "text/csv; charset=UTF-8", StoreData.suggestionsCsv())
					: null;
		}
		if (!file.endsWith(".png")) {
			return null;
		}
		String name = file.substring(0, file.length() - ".png".length());
		if (kind.equals("category")) {
			StoreGroup category = StoreData.category(name);
			return category == null ? null : png(card(category, 160, 100));
		}
		if (kind.equals("subject")) {
			StoreGroup subject = StoreData.subject(name);
			return subject == null ? null : png(cover(subject));
		}
		if (kind.equals("wallpaper-category")) {
			StoreGroup category = StoreData.wallpaperCategoryByName(name);
			return category == null ? null : png(card(category, 160, 100));
		}
		if (kind.equals("flag")) {
			StoreCountry country = StoreData.country(name);
			return country == null ? null : png(flag(country));
		}
		if (kind.equals("wallpaper")) {
			boolean thumbnail = name.endsWith("-thumbnail");
			StoreWallpaper wallpaper = StoreData.wallpaper(thumbnail ? name.substring(0, name.length() - 10) : name);
			if (wallpaper == null) {
				return null;
			}
			return png(thumbnail ? wallpaper(wallpaper, 90, 160) : wallpaper(wallpaper, 180, 320));
		}
		return null;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static StandInResponse png(StorePicture picture) {
		return new StandInResponse(200, "image/png", picture.png());
	}

	// ---- pictures ----

	/**
	 * A home screen in the theme's colours: variant 0 the thumbnail; a preview shows one more
	 * column of icons for each number.
	 */
	private static StorePicture homeScreen(StoreTheme theme, int width, int height, int variant) {
		int colour = StorePicture.colour(theme.colour);
		int accent = StorePicture.colour(theme.accent);
		StorePicture picture = new StorePicture(width, height)
				.gradient(colour, StorePicture.mix(colour, 0xff000000, 0.5));
		int columns = 3 + variant;
		int cell = width / (columns + 1);
		int gap = (width - columns * cell) / (columns + 1);
		int icon = cell * 3 / 4;
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < columns; column++) {
				int left = gap + column * (cell + gap);
				int top = height / 8 + row * (cell + gap);
				picture.roundRect(left, top, left + icon, top + icon, icon / 4, accent);
			}
		}
		int dock = height - height / 6;
		picture.rect(0, dock, width, height, StorePicture.mix(colour, 0xffffffff, 0.25));
		for (int column = 0; column < 4; column++) {
			int centre = width * (2 * column + 1) / 8;
			picture.circle(centre, dock + height / 12, icon / 2, accent);
		}
		return picture;
	}

	/** A category's card: its colours with a disc. */
	private static StorePicture card(StoreGroup group, int width, int height) {
		int colour = StorePicture.colour(group.colour);
		int accent = StorePicture.colour(group.accent);
		return new StorePicture(width, height).gradient(colour, StorePicture.mix(colour, accent, 0.5))
				.circle(width * 3 / 4, height / 2, height / 3, accent);
	}

	/** A subject's cover: its colours with a small home screen of each of its themes. */
	private static StorePicture cover(StoreGroup subject) {
		int width = 320;
		int height = 120;
		StorePicture picture = new StorePicture(width, height).gradient(StorePicture.colour(subject.colour),
				StorePicture.colour(subject.accent));
		int slot = width / (subject.members.size() + 1);
		for (int i = 0; i < subject.members.size(); i++) {
			StoreTheme theme = StoreData.theme(subject.members.get(i));
			int centre = slot * (i + 1);
			picture.roundRect(centre - 24, 20, centre + 24, 100, 8, StorePicture.colour(theme.colour));
			picture.circle(centre, 60, 12, StorePicture.colour(theme.accent));
		}
		return picture;
	}

	private static StorePicture flag(StoreCountry country) {
		StorePicture picture = new StorePicture(48, 32);
		for (int band = 0; band < 3; band++) {
			picture.rect(0, band * 32 / 3, 48, (band + 1) * 32 / 3 + (band == 2 ? 1 : 0),
					StorePicture.colour(country.flag[band]));
		}
		return picture;
	}

	/** A landscape (sky, a band of horizon, the sun) or a pattern of discs, by category. */
	private static StorePicture wallpaper(StoreWallpaper wallpaper, int width, int height) {
		int band = StorePicture.colour(wallpaper.band);
		StorePicture picture = new StorePicture(width, height).gradient(StorePicture.colour(wallpaper.top),
				StorePicture.colour(wallpaper.bottom));
		StoreGroup category = StoreData.wallpaperCategory(wallpaper.categoryId);
		if ("landscape".equals(category.name)) {
			picture.rect(0, height * 3 / 5, width, height * 2 / 3, band);
			picture.circle(width * 2 / 3, height / 4, width / 8, band);
		} else {
			int step = width / 4;
			for (int y = step / 2; y < height; y += step) {
				for (int x = (y / step) % 2 == 0 ? step / 2 : step; x < width; x += step) {
					picture.circle(x, y, step / 4, band);
				}
			}
		}
		return picture;
	}

	// ---- theme file ----

	private static byte[] themeZip(StoreTheme theme) {
		int colour = StorePicture.colour(theme.colour);
		int accent = StorePicture.colour(theme.accent);
		int corner = ICON_SIZE / 5;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			entry(zip, theme, "theme.properties", properties(theme));
			entry(zip, theme, "icon_mat.png", new StorePicture(ICON_SIZE, ICON_SIZE)
					.roundRect(0, 0, ICON_SIZE, ICON_SIZE, corner, colour).png());
			entry(zip, theme, "icon_mask.png", new StorePicture(ICON_SIZE, ICON_SIZE)
					.roundRect(4, 4, ICON_SIZE - 4, ICON_SIZE - 4, corner, 0xffffffff).png());
			entry(zip, theme, "icon_cover.png", new StorePicture(ICON_SIZE, ICON_SIZE)
					.roundRect(4, 4, ICON_SIZE - 4, ICON_SIZE / 3, corner, 0x40ffffff).png());
			for (int i = 0; i < ICON_KEYS.length; i++) {
				entry(zip, theme, "icons/" + ICON_KEYS[i] + ".png", icon(i, colour, accent).png());
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A shortcut's icon: the theme's rounded square with a sign of its own. */
	private static StorePicture icon(int key, int colour, int accent) {
		int s = ICON_SIZE;
		StorePicture icon = new StorePicture(s, s).roundRect(0, 0, s, s, s / 5, colour);
		switch (key) {
		case 0: // dial: a handset's round ends
			return icon.circle(s / 3, s * 2 / 3, s / 8, accent).circle(s * 2 / 3, s / 3, s / 8, accent);
		case 1: // mms: a speech bubble
			return icon.roundRect(s / 5, s / 4, s * 4 / 5, s * 2 / 3, s / 10, accent).rect(s / 3, s * 2 / 3, s / 2, s * 4 / 5, accent);
		case 2: // browser: a ring
			return icon.circle(s / 2, s / 2, s / 3, accent).circle(s / 2, s / 2, s / 4, colour);
		case 3: // camera: a body and its lens
			return icon.roundRect(s / 6, s / 3, s * 5 / 6, s * 3 / 4, s / 12, accent).circle(s / 2, s * 13 / 24, s / 8, colour);
		case 4: // setting: a ring with a hub
			return icon.circle(s / 2, s / 2, s / 3, accent).circle(s / 2, s / 2, s / 5, colour).circle(s / 2, s / 2, s / 10, accent);
		default: // allapp: three rows of dots
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					icon.circle(s * (column + 1) / 4, s * (row + 1) / 4, s / 14, accent);
				}
			}
			return icon;
		}
	}

	private static byte[] properties(StoreTheme theme) {
		int colour = StorePicture.colour(theme.colour);
		int light = ((colour >> 16) & 0xff) * 299 + ((colour >> 8) & 0xff) * 587 + (colour & 0xff) * 114;
		String text = "# " + theme.title + " by " + theme.author + "\n"
				+ "text_color=" + (light > 128000 ? "#212121" : "#FFFFFF") + "\n";
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static void entry(ZipOutputStream zip, StoreTheme theme, String name, byte[] data) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		entry.setTime(theme.createTime);
		zip.putNextEntry(entry);
		zip.write(data);
		zip.closeEntry();
	}

	private static String page(StoreTheme theme) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>");
		html.append(escape(theme.title)).append("</title></head><body>\n<h1>").append(escape(theme.title))
				.append("</h1>\n<p>by ").append(escape(theme.author)).append("</p>\n<p>")
				.append(escape(theme.description)).append("</p>\n<img src=\"").append(thumbnailUrl(theme))
				.append("\" alt=\"\">\n<p><a href=\"").append(themeFileUrl(theme)).append("\">Download</a></p>\n")
				.append("</body></html>\n");
		return html.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
