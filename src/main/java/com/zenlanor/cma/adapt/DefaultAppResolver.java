/*
 * Builds a fixed list of shortcut specs and, for each, records in ShortcutStore the package and
 * class of an installed activity that can serve it. registerDefaults creates the specs, each with
 * preferred explicit components and fallback intent URIs, then hands every spec to tryLaunch.
 * tryLaunch checks components first, retrying with the canonical package name, and then resolves
 * each URI against the package manager, using pickSystemApp when no single default handler exists.
 * ShortcutStore must already be opened, since putEntry writes through the editor that open
 * creates. Failures are printed and never thrown to the caller.
 */
package com.zenlanor.cma.adapt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public final class DefaultAppResolver {

	/**
	 * Returns true as soon as one entry is stored under spec.key, so a spec is never stored twice;
	 * returns false when no component and no URI resolves, leaving any value already stored for
	 * that key untouched.
	 */
	private static boolean tryLaunch(PackageManager pm, ShortcutSpec spec) {
		for (ComponentSpec component : spec.components) {
			// Components missing either name are skipped rather than passed to ComponentName.
			if (!TextUtils.isEmpty(component.packageName)
					&& !TextUtils.isEmpty(component.className)) {
				ComponentName cn = null;
				ActivityInfo ai = null;
				try {
					cn = new ComponentName(component.packageName,
							component.className);
					// Flags 0 asks only whether the activity exists; a missing one throws instead
					// of returning null.
					ai = pm.getActivityInfo(cn, 0);
				} catch (NameNotFoundException ex) {
					// The package may be installed under another name, so the current name is
					// mapped to its canonical one and the lookup is tried once more.
					try {
						final String[] packages = pm
								.currentToCanonicalPackageNames(new String[] { component.packageName });
						cn = new ComponentName(packages[0], component.className);
						ai = pm.getActivityInfo(cn, 0);
					} catch (NameNotFoundException ex2) {
						ai = null;
					}
				}
				// The stored names come from cn, so after the retry the canonical package is
				// saved, not the one in the spec.
				if (null != ai) {
					ShortcutStore.INSTANCE.putEntry(spec.key,
							cn.getPackageName(), cn.getClassName());
					return true;
				}
			}
		}
		// URIs are tried in list order; one that fails to parse is skipped, not fatal.
		for (String uri : spec.intentUris) {
			Intent it = null;
			try {
				// A plain URI such as a mailto: or sms: string parses to a VIEW intent carrying
				// that data, while the "#Intent;...;end" form gives an intent built only from its
				// action, category and type.
				it = Intent.parseUri(uri, 0);
			} catch (URISyntaxException ex) {
				continue;
			}
			// With several handlers and no chosen default, the resolved activity is the system
			// chooser rather than a real handler, so it is compared against the full candidate
			// list.
			ResolveInfo resolveInfo = pm.resolveActivity(it,
					PackageManager.MATCH_DEFAULT_ONLY);
			List<ResolveInfo> list = pm.queryIntentActivities(it,
					PackageManager.MATCH_DEFAULT_ONLY);
			// An unlisted result means no single default; the lone system app among the candidates
			// is taken instead, or the URI is skipped.
			if (isNotListed(resolveInfo, list)) {
				resolveInfo = pickSystemApp(pm, list);
				if (resolveInfo == null) {
					continue;
				}
			}
			// The entry stores the package's launcher activity, not the activity that matched the
			// intent; a package without a launcher entry falls through to the next URI.
			Intent intent = pm
					.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
			if (null != intent) {
				ShortcutStore.INSTANCE.putEntry(spec.key, intent.getComponent()
						.getPackageName(), intent.getComponent()
						.getClassName());
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the only candidate whose application has FLAG_SYSTEM, or null when there is none,
	 * more than one, or a package lookup fails. For candidates [user app, system A, system B], A
	 * is held, then B clears it and the loop stops, giving null.
	 */
	private static ResolveInfo pickSystemApp(PackageManager pm,
			List<ResolveInfo> list) {
		final int size = list.size();
		ResolveInfo system = null;
		int i = 0;
		try {
			for (; i < size; i++) {
				ApplicationInfo ai = pm.getApplicationInfo(
						list.get(i).activityInfo.packageName, 0);
				if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					// A second system app makes the choice ambiguous, so the result is cleared and
					// the scan ends.
					if (null != system) {
						system = null;
						break;
					}
					system = list.get(i);
				}
			}
		} catch (NameNotFoundException ne) {
			system = null;
		}
		return system;
	}

	// true when the resolved activity is not one of the queried candidates
	private static boolean isNotListed(ResolveInfo resolveInfo,
			List<ResolveInfo> list) {
		// An empty candidate list yields true, so the caller falls back to pickSystemApp, which
		// then returns null.
		for (int i = 0; i < list.size(); i++) {
			final ResolveInfo candidate = list.get(i);
			// Both activity name and package must match; the same class name in another package
			// does not count.
			if (candidate.activityInfo.name
					.equals(resolveInfo.activityInfo.name)
					&& candidate.activityInfo.packageName
							.equals(resolveInfo.activityInfo.packageName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Registers 14 specs in a fixed order, each resolved on its own, so one failing to resolve
	 * does not stop the rest. The keys match those read back by ShortcutStore.getAll, which also
	 * reads "search" and "video"; neither is written here.
	 */
	public static void registerDefaults(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// Initial capacity 15 leaves room for the 14 specs added below.
			List<ShortcutSpec> candidates = new ArrayList<ShortcutSpec>(15);
			{
				// Dial Number activity
				final ShortcutSpec spec = new ShortcutSpec();
				// The key becomes the preference key in ShortcutStore and is what findKey later
				// returns for the resolved component.
				spec.key = "dial";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.contacts";
				primary.className = "com.android.contacts.activities.DialtactsActivity";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.intent.action.DIAL;category=android.intent.category.DEFAULT;end");
				spec.intentUris
						.add("#Intent;action=android.intent.action.DIAL;end");
				spec.intentUris.add("tel:123");
				spec.intentUris
						.add("#Intent;action=android.intent.action.CALL_BUTTON;end");

				candidates.add(spec);
			}
			{
				// Contacts activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "people";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.contacts";
				primary.className = "com.android.contacts.activities.PeopleActivity";
				spec.components.add(primary);
				spec.intentUris
						.add("content://com.android.contacts/contacts#Intent;action=android.intent.action.VIEW;end");

				candidates.add(spec);
			}
			{
				// Messaging activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "mms";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.mms";
				primary.className = "com.android.mms.ui.ConversationList";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.DEFAULT;type=vnd.android-dir/mms-sms;end");
				spec.intentUris
						.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end");
				spec.intentUris.add("sms:");
				spec.intentUris.add("smsto:");
				spec.intentUris.add("mms:");
				spec.intentUris.add("mmsto:");

				candidates.add(spec);
			}
			{
				// Browser activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "browser";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.browser";
				primary.className = "com.android.browser.BrowserActivity";
				spec.components.add(primary);
				spec.intentUris
						.add("http://#Intent;action=android.intent.action.VIEW;category=android.intent.category.BROWSABLE;end");
				spec.intentUris
						.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_BROWSER;end");
				spec.intentUris.add("http://www.example.com/");

				candidates.add(spec);
			}
			{
				// Camera activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "camera";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.camera";
				primary.className = "com.android.camera.Camera";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.media.action.IMAGE_CAPTURE;category=android.intent.category.DEFAULT;end");
				spec.intentUris
						.add("#Intent;action=android.media.action.STILL_IMAGE_CAMERA;end");
				spec.intentUris
						.add("#Intent;action=android.intent.action.CAMERA_BUTTON;end");

				candidates.add(spec);
			}
			{
				// Gallery activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "gallery";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.gallery3d";
				primary.className = "com.android.gallery3d.app.Gallery";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.intent.action.VIEW;type=vnd.android.cursor.dir/image;end");
				spec.intentUris
						.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_GALLERY;end");
				spec.intentUris.add("#Intent;type=images/*;end");

				candidates.add(spec);
			}
			{
				// Music activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "music";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.music";
				primary.className = "com.android.music.MusicBrowserActivity";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.intent.action.MUSIC_PLAYER;category=android.intent.category.DEFAULT;end");

				candidates.add(spec);
			}
			{
				// Settings activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "setting";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.settings";
				primary.className = "com.android.settings.Settings";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.settings.SETTINGS;category=android.intent.category.LAUNCHER;category=android.intent.category.DEFAULT;end");

				candidates.add(spec);
			}
			{
				// Calculator activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "calculator";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.calculator2";
				primary.className = "com.android.calculator2.Calculator";
				// Calculator has no fallback URIs, so nothing is stored unless this exact
				// component exists.
				spec.components.add(primary);

				candidates.add(spec);
			}
			{
				// Clock activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "clock";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.deskclock";
				primary.className = "com.android.deskclock.DeskClock";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.intent.action.SET_ALARM;category=android.intent.category.DEFAULT;end");

				candidates.add(spec);
			}
			{
				// Download activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "download";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.providers.downloads.ui";
				primary.className = "com.android.providers.downloads.ui.DownloadList";
				// Download likewise has only its explicit component and no URI fallback.
				spec.components.add(primary);

				candidates.add(spec);
			}
			{
				// Calendar activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "calendar";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.android.calendar";
				primary.className = "com.android.calendar.AllInOneActivity";
				spec.components.add(primary);
				spec.intentUris
						.add("content://com.android.calendar#Intent;action=android.intent.action.VIEW;type=time/epoch;end");

				candidates.add(spec);
			}
			{
				// Email activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "email";
				ComponentSpec primary = new ComponentSpec();
				primary.packageName = "com.google.android.gm";
				primary.className = "com.google.android.gm.ConversationListActivityGmail";
				spec.components.add(primary);
				spec.intentUris
						.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_EMAIL;end");
				// The mailto: URI resolves to whatever handles sending mail when the APP_EMAIL
				// launcher lookup finds nothing.
				spec.intentUris.add("mailto:");

				candidates.add(spec);
			}
			{
				// Beautify activity
				final ShortcutSpec spec = new ShortcutSpec();
				spec.key = "beautify";
				ComponentSpec primary = new ComponentSpec();
				// Uses this app's own package, so the entry resolves whenever that class is
				// declared as an activity of the app.
				primary.packageName = ctx.getPackageName();
				primary.className = "com.zenlanor.cma.beauty.center.BeautyCenterEntrance";
				spec.components.add(primary);

				candidates.add(spec);
			}
			// best effort attempts to resolve entries
			for (ShortcutSpec spec : candidates) {
				tryLaunch(pm, spec);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
