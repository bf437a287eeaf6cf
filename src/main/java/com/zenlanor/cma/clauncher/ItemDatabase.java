/*
 * Keeps static in-memory maps of items and folders by id and mirrors changes to the favorites
 * content provider. Most writes build ContentValues and post a Runnable to LauncherModel's worker
 * handler; deleteItemById and deleteItems run on the caller's thread. While a load method iterates
 * itemsById, queueing is set and add or remove calls go to queues that flushQueues applies once
 * iteration ends. foldersById is never queued.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ItemDatabase {

	/**
	 * Set only by the load methods during their loop over itemsById and cleared before they call
	 * flushQueues.
	 */
	static boolean	queueing;
	/**
	 * Map of the items by id. There is no ordering here.
	 */
	private static final Map<Long, TitledItemInfo>	itemsById;

	/**
	 * Map of the folder items by id.
	 */
	private static final HashMap<Long, FolderInfo>	foldersById; 

	/** While {@link #queueing} is set, map changes wait in these queues. */
	static ArrayList<TitledItemInfo>				addQueue	= new ArrayList<TitledItemInfo>();
	static ArrayList<TitledItemInfo>				removeQueue	= new ArrayList<TitledItemInfo>();
	static {
		itemsById = new ConcurrentHashMap<Long, TitledItemInfo>();
		foldersById = new HashMap<Long, FolderInfo>();
	}

	/**
	 * Returns queueing, so callers change itemsById themselves only when it is false. Example: an
	 * addItem during loadApps lands in addQueue and reaches itemsById in the flushQueues call
	 * after the loop.
	 */
	private static boolean queueChange(TitledItemInfo info, boolean add) {
		if (queueing) {
			if (add) {
				addQueue.add(info);
			} else {
				removeQueue.add(info);
			}
		}
		return queueing;
	}

	/**
	 * Adds are applied before removes, so an item both added and removed while queueing ends up
	 * absent. Each while loop copies and clears its queue and repeats until the queue is empty
	 * after a pass.
	 */
	private static void flushQueues() {
		ArrayList<TitledItemInfo> addQ = addQueue;
		while (addQ.size() > 0) {
			final ArrayList<TitledItemInfo> copy = (ArrayList<TitledItemInfo>) addQ.clone();
			addQ.clear();
			final int n = copy.size();
			for (int i = 0; i < n; i++) {
				final TitledItemInfo item = copy.get(i);
				itemsById.put(item.id, item);
			}
		}
		ArrayList<TitledItemInfo> removeQ = removeQueue;
		while (removeQ.size() > 0) {
			final ArrayList<TitledItemInfo> copy = (ArrayList<TitledItemInfo>) removeQ.clone();
			removeQ.clear();
			final int n = copy.size();
			for (int i = 0; i < n; i++) {
				final TitledItemInfo item = copy.get(i);
				itemsById.remove(item.id);
			}
		}
	}

	public static void addItem(Context context, TitledItemInfo item) {
		ItemDatabase.addItemAndSync(context, item, true);
	}

	public static void addItemAndSync(Context context, TitledItemInfo item, boolean doSync) {
		final ContentValues values = new ContentValues();
		values.put("app_index", item.rank);
		values.put("title", item.title != null ? item.title.toString() : "");
		values.put("item_type", item.itemType);
		values.put("container", item.container);
		values.put("hide", 0);
		values.put("is_classify_folder", 0);
		// item type 0 is an app
		if (item.itemType == 0) {
			final ComponentName cn = ((AppInfo) item).componentName;
			values.put("package_name", cn.getPackageName());
			values.put("class_name", cn.getClassName());
			values.put("is_new_install", ((AppInfo) item).isNew ? 1 : 0);
		} else {
			values.put("folder_type", item.folderType);
		}
		// The id is replaced with a fresh provider id before the duplicate check, so even a
		// rejected item leaves with the new id.
		item.id = ((LauncherApplication) context.getApplicationContext()).provider.generateNewId();
		values.put("_id", item.id);
		// On a clash, the item is logged and nothing is stored or inserted.
		if (itemsById.containsKey(item.id)) {
			Log.e("app", "Error: ItemInfo id (" + item.id + ") passed to addItemToDatabaseForAllApp already exists."
					+ item.toString(), null);
			return;
		}
		if (!queueChange(item, true)) {
			itemsById.put(item.id, item);
		}
		// item type 1 is a folder
		if (item.itemType == 1) {
			foldersById.put(item.id, (FolderInfo) item);
		}

		final ContentResolver cr = context.getContentResolver();
		Runnable addTask = new InsertValuesRunnable(cr, values);
		// doSync true posts the insert to the worker thread; false runs it on the caller's thread.
		if (doSync)
			LauncherModel.getWorkerHandler().post(addTask);
		else
			addTask.run();
	}

	public static void deleteItem(Context context, TitledItemInfo item) {
		final ContentResolver cr = context.getContentResolver();
		Uri uriToDelete = FavoritesContract.getContentUri(item.id);

		// The map entry is removed only for folders and items in container -200; other items stay
		// in itemsById while their row is deleted on the worker thread.
		if (item.itemType == 1) {
			foldersById.remove(item.id);
			if (!queueChange(item, false)) {
				itemsById.remove(item.id);
			}
		} else if (item.container == -200L) {
			if (!queueChange(item, false)) {
				itemsById.remove(item.id);
			}
		}

		Runnable deleteTask = new DeleteItemRunnable(cr, uriToDelete, item);
		LauncherModel.getWorkerHandler().post(deleteTask);
	}

	/**
	 * 直接删除数据库的记录
	 */
	static void deleteItemById(Context context, long id) {
		// Runs on the caller's thread, leaves both maps untouched, and logs any exception instead
		// of throwing it.
		try {
			final ContentResolver cr = context.getContentResolver();
			Uri uriToDelete = FavoritesContract.getContentUri(id);
			cr.delete(uriToDelete, null, null);
		} catch (Exception e) {
			Log.e("app", "deleteItemFromDatabaseByidImmediately " + id + " error", e);
		}
	}

	public static void moveItem(Context context, TitledItemInfo item, long container, boolean doSync) {
		final ContentValues values = new ContentValues();
		// The container is changed in memory before the write is posted, and updateItem uses it to
		// decide map membership.
		item.container = container;
		values.put("app_index", item.rank);
		values.put("container", item.container);
		ItemDatabase.updateItem(context, values, item, doSync);
	}

	public static void updateNewInstall(Context context, AppInfo itemInfo) {
		final ContentValues values = new ContentValues();
		values.put("is_new_install", itemInfo.isNew ? 1 : 0);
		// doSync false leaves itemsById as it is.
		ItemDatabase.updateItem(context, values, itemInfo, false);
	}

	/**
	 * Writes the given values to the item's row in the DB.
	 */
	static void updateItem(Context context, final ContentValues values, final TitledItemInfo item, boolean doSync) {
		final long itemId = item.id;
		final Uri uri = FavoritesContract.getContentUri(itemId);
		final ContentResolver cr = context.getContentResolver();
		// With doSync, the map tracks container -200: an item there is added if missing, and an
		// item in any other container is removed. Example: moveItem(ctx, item, 5, true) removes
		// the item from itemsById.
		if (doSync) {
			if (item.container == -200L) {
				if (!itemsById.containsKey(itemId)) {
					if (!queueChange(item, true)) {
						itemsById.put(itemId, item);
					}
				}
			} else {
				if (!queueChange(item, false)) {
					itemsById.remove(itemId);
				}
			}
		}

		final Runnable r = new ScreenManagerUtils(cr, uri, values, item);
		LauncherModel.getWorkerHandler().post(r);
	}

	public static void updateItems(Context context, final ArrayList<TitledItemInfo> itemList) {
		if (itemList == null || itemList.size() == 0)
			return;

		final ContentValues values = new ContentValues();
		final ContentResolver cr = context.getContentResolver();
		final Runnable r = new BulkAppIndexUpdater(itemList, values, cr);
		LauncherModel.getWorkerHandler().post(r);
	}

	public static void setItemsHidden(Context context, final ArrayList<AppInfo> items, boolean hide) {
		// Empty lists return early; a null list throws NullPointerException at size().
		if (items.size() == 0)
			return;

		final ContentValues values = new ContentValues();
		values.put("hide", hide ? 1 : 0);

		final Runnable r = new ItemIdInUpdater(items, context, values);
		LauncherModel.getWorkerHandler().post(r);
	}

	/**
	 * Builds a single where clause, for ids 3, 7 and 9 "_id in(3,7,9)", and deletes on the
	 * caller's thread without touching the maps; an empty list runs no query.
	 */
	public static void deleteItems(Context context, ArrayList<AppInfo> list) {
		if (list.size() > 0) {
			StringBuilder where = new StringBuilder();
			where.append("_id");
			where.append(" in(");
			int len = list.size();
			for (int i = 0; i < len; i++) {
				where.append(list.get(i).id);
				if (i < len - 1) {
					where.append(",");
				}
			}
			where.append(")");
			ContentResolver cr = context.getContentResolver();
			cr.delete(FavoritesContract.CONTENT_URI, where.toString(), null);
		}
	}

	@TargetApi(11)
	public static void saveItemsBatch(Context context, ArrayList<TitledItemInfo> items) {
		ContentResolver cr = context.getContentResolver();
		Bundle params = new Bundle();
		params.putSerializable("app_list", items);
		params.putInt("start_index", 0);
		AddIndexRunnable r = new AddIndexRunnable(cr, params);
		LauncherModel.getWorkerHandler().post(r);
	}

	/**
	 * Falls back to 300 when the query returns no cursor or no row.
	 */
	private static int queryMaxAppIndex(Context context) {
		Cursor c = context.getContentResolver().query(FavoritesContract.CONTENT_URI_NO_NOTIFICATION, new String[] { "MAX(app_index)" },
				null, null, null);
		if (c == null) {
			return 300;
		}
		int index = 300;
		if (c.moveToFirst()) {
			index = c.getInt(0);
		}
		try {
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}

	/**
	 * True when at least one row matches both package and class name.
	 */
	public static boolean isAppAdded(Context context, String packageName, String className) {
		boolean isAppAdded = false;
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(FavoritesContract.CONTENT_URI_NO_NOTIFICATION, new String[] { "_id" },
				"package_name=? and class_name=?", new String[] { packageName, className },
				null);
		if (c != null) {
			boolean isEmpty = (c.getCount() == 0);
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isEmpty) {
				isAppAdded = true;
			}
		}
		return isAppAdded;
	}

	/**
	 * Returns the shared map itself, so changes made through it affect every caller.
	 */
	public static Map<Long, TitledItemInfo> getItemsMap() {
		return itemsById;
	}

	public static HashMap<Long, FolderInfo> getFoldersMap() {
		return foldersById;
	}

	/**
	 * Skips locked items and folders left with no unlocked apps. Locked apps are removed from each
	 * folder's own list, under a lock on that list, so the folder stays changed after this call.
	 */
	public static ArrayList<TitledItemInfo> loadAllItems() {
		ArrayList<TitledItemInfo> all = new ArrayList<TitledItemInfo>(itemsById.size());
		queueing = true;
		for (TitledItemInfo info : itemsById.values()) {
			if (info.itemType == 1) {
				DrawerFolderInfo finfo = (DrawerFolderInfo) info;
				if (finfo.items.size() == 0) {
					continue;
				}
				synchronized (finfo.items) {
					Iterator<AppInfo> iter = finfo.items.iterator();
					while (iter.hasNext()) {
						AppInfo ai = iter.next();
						if (ai.isLocked) {
							iter.remove();
						}
					}
				}
				// Checked again because removing locked apps can empty a folder.
				if (finfo.items.size() == 0) {
					continue;
				}
			} else {
				if (info.isLocked)
					continue;
			}
			all.add(info);
		}
		// Cleared before flushing so that flushQueues changes itemsById directly.
		queueing = false;
		flushQueues();
		Collections.sort(all, LauncherModel.ITEM_COMPARATOR);
		return all;
	}

	public static ArrayList<TitledItemInfo> loadAllItemsRaw() {
		ArrayList<TitledItemInfo> all = new ArrayList<TitledItemInfo>(itemsById.size());
		queueing = true;
		for (TitledItemInfo info : itemsById.values()) {
			all.add(info);
		}
		queueing = false;
		flushQueues();
		Collections.sort(all, LauncherModel.ITEM_COMPARATOR);
		return all;
	}

	public static ArrayList<AppInfo> loadApps() {
		ArrayList<AppInfo> all = new ArrayList<AppInfo>(itemsById.size());
		queueing = true;
		for (TitledItemInfo info : itemsById.values()) {
			// Items whose cast to AppInfo fails are dropped silently by the empty catch.
			if (info.itemType == 1)
				continue;
			try {
				all.add((AppInfo) info);
			} catch (Exception e) {

			}

		}
		queueing = false;
		flushQueues();
		Collections.sort(all, LauncherModel.ITEM_COMPARATOR);
		return all;
	}

	public static int maxFolderIndex() {
		// Starts at 0, so the result is 0 with no folders or when every rank is 0 or less.
		int index = 0;
		for (FolderInfo f : foldersById.values()) {
			index = index < f.rank ? f.rank : index;
		}
		return index;
	}

	/**
	 * Returns the rank of the last item in ITEM_COMPARATOR order, not a rank one past it; when the
	 * map is empty the highest app_index stored in the provider is used instead.
	 */
	public static int nextAppIndex(Context context) {
		ArrayList<TitledItemInfo> all = loadAllItemsRaw();
		int length = all.size();
		if (length == 0) {
			return queryMaxAppIndex(context);
		}
		return all.get(length - 1).rank;
	}
}
