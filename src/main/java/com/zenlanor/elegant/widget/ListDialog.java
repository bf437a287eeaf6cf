/*
 * Shows a list of options from a ThemeOptionAdapter, built with the multiChoice and checkable
 * flags given to the constructor. Row taps go to a ListItemClickListener, which decides whether to
 * close. The close view closes the dialog through a DismissClickListener. Either button simply
 * dismisses. The content width is scaled from the screen width, and its height wraps the list.
 */
package com.zenlanor.elegant.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.LayoutRes;
import com.zenlanor.elegant.ResourceIds;
import com.zenlanor.elegant.theme.adapter.ThemeOptionAdapter;
import com.zenlanor.elegant.util.ScreenUtils;

public final class ListDialog extends Dialog implements View.OnClickListener {
    private ListView listView;
    private Activity activity;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout contentLayout;
    private Button positiveButton;
    private Button negativeButton;
    private View closeView;
    private boolean multiChoice = false;
    private boolean checkable = false;

    public ListDialog(Activity activity, boolean multiChoice, boolean checkable) {
        super(activity, ResourceIds.dialogTheme);
        this.activity = activity;
        this.multiChoice = multiChoice;
        this.checkable = checkable;
        setContentView(LayoutRes.listDialog);

        contentLayout = (LinearLayout) findViewById(IdRes.dialogContent);

        titleView = (TextView) findViewById(IdRes.dialogTitle);
        messageView = (TextView) findViewById(IdRes.dialogMessage);

        positiveButton = (Button) findViewById(IdRes.buttonPositive);
        positiveButton.setOnClickListener(this);
        negativeButton = (Button) findViewById(IdRes.buttonNegative);
        negativeButton.setOnClickListener(this);
        listView = (ListView) findViewById(IdRes.dialogList);
        // The adapter gets the same flags the dialog stores, so rows follow the chosen selection
        // mode.
        listView.setAdapter(new ThemeOptionAdapter(activity, multiChoice, this.checkable));
        // The item listener holds this dialog so it can close it from a row tap.
        listView.setOnItemClickListener(new ListItemClickListener(this));
        closeView = findViewById(IdRes.dialogClose);
        closeView.setOnClickListener(new DismissClickListener(this));

        // Sizes are scaled from a 720px-wide design to the actual screen width
        int width = ScreenUtils.getScreenWidth(activity) * 608 / 720;
        // Only the width is fixed; WRAP_CONTENT lets the height follow the list's length.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The width variable is reused as the button height. For a 1080px screen: 1080*608/720 =
        // 912, then 912*100/608 = 150.
        width = width * 100 / 608;
        positiveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, width, 1.0f));
        negativeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, width, 1.0f));
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            if (titleId != 0) {
                // The title view may start hidden in the layout, so a non-zero title also makes it
                // visible.
                if (!titleView.isShown()) {
                    titleView.setVisibility(View.VISIBLE);
                }
                titleView.setText(titleId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();

        // Whichever button is tapped, the result is the same: the dialog closes and nothing is
        // reported to a caller.
        dismiss();

        dismiss();
    }
}
