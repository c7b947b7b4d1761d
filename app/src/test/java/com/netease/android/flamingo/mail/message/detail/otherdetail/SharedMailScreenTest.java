/*
 * Opens the simple mail detail screen for mail m1 with type TYPE_SHARED_TO_WX, against one mock
 * server kept for the whole class. It checks that the first request went to the share info path
 * with emailMid m1, and that the window's visible text includes the served subject and sender. The
 * dispatcher records every request and answers all of them with the same shared-mail body. The
 * test polls the main looper, re-collecting visible text with the texts helper until the subject
 * appears.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A mail shared by link opens on the shared mail page (the link's type picks the request) with its subject and sender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedMailScreenTest {
    /** One server for the class: the share api keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();
    /**
     * Static like the server, since both live for the class. requests.get(0) is therefore the
     * first request made since the class started.
     */
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Every path gets this reply: available true, plus an email with subject, sender,
                // recipient and an html body. Which request was made is checked only through the
                // recorded path.
                return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"available\":true,\"email\":{"
                        + "\"sentDate\":\"2024-05-02 10:00:00\",\"subject\":\"Quote for spring\",\"requestReadReceipt\":false,"
                        + "\"from\":[\"ann@corp.example\"],\"to\":[\"me@corp.example\"],\"priority\":3,\"html\":{\"content\":\"<p>hi</p>\"}}}}");
            }
        });
        server.start();
        // Set once, right after start, because server.url needs the bound port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped along with its whole subtree. Each
     * non-empty TextView appends "|" and its text, so two labels A and B give "|A|B".
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void aSharedLinkOpensTheMailWithItsSubjectAndSender() throws Exception {
        // Per-test setup: key-value store and app context first, then the current user injected
        // through the static field.
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleMailDetailActivity.class)
                .putExtra("id", "m1").putExtra("type", "TYPE_SHARED_TO_WX");
        SimpleMailDetailActivity activity = Robolectric.buildActivity(SimpleMailDetailActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        // Up to 200 rounds of 25 ms. The builder is cleared before each walk, so it holds only
        // what is on screen in that round.
        for (int i = 0; i < 200 && shown.indexOf("Quote for spring") < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
        }
        // The first request must be the share info call, with the mail id sent as emailMid.
        assertEquals("/api/pub/mail-share/email/info", requests.get(0).getRequestUrl().encodedPath());
        assertEquals("m1", requests.get(0).getRequestUrl().queryParameter("emailMid"));
        assertTrue(shown.toString(), shown.indexOf("Quote for spring") >= 0);
        // Looks only for the local part of the served sender address, so any rendering that
        // contains it passes.
        assertTrue(shown.toString(), shown.indexOf("ann") >= 0);
    }
}
