package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.LauncherProvider;
import com.zenlanor.cma.clauncher.LauncherTestRunner;
import com.zenlanor.cma.clauncher.TitledItemInfo;

import standin.StandInServer;
import standin.StoreStandIn;
import standin.WeatherStandIn;

/**
 * The README's start command: runs one activity of the program in its host, Robolectric, against
 * the stand-ins of its servers, prints the texts its screen shows and writes a screenshot.
 * {@code mvn -B test -Dtest=Start -Dactivity=<class>} (default: the launcher's HOME activity, on a
 * device where a few apps are installed; the store is com.zenlanor.elegant.theme.ThemeActivity);
 * {@code -Dtap=<text>,<text>} taps the views showing those texts in turn once the screen has
 * settled. The screenshot is start.png in the build directory. Left out of the normal test run.
 */
@RunWith(LauncherTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/** How long the screen must stay the same to count as settled, and the longest wait for it. */
	private static final long SETTLED_MS = 1500;
	/**
	 * Past this, settle returns without failing, even if the screen never stopped changing.
	 */
	private static final long LONGEST_MS = 30000;

	@Test
	public void start() throws Exception {
		// Any other class must be an Activity, or asSubclass throws.
		String name = System.getProperty("activity", "com.zenlanor.cma.clauncher.Launcher");
		StandInServer server = new StandInServer(new WeatherStandIn(), new StoreStandIn());
		server.start(0);
		server.useAsProxy();
		// The servers are stopped in finally, so a failing run stops them too.
		try {
			installApps();
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
					.setup().get();
			View screen = activity.getWindow().getDecorView();
			settle(screen);
			// An unset property splits into one empty text, which the isEmpty check skips, as it
			// does for ",,".
			for (String text : System.getProperty("tap", "").split(",")) {
				if (!text.isEmpty()) {
					// Looked for after each settle, so a tap can reach a view that the tap before
					// brought up.
					View view = find(screen, text);
					if (view == null) {
						throw new AssertionError("no view shows \"" + text + "\"");
					}
					System.out.println("== tap: " + text);
					view.performClick();
					settle(screen);
				}
			}
			System.out.println("== " + name + ": the texts on the screen");
			for (String text : texts(screen)) {
				System.out.println(text);
			}
			// Without build.dir the screenshot goes to "target".
			File png = new File(System.getProperty("build.dir", "target"), "start.png");
			screenshot(screen, png);
			System.out.println("== screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Installs a few apps on the device, each answering one of the roles that the launcher's default
	 * workspace asks for, and makes the launcher's data anew as on its first start with them (the
	 * runner created the launcher's provider before any app was installed).
	 */
	private static void installApps() throws Exception {
		// Each row: package, label, the role's action, and the role's extra category or null (the
		// dialer needs DIAL only).
		String[][] apps = {
			{"com.example.dialer", "Dialer", Intent.ACTION_DIAL, null},
			{"com.example.browser", "Browser", Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER},
			{"com.example.contacts", "Contacts", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS},
			{"com.example.calculator", "Calculator", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR},
			{"com.example.files", "Files", Intent.ACTION_MAIN, Intent.CATEGORY_APP_FILES},
			{"com.example.maps", "Maps", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS},
			{"com.example.music", "Music", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC},
			{"com.example.mail", "Mail", Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL},
		};
		LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
		ShadowPackageManager packageManager = Shadows.shadowOf(app.getPackageManager());
		for (String[] entry : apps) {
			// Each app has a single activity, named after its package plus ".Main".
			ComponentName component = new ComponentName(entry[0], entry[0] + ".Main");
			ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
			activity.nonLocalizedLabel = entry[1];
			activity.applicationInfo.nonLocalizedLabel = entry[1];
			// The MAIN/LAUNCHER filter lists the app among the launcher's apps; the role filter is
			// what the workspace's intents resolve to.
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			packageManager.addIntentFilterForActivity(component, launcher);
			IntentFilter role = new IntentFilter(entry[2]);
			// Implicit intents only resolve to activities whose filters hold CATEGORY_DEFAULT.
			role.addCategory(Intent.CATEGORY_DEFAULT);
			if (entry[3] != null) {
				role.addCategory(entry[3]);
			}
			packageManager.addIntentFilterForActivity(component, role);
		}
		// The database is closed before its file is deleted; the new provider then builds it anew
		// with the apps installed.
		app.getProvider().closeDatabase();
		app.deleteDatabase("000.db");
		ProviderInfo info = app.getPackageManager().getProviderInfo(new ComponentName(app, LauncherProvider.class), 0);
		LauncherProvider provider = new LauncherProvider();
		provider.attachInfo(app, info);
		// The new provider replaces the runner's one for that authority.
		ShadowContentResolver.registerProviderInternal(info.authority, provider);
	}

	/** The shown view that displays the text, or whose item has it as its title. */
	private static View find(View view, String text) {
		// A hidden view is skipped along with all its children.
		if (!view.isShown()) {
			return null;
		}
		// contentEquals compares with any CharSequence, so styled text matches too.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		Object tag = view.getTag();
		// A view matches on its tag's title even if it holds no TextView of its own.
		if (tag instanceof TitledItemInfo && text.contentEquals(((TitledItemInfo) tag).title)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Runs the main looper (its clock moving with real time) while the servers' answers and
	 * images come in, until what the screen shows has stayed the same for SETTLED_MS.
	 */
	private static void settle(View screen) throws InterruptedException {
		// A null last means the first state always counts as a change.
		String last = null;
		long since = System.currentTimeMillis();
		long end = since + LONGEST_MS;
		while (System.currentTimeMillis() < end) {
			// The looper's clock is moved 20 ms, and the thread then sleeps 20 ms, so the screen's
			// timers keep pace with the servers' real answers.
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
		// Images count only as drawn or empty, so a picture arriving still changes the state.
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
		// Unlike find, views that lie wholly off the screen are left out too.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty texts are left out of both results.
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
		// The screen must have been laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A device shows its wallpaper behind a see-through window; the host has none: a plain one.
		canvas.drawColor(0xff37474f);
		screen.draw(canvas);
		// The build folder may not exist yet.
		png.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(png);
		try {
			// PNG is lossless; the quality of 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
