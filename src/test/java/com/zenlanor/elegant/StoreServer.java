package com.zenlanor.elegant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.theme.adapter.ListBaseAdapter;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import standin.StandInServer;
import standin.StoreStandIn;

/**
 * What the store's tests share: the store's server stand-in as this JVM's proxy, a wait for the
 * answers that Volley's network threads hand to the main looper, and a look at what a screen shows.
 */
public final class StoreServer {
	private StoreServer() {
	}

	/**
	 * Starts the stand-in of the store's servers and points this JVM's HTTP at it. The store
	 * starts as in a new process: its manager lets go of what an earlier test's screens, never
	 * closed, left in it (their application, queues, lists and toast), as when they are closed.
	 */
	public static StandInServer start() throws Exception {
		WallpaperManager2 manager = WallpaperManager2.getInstance();
		manager.refCount = 0;
		new IdleReleaseTask(manager).run();
		StandInServer server = new StandInServer(new StoreStandIn());
		server.start(0);
		server.useAsProxy();
		return server;
	}

	/** The stand-in for each test of a class: started (start()) before the test, stopped after it. */
	public static final class Running extends ExternalResource {
		/** The stand-in while the test runs. */
		public StandInServer server;

		@Override
		protected void before() throws Exception {
			server = start();
		}

		@Override
		protected void after() {
			try {
				server.stop();
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the main looper, its clock moving 10 ms a turn (Volley hands images on after 100 ms),
	 * until done holds; fails after 10 seconds.
	 */
	public static void idleUntil(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	/** The items of the store's list in root (the list with id IdRes.list, or root itself). */
	@SuppressWarnings("unchecked")
	public static <T> List<T> items(View root) {
		ListView list = root instanceof ListView ? (ListView) root : (ListView) root.findViewById(IdRes.list);
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? new ArrayList<T>() : (List<T>) ((ListBaseAdapter<?>) adapter).getItems();
	}

	/** The texts of the shown text views under view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The activity that from started last, or fails. */
	public static Intent nextStarted(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("nothing was started from " + from);
		}
		return intent;
	}
}
