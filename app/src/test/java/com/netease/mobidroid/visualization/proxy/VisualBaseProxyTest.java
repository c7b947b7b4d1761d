/*
 * Builds a real activity and saves a blank 100 by 200 PNG as its screenshot file. The test builds
 * the expected value itself: that file decoded, recompressed as JPEG at quality 50, then Base64
 * without line breaks. ABTestProxy's screen info JSON must carry exactly that string under
 * payload.screenshot.
 */
package com.netease.mobidroid.visualization.proxy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Visual debugging: the screen info carries the whole screenshot as Base64 JPEG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisualBaseProxyTest {

    @Test
    public void theScreenshotIsEncodedWhole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File screen = new File(activity.getCacheDir(), "screen.png");
        try (OutputStream out = new FileOutputStream(screen)) {
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The expected string is compared whole, so a different quality, format or cut-off data
        // fails the test.
        BitmapFactory.decodeFile(screen.getPath()).compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
        ProxyConfig config = new ProxyConfig();
        config.activity = activity;
        config.screenPath = screen.getPath();

        JSONObject info = new JSONObject(new ABTestProxy(config).getScreenInfo());

        // NO_WRAP keeps newlines out of the expected string.
        assertEquals(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP),
                info.getJSONObject("payload").getString("screenshot"));
    }
}
