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
 * <li>theme/ID/thumbnail.png, theme/ID/preview-N.png: a theme's colour, small and larger;</li>
 * <li>theme/ID/NAME.amr: the theme file, a zip of PNG images with a theme.properties entry, as the
 * launcher's ThemeResources reads it: icon_mat, icon_mask and icon_cover (the icon template),
 * icons/KEY.png for the fixed shortcuts (each the icon_mat), and text_color;</li>
 * <li>theme/ID/index.html: the page of a theme that is not sold in the market;</li>
 * <li>category/ID.png, subject/ID.png, flag/CODE.png, wallpaper/ID.png, wallpaper/ID-thumbnail.png,
 * wallpaper-category/NAME.png: each one colour;</li>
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
				return png(theme.colour, 120, 200);
			}
			if (file.startsWith("preview-") && file.endsWith(".png")) {
				int number = number(file.substring("preview-".length(), file.length() - ".png".length()));
				return number >= 1 && number <= theme.previewCount ? png(theme.colour, 180, 300) : null;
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
			return category == null ? null : png(category.colour, 160, 100);
		}
		if (kind.equals("subject")) {
			StoreGroup subject = StoreData.subject(name);
			return subject == null ? null : png(subject.colour, 320, 120);
		}
		if (kind.equals("wallpaper-category")) {
			StoreGroup category = StoreData.wallpaperCategoryByName(name);
			return category == null ? null : png(category.colour, 160, 100);
		}
		if (kind.equals("flag")) {
			StoreCountry country = StoreData.country(name);
			return country == null ? null : png(country.flag, 48, 32);
		}
		if (kind.equals("wallpaper")) {
			boolean thumbnail = name.endsWith("-thumbnail");
			StoreWallpaper wallpaper = StoreData.wallpaper(thumbnail ? name.substring(0, name.length() - 10) : name);
			if (wallpaper == null) {
				return null;
			}
			return thumbnail ? png(wallpaper.colour, 90, 160) : png(wallpaper.colour, 180, 320);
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

	/** A picture of one colour, "#RRGGBB". */
	private static StandInResponse png(String colour, int width, int height) {
		return new StandInResponse(200, "image/png",
				new StorePicture(width, height).rect(0, 0, width, height, StorePicture.colour(colour)).png());
	}

	// ---- theme file ----

	private static byte[] themeZip(StoreTheme theme) {
		int corner = ICON_SIZE / 5;
		byte[] icon = new StorePicture(ICON_SIZE, ICON_SIZE)
				.roundRect(0, 0, ICON_SIZE, ICON_SIZE, corner, StorePicture.colour(theme.colour)).png();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			entry(zip, theme, "theme.properties", properties(theme));
			entry(zip, theme, "icon_mat.png", icon);
			entry(zip, theme, "icon_mask.png", new StorePicture(ICON_SIZE, ICON_SIZE)
					.roundRect(4, 4, ICON_SIZE - 4, ICON_SIZE - 4, corner, 0xffffffff).png());
			entry(zip, theme, "icon_cover.png", new StorePicture(ICON_SIZE, ICON_SIZE)
					.roundRect(4, 4, ICON_SIZE - 4, ICON_SIZE / 3, corner, 0x40ffffff).png());
			for (int i = 0; i < ICON_KEYS.length; i++) {
				entry(zip, theme, "icons/" + ICON_KEYS[i] + ".png", icon);
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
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
