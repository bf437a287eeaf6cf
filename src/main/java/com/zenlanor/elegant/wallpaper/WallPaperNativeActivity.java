/*
 * Lists the wallpapers stored on the device below a header row; loader 785 loads them into a
 * WallPaperNativeAdapter. A long click turns on a selection mode, kept in selectionMode and copied
 * to the adapter. The back key, a single tap, a click on the list or a click on an item turns it
 * off again. Delete buttons carry their item position as a tag and drop the record, the files and
 * the cached download together. Tapping an item opens WallPaperBrowseActivity for request 330; its
 * result can scroll the list or close this screen with result 801.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.loader.WallpaperLoader;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.StateActivity;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperNativeAdapter;

import java.util.List;

/**
 * 本地图片管理
 */
public class WallPaperNativeActivity extends StateActivity
        implements LoaderCallbacks<List<WallPaperUnit>>,
        GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {

    private ListView listView;
    private GestureDetector gestureDetector;
    private WallPaperNativeAdapter adapter;
    /**
     * True while selection mode is on. Each change is copied to the adapter with setSelectionMode
     * and then notifyDataSetChanged, so the visible rows redraw.
     */
    private boolean selectionMode = false;

    @Override
    public void onLoadFinished(Loader<List<WallPaperUnit>> loader,
            List<WallPaperUnit> wallpapers) {
        List<WallPaperUnit> unitList = wallpapers;
        // Replaces the adapter's items on each load, including reloads started by onDataChanged.
        adapter.setItems(unitList);
    }

    /**
     * Nothing is released here; the adapter keeps the last list it was given.
     */
    @Override
    public void onLoaderReset(Loader<List<WallPaperUnit>> loader) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.wallpaper_native);

        WallpaperManager2.getInstance().getImageLoader(this);
        findViewById(IdRes.hidden_view).setVisibility(View.GONE);
        listView = (ListView) findViewById(IdRes.wallpaper_list);
        View headerView = View.inflate(this, LayoutRes.wallpaper_native_header, null);
        // The header takes list position 0, so item rows start at position 1.
        listView.addHeaderView(headerView);
        // Touches on the list go to the gesture detector, whose single-tap handler ends selection
        // mode.
        listView.setOnTouchListener(this);
        findViewById(IdRes.set_wallpaper).setOnClickListener(this);
        findViewById(IdRes.open_main).setOnClickListener(this);
        findViewById(IdRes.back).setOnClickListener(this);
        ((TextView) findViewById(IdRes.title)).setText(this.getString(StringIds.native_wallpaper_title));
        gestureDetector = new GestureDetector(getApplicationContext(), this);
        adapter = new WallPaperNativeAdapter(this);
        listView.setAdapter(adapter);
        // Loader id 785 is the same one onDataChanged restarts. onCreateLoader ignores the id and
        // the args.
        getSupportLoaderManager().initLoader(785, null, this);
        StoreSettings.clearDownloadBubble(this);
    }

    @Override
    public final Uri getObservedUri() {
        // Uses the same arguments (true, 564) that WallpaperDownloadCallback passes when it
        // updates a wallpaper row, so that update hits the uri returned here.
        return WallpaperManager2.getInstance().getWallpaperUri(this,
                true, 564);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While selecting, back only ends selection mode and is consumed; the activity stays open.
        // Leaving by the back key, the back button or open_main always clears the download bubble
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectionMode) {
            selectionMode = false;
            adapter.setSelectionMode(selectionMode);
            adapter.notifyDataSetChanged();
            handled = true;
        } else {
            StoreSettings.clearDownloadBubble(this);
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 331 carries the last position shown in the browser. A value of -1 means none was
        // sent, and nothing scrolls.
        if (requestCode == 330 && resultCode == 331) {
            int currentItem = data.getIntExtra("position", -1);
            if (currentItem != -1) {
                // Scrolls to ceil((n+2)/2). Worked values: item 0 gives list position 1, item 1
                // gives 2, item 2 gives 2, item 3 gives 3.
                listView.smoothScrollToPosition(((currentItem + 2) / 2)
                        + ((currentItem + 2) % 2));
            }
        }
        // A result of 801 from the browser is passed on to this activity's caller, and this screen
        // closes as well.
        if (requestCode == 330 && resultCode == 801) {
            setResult(801);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.back) {
            StoreSettings.clearDownloadBubble(this);
            finish();
        } else if (v.getId() == IdRes.set_wallpaper) {
            // Opens the system chooser for apps that handle the set-wallpaper action.
            Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
            startActivity(Intent.createChooser(intent, getText(StringIds.set_wallpaper_chooser)));
        } else if (v.getId() == IdRes.open_main) {
            StoreSettings.clearDownloadBubble(this);
            // Finishing before starting the main activity means this screen is not left beneath
            // it.
            finish();
            startActivity(new Intent(this, WallPaperMainActivity.class));
        } else if (v.getId() == IdRes.delete_first || v.getId() == IdRes.delete_second) {
            // Delete buttons must carry an Integer position tag; a null tag would fail the
            // unboxing cast.
            int position = (Integer) v.getTag();
            // Ignores stale positions at or past the current item count, for example after the
            // list has shrunk.
            if (position < adapter.getItems().size()) {
                WallPaperUnit unit = adapter.getItems().get(position);
                if (unit != null) {
                    // The adapter entry is removed first. The stored record, the wallpaper files
                    // and the cached file named from the url follow.
                    adapter.removeItem(position);
                    ThemeDataStore.deleteWallpaper(this, unit);
                    ThemeUtils.removeWallpaperFiles(getApplicationContext(), unit);
                    StoreSettings.deleteCachedFile(getApplicationContext(),
                            FileNameGenerator.generate(unit.url));
                    WallpaperManager2.getInstance().showToast(this, StringIds.wallpaper_deleted);
                }
            }
        } else if (v.getId() == IdRes.wallpaper_list) {
            if (selectionMode) {
                selectionMode = false;
                adapter.setSelectionMode(selectionMode);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any other view is treated as an item. While selecting, a click only ends selection
            // mode and does not open the item.
            if (selectionMode) {
                selectionMode = false;
                adapter.setSelectionMode(selectionMode);
                adapter.notifyDataSetChanged();
            } else {
                Object tag = v.getTag();
                // Only views tagged with a WallPaperUnit open the browser; the instanceof check
                // also rejects a null tag.
                if (tag != null && tag instanceof WallPaperUnit) {
                    WallPaperUnit unit = (WallPaperUnit) tag;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The browser receives the tapped unit, the whole current list and type 4,
                    // under the keys single, all and type. Request 330 sends its result to
                    // onActivityResult.
                    bundle.putParcelable("single", unit);
                    bundle.putParcelableArrayList("all",
                            adapter.getItems());
                    bundle.putInt("type", 4);
                    intent.putExtras(bundle);
                    intent.setClass(WallPaperNativeActivity.this, WallPaperBrowseActivity.class);
                    startActivityForResult(intent, 330);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Enters selection mode and returns true, which consumes the long click so no normal click
        // follows it.
        selectionMode = true;
        adapter.setSelectionMode(selectionMode);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final void onDataChanged() {
        // Restarts loader 785 so that a fresh list reaches onLoadFinished.
        getSupportLoaderManager().restartLoader(785, null, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's verdict. Because onDown returns false, the down event and
        // ordinary scrolling still reach the list.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap anywhere on the list ends selection mode; returning true consumes that up event.
        if (selectionMode) {
            selectionMode = false;
            adapter.setSelectionMode(selectionMode);
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public Loader<List<WallPaperUnit>> onCreateLoader(int id, Bundle args) {
        // Builds a new WallpaperLoader for this activity, whatever id or args are passed.
        return new WallpaperLoader(this);
    }
}
