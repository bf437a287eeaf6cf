/*
 * Carries the full List<WallPaperCategoryModel> type to Gson despite generic erasure.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import com.google.gson.reflect.TypeToken;
import com.zenlanor.elegant.model.WallPaperCategoryModel;

import java.util.List;

final class WallPaperCategoryTypeToken extends
        TypeToken<List<WallPaperCategoryModel>> {
}
