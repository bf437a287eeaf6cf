/*
 * A ThemeDetailsActivity with an extra icon at the right of the title. Tapping the icon opens the
 * subject list, fragment type 48, in a plain ThemeDetailsActivity titled with the subject string,
 * and closes this screen.
 */
package com.zenlanor.elegant.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenlanor.elegant.DrawableIds;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StringIds;

public class ThemeSubjectDtailActivity extends ThemeDetailsActivity {

    @Override
    public final void initViews() {
        super.initViews();
        ImageView searchView = (ImageView) findViewById(IdRes.titleRightImage);
        searchView.setImageResource(DrawableIds.subjectListIcon);
        searchView.setOnClickListener(this);
        searchView.setVisibility(View.VISIBLE);
    }

    /*
     * 打开专题列表并关闭当前页面
     */
    public final void openSubjectList() {
        Intent intent = new Intent(this, ThemeDetailsActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("frgment_type", 48);
        extras.putString("title", getString(StringIds.themeSubjectTitle));
        intent.putExtras(extras);
        // CLEAR_TOP closes any activities above an existing ThemeDetailsActivity in the task
        // before the list is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 291);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so the base class still handles its own clicks before the
        // right icon is checked.
        super.onClick(v);
        if (v.getId() == IdRes.titleRightImage) {
            openSubjectList();
        }
    }

}
