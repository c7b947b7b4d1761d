/*
 * Checks the way into the app from other apps. Setup gives one active user a session cookie, saves
 * the user in an in-memory account database placed in the singleton, and points the server-host
 * property at a mock server that answers every request with success. The first test writes a PDF
 * into the cache dir, shares it into OpenWithLxActivity, and checks the shown name. It then checks
 * that the mail action starts MessageComposeActivity with the file's URI as data and the user's
 * email as sender, and that the composer stays open. The second test asks the package manager
 * whether a PDF share, a link and the push-arrival broadcast each resolve to the expected
 * component.
 */
package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.push.LxMPushMessageReceiver;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Cookie;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Open a file shared from another app: the share screen shows the file, and "to mail" opens the composer with it attached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenSharedFileTest {
    /**
     * A new server for each test, shut down in tearDown together with the database.
     */
    private final MockWebServer server = new MockWebServer();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // The singleton's private INSTANCE field is overwritten by reflection, so app code reads
        // this in-memory database.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        User ivy = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"ivy@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"ivy@corp.example\",\"active\":true,\"sessionId\":\"SI\",\"mailType\":\"hmail\"}", User.class);
        // The cookie list is stored on the user as a JSON string made by the same Gson instance.
        ivy.setCookie(EasyJson.INSTANCE.gson(null).toJson(Collections.singletonList(
                new Cookie.Builder().name("QIYE_SESS").value("SI").domain("corp.example").build())));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(ivy, cont));
        // Loaded after the insert, so the user with the cookie is current before any screen
        // starts.
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    @Test
    public void aSharedFileIsShownAndGoesToTheComposerAsAnAttachment() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        // 2048 zero bytes. The file only needs to exist with this name and some size.
        Files.write(file.toPath(), new byte[2048]);
        Uri uri = Uri.fromFile(file);
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri).setType("application/pdf");
        // The read permission is granted to the app before the share screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // setup runs create, start and resume with the share intent, so the name is shown without
        // idling.
        OpenWithLxActivity screen = Robolectric.buildActivity(OpenWithLxActivity.class, share).setup().get();
        assertEquals("report.pdf", ((TextView) screen.findViewById(R.id.tv_file_name)).getText().toString());

        screen.findViewById(R.id.tv_to_mail).performClick();
        // Idling lets the click's work finish before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent compose = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageComposeActivity.class.getName(), compose.getComponent().getClassName());
        // The file's URI is expected unchanged as the composer intent's data.
        assertEquals(uri, compose.getData());
        // The sender extra is expected to be the stored user's email.
        assertEquals("ivy@corp.example", compose.getStringExtra(com.netease.android.flamingo.mail.message.writemessage.ComposeStater.EXTRA_FROM));

        // The composer is built from the recorded intent, as the system would start it.
        MessageComposeActivity composer = Robolectric.buildActivity(MessageComposeActivity.class, compose).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(composer.isFinishing());
    }

    @Test
    public void otherAppsReachTheShareScreenTheLinkAndThePushReceiver() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").addCategory(Intent.CATEGORY_DEFAULT);
        // get(0) needs at least one match, and only the first match is checked.
        assertEquals(OpenWithLxActivity.class.getName(), pm.queryIntentActivities(share, 0).get(0).activityInfo.name);
        // A browsable VIEW link with this scheme and path is expected to resolve to
        // ReceptionActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lingxi://app.example/mailDetail?mailId=7")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ReceptionActivity.class.getName(), pm.queryIntentActivities(link, 0).get(0).activityInfo.name);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The category and the package are both set to this app's package name, so only this app's
        // receivers can match.
        Intent arrived = new Intent("com.netease.mail.NOTIFICATION_MESSAGE_ARRIVED").addCategory(pkg).setPackage(pkg);
        assertEquals(LxMPushMessageReceiver.class.getName(), pm.queryBroadcastReceivers(arrived, 0).get(0).activityInfo.name);
    }
}
