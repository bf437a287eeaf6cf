/*
 * Checks that ThemeDataStore keeps themes in Robolectric's application context. Models built by
 * theme() are written with saveTheme and read back with query, whose selection string and argument
 * array filter on ONLY_ID or STATUS. find() wraps the ONLY_ID lookup and fails unless exactly one
 * row matches, so each lookup also proves that package names stay unique. The second test relies
 * on the call order: three saves first, then two saveCurrentTheme calls, then the reads.
 */
package com.zenlanor.elegant.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeDataStoreTest {

    /**
     * Derives the download address and two preview paths from the package name. For "aurora" the
     * previews end in aurora-1.jpg and aurora-2.jpg, and the first test reads back the one at
     * index 1.
     */
    private static ThemeInfoModel theme(String packageName, String title, int status) {
        ThemeInfoModel theme = new ThemeInfoModel();
        theme.packageName = packageName;
        theme.title = title;
        theme.status = status;
        theme.downloadUrl = "http://api.themes.example/files/" + packageName + ".amr";
        theme.previews = new ArrayList<ThemeInfoModel.Preview>(Arrays.asList(
                new ThemeInfoModel.Preview("http://api.themes.example/files/" + packageName + "-1.jpg"),
                new ThemeInfoModel.Preview("http://api.themes.example/files/" + packageName + "-2.jpg")));
        return theme;
    }

    private static ThemeInfoModel find(Context context, String packageName) {
        ArrayList<ThemeInfoModel> found = ThemeDataStore.query(context, ThemeDataStore.ONLY_ID + " = ?",
                new String[] { packageName });
        // A count of 0 means the row is missing and a count of 2 means it is duplicated; either
        // fails here, before any field is compared.
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void storesAThemeThroughTheProviderAndFindsItAgain() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeDataStore.saveTheme(context, theme("aurora", "Aurora", 2));

        ThemeInfoModel stored = find(context, "aurora");
        assertEquals("Aurora", stored.title);
        assertEquals(2, stored.status);
        assertEquals("http://api.themes.example/files/aurora.amr", stored.downloadUrl);
        assertEquals("http://api.themes.example/files/aurora-2.jpg", stored.previews.get(1).path);
    }

    @Test
    public void savingAgainUpdatesTheRowAndOnlyOneThemeIsInUse() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeDataStore.saveTheme(context, theme("aurora", "Aurora", 2));
        ThemeDataStore.saveTheme(context, theme("dune", "Dune", 2));
        // This third save reuses aurora's package name, so the count of two rows below means it
        // updated the row rather than adding one.
        ThemeDataStore.saveTheme(context, theme("aurora", "Aurora Night", 3));

        ThemeDataStore.saveCurrentTheme(context, "aurora");
        ThemeDataStore.saveCurrentTheme(context, "dune");

        assertEquals(2, ThemeDataStore.query(context, null, null).size());
        ThemeInfoModel aurora = find(context, "aurora");
        assertEquals("Aurora Night", aurora.title);
        // After both saveCurrentTheme calls, aurora's title follows its latest save but its status
        // reads 2, not the 3 it was last saved with. Dune, the last one passed to
        // saveCurrentTheme, reads 5 and is the only row with that status.
        assertEquals(2, aurora.status);
        assertEquals(5, find(context, "dune").status);
        assertEquals(1, ThemeDataStore.query(context, ThemeDataStore.STATUS + " = ?", new String[] { "5" }).size());
    }
}
