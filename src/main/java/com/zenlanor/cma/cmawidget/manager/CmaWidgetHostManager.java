package com.zenlanor.cma.cmawidget.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import com.zenlanor.cma.cmawidget.CmaWidgetHost;
import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The launcher's registry of cma widgets, as AppWidgetManager is for app widgets: it finds the
 * installed providers, hands out widget ids, remembers which provider each id is bound to (in
 * its own preferences) and sends the providers their update and delete broadcasts.
 */
public final class CmaWidgetHostManager {
	public static final String ACTION_CMAWIDGET_UPDATE = "android.cmawidget.action.CMAWIDGET_UPDATE";
	public static final String ACTION_CMAWIDGET_DELETED = "android.cmawidget.action.CMAWIDGET_DELETED";
	public static final String EXTRA_CMAWIDGET_IDS = "cmaWidgetIds";
	public static final String META_DATA_CMAWIDGET_PROVIDER = "android.cmawidget.provider";
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String KEY_NEXT_ID = "next_id";

	private static CmaWidgetHostManager instance;

	private final Context context;
	private final SharedPreferences bindings;
	private final ArrayList<CmaWidgetHost> hosts = new ArrayList<CmaWidgetHost>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private CmaWidgetHostManager(Context context) {
		this.context = context;
		this.bindings = context.getSharedPreferences("cmawidget_bindings", Context.MODE_PRIVATE);
	}

	public static synchronized CmaWidgetHostManager getInstance(Context context) {
		if (instance == null) {
			instance = new CmaWidgetHostManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Every receiver of CMAWIDGET_UPDATE that names a readable provider XML in its meta-data.
	 */
	public List<CmaWidgetProviderInfo> getInstalledProviders() {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(ACTION_CMAWIDGET_UPDATE),
				PackageManager.GET_META_DATA);
		ArrayList<CmaWidgetProviderInfo> providers = new ArrayList<CmaWidgetProviderInfo>();
		for (ResolveInfo receiver : receivers) {
			CmaWidgetProviderInfo info = parseProvider(pm, receiver);
			if (info != null) {
				providers.add(info);
			}
		}
		return providers;
	}

	private static CmaWidgetProviderInfo parseProvider(PackageManager pm, ResolveInfo receiver) {
		ActivityInfo activity = receiver.activityInfo;
		XmlResourceParser parser = activity.loadXmlMetaData(pm, META_DATA_CMAWIDGET_PROVIDER);
		if (parser == null) {
			return null;
		}
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
				// skips to the root element
			}
			if (type != XmlPullParser.START_TAG) {
				return null;
			}
			Resources res = pm.getResourcesForApplication(activity.applicationInfo);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			CmaWidgetProviderInfo info = new CmaWidgetProviderInfo();
			info.provider = new ComponentName(activity.packageName, activity.name);
			TypedArray sizes = res.obtainAttributes(attrs,
					new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
			TypedValue width = sizes.peekValue(0);
			TypedValue height = sizes.peekValue(1);
			info.minWidth = width != null ? width.data : 0;
			info.minHeight = height != null ? height.data : 0;
			sizes.recycle();
			info.initialLayout = attrs.getAttributeResourceValue(ANDROID_NS, "initialLayout", 0);
			String configure = attrs.getAttributeValue(ANDROID_NS, "configure");
			if (configure != null) {
				info.configure = new ComponentName(activity.packageName, configure);
			}
			int preview = attrs.getAttributeResourceValue(ANDROID_NS, "previewImage", 0);
			if (preview != 0) {
				info.preview = res.getResourceEntryName(preview);
			}
			info.label = receiver.loadLabel(pm).toString();
			info.icon = receiver.getIconResource();
			return info;
		} catch (XmlPullParserException e) {
			return null;
		} catch (IOException e) {
			return null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (Resources.NotFoundException e) {
			return null;
		} finally {
			parser.close();
		}
	}

	public synchronized int allocateCmaWidgetId() {
		int id = bindings.getInt(KEY_NEXT_ID, 1);
		bindings.edit().putInt(KEY_NEXT_ID, id + 1).commit();
		return id;
	}

	/**
	 * Binds an allocated id to a provider. {@code userId} is the user the provider runs as; the
	 * launcher binds for the device's owner, 0, the only user whose providers are listed.
	 */
	public synchronized void bindCmaWidgetId(int cmaWidgetId, int userId, ComponentName provider) {
		bindings.edit().putString(String.valueOf(cmaWidgetId), provider.flattenToString()).commit();
	}

	/**
	 * The provider of a bound id, or null when the id is not bound or its provider is no longer
	 * installed.
	 */
	public CmaWidgetProviderInfo getCmaWidgetInfo(int cmaWidgetId) {
		ComponentName provider = boundProvider(cmaWidgetId);
		if (provider == null) {
			return null;
		}
		for (CmaWidgetProviderInfo info : getInstalledProviders()) {
			if (provider.equals(info.provider)) {
				return info;
			}
		}
		return null;
	}

	private synchronized ComponentName boundProvider(int cmaWidgetId) {
		String flat = bindings.getString(String.valueOf(cmaWidgetId), null);
		return flat == null ? null : ComponentName.unflattenFromString(flat);
	}

	/** Forgets the id and tells its provider the widget is gone. */
	public void deleteCmaWidgetId(int cmaWidgetId) {
		ComponentName provider = boundProvider(cmaWidgetId);
		synchronized (this) {
			bindings.edit().remove(String.valueOf(cmaWidgetId)).commit();
		}
		if (provider != null) {
			sendToProvider(ACTION_CMAWIDGET_DELETED, provider, cmaWidgetId);
		}
	}

	/**
	 * Asks the widget's provider to update it and has the listening hosts rebuild its view.
	 */
	public void updateCmaWidget(int cmaWidgetId) {
		CmaWidgetProviderInfo info = getCmaWidgetInfo(cmaWidgetId);
		if (info == null) {
			return;
		}
		sendToProvider(ACTION_CMAWIDGET_UPDATE, info.provider, cmaWidgetId);
		mainHandler.post(new HostUpdateRunnable(this, cmaWidgetId, info));
	}

	private void sendToProvider(String action, ComponentName provider, int cmaWidgetId) {
		Intent intent = new Intent(action);
		intent.setComponent(provider);
		intent.putExtra(EXTRA_CMAWIDGET_IDS, new int[] {cmaWidgetId});
		context.sendBroadcast(intent);
	}

	public synchronized void addHost(CmaWidgetHost host) {
		if (!hosts.contains(host)) {
			hosts.add(host);
		}
	}

	public synchronized void removeHost(CmaWidgetHost host) {
		hosts.remove(host);
	}

	final void updateHosts(int cmaWidgetId, CmaWidgetProviderInfo info) {
		ArrayList<CmaWidgetHost> listening;
		synchronized (this) {
			listening = new ArrayList<CmaWidgetHost>(hosts);
		}
		for (CmaWidgetHost host : listening) {
			host.updateView(cmaWidgetId, info);
		}
	}
}
