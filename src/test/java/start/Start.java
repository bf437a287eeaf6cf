package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import standin.StoreStandIn;
import standin.WeatherStandIn;

/**
 * The README's start command: runs one activity of the program in its host, Robolectric, against
 * the stand-ins of its servers, prints the texts its screen shows and writes a screenshot.
 * {@code mvn -B test -Dtest=Start -Dactivity=<class>} (default: the store's ThemeActivity); the
 * screenshot is start.png in the build directory. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/** How long the screen must stay the same to count as settled, and the longest wait for it. */
	private static final long SETTLED_MS = 1500;
	private static final long LONGEST_MS = 30000;

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "com.zenlanor.elegant.theme.ThemeActivity");
		StandInServer server = new StandInServer(new WeatherStandIn(), new StoreStandIn());
		server.start(0);
		server.useAsProxy();
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
					.setup().get();
			View screen = activity.getWindow().getDecorView();
			settle(screen);
			System.out.println("== " + name + ": the texts on the screen");
			for (String text : texts(screen)) {
				System.out.println(text);
			}
			File png = new File(System.getProperty("build.dir", "target"), "start.png");
			screenshot(screen, png);
			System.out.println("== screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Runs the main looper (its clock moving with real time) while the servers' answers and
	 * images come in, until what the screen shows has stayed the same for SETTLED_MS.
	 */
	private static void settle(View screen) throws InterruptedException {
		String last = null;
		long since = System.currentTimeMillis();
		long end = since + LONGEST_MS;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			String now = state(screen);
			if (!now.equals(last)) {
				last = now;
				since = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - since >= SETTLED_MS) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/** What the screen shows, in short: its texts and which of its images have a picture. */
	private static String state(View screen) {
		StringBuilder state = new StringBuilder();
		collect(screen, state, null);
		return state.toString();
	}

	private static List<String> texts(View screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen, null, texts);
		return texts;
	}

	private static void collect(View view, StringBuilder state, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			if (texts != null) {
				texts.add(text);
			} else {
				state.append(text).append('\n');
			}
		} else if (view instanceof ImageView && state != null) {
			state.append(((ImageView) view).getDrawable() == null ? '-' : '+');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), state, texts);
			}
		}
	}

	private static void screenshot(View screen, File png) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
