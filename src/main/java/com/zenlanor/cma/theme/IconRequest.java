package com.zenlanor.cma.theme;

import com.zenlanor.cma.clauncher.IconCache;
import com.zenlanor.cma.themeapply.ApplyStatus;
import com.zenlanor.cma.themeapply.ThemeRequest;

/**
 * What a theme task hands to the views once it has applied a theme: where the new icons and
 * colours come from, what was asked for and how it went.
 */
public final class IconRequest {

    /** Gives the icons built with the new theme. */
    public IconCache iconCache;

    /** Gives the theme's colours. */
    public DatabaseManager database;

    /** The theme that was asked for; null when the task reloads the current one. */
    public ThemeRequest request;

    /** Whether the theme could be applied. */
    public ApplyStatus status;
}
