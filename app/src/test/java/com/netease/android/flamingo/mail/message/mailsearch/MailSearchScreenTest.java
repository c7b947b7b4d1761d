/*
 * Drives the mail search screen under Robolectric against a MockWebServer, checking both what the
 * screen sends and what it lists. setUp starts the server, whose dispatcher answers searchMessages
 * with two ids and getMessageInfos with those two mails, stores each request body under its func
 * query parameter, and installs a current user through reflection. searchBudget opens the screen
 * the way a launching activity does, submits the word and polls the list's visible texts. Both
 * tests start from it: the first checks the stored bodies and the shown subjects, the second the
 * multi-select bar.
 */
package com.netease.android.flamingo.mail.message.mailsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Search mail: the mail tab's search screen sends the typed word to the server's search and lists the mails it finds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailSearchScreenTest {
    /**
     * Serves the screen's HTTP calls. JUnit makes a new instance of this class for each test, so
     * each test starts and shuts down its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the last request body for each func value. Bodies are written on the server's threads
     * and read by the tests, hence a concurrent map; a second call with the same func replaces the
     * first body.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(InitializationProvider.class); // as the system does at start: WorkManager from the manifest
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // queryParameter gives null when func is absent, and String.valueOf turns that
                // into "null", so the equals checks below never dereference null.
                String func = String.valueOf(request.getRequestUrl().queryParameter("func"));
                bodies.put(func, request.getBody().readUtf8());
                if (func.equals("mbox:searchMessages")) {
                    // Two ids, m1 and m2; the first test later looks for m2 in the getMessageInfos
                    // body to prove the screen asked for the ids it was given.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[\"m1\",\"m2\"]}");
                }
                if (func.equals("mbox:getMessageInfos")) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":["
                            + "{\"id\":\"m1\",\"fid\":1,\"flags\":{},\"subject\":\"Budget 2024\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"},"
                            + "{\"id\":\"m2\",\"fid\":1,\"flags\":{},\"subject\":\"Re: Budget\",\"from\":\"bob@corp.example\",\"sentDate\":\"2024-05-01 10:00:00\"}]}");
                }
                // Any other func gets a success code with an empty list.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}");
            }
        });
        server.start();
        // Points the host property at this test's server, then drops the cached HTTP client and
        // message database singletons left by an earlier test.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // currentUser is static, since it is set with a null target, so this account stays in
        // place until the next setUp replaces it. Gson reads the single-quoted JSON leniently.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',qiyeAccountId:'7',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Collects, depth first, the text of every non-empty TextView under v, each preceded by '|'. A
     * view that is not VISIBLE is skipped together with its whole subtree, so text in hidden parts
     * never matches.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens the screen from the mail tab, searches "Budget" and waits for both found mails to be listed. */
    private MailSearchActivity searchBudget(StringBuilder shown) throws Exception {
        // Robolectric records the intent that start() sends instead of opening the screen, so the
        // intent is fetched from the plain launching activity and the screen is built from it by
        // hand.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        MailSearchActivity.Companion.start(tab);
        Intent intent = Shadows.shadowOf(tab).getNextStartedActivity();
        MailSearchActivity activity = Robolectric.buildActivity(MailSearchActivity.class, intent).setup().get();
        // Runs the screen's posted startup work before the search bar is touched.
        ShadowLooper.idleMainLooper();
        EditText box = ((SiriusSearchBar) activity.findViewById(R.id.searchBar)).getSearchEditView();
        box.setText("Budget");
        // The search is submitted through the editor action, as the keyboard's search key would do
        // it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls for up to 200 passes of idle plus 25 ms, about five seconds, until the second
        // subject appears. The buffer is cleared on each pass, so it ends holding only the last
        // snapshot. On timeout the method still returns, and the caller's assertions fail.
        for (int i = 0; i < 200 && shown.indexOf("Re: Budget") < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown.setLength(0);
            texts(activity.findViewById(R.id.mailList), shown);
        }
        return activity;
    }

    @Test
    public void typedWordIsSearchedOnTheServerAndItsMailsListed() throws Exception {
        StringBuilder shown = new StringBuilder();
        searchBudget(shown);
        // If no search request was recorded, sent is null, parses as JSON null, and
        // getAsJsonObject throws instead of an assertion failing.
        String sent = bodies.get("mbox:searchMessages");
        JsonObject body = JsonParser.parseString(String.valueOf(sent)).getAsJsonObject();
        assertEquals(sent, "Budget", body.get("pattern").getAsString());
        // The whole comma-separated field list must match, in this order.
        assertEquals(sent, "from,to,subj,cont,aname", body.get("fts.fields").getAsString());
        assertTrue(String.valueOf(bodies.get("mbox:getMessageInfos")), bodies.get("mbox:getMessageInfos").contains("m2"));
        assertTrue(shown.toString(), shown.indexOf("Budget 2024") >= 0 && shown.indexOf("Re: Budget") >= 0);
    }

    /** Multi-select: a long press on a found mail opens the select bar with that mail checked, and select-all checks both. */
    @Test
    public void longPressOnAFoundMailEntersMultiSelect() throws Exception {
        MailSearchActivity activity = searchBudget(new StringBuilder());
        ViewGroup list = activity.findViewById(R.id.mailList);
        // The long press goes to the content view of the first laid-out row, not to the row's
        // root.
        list.getChildAt(0).findViewById(R.id.content).performLongClick();
        ShadowLooper.idleMainLooper();
        TextView count = activity.findViewById(R.id.ll_select_bar).findViewById(R.id.tv_checked_number);
        assertTrue(count.isShown());
        // The expected text comes from the same format resource filled with 1, so the check
        // follows any change to the resource's wording.
        assertEquals(activity.getString(R.string.mail__s_choosed_few_email, 1), count.getText().toString());
        activity.findViewById(R.id.ll_edit_bar).findViewById(R.id.v_check_all).performClick();
        // Select-all sits in the edit bar, a separate view from the select bar that holds the
        // count. The same TextView must now show 2, the number of found mails.
        assertEquals(activity.getString(R.string.mail__s_choosed_few_email, 2), count.getText().toString());
    }
}
