/*
 * Carries the full List<WallPaperUnit> type to Gson despite erasure.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import com.google.gson.reflect.TypeToken;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

final class WallPaperUnitTypeToken extends TypeToken<List<WallPaperUnit>> {
}
