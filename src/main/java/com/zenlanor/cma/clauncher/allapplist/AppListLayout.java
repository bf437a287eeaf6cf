/*
 * Container for the all-apps list. It wires an AllAppListView to one of two adapters, an alphabet
 * IndexScrollBar and an empty view, and answers a tap by opening the system app-details screen.
 * The adapter is chosen once during inflation from shared preferences. Both adapters are kept in
 * step on add and remove, but only the active one is refiltered. Text edits from a watched field
 * filter the active adapter, and letter touches on the index bar scroll the list through
 * ScrollToLetterListener.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconCache;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.support.RecentComponents;

import java.util.ArrayList;

public class AppListLayout extends RelativeLayout implements TextWatcher, OnAppClickListener{
	
	AllAppListView listView;
	BaseAppAdapter adapter;
	private TextView overlayText;
	private IndexScrollBar indexBar;
	private View indexContainer;
	public View emptyView;
	/**
	 * Values stored under "key" in the listTypeConfig preferences: 1 selects the list adapter and
	 * 2 the grouped adapter.
	 */
	private final int listTypeA = 1;
	private final int listTypeB = 2;
	private AppListAdapter listAdapter;
	private GroupedAppAdapter gridAdapter;
	private IconCache appsModel;
	/**
	 * 2 means idle; LayoutAnimationListener sets 1 while the slide-in runs and 2 again when it
	 * ends.
	 */
	int animationState = 2;
	private int listType = listTypeA;
	
	
	public AppListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppListLayout(Context context) {
		super(context);
	}

	public final void animateVisibility(boolean visible) {
		// Acts only when idle, so a request made while the slide-in runs is ignored; hiding just
		// resets the state and starts no animation.
		if (animationState == 2) {
			clearAnimation();
			if (visible) {
				Animation a = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
				a.setAnimationListener(new LayoutAnimationListener(this));
				this.startAnimation(a);
			}
			else {
				animationState = 2;
				
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		Launcher launcher = Launcher.getInstance();
		if (launcher != null) {
			// appsModel stays null when there is no Launcher instance, and both adapters are then
			// built with null.
			appsModel = launcher.getIconCache();
		}
		// The type defaults to the plain list; for types 3, 4 or any other unknown value, adapter
		// falls back to the list adapter.
		listType = getContext().getSharedPreferences("listTypeConfig", Context.MODE_PRIVATE).getInt("key", listTypeA);
		
		indexBar = (IndexScrollBar) findViewById(R.id.indexbar);
		overlayText = (TextView) findViewById(R.id.indexbar_overlay);
		listView = (AllAppListView) findViewById(R.id.applist);
		// The same indexbar id is looked up again, so indexContainer is the scroll bar itself.
		indexContainer = findViewById(R.id.indexbar);
		emptyView = findViewById(R.id.empty);
		
		indexBar.setOverlay(overlayText);
		listAdapter = new AppListAdapter(getContext(), appsModel);
		gridAdapter = new GroupedAppAdapter(getContext(), appsModel);
		adapter = listAdapter;
		
		switch (listType) {
		case listTypeA:
			adapter = listAdapter;
			break;
		case listTypeB:
			adapter = gridAdapter;
			break;
		// Types 3 and 4 also hide the index bar and the empty view.
		case 3:
			indexContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		case 4:
			indexContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		default:
			break;

		}
		listView.setAdapter(adapter);
		
		// Index-bar touches scroll to the letter's first item, and list taps arrive in onAppClick.
		indexBar.listener = new ScrollToLetterListener(this);
		listView.setClickListener(this);
	}

	
	public final void removeApps(ArrayList<AppInfo> apps) {
		listAdapter.removeItems(apps);
		gridAdapter.removeItems(apps);
		// The active adapter is refiltered with an empty string and redrawn; the inactive one gets
		// the change but is not refiltered.
		adapter.filter("");
		adapter.notifyDataSetChanged();
	}
	
	public final void addApps(ArrayList<AppInfo> apps) {
		listAdapter.addItems(apps);
		gridAdapter.addItems(apps);
		adapter.filter("");
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press is reported as handled.
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts, so touches go on to the list and the index bar.
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each edit refilters the active adapter with the whole current text.
		adapter.filter(s.toString());
	}

	@Override
	public final void onAppClick(View view, AppInfo appInfo) {
		view.setPressed(true);
		// The context is cast to Launcher, so the cast throws a ClassCastException unless this
		// layout lives in a Launcher activity.
		Launcher launcher = (Launcher) getContext();
		if (launcher != null && appInfo != null) {
			String packageName = appInfo.getPackageName();
			Intent intent = new Intent();            
            final int apiLevel = Build.VERSION.SDK_INT;    
           	if (apiLevel >= 9) { //2.3(ApiLevel 9)以上，使用SDK提供的接口    
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");       
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
			} else { //2.3以下，使用非公开的接口（查看InstalledAppDetails源码）       
				// 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。       
				final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");   
				intent.setAction("android.intent.action.VIEW");
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra(appPkgName, packageName);    
            }
            launcher.startActivity(intent);
			// On API 9 and above the intent carries no explicit component, so getComponent returns
			// null there; only the older branch sets one.
			RecentComponents.pushRecent(intent.getComponent());
			launcher.updateBadge(appInfo.getPackageName(), -1, true);
			
		}
	}
}
