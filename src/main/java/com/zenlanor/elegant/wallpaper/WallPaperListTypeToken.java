/*
 * Gson type token that captures the generic type List<WallPaperUnit>, so a JSON array can be read
 * into that list type.
 */
package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

final class WallPaperListTypeToken extends
        com.google.gson.reflect.TypeToken<List<WallPaperUnit>> {
    final WallPaperBrowseActivity activity;

    WallPaperListTypeToken(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }
}
