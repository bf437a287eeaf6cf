/*
 * When clicked, applies the theme at the holder's position on the owning MyThemes screen; the
 * position is read at click time, so rebinding the holder redirects it.
 */
package com.zenlanor.elegant.theme;

import android.view.View;

final class ThemeActionClickListener
    implements android.view.View.OnClickListener
{

    ThemeActionClickListener(ThemeItemHolder themeitemholder, MyThemes mythemes)
    {
        holder = themeitemholder;
        themes = mythemes;
    }

    public final void onClick(View view)
    {
       MyThemes.applyThemeAt(holder.owner, holder.position);
    }

    final ThemeItemHolder holder;
    final MyThemes themes;
}
