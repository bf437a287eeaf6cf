package com.zenlanor.elegant.scratch;

import static org.junit.Assert.*;
import android.graphics.Bitmap;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenlanor.elegant.WallpaperManager2;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScratchVolleyTest {
    Bitmap got; VolleyError err;
    @Test public void fileLoad() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "icon.png");
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(f); b.compress(Bitmap.CompressFormat.PNG, 100, out); out.close();
        WallpaperManager2.getInstance().getImageLoader(RuntimeEnvironment.getApplication())
            .get("com_android_contacts", new ImageLoader.ImageListener() {
                public void onResponse(ImageLoader.ImageContainer c, boolean imm) { if (c.getBitmap() != null) got = c.getBitmap(); }
                public void onErrorResponse(VolleyError e) { err = e; }
            }, 0, 0, f);
        for (int i = 0; i < 100 && got == null && err == null; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        assertNull(err); assertNotNull(got); assertEquals(10, got.getWidth());
    }
}
