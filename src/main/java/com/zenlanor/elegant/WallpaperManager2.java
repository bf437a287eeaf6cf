/*
 * Process-wide singleton that owns the app's network and image plumbing: a lazily built JSON
 * request queue, an image queue with a bitmap cache and file-backed loader, cached theme and
 * country lists, a reusable toast and a path helper. Display methods tag views and pass Volley
 * listeners to the loader, while the save methods copy cached or downloaded bytes into files.
 * setInUse counts users and, when the count reaches zero, schedules IdleReleaseTask, which clears
 * most of this state under lock; later calls rebuild the queues and loader on demand.
 */
package com.zenlanor.elegant;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.custom.CustomVolley;
import com.android.volley.custom.FileImageLoader;
import com.android.volley.custom.LruBitmapCache;
import com.android.volley.custom.RecyclingImageView;
import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.ImageInfo;
import com.zenlanor.elegant.model.ThemeImageRequest;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.widget.RecycledMatrixImageView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class WallpaperManager2 {
	
	private static WallpaperManager2 instance = null;
	
	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public static synchronized WallpaperManager2 getInstance() {
		if (instance == null) {
			instance = new WallpaperManager2();
		}
		return instance;
	}
	
	private WallpaperManager2() { }
	
	/**
	 * Package-visible so IdleReleaseTask can clear it.
	 */
	Context context;
	
	public final void initContext(Context context) {
		// Only the first context is kept; a later call replaces it only after the idle release has
		// set it back to null.
		if (this.context == null) {
			this.context = context;
		}
	}
	
	public final Context getContext() {
		return this.context;
	}
	
	List<CountryModel> countries = null;
	ArrayList<ThemeInfoModel> themes = null;
	
	public final ArrayList<ThemeInfoModel> getThemes(Context context,
			boolean forceRequery) {
		// Unless forced, every call returns the same cached list, so all callers share, and can
		// change, one list.
		if (forceRequery || this.themes == null) {
			this.themes = ThemeDataStore.query(context, null, null);
		}
		return this.themes;
	}
	
	/**
	 * Matches by passing each theme's download url through the file-name generator and comparing
	 * the result with the given name; only the first match is removed, and the loop stops right
	 * after the removal.
	 */
	public final synchronized void removeTheme(String packageName) {
		if (this.themes != null) {
			for (ThemeInfoModel theme : themes) {
				if (TextUtils.equals(FileNameGenerator.generate(theme.downloadUrl), packageName)) {
					themes.remove(theme);
					break;
				}
			}
		}
	}
	
	public final void updateTheme(final int status, final int action,
			final ThemeInfoModel theme) {
		// Actions 5, 6 and 7 add, set the status, or remove; other values do nothing. A list that
		// is empty or not yet loaded is left as it is, so an add to an empty list is dropped.
		if (this.themes != null && !this.themes.isEmpty()) {
			final int pos = this.themes.indexOf(theme);
			switch (action) {
			case 5: // add
				if (pos == -1 && theme != null) {
					themes.add(theme);
				}
				break;
			case 6: // update status
				if (pos != -1 && theme != null) {
					themes.get(pos).status = status;
				}
				break;
			case 7: // remove
				if (pos != -1 && theme != null) {
					themes.remove(pos);
				}
				break;
			}
		}
	}
	
	public final List<CountryModel> getCountries() {
		return this.countries;
	}
	
	public final void setCountries(
			Context context, final List<CountryModel> countryList) {
		// Stores the list and, if no country has been saved yet, saves the first entry whose name
		// equals the device country code ignoring case, or whose upper-cased name contains it.
		this.countries = countryList;
		if (context != null &&
				StoreSettings.getSavedCountry(context) == null) {
			final String country = ThemeUtils.getCountryCode(context);
			if (country != null) {
				for (CountryModel model : this.countries) {
					if (country.equalsIgnoreCase(model.countryName) ||
							model.countryName.toUpperCase(Locale.getDefault()
									).contains(country)) {
						StoreSettings.saveCountry(context, model);
						break;
					}
				}
			}
		}
	}
	
	public static CountryModel getCountry(final Context context) {
		CountryModel country =
				StoreSettings.getSavedCountry(context);
		// Fallback when nothing is saved: cc becomes the device code if countryCodes lists it,
		// else "SA" if saCountryCodes lists it, else empty.
		if (country == null && context != null) {
			final String countryCode =	ThemeUtils.getCountryCode(context);
			country = new CountryModel();
			String cc = "";
			boolean found = false;
			for (String code : CountryCodes.countryCodes) {
				if (code.equalsIgnoreCase(countryCode)) {
					cc = code;
					found = true;
					break;
				}
			}
			if (!found) {
				for (String code : CountryCodes.saCountryCodes) {
					if (code.equalsIgnoreCase(countryCode)) {
						cc = "SA";
						break;
					}
				}
			}
			country.countryCode = cc;
			country.alias = "";
			country.region = "";
			final List<CountryModel> countries =
					WallpaperManager2.getInstance().countries;
			// With a loaded country list, the model built above is replaced: first by the list
			// entry equal to a model holding only the device code, otherwise as the existing
			// comment describes.
			if (countries != null && !countries.isEmpty()) {
				CountryModel temp = new CountryModel();
				temp.countryCode = countryCode;
				int index = countries.indexOf(temp);
				if (index != -1) {
					country = countries.get(index);
				} else {
					// without a "Global" entry the bare country code is returned
					country = temp;
					for (CountryModel model : countries) {
						if (TextUtils.equals("Global", model.region)) {
							country = model;
							break;
						}
					}
				}
			}
		}
		return country;
	}
	
	public final JsonObjectRequest createCountryRequest(
			final Context context,
			final Response.Listener<JSONObject> listener,
			final boolean highPriority) {
		JsonObjectRequest request = null;
		if ( context != null ) {
			CountryModel country = getCountry(context);
			// The query string is built from the resolved country's language code and country
			// code.
			String countyUrl = "http://api.wallpaper-service.example/client/targetcountry/list.do?language="
					+ country.languageCode + "&country=" + country.countryCode;
			// Method 1 is Volley's POST; priority 0 means the answer is always disk-cached, and
			// highPriority is passed as allowCache.
			request = new JsonObjectRequest(1, countyUrl, listener,null);
			addRequest(context, request, 0, highPriority);
		}
		return request;
	}
	
	/**
	 * One shared Gson instance is handed to every caller.
	 */
	private com.google.gson.Gson callbacks = new com.google.gson.Gson(); 
	
	public final com.google.gson.Gson getCallbacks() {
		return this.callbacks;
	}
	
	RequestQueue jsonQueue;
	
	/**
	 * The priority is the page: answers for pages 0 to 2 are cached, later ones only when
	 * allowCache is set. The JSON queue is made lazily with a 2 MB disk cache under the "json"
	 * cache subfolder.
	 */
	public final void addRequest(
			final Context context, final JsonObjectRequest request,
			final int priority,
			final boolean allowCache) {
		if (request != null && context != null) {
			// Pages 0 to 2 are kept in the disk cache; so is any answer the caller lets come
			// from it.
			request.setShouldCache(allowCache || (priority >= 0 && priority < 3));
			// The queue is built on first use and again after the idle release has nulled it.
			if (this.jsonQueue == null && context != null) {
				this.jsonQueue = CustomVolley.newRequestQueue(
						new File(ThemeUtils.getCacheDir(context), "json"),
						2 * 1024 * 1024);
			}
			this.jsonQueue.add(request);
		}
	}
	
	public final void removeCachedJson(final String url) {
		if (url != null && this.jsonQueue != null) {
			Cache cache = this.jsonQueue.getCache();
			if (cache != null) {
				// The key is the method constant, a colon and the url, so only the POST entry for
				// that url is removed.
				cache.remove(Request.Method.POST + ":" + url);
			}
		}
	}
	
	RequestQueue imageQueue;
	LruBitmapCache bitmapCache;
	FileImageLoader imageLoader;
	
	public final FileImageLoader getImageLoader(final Context context) {
		if (this.imageLoader != null) {
			return this.imageLoader;
		} else if (context == null) {
			return null;
		}
		// The queue and bitmap cache are kept apart from the loader, so a loader rebuilt after
		// release reuses the bitmap cache, which the release only empties.
		if (this.imageQueue == null) {
			this.imageQueue = CustomVolley.newRequestQueue(
					new File(ThemeUtils.getCacheDir(context), "image"),
					32 * 1024 * 1024);
		}
		if (this.bitmapCache == null) {
			this.bitmapCache = new LruBitmapCache(context);
		}
		this.imageLoader = new FileImageLoader(this.imageQueue,
				this.bitmapCache);
		return this.imageLoader;
	}
	
	public final void displayImage(final ImageInfo image,
			final RecyclingImageView imageView,
			final int defaultResId, final int errorResId,
			final int maxWidth, final int maxHeight) {
		this.displayImageToFile(image, imageView,
				defaultResId, errorResId, maxWidth, maxHeight,
				null);
	}
	
	public final void displayImageToFile(final ImageInfo image,
			final RecyclingImageView imageView,
			final int defaultResId, final int errorResId,
			final int maxWidth, final int maxHeight,
			final File targetFile) {
		// The tag must be set before the request, because the image-info listener compares it with
		// the url.
		imageView.setTag(image);
		RecyclingImageListener imageLoaderListener =
				new RecyclingImageListener(imageView, defaultResId, errorResId,
						image.getUrl());
		FileImageLoader imageLoader =
				this.getImageLoader(imageView.getContext());
		imageLoaderListener.setMode(RecyclingImageListener.MODE_IMAGE_INFO);
		// The request is only made for a valid url, or when a target file is given.
		if (imageLoader != null &&
				(URLUtil.isValidUrl(image.getUrl()) || targetFile != null)) {
			imageLoader.get(image.getUrl(), imageLoaderListener,
					maxWidth, maxHeight, targetFile);
		}
	}
	
	public final void displayThumbnail(final ThemeImageRequest request,
			final File targetFile, final int mode) {
		// Unlike displayImageToFile, this does not set the tag, so the caller must tag the view to
		// suit the mode or every response is dropped.
		RecyclingImageListener imageLoaderListener =
				new RecyclingImageListener(request.view,
						request.defaultResId, request.errorResId, request.url);
		imageLoaderListener.setMode(mode);
		FileImageLoader imageLoader =
				this.getImageLoader(request.view.getContext());
		if (imageLoader != null &&
				(URLUtil.isValidUrl(request.url) || targetFile != null)) {
			imageLoader.get(
					request.url, imageLoaderListener,
					request.maxWidth, request.maxHeight,
					targetFile);
		}
	}
	
	public final void displayWallpaper(Context context,
			final String url,
			final File targetFile,
			final RecycledMatrixImageView recycledImageView,
			final WallpaperBrowseMovebar movebar, final ImageView loadingView,
			final boolean recycled,
			final WallPaperUnit wallpaper) {
		WallpaperImageListener imageLoaderListener =
				new WallpaperImageListener(context, recycledImageView, movebar,
						loadingView, recycled, wallpaper);
		FileImageLoader imageLoader =
				this.getImageLoader(context);
		if (imageLoader != null &&
				(URLUtil.isValidUrl(url) || targetFile != null)) {
			// Sizes 0, 0 are the same ones that isImageCached checks.
			imageLoader.get(url, imageLoaderListener, 0, 0, targetFile);
		}
	}
	
	public final boolean isImageCached(final String url) {
		if (this.imageLoader != null) {
			return this.imageLoader.isCached(url, 0, 0);
		} else {
			return false;
		}
	}
	
	public final void removeImageFromCache(final String url,
			final int maxWidth, final int maxHeight) {
		String key = null;
		if (this.imageLoader != null) {
			// The key is built only when a loader exists; without one, nothing is removed.
			key = FileImageLoader.getCacheKey(
					url, maxWidth, maxHeight);
		}
		if (key != null && this.bitmapCache != null) {
			this.bitmapCache.remove(key);
		}
	}
	
	public final boolean saveCachedImage(String url, File targetFile) {
		boolean saved = false;
		if (targetFile != null && this.imageQueue != null) {
			Cache.Entry entry = null;
			if (this.imageQueue != null &&
					this.imageQueue.getCache() != null) {
				// The disk-cache entry is looked up under the GET key; if it is missing or has no
				// data, the file is downloaded fresh instead.
				entry = this.imageQueue.getCache().get(Request.Method.GET + ":" + url);
			}
			if (entry != null && entry.data != null) {
				FileOutputStream fos = null;
				try {
					// A plain file where the parent directory should be is deleted, so mkdirs can
					// create the directory.
					if (targetFile.getParentFile().isFile()) {
						targetFile.getParentFile().delete();
					}
					if (!targetFile.getParentFile().exists()) {
						targetFile.getParentFile().mkdirs();
					}
					fos = new FileOutputStream(targetFile);
					fos.write(entry.data);
					saved = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					saved = false;
				} catch (IOException e) {
					e.printStackTrace();
					saved = false;
				} finally {
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				saved = this.downloadToFile(url, targetFile);
			}
		}
		return saved;
	}

	/**
	 * Deletes any old file, fetches the url with 6-second connect and read timeouts and copies it
	 * in 4 KB chunks; it returns false on I/O or null failures, and the bytes already written stay
	 * in the file.
	 */
	static boolean downloadToFile(String url, File targetFile) {
		FileOutputStream output = null;
		
		try {
			if (targetFile.exists()) {
				targetFile.delete();
			}
			
			URL urlConn = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) urlConn.openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			conn.connect();
			InputStream inputStream = conn.getInputStream();
			
			output = new FileOutputStream(targetFile);
			
			byte[] buffer = new byte[4 * 1024];
			while (true) {
				int offset = inputStream.read(buffer);
				// read returns -1 at end of stream; a zero-length read just writes nothing.
				if (offset < 0) {
					break;
				}
				output.write(buffer, 0, offset);
			}
			return true;
		} catch (IOException ex) {
			return false;
		} catch (NullPointerException e) {
			return false;
		} finally {
			if (output != null) {
				try {
					output.flush();
					FileDescriptor fd = output.getFD();
					// push the written data to disk before closing
					fd.sync();
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Only the image queue is stopped or started; the JSON queue is untouched, and nothing happens
	 * before the image queue exists.
	 */
	public final void setPaused(boolean paused) {
		if (this.imageQueue != null) {
			if (paused) {
				this.imageQueue.stop();
			} else {
				this.imageQueue.start();
			}
		}
	}
	
	private ThemeUris pathHelper;
	
	public final boolean isEnabled(final Context context) {
		boolean enabled = false;
		// The helper is built once, from the first non-null context, and shared with
		// getWallpaperUri and getWallpaperPath.
		if (this.pathHelper != null) {
			enabled = this.pathHelper.matchesPackage;
		} else if (context != null) {
			this.pathHelper = new ThemeUris(context);
			enabled = this.pathHelper.matchesPackage;
		}
		return enabled;
	}
	
	public final Uri getWallpaperUri(Context context, final boolean grid,
			final int position) {
		Uri uri = null;
		if (this.pathHelper != null) {
			uri = this.pathHelper.getUri(grid, position);
		} else if (context != null) {
			this.pathHelper = new ThemeUris(context);
			uri = this.pathHelper.getUri(grid, position);
		}
		return uri;
	}
	
	public final String getWallpaperPath(Context context) {
		// An empty string is returned when there is neither a helper nor a context.
		String authority = "";
		if (this.pathHelper != null) {
			authority = this.pathHelper.getAuthority();
		} else if (context != null) {
			this.pathHelper = new ThemeUris(context);
			authority = this.pathHelper.getAuthority();
		}
		return authority;
	}
	
	final Object lock = new Object();
	int refCount = 0;

	/**
	 * Shared flag that the idle release resets to false.
	 */
	public final AtomicBoolean loading = new AtomicBoolean(false);

	/**
	 * Counts users of the manager; once none are left, the queues and
	 * caches are released after a short delay.
	 */
	public final void setInUse(final boolean inUse) {
		// Every setInUse(true) needs a matching false for the count to get back to zero.
		synchronized(lock) {
			if (inUse) {
				refCount++;
			} else {
				refCount--;
			}
		}
		// Each time the count reaches zero, a new Timer schedules a release 2500 ms later; because
		// the task checks the count again, a user arriving in between keeps the resources.
		if (refCount == 0) {
			new Timer().schedule(new IdleReleaseTask(this), 2500);
		}
	}
	
	Toast toast;
	public final void showToast(Context context, final int msgResId) {
		if (context != null) {
			final String message = context.getString(msgResId);
			if (context != null) {
				// One Toast is reused with its text replaced, so quick calls update a single toast
				// instead of stacking them; the idle release cancels it and drops it.
				if (this.toast == null) {
					this.toast = Toast.makeText(
							context, message, Toast.LENGTH_SHORT);
				} else {
					this.toast.setText(message);
				}
				this.toast.show();
			}
		}
	}

}
