/*
 * Gson type token that captures the generic type List<CategoryItemModel>, so getType() can tell
 * Gson to parse a JSON array into category items.
 */
package com.zenlanor.elegant.theme.fragment;

import com.zenlanor.elegant.model.CategoryItemModel;

import java.util.List;

final class CategoryListTypeToken extends com.google.gson.reflect.TypeToken<List<CategoryItemModel>> {
    final ThemeCategoryTabFragment fragment;

    CategoryListTypeToken(ThemeCategoryTabFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
