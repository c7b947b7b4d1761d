package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import androidx.room.Room;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Feedback (settings): the description submitted from the feedback screen, without the log. account.db is the app's Room database in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<RecordedRequest> feedbacks = new LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/api/admin/feedback")) feedbacks.add(request);
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"fay@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"fay@corp.example\",\"active\":true,\"sessionId\":\"SF\",\"mailType\":\"hmail\"}", User.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    @Test
    public void theDescriptionIsSubmittedWithTheAccountAndModule() throws Exception {
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity screen = controller.get();
        screen.findViewById(R.id.withLogMark).performClick(); // no log this time
        ((EditTextLayout) screen.findViewById(R.id.descContent)).getEditText().setText("The inbox does not refresh");
        Field submit = FeedBackActivity.class.getDeclaredField("submitView");
        submit.setAccessible(true);
        ((TextView) submit.get(screen)).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_cancel).performClick(); // "submit directly"

        RecordedRequest sent = null;
        for (int i = 0; i < 250 && (sent = feedbacks.poll(20, TimeUnit.MILLISECONDS)) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertTrue(body.toString(), body.toString().contains("The inbox does not refresh"));
        assertTrue(body.toString(), body.toString().contains("fay@corp.example"));
        assertTrue(body.toString(), body.toString().contains("sirius"));
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
    }
}
