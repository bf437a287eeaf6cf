/*
 * Runs one Robolectric test that loads the social folder's package list from the test application
 * and compares it with a fixed expected list.
 */
package com.zenlanor.cma.notification;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialFolderParserTest {

    @Test
    public void readsOnlyTheSocialFolderPackages() {
        List<String> packages = SocialFolderParser.loadSocialPackages(RuntimeEnvironment.getApplication());
        // List equality checks order and size, so any missing, extra or reordered entry among the
        // eight fails the test.
        assertEquals(Arrays.asList("com.facebook.katana", "com.facebook.orca", "com.whatsapp",
                "com.instagram.android", "com.twitter.android", "org.telegram.messenger",
                "com.snapchat.android", "com.skype.raider"), packages);
    }
}
