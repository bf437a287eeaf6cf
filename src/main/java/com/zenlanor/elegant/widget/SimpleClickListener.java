/*
 * Calls bindDataViews on each tap, the same step the details handler runs for code 5.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class SimpleClickListener implements View.OnClickListener {
    final BaseDetailsActivity activity;

    SimpleClickListener(BaseDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	this.activity.bindDataViews();
    }
}
