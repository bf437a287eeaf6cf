/*
 * Stand-in for the theme and wallpaper store's servers, which can't be had: api.themes.example,
 * api.launcher.example and api.wallpaper-service.example, as the store (com.zenlanor.elegant)
 * calls them, and the files their answers name.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the store's requests from the data set of StoreData, each computed from the request's
 * query parameters (GET and POST alike; the store's POSTs carry no body). A JSON answer is
 * {"data":{"code":C,...}}: C is 200 for a list, 103 when the request names a category, subject,
 * theme or paging position that the data set does not hold (the store then drops its cached copy
 * of the answer), and for the search 200 when the word finds themes, 100 when it finds none; the
 * hot words and the suggestion CSV's record come with 100, as the store expects.
 * <p>
 * api.themes.example:
 * <ul>
 * <li>/client/theme/newest/lastest.do, hottest.do: all themes, newest or most downloaded first;</li>
 * <li>/client/theme/newest/lastestByType.do?type=T: the themes of category T, or the picks for
 * 101, newest first;</li>
 * <li>/client/theme/new/relatedThemes.do?id=N: the themes nearest theme N (same category, shared
 * tags), nearest first;</li>
 * <li>/client/themesearch/search.do?keyword=W&amp;pageNo=P: the themes whose title, author, tags or
 * category hold W, those with W in the title first, then by downloads; pages from 1;</li>
 * <li>/client/themesearch/hotwords.do?size=S: the S most downloaded tags, comma-separated;</li>
 * <li>/client/themesearch/prompt.do: the suggestion CSV's address, time and MD5.</li>
 * </ul>
 * api.launcher.example: /client/theme/newest/typelist.do (the categories),
 * /client/themearea/list.do?themeAreaId=LAST&amp;weight=W (the subjects, heaviest first, after the
 * last one shown) and /client/themearea/themes.do?themeAreaId=S (subject S's themes).
 * <p>
 * api.wallpaper-service.example: /client/targetcountry/list.do (the countries),
 * /client/newwallpaper/typelist.do (the categories), newest.do, hottest.do and
 * listByType.do?typeName=NAME (wallpapers after lastId, newest or most downloaded first).
 * <p>
 * Theme lists page by orderNum: each theme of an answer carries its position in that list, and a
 * request with orderNum=K (absent or 0 for the start) gets the pageSize themes (30 when absent)
 * after position K. Wallpaper lists page by lastId, the onlyId of the last wallpaper shown.
 * language, country, density, channelId and launcherType are taken and change nothing.
 */
public final class StoreStandIn implements StandInHandler {
	static final String THEMES_HOST = "api.themes.example";
	static final String LAUNCHER_HOST = "api.launcher.example";
	static final String WALLPAPER_HOST = "api.wallpaper-service.example";
	private static final int DEFAULT_PAGE_SIZE = 30;
	private static final int DEFAULT_HOT_WORDS = 20;

	private final StoreFiles files = new StoreFiles();

	@Override
	public String[] hosts() {
		return new String[] { THEMES_HOST, LAUNCHER_HOST, WALLPAPER_HOST };
	}

	@Override
	public StandInResponse handle(StandInRequest request) {
		if (!"GET".equals(request.method) && !"POST".equals(request.method)) {
			return StandInResponse.text(405, "text/plain", "GET or POST only\n");
		}
		if (request.path.startsWith("/files/")) {
			StandInResponse file = files.answer(request.path);
			return file != null ? file : notFound();
		}
		String host = request.host.toLowerCase(Locale.ROOT);
		try {
			JsonObject data = null;
			if (host.equals(THEMES_HOST)) {
				data = themesServer(request);
			} else if (host.equals(LAUNCHER_HOST)) {
				data = launcherServer(request);
			} else if (host.equals(WALLPAPER_HOST)) {
				data = wallpaperServer(request);
			}
			if (data == null) {
				return notFound();
			}
			JsonObject answer = new JsonObject();
			answer.add("data", data);
			return StandInResponse.text(200, "application/json", answer.toString());
		} catch (IllegalArgumentException e) {
			return StandInResponse.text(400, "text/plain", e.getMessage() + "\n");
		}
	}

	private static StandInResponse notFound() {
		return StandInResponse.text(404, "text/plain", "404 page not found\n");
	}

	// ---- api.themes.example ----

	private JsonObject themesServer(StandInRequest request) {
		String path = request.path;
		if (path.equals("/client/theme/newest/lastest.do")) {
			return themePage(request, sorted(Arrays.asList(StoreData.THEMES), NEWEST));
		}
		if (path.equals("/client/theme/newest/hottest.do")) {
			return themePage(request, sorted(Arrays.asList(StoreData.THEMES), MOST_DOWNLOADED));
		}
		if (path.equals("/client/theme/newest/lastestByType.do")) {
			String type = required(request, "type");
			List<StoreTheme> themes = new ArrayList<StoreTheme>();
			for (StoreTheme theme : StoreData.THEMES) {
				if (theme.hasType(type)) {
					themes.add(theme);
				}
			}
			return themes.isEmpty() ? stale() : themePage(request, sorted(themes, NEWEST));
		}
		if (path.equals("/client/theme/new/relatedThemes.do")) {
			return related(request);
		}
		if (path.equals("/client/themesearch/search.do")) {
			return search(request);
		}
		if (path.equals("/client/themesearch/hotwords.do")) {
			int size = number(request, "size", DEFAULT_HOT_WORDS, 1);
			StringBuilder words = new StringBuilder();
			for (Map.Entry<String, Integer> word : StoreData.hotWords()) {
				if (size-- == 0) {
					break;
				}
				words.append(words.length() == 0 ? "" : ",").append(word.getKey());
			}
			JsonObject data = code(100);
			data.addProperty("hotWords", words.toString());
			return data;
		}
		if (path.equals("/client/themesearch/prompt.do")) {
			JsonObject data = code(100);
			data.addProperty("createTime", StoreData.suggestionsTime());
			data.addProperty("csvUrl", StoreFiles.suggestionsUrl());
			data.addProperty("md5", StoreData.md5(StoreData.suggestionsCsv()));
			return data;
		}
		return null;
	}

	/** The themes nearest the theme named by id, nearest first; 103 for a theme the set lacks. */
	private JsonObject related(StandInRequest request) {
		final StoreTheme theme = StoreData.theme(required(request, "id"));
		if (theme == null) {
			return stale();
		}
		List<StoreTheme> near = new ArrayList<StoreTheme>();
		for (StoreTheme other : StoreData.THEMES) {
			if (other != theme && theme.kinship(other) > 0) {
				near.add(other);
			}
		}
		Collections.sort(near, new Comparator<StoreTheme>() {
			@Override
			public int compare(StoreTheme a, StoreTheme b) {
				int byKinship = Integer.compare(theme.kinship(b), theme.kinship(a));
				return byKinship != 0 ? byKinship : MOST_DOWNLOADED.compare(a, b);
			}
		});
		return themePage(request, near);
	}

	/** Page pageNo (from 1) of the themes the keyword finds: 200 when it finds any, else 100. */
	private JsonObject search(StandInRequest request) {
		String keyword = request.param("keyword");
		final String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		List<StoreTheme> found = new ArrayList<StoreTheme>();
		for (StoreTheme theme : StoreData.THEMES) {
			if (theme.matches(word)) {
				found.add(theme);
			}
		}
		Collections.sort(found, new Comparator<StoreTheme>() {
			@Override
			public int compare(StoreTheme a, StoreTheme b) {
				boolean inA = a.title.toLowerCase(Locale.ROOT).contains(word);
				boolean inB = b.title.toLowerCase(Locale.ROOT).contains(word);
				return inA != inB ? (inA ? -1 : 1) : MOST_DOWNLOADED.compare(a, b);
			}
		});
		int pageSize = number(request, "pageSize", DEFAULT_PAGE_SIZE, 1);
		int pageNo = number(request, "pageNo", 1, 1);
		long start = (long) (pageNo - 1) * pageSize;
		JsonObject data = code(found.isEmpty() ? 100 : 200);
		data.add("themes", themes(found, (int) Math.min(start, found.size()), pageSize));
		return data;
	}

	// ---- api.launcher.example ----

	private JsonObject launcherServer(StandInRequest request) {
		String path = request.path;
		if (path.equals("/client/theme/newest/typelist.do")) {
			JsonArray list = new JsonArray();
			for (StoreGroup category : StoreData.CATEGORIES) {
				JsonObject item = new JsonObject();
				item.addProperty("id", category.id);
				item.addProperty("title", category.title);
				item.addProperty("description", category.description);
				item.addProperty("imageUrl", StoreFiles.categoryImageUrl(category));
				list.add(item);
			}
			JsonObject data = code(200);
			data.add("typeList", list);
			return data;
		}
		if (path.equals("/client/themearea/list.do")) {
			return subjects(request);
		}
		if (path.equals("/client/themearea/themes.do")) {
			StoreGroup subject = StoreData.subject(required(request, "themeAreaId"));
			if (subject == null) {
				return stale();
			}
			List<StoreTheme> themes = new ArrayList<StoreTheme>();
			for (String id : subject.members) {
				themes.add(StoreData.theme(id));
			}
			return themePage(request, themes);
		}
		return null;
	}

	/**
	 * The subjects, heaviest first, after the one named by themeAreaId ("0" or absent for the
	 * start); 103 when that subject is gone or its weight is no longer the one sent.
	 */
	private static JsonObject subjects(StandInRequest request) {
		List<StoreGroup> subjects = new ArrayList<StoreGroup>(Arrays.asList(StoreData.SUBJECTS));
		Collections.sort(subjects, new Comparator<StoreGroup>() {
			@Override
			public int compare(StoreGroup a, StoreGroup b) {
				int byWeight = Integer.compare(b.weight, a.weight);
				return byWeight != 0 ? byWeight : a.id.compareTo(b.id);
			}
		});
		int start = 0;
		String last = request.param("themeAreaId");
		if (last != null && !last.equals("0")) {
			StoreGroup subject = StoreData.subject(last);
			if (subject == null || !String.valueOf(subject.weight).equals(request.param("weight"))) {
				return stale();
			}
			start = subjects.indexOf(subject) + 1;
		}
		int pageSize = number(request, "pageSize", DEFAULT_PAGE_SIZE, 1);
		JsonArray list = new JsonArray();
		for (StoreGroup subject : subjects.subList(start, Math.min(subjects.size(), start + pageSize))) {
			JsonObject item = new JsonObject();
			item.addProperty("id", subject.id);
			item.addProperty("title", subject.title);
			item.addProperty("subtitle", subject.subtitle);
			item.addProperty("description", subject.description);
			item.addProperty("weight", String.valueOf(subject.weight));
			item.addProperty("coverUrl", StoreFiles.subjectCoverUrl(subject));
			list.add(item);
		}
		JsonObject data = code(200);
		data.add("themeAreaList", list);
		return data;
	}

	// ---- api.wallpaper-service.example ----

	private JsonObject wallpaperServer(StandInRequest request) {
		String path = request.path;
		if (path.equals("/client/targetcountry/list.do")) {
			JsonArray list = new JsonArray();
			for (StoreCountry country : StoreData.COUNTRIES) {
				JsonObject item = new JsonObject();
				item.addProperty("countryCode", country.code);
				item.addProperty("countryName", country.name);
				item.addProperty("languageCode", country.language);
				item.addProperty("alias", country.alias);
				item.addProperty("region", country.region);
				item.addProperty("flagUrl", StoreFiles.flagUrl(country));
				list.add(item);
			}
			JsonObject data = code(200);
			data.add("countryList", list);
			return data;
		}
		if (path.equals("/client/newwallpaper/typelist.do")) {
			JsonArray list = new JsonArray();
			for (StoreGroup category : StoreData.WALLPAPER_CATEGORIES) {
				JsonObject item = new JsonObject();
				item.addProperty("title", category.title);
				item.addProperty("childName", category.name);
				item.addProperty("thumbnailUrl", StoreFiles.wallpaperCategoryUrl(category));
				list.add(item);
			}
			JsonObject data = code(200);
			data.add("typeList", list);
			return data;
		}
		List<StoreWallpaper> wallpapers = new ArrayList<StoreWallpaper>(Arrays.asList(StoreData.WALLPAPERS));
		if (path.equals("/client/newwallpaper/newest.do")) {
			Collections.sort(wallpapers, NEWEST_WALLPAPER);
		} else if (path.equals("/client/newwallpaper/hottest.do")) {
			Collections.sort(wallpapers, MOST_DOWNLOADED_WALLPAPER);
		} else if (path.equals("/client/newwallpaper/listByType.do")) {
			StoreGroup category = StoreData.wallpaperCategoryByName(required(request, "typeName"));
			if (category == null) {
				return stale();
			}
			wallpapers.clear();
			for (StoreWallpaper wallpaper : StoreData.WALLPAPERS) {
				if (wallpaper.categoryId.equals(category.id)) {
					wallpapers.add(wallpaper);
				}
			}
			Collections.sort(wallpapers, NEWEST_WALLPAPER);
		} else {
			return null;
		}
		return wallpaperPage(request, wallpapers);
	}

	/** The pageSize wallpapers after the one named by lastId ("0" or absent for the start). */
	private static JsonObject wallpaperPage(StandInRequest request, List<StoreWallpaper> wallpapers) {
		int start = 0;
		String last = request.param("lastId");
		if (last != null && !last.equals("0")) {
			StoreWallpaper wallpaper = StoreData.wallpaper(last);
			if (wallpaper == null || !wallpapers.contains(wallpaper)) {
				return stale();
			}
			start = wallpapers.indexOf(wallpaper) + 1;
		}
		int pageSize = number(request, "pageSize", DEFAULT_PAGE_SIZE, 1);
		JsonArray list = new JsonArray();
		for (StoreWallpaper wallpaper : wallpapers.subList(start, Math.min(wallpapers.size(), start + pageSize))) {
			StoreGroup category = StoreData.wallpaperCategory(wallpaper.categoryId);
			JsonObject type = new JsonObject();
			type.addProperty("id", category.id);
			type.addProperty("name", category.name);
			JsonObject item = new JsonObject();
			item.addProperty("onlyId", wallpaper.id);
			item.addProperty("url", StoreFiles.wallpaperUrl(wallpaper));
			item.addProperty("thumbnailPath", StoreFiles.wallpaperThumbnailUrl(wallpaper));
			item.addProperty("downloadCount", wallpaper.downloads);
			item.add("type", type);
			list.add(item);
		}
		JsonObject data = code(200);
		data.add("paperList", list);
		return data;
	}

	// ---- themes ----

	/** The page of the list after position orderNum (absent or 0 for the start). */
	private JsonObject themePage(StandInRequest request, List<StoreTheme> list) {
		int after = number(request, "orderNum", 0, 0);
		int pageSize = number(request, "pageSize", DEFAULT_PAGE_SIZE, 1);
		JsonObject data = code(200);
		data.add("themes", themes(list, Math.min(after, list.size()), pageSize));
		return data;
	}

	/** The themes from index start, at most count, each with its position in the list. */
	private JsonArray themes(List<StoreTheme> list, int start, int count) {
		JsonArray array = new JsonArray();
		for (int i = start; i < list.size() && i < start + count; i++) {
			array.add(theme(list.get(i), i + 1));
		}
		return array;
	}

	private JsonObject theme(StoreTheme theme, int position) {
		JsonObject item = new JsonObject();
		item.addProperty("id", theme.id);
		item.addProperty("packageName", theme.packageName());
		item.addProperty("title", theme.title);
		item.addProperty("author", theme.author);
		item.addProperty("description", theme.description);
		item.addProperty("size", String.valueOf(files.themeFile(theme).length));
		item.addProperty("type", "AMR");
		item.addProperty("downloadUrl", StoreFiles.themeFileUrl(theme));
		item.addProperty("previewUrl", StoreFiles.thumbnailUrl(theme));
		item.addProperty("url", StoreFiles.pageUrl(theme));
		JsonArray previews = new JsonArray();
		for (int n = 1; n <= theme.previewCount; n++) {
			JsonObject preview = new JsonObject();
			preview.addProperty("path", StoreFiles.previewUrl(theme, n));
			previews.add(preview);
		}
		item.add("previews", previews);
		item.addProperty("orderNum", String.valueOf(position));
		item.addProperty("isPaid", String.valueOf(theme.paid));
		item.addProperty("fromMarket", String.valueOf(theme.fromMarket));
		item.addProperty("createTime", String.valueOf(theme.createTime));
		return item;
	}

	private static List<StoreTheme> sorted(List<StoreTheme> themes, Comparator<StoreTheme> order) {
		List<StoreTheme> list = new ArrayList<StoreTheme>(themes);
		Collections.sort(list, order);
		return list;
	}

	private static final Comparator<StoreTheme> NEWEST = new Comparator<StoreTheme>() {
		@Override
		public int compare(StoreTheme a, StoreTheme b) {
			int byTime = Long.compare(b.createTime, a.createTime);
			return byTime != 0 ? byTime : a.id.compareTo(b.id);
		}
	};

	private static final Comparator<StoreTheme> MOST_DOWNLOADED = new Comparator<StoreTheme>() {
		@Override
		public int compare(StoreTheme a, StoreTheme b) {
			int byDownloads = Integer.compare(b.downloads, a.downloads);
			return byDownloads != 0 ? byDownloads : a.id.compareTo(b.id);
		}
	};

	private static final Comparator<StoreWallpaper> NEWEST_WALLPAPER = new Comparator<StoreWallpaper>() {
		@Override
		public int compare(StoreWallpaper a, StoreWallpaper b) {
			int byTime = Long.compare(b.createTime, a.createTime);
			return byTime != 0 ? byTime : a.id.compareTo(b.id);
		}
	};

	private static final Comparator<StoreWallpaper> MOST_DOWNLOADED_WALLPAPER = new Comparator<StoreWallpaper>() {
		@Override
		public int compare(StoreWallpaper a, StoreWallpaper b) {
			int byDownloads = Integer.compare(b.downloads, a.downloads);
			return byDownloads != 0 ? byDownloads : a.id.compareTo(b.id);
		}
	};

	// ---- requests ----

	private static JsonObject code(int code) {
		JsonObject data = new JsonObject();
		data.addProperty("code", code);
		return data;
	}

	/** The answer for a request that names what the data set no longer holds. */
	private static JsonObject stale() {
		return code(103);
	}

	private static String required(StandInRequest request, String name) {
		String value = request.param(name);
		if (value == null) {
			throw new IllegalArgumentException("missing parameter " + name);
		}
		return value;
	}

	/** A whole-number parameter of at least min, or the default when it is absent. */
	private static int number(StandInRequest request, String name, int absent, int min) {
		String value = request.param(name);
		if (value == null || value.isEmpty()) {
			return absent;
		}
		try {
			int number = Integer.parseInt(value.trim());
			if (number >= min) {
				return number;
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new IllegalArgumentException("bad parameter " + name + "=" + value);
	}
}
