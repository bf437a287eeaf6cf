package com.zenlanor.elegant.wallpaper.fragment;

import com.b.b.b.c;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

/**
 * Captures the generic type List<WallPaperUnit> for JSON parsing of "paperList".
 */
final class WallPaperUnitTypeToken extends c<List<WallPaperUnit>> {
}
