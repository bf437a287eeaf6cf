/*
 * Lists two actions inside the hide dialog: row 0 calls classifyApps and row 1 calls
 * restoreDefaultLayout on the host callbacks, then dismissPopup closes the dialog.
 * MenuPanelAdapter binds the rows from three parallel resource arrays.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;

public final class BottomMenuPanel extends LinearLayout
      implements AdapterView.OnItemClickListener {
  private Launcher launcher;

  Context context;
  private LayoutInflater inflater;

  /**
   * MenuPanelAdapter reads these three arrays by row index, so they must keep the same length and
   * order; the row count comes from titleResIds.
   */
  int[] iconResIds;
  int[] titleResIds;
  int[] summaryResIds;

  private MenuCallbacks callbacks;
  private ListView listView;

  public BottomMenuPanel(Context context, MenuCallbacks listener) {
    super(context);
    this.callbacks = listener;
    this.context = context;
    // The context must be a Launcher, or this cast throws.
    this.launcher = (Launcher) context;
    inflater = LayoutInflater.from(context);

    iconResIds = new int[] { R.drawable.autoclassify, R.drawable.toall };
    titleResIds = new int[] { R.string.auto_class, R.string.restore_title };
    summaryResIds =
          new int[] { R.string.auto_class_summary, R.string.restore_summary };

    inflater.inflate(R.layout.menu_panel, this, true);

    listView = (ListView) findViewById(R.id.list);
    listView.setAdapter(new MenuPanelAdapter(this));
    listView.setOnItemClickListener(this);
  }

  /**
   * dismissPopup runs after every position, including one that has no case.
   */
  @Override
  public final void onItemClick(AdapterView<?> arg0, View arg1,
        int position, long id) {
    switch (position) {
    case 0:
      callbacks.classifyApps();
      break;
    case 1:
      callbacks.restoreDefaultLayout();
    }

    callbacks.dismissPopup();
  }

}
