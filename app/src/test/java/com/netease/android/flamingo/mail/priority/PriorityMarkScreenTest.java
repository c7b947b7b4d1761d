/*
 * Drives the priority batch screen end to end against a MockWebServer. setUp points the host
 * property at the mock and installs a current user by reflection. The dispatcher records every
 * priority-setting call as "priority:email" in marks and answers all other requests with a generic
 * reply. The test opens the screen with two strangers and clicks high priority on the first row.
 * It waits for the mark and the float window, then clicks cancel in the window and waits for the
 * reverse mark and for the row to come back. waitFor bridges the server thread and the main looper
 * by alternately idling the looper and sleeping.
 */
package com.netease.android.flamingo.mail.priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.floatwindow.FloatWindowManager;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.export.mail.PriorityConstKt;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.mail.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The priority screen: a stranger marked there gets the priority on the contact server and leaves the list; the undo window sends the old priority back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriorityMarkScreenTest {
    /**
     * A fresh server for each test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Written from the server's dispatcher thread and read from the test thread inside waitFor, so
     * it is a thread-safe list.
     */
    private final List<String> marks = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.init(true); // the float window shows over the current activity
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("smartSetPriorities")) {
                    marks.add(request.getRequestUrl().queryParameter("priority") + ":" + request.getRequestUrl().queryParameter("email"));
                    // The set call answers success with an empty contactIdList; nothing in the
                    // test reads the list.
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"contactIdList\":[]}}");
                }
                // Any other request gets this minimal reply, so the screen's other calls do not
                // fail against the mock.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // The property holds the mock's base url and is set before the screen is built in the
        // test.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is set on null, so it is a static field; the user is parsed by Gson from
        // lenient JSON with unquoted names and single quotes.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Makes up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds in
     * all. It returns the final check, so the caller's assertion fails on timeout instead of this
     * method throwing.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    @Test
    public void aStrangerMarkedHighLeavesTheListAndUndoSendsTheMarkBack() throws Exception {
        ArrayList<MailAddress> strangers = new ArrayList<>();
        strangers.add(MailAddress.Companion.parseAddress("anna@harbor.example"));
        strangers.add(MailAddress.Companion.parseAddress("mark@north.example"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriorityBatchOptActivity.class)
                .putExtra(PriorityBatchOptActivity.EXTRA_DATA, strangers);
        PriorityBatchOptActivity screen = Robolectric.buildActivity(PriorityBatchOptActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.opt_rv);
        // Three items: the header row plus one row for each of the two strangers.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3)); // the header and a row each
        // An exact 1080 by 4000 measure and layout gives the RecyclerView children; without it,
        // findViewByPosition finds no view.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Position 1 is the first stranger, because position 0 is the header.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.high_priority).performClick();

        // Waits for both the server-side mark with priority 0 and an open float window;
        // marks.toString() is the failure message, so a failure shows what was recorded.
        assertTrue(marks.toString(), waitFor(() -> marks.contains("0:anna@harbor.example") && !FloatWindowManager.INSTANCE.getWindows().isEmpty()));
        // The marked row has left the list: three items become two.
        assertEquals(2, rows.getAdapter().getItemCount());
        View window = FloatWindowManager.INSTANCE.getWindows().values().iterator().next().getConfig().getLayoutView();
        // The window's message must equal the text matchPriorityText gives for "0", the priority
        // just sent.
        assertEquals(PriorityConstKt.matchPriorityText("0"), ((TextView) window.findViewById(R.id.message)).getText().toString());

        // Cancel in the float window is the undo.
        window.findViewById(R.id.bt_cancel).performClick();
        // The undo shows up on the server as priority -1 for the same address.
        assertTrue(marks.toString(), waitFor(() -> marks.contains("-1:anna@harbor.example")));
        // The window is already gone once the undo's request has been recorded.
        assertTrue(FloatWindowManager.INSTANCE.getWindows().isEmpty());
        // The row returns, bringing the count back to three.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 3));
    }
}
