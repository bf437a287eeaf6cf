package com.zenlanor.cma.clauncher;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The launcher writes many resource ids as numbers; public.xml must keep each on the resource the
 * code means, and the styleables the code reads by index must keep the order of the code's R$styleable table.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    @Test
    public void numericIdsNameTheResourcesTheCodeMeans() {
        // Each number below is copied from the code; changing it here alone would let a wrong pin
        // in public.xml pass.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // RenameShortcutDialog's title, Launcher's layout and drag layer, Workspace's shrink
        // percentage and LauncherProvider's reset file, as the code writes them.
        assertEquals("string/rename_target_label", typeAndName(res, 2131100068));
        assertEquals("layout/launcher", typeAndName(res, 2130903112));
        assertEquals("id/drag_layer", typeAndName(res, 2131493148));
        assertEquals("integer/config_workspaceSpringLoadShrinkPercentage", typeAndName(res, 2131558424));
        assertEquals("xml/first_screen", typeAndName(res, 2131034117));
    }

    @Test
    public void styleablesReadByIndexKeepTheirOrder() {
        // The code reads these by index, 0 and 1; a change of attr ids in public.xml can reorder
        // the arrays.
        assertEquals(R.attr.maxAppCellCountX, R.styleable.Arc[0]);
        assertEquals(R.attr.maxAppCellCountY, R.styleable.Arc[1]);
        assertEquals(R.attr.cellCountX, R.styleable.Hotseat[0]);
        assertEquals(R.attr.cellCountY, R.styleable.Hotseat[1]);
        assertEquals(R.attr.sourceImageViewId, R.styleable.HolographicLinearLayout[0]);
    }

    @Test
    public void defaultDockItemsCarryTheirContainerAndCode() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The default dock file, read by the same number the code uses.
        XmlResourceParser parser = res.getXml(2131034116);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips to the first "favorite" start tag; the attribute set reads from wherever the
        // parser stops.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && !(type == XmlPullParser.START_TAG && "favorite".equals(parser.getName()))) {
        }
        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(attrs, R.styleable.Favorite);
        // The container is read as text, "-101", just as the loader would read it.
        assertEquals("-101", a.getString(R.styleable.Favorite_container));
        assertEquals("phone", a.getString(R.styleable.Favorite_code));
        // TypedArrays are pooled and must be given back.
        a.recycle();
    }

    private static String typeAndName(Resources res, int id) {
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }
}
