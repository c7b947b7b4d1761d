package com.netease.android.flamingo.mail.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.netease.android.core.AppContext;
import com.netease.android.flamingo.common.share.FileUtil;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A picked or captured file's uri is turned back into the file's path, as the composer, chat and avatar upload use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FetchPathFromUriTest {

    /** A camera photo is handed over as a uri of the app's own file provider. */
    @Test
    public void aUriOfTheAppsOwnFileProviderGivesTheFilesPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        File photo = new File(app.getCacheDir(), "photo_image1.jpg");
        photo.createNewFile();
        Uri uri = FileProvider.getUriForFile(app, FileUtil.FILE_AUTH, photo);
        assertEquals(photo.getCanonicalPath(), HelperKt.fetchPathFromUri(uri));
    }
}
