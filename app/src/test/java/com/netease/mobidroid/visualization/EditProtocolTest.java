/*
 * Writes a three-byte file as the screenshot and passes changeScreenshot three paths in turn: a
 * missing file, the written file, then the same file again. The first two calls must report a
 * change and the repeat must not.
 */
package com.netease.mobidroid.visualization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Visual debugging: a screenshot is sent only when the screen changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditProtocolTest {

    @Test
    public void aScreenshotAfterAnUnreadableOneCountsAsChanged() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File screen = new File(dir, "screen.jpg");
        Files.write(screen.toPath(), new byte[] {1, 2, 3});
        EditProtocol protocol = new EditProtocol(new Handler(Looper.getMainLooper()));

        // A path that cannot be read still counts as a change.
        assertTrue(protocol.changeScreenshot(new File(dir, "missing.jpg").getPath()));
        assertTrue(protocol.changeScreenshot(screen.getPath()));
        // The same unchanged bytes a second time give false.
        assertFalse(protocol.changeScreenshot(screen.getPath()));
    }
}
