/*
 * Gson type token for List<ThemeInfoModel>; ThemeTopTabFragment.onResponse uses its getType() to
 * parse the "themes" JSON array.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.List;

final class ThemeListTypeToken extends com.google.gson.reflect.TypeToken<List<ThemeInfoModel>> {
    final ThemeTopTabFragment fragment;

    ThemeListTypeToken(ThemeTopTabFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
