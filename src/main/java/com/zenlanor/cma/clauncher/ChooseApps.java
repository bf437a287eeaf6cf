/*
 * A full-screen app picker built from a shallow snapshot of the launcher model's app list, with
 * each app wrapped in an AppItem that carries its selection flag. Each search box edit cancels any
 * running AppFilterTask and starts a new one with the current text, and updateList sorts whatever
 * list it receives and hands it to the adapter. Pressing clear_button hides the keyboard and
 * reports the selected apps to the listener, or asks it to show again when none are selected. The
 * child views are looked up in onFinishInflate, so hide and reset need inflation to have finished
 * first.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseApps extends FrameLayout implements  TextWatcher, View.OnClickListener{
    
    /**
     * State codes; hide acts only while currentState equals stateShown, which is also the initial
     * state.
     */
    private final int stateHidden = 1;
    private final int stateShown = 2;
    int currentState = stateShown;
    int lastState = 0;
    
    ProgressBar progressBar;
    private EditText searchBox;
    private ListView listView;
    private AppFilterTask searchTask;
    private String query;
    /**
     * One AppItem per app from the constructor's snapshot; filtering builds new lists and never
     * removes entries from this one.
     */
    ArrayList<AppItem> items = new ArrayList<AppItem>();
    AppListAdapter adapter;
    AppListCallback listener;
    ImageView clearButton;
    
    private final Comparator<AppItem> itemComparator;

    public ChooseApps(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The comparator and adapter are built with this panel before the item list is filled.
        itemComparator = new ChooseAppsComparator(this);
        adapter = new AppListAdapter(this, mContext);
        //set items
		LauncherApplication application = (LauncherApplication) mContext.getApplicationContext();
        ArrayList<AppInfo> apps = application.model.allAppsList.data;
		// ArrayList.clone copies the list but not the AppInfo objects, so later additions or
		// removals in the model list do not change this snapshot.
		setItems((ArrayList<AppInfo>) apps.clone());
    }

    /**
     * The appear animation's listener is responsible for reacting when the panel becomes visible.
     */
    public final void show() {
        Animation appear = AnimationUtils.loadAnimation(mContext, R.anim.appear);
        appear.setAnimationListener(new ShowAnimationListener(this));
        startAnimation(appear);
    }

    public final void hideAnimated() {
        hide(true /*animate*/);
    }

    /**
     * Focus moves from the search box to the panel first. With animation, the disappear listener
     * finishes the work; without it, listener.hide() is called at once when a listener is set.
     */
    public final void hide(boolean animate) {
        if (currentState == stateShown) {
           searchBox.clearFocus();
           requestFocus();
           
           this.clearAnimation();
           if(animate) {
               Animation disappear = AnimationUtils.loadAnimation(mContext, R.anim.disappear);
               disappear.setAnimationListener(new ChooseAppsAnimationListener(this));
               startAnimation(disappear);
           } else {
               currentState = stateShown;
               if(listener != null) {
                   listener.hide();
               }
           }
       }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only after inflation, which is why they and their listeners are wired
        // here rather than in the constructor.
        clearButton = (ImageView) findViewById(R.id.clear_button);
        listView = (ListView) findViewById(R.id.app_list);
        searchBox = (EditText) findViewById(R.id.search_box);
        
        this.searchBox.addTextChangedListener(this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ChooseAppsItemClickListener(this));
        this.listView.setOverScrollMode(OVER_SCROLL_NEVER);
        this.clearButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }
    
	/**
	 * Null or empty lists skip sorting and go to the adapter unchanged; other lists are sorted in
	 * place.
	 */
	public final void updateList(ArrayList<AppItem> items) {
        if (items != null && items.size() > 0) {
            Collections.sort(items, itemComparator);
        }
		adapter.setItems(items);
	}
	
	/**
	 * Only unlocked apps are kept, in their original order, before updateList sorts them.
	 */
	public final void filterItems() {
	    ArrayList<AppItem> i = new ArrayList<AppItem>();
	    
	    for (int ii = 0; ii < items.size(); ii ++) {
	        AppItem item = items.get(ii);
            if (!item.info.isLocked) {
                i.add(item);
            }
	    }
	    
	    updateList(i);
	}
	
	/**
	 * Replaces the current items; a null list leaves the panel with no items.
	 */
	private void setItems(ArrayList<AppInfo> apps) {
		items.clear();
		if (apps != null) {
			for (int i = 0, length = apps.size(); i < length; i++) {
				AppInfo info = apps.get(i);
				AppItem appItem = new AppItem(this, info);
				items.add(appItem);
			}
		}
	}
	
    @Override
    public void onClick(View v) {
        
        // Any exception from hiding the keyboard is ignored so that the selection is still
        // reported.
        switch (v.getId()) {
            case R.id.clear_button:
                
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(searchBox.getWindowToken(),
                            0);
                } catch (Exception e) {
                }
                
                if(listener!=null){
                    ArrayList<AppInfo> userApps = new ArrayList<AppInfo>();
                    for(int index = 0,length=items.size();index < length;index++) {
                    	AppItem item = items.get(index);
                        if(item.selected) {
                        	userApps.add(item.info);
                        }
                    }
                    // With nothing selected, the listener is asked to show and update is not
                    // called.
                    if(userApps.size()==0) {
                        listener.show();
                        break;
                    }
                    listener.update(userApps);
                }
                
                break;
            default:
                break;
        }
    }
    
    public final void setListener(AppListCallback listener) {
        this.listener = listener;
    }
    
    /**
     * Clears both item stores and detaches the adapter, the click and text listeners and the
     * callback, so later clicks and edits reach no listener.
     */
    public final void reset() {
    	adapter.clear();
    	items.clear();
        listView.setAdapter(null);
        clearButton.setOnClickListener(null);
        searchBox.removeTextChangedListener(this);
        listener = null;
    }
    
    /**
     * Consumes every touch so it does not fall through to views behind the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit cancels the previous filter task, allowing an interrupt, and starts a new task
     * with the whole current text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        query = s.toString();
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        searchTask = new AppFilterTask(this, query);
        searchTask.execute();
    }
}
