/*
 * Runs the suspend function tryConvertHEICtoJpg from plain Java and checks that inputs it should
 * leave alone come back as the very same object. Each test builds a LocalFileInfo, passes it
 * through convert and asserts identity rather than equality, so a copied or rebuilt object would
 * fail.
 */
package com.netease.android.flamingo.common.util;

import static org.junit.Assert.assertSame;

import android.app.Application;
import com.netease.android.core.AppContext;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A picked file whose name says HEIC, turned into a JPEG before it is uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LocalFileFetcherTest {

    @Before
    public void setUp() {
        // Done before each test so AppContext holds the Robolectric application when the
        // conversion runs.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
    }

    private static LocalFileInfo convert(LocalFileInfo info) throws InterruptedException {
        // runBlocking drives the suspend call to completion on the calling thread; the lambda's
        // second argument is the continuation, passed raw so Java can call the Kotlin function,
        // and the result comes back as Object, hence the cast.
        return (LocalFileInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> LocalFileFetcherKt.tryConvertHEICtoJpg(info, (Continuation) c));
    }

    @Test
    public void aFileThatIsNoPictureIsPassedOnAsItCame() throws Exception {
        // The name contains "heic" and the first argument 5 equals the byte count of "notes", but
        // the MIME type is text/plain; the object is expected back untouched.
        LocalFileInfo info = new LocalFileInfo(5, "text/plain", "heic notes.txt",
                new ByteArrayInputStream("notes".getBytes(StandardCharsets.UTF_8)), "file:///sdcard/heic%20notes.txt");
        assertSame(info, convert(info));
    }

    @Test
    public void aFileThatCouldNotBeOpenedIsPassedOnAsItCame() throws Exception {
        // Null stream, zero first argument, empty MIME type and URI, with a name ending in
        // uppercase HEIC; the test expects the same object back rather than an exception.
        LocalFileInfo info = new LocalFileInfo(0, "", "IMG_2.HEIC", null, "");
        assertSame(info, convert(info));
    }
}
