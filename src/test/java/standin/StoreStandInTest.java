package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The store stand-in's paging and filtering rules, asked through its proxy port as the store asks. */
public class StoreStandInTest {
	private static StandInServer server;
	private static Proxy proxy;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer(new StoreStandIn());
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.start(0)));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** POSTs without a body, as the store's Volley requests do, and returns the answer's "data". */
	private static JsonObject data(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
		connection.setRequestMethod("POST");
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		try {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("data");
		} finally {
			in.close();
		}
	}

	@Test
	public void pagesOfATypeFollowEachOtherByOrderNumAndHoldOnlyThatType() throws Exception {
		String url = "http://api.themes.example/client/theme/newest/lastestByType.do?pageSize=3&type=1&density=1.0";
		int expected = 0;
		for (StoreTheme theme : StoreData.THEMES) {
			expected += theme.hasType("1") ? 1 : 0;
		}
		int seen = 0;
		String orderNum = null;
		JsonArray page;
		do {
			JsonObject data = data(url + (orderNum == null ? "" : "&orderNum=" + orderNum));
			assertEquals(200, data.get("code").getAsInt());
			page = data.getAsJsonArray("themes");
			assertTrue(page.size() <= 3);
			for (int i = 0; i < page.size(); i++) {
				JsonObject theme = page.get(i).getAsJsonObject();
				assertTrue(StoreData.theme(theme.get("id").getAsString()).hasType("1"));
				assertEquals(String.valueOf(++seen), theme.get("orderNum").getAsString());
				orderNum = theme.get("orderNum").getAsString();
			}
		} while (page.size() > 0);
		assertEquals(expected, seen);
	}

	@Test
	public void aSubjectOrTypeTheDataSetLacksIsAnsweredAsStaleAndAnUnknownWordFindsNothing() throws Exception {
		assertEquals(103, data("http://api.launcher.example/client/themearea/themes.do?orderNum=0&themeAreaId=999")
				.get("code").getAsInt());
		assertEquals(103, data("http://api.themes.example/client/theme/newest/lastestByType.do?type=null")
				.get("code").getAsInt());
		assertEquals(100, data("http://api.themes.example/client/themesearch/search.do?keyword=zebra&pageNo=1")
				.get("code").getAsInt());
		JsonObject found = data("http://api.themes.example/client/themesearch/search.do?keyword=night&pageNo=1");
		assertEquals(200, found.get("code").getAsInt());
		assertTrue(found.getAsJsonArray("themes").size() > 0);
	}
}
