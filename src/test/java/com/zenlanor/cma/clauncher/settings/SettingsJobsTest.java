package com.zenlanor.cma.clauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zenlanor.cma.clauncher.DesktopSettings;
import com.zenlanor.cma.clauncher.LauncherTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(LauncherTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void hub() throws Exception {
        DesktopSettings settings = Robolectric.buildActivity(DesktopSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        assertNotNull(list);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("ROW " + i + " " + list.getAdapter().getItem(i));
        }
        shadowOf(list).clickFirstItemContainingText("Icons");
        Intent next = shadowOf(settings).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
