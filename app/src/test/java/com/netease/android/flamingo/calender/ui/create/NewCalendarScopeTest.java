/*
 * Fills in a new calendar's title, submits the form and inspects the request that reaches a
 * MockWebServer: its path and the privilege in its JSON body, compared with the scope label the
 * form shows. A current user is planted into AccountManager by reflection. The host property is
 * pointed at the server so the request goes there. The last assertion feeds the view privilege
 * through the scope string array, checking that labels and privileges pair up.
 */
package com.netease.android.flamingo.calender.ui.create;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.http.CalenderHttpClient;
import com.netease.android.flamingo.calender.model.CalendarPublixModel;
import com.netease.android.flamingo.calender.model.CalenderPrivilegeEnum;
import com.netease.android.flamingo.calender.model.NewCalendarEnum;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Sharing a calendar: the scope the form shows is the privilege it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewCalendarScopeTest {
    /**
     * One server per test instance; tearDown shuts it down even when an assertion fails.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aNewCalendarSendsThePrivilegeOfTheScopeItShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // The client is destroyed after the host property changes, so client state made for an
        // earlier host is dropped before the form submits.
        System.setProperty("sirius.server.host", server.url("/").toString());
        CalenderHttpClient.INSTANCE.destroy();
        // currentUser is a static field (it is set on null) and is written directly, giving the
        // form a signed-in account without a login.
        Field current = AccountManager.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        current.set(null, new Gson().fromJson("{accountName:'alice@corp.example',email:'alice@corp.example',mailType:'hmail'}", User.class));
        // Queued before the click, so the first request receives this success body with a catalog
        // id.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"catalogId\":\"12\"}}"));

        NewCalendarActivity form = Robolectric.buildActivity(NewCalendarActivity.class, new Intent(app, NewCalendarActivity.class)
                .putExtra(NewCalendarActivity.ACT_ENUM, NewCalendarEnum.NEW)).setup().get();
        ((EditTextLayout) form.findViewById(R.id.etTitle)).getEditText().setText("Product launches");
        form.findViewById(R.id.tvSubmit).performClick();
        // Polls up to 300 times, 10 ms apart (about three seconds), running main-looper tasks each
        // round until the server has recorded a request.
        for (int i = 0; i < 300 && server.getRequestCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // takeRequest waits up to five more seconds; it returns null on timeout, and the next line
        // then fails.
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/catalog/add", add.getRequestUrl().encodedPath());
        int sent = new Gson().fromJson(add.getBody().readUtf8(), JsonObject.class).get("privilege").getAsInt();
        // The form's default scope is labelled as free/busy only and must send the BUSY value.
        assertEquals(CalenderPrivilegeEnum.BUSY.getValue(), sent);
        assertEquals("Free/busy only", ((TextView) form.findViewById(R.id.tvPublixScope)).getText().toString());
        String[] scopes = form.getResources().getStringArray(R.array.calendar_new_publix_scope);
        // The empty model is used only for generatePublixModel, which looks up the label for a
        // privilege in the scope array; VIEW must map to the details label.
        assertEquals("View event details", new CalendarPublixModel("", "").generatePublixModel(scopes, CalenderPrivilegeEnum.VIEW.getValue()).getName());
    }
}
