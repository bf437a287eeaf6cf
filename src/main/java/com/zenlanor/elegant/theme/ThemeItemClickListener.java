/*
 * When clicked, has the owning MyThemes show its confirm dialog for the row at the holder's
 * position, read at click time.
 */
package com.zenlanor.elegant.theme;

import android.view.View;

final class ThemeItemClickListener
    implements android.view.View.OnClickListener
{

    ThemeItemClickListener(ThemeItemHolder themeitemholder, MyThemes mythemes)
    {
        holder = themeitemholder;
        themes = mythemes;
    }

    public final void onClick(View view)
    {
        MyThemes.showConfirmDialog(holder.owner, holder.position);
    }

    final ThemeItemHolder holder;
    final MyThemes themes;
}
