/*
 * Calls SiriusStorage's private doMigration through reflection on a folder holding two files. Each
 * file is named with a 32-character id, an underscore, and a name that itself contains
 * underscores. The test reads each file back from a folder named by the id. This shows that only
 * the first underscore splits the id from the name, and that contents and extensions survive.
 */
package com.netease.android.flamingo.common.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.core.AppContext;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The one-time move of "<id>_<name>" files into an "<id>" folder, as at the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SiriusStorageMigrationTest {

    @Test
    public void namesWithUnderscoresKeepTheirContentAndExtension() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // A dedicated subfolder of the files directory, so the migration sees only the two files
        // written here.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "migration");
        root.mkdirs();
        String id = "0cc175b9c0f1b6a831c399e269772661";
        Files.write(new File(root, id + "_my_photo.png").toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, id + "_my_notes.txt").toPath(), "notes".getBytes(StandardCharsets.UTF_8));

        // doMigration is private, so it is looked up and opened by reflection; its one argument is
        // the folder to migrate.
        Method doMigration = SiriusStorage.class.getDeclaredMethod("doMigration", File.class);
        doMigration.setAccessible(true);
        doMigration.invoke(SiriusStorage.INSTANCE, root);

        assertEquals("photo", new String(Files.readAllBytes(new File(root, id + "/my_photo.png").toPath()), StandardCharsets.UTF_8));
        assertEquals("notes", new String(Files.readAllBytes(new File(root, id + "/my_notes.txt").toPath()), StandardCharsets.UTF_8));
    }
}
