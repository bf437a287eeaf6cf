/*
 * Per-row state for the MyThemes list: the row's position and dialog widget, plus two click
 * listeners built once that read this holder's position when clicked.
 */
package com.zenlanor.elegant.theme;

import com.zenlanor.elegant.widget.DownLoadItemBottom2;

final class ThemeItemHolder
{

    public ThemeItemHolder(MyThemes mythemes)
    {
        owner = mythemes;
        clickListener = new ThemeItemClickListener(this, mythemes);
        actionListener = new ThemeActionClickListener(this, mythemes);
    }

    final MyThemes owner;
    int position;
    DownLoadItemBottom2 dialog;
    android.view.View.OnClickListener clickListener;
    android.view.View.OnClickListener actionListener;

}
