/*
 * Tests the read and delivery status of a sent mail. It covers fetching through MailInfoViewModel
 * and its repositories, counting and formatting in ReadStatusHelper, the read times in
 * ReadStatusDialogFragment, and sent-list counts from ReadStatusBindHelper. The dispatcher answers
 * by path: batchQueryMailRcptStatus returns counts for tid t1, getMailStatus returns one outside
 * read with a millisecond timestamp, and every other request returns a three-recipient delivery
 * history. It logs each request as func plus body in calls. fetch saves read-status privileges
 * first, with inner-domain reads always on and outer-domain reads set by its argument, so the same
 * server data yields different counts per test. The default time zone is captured per instance and
 * restored in tearDown.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.authority.AuthorityManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.export.clouddiskservice.VersionInfo;
import com.netease.android.flamingo.mail.data.ConvMailOpRepository;
import com.netease.android.flamingo.mail.data.SingleMailOpRepository;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel;
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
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

/** Delivery / read status of a sent mail: the recipients' states from the server, counted as the detail screen shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadStatusTest {
    /**
     * Captured when JUnit builds the instance, before a test changes the zone, so tearDown can
     * restore it.
     */
    private final TimeZone before = TimeZone.getDefault();
    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry is the func, a space and the request body, so a request without func begins with
     * "null". The sent-list test reads entry 0, so it depends on which request arrives first.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                calls.add(func + " " + request.getBody().readUtf8());
                // Counts only for tid t1: 5 recipients, 2 of them read, with the same figures for
                // inner recipients. There is no entry for t2.
                if (request.getPath().contains("batchQueryMailRcptStatus")) return new MockResponse().setBody("{\"code\":200,\"result\":{\"data\":"
                        + "{\"t1\":{\"rcptCount\":5,\"readCount\":2,\"innerCount\":5,\"innerRead\":2}}}}");
                // readTime is epoch milliseconds as a string, for a recipient outside the user's
                // domain.
                if (request.getPath().contains("getMailStatus")) return new MockResponse().setBody("{\"code\":200,\"result\":{\"data\":["
                        + "{\"read\":true,\"readTime\":\"1714626000000\",\"sentStatus\":0,\"to\":\"eve@other.example\",\"toType\":0,\"inner\":false}]}}");
                // The fallback for every other request is the delivery history of m1: three
                // recipients, two in the user's domain and one outside, each with a result code
                // and a modtime. The asserts below fix how those codes count as read, unread or
                // unknown.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":["
                        + "{\"result\":109,\"modtime\":\"2024-05-02 11:00:00\",\"msgid\":\"m1\",\"to\":\"ann@corp.example\",\"subj\":\"Plan\",\"tid\":\"t\"},"
                        + "{\"result\":100,\"modtime\":\"2024-05-02 10:00:00\",\"msgid\":\"m1\",\"to\":\"bob@corp.example\",\"subj\":\"Plan\",\"tid\":\"t\"},"
                        + "{\"result\":201,\"modtime\":\"2024-05-02 10:00:00\",\"msgid\":\"m1\",\"to\":\"eve@other.example\",\"subj\":\"Plan\",\"tid\":\"t\"}]}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // Resets the HTTP client so it is rebuilt against this run's host property.
        MailHttpClient.INSTANCE.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores the zone saved at construction, so the UTC setting of one test does not leak
        // into later tests.
        TimeZone.setDefault(before);
    }

    /**
     * Grants MAIL_TRACE_SHOW_READ_STATUS with INNER_DOMAIN true and OUT_DOMAIN set to outDomain,
     * then fetches read status for m1 with the given tid. It waits up to 400 rounds of 25 ms,
     * about 10 s, for a value.
     */
    private List<MailReadStatusModel> fetch(boolean outDomain, String tid) throws Exception {
        AuthorityManager.INSTANCE.saveAuthority$app(new Gson().fromJson("{productId:'fastmail',productVersionId:'ultimate',"
                + "privileges:[{resourceId:'1',resourceLabel:'MAIL_TRACE_SHOW_READ_STATUS',accessList:["
                + "{accessLabel:'INNER_DOMAIN',accessValueType:'BOOL',accessValue:true},"
                + "{accessLabel:'OUT_DOMAIN',accessValueType:'BOOL',accessValue:" + outDomain + "}]}]}", VersionInfo.class), null);
        // Fresh repositories for each call, so no results are shared between fetches.
        LiveData<Resource<List<MailReadStatusModel>>> data =
                new MailInfoViewModel(new SingleMailOpRepository(), new ConvMailOpRepository()).fetchReadStatus("m1", tid);
        // The empty observer only keeps the LiveData active, for sources that start their work
        // when first observed.
        data.observeForever(v -> { });
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // On a timeout, the failure message is the list of requests that were actually made.
        assertTrue(calls.toString(), data.getValue() != null);
        // getData is read without a null check, so an error Resource with no data would end in an
        // exception at the caller's first use.
        return data.getValue().getData();
    }

    @Test
    public void withInnerDomainRightsAStillDeliveringRecipientIsUnknown() throws Exception {
        // With only inner-domain rights and no tid, the fetch has to go through the delivery
        // history.
        List<MailReadStatusModel> list = fetch(false, null);
        // Matches the exact func and JSON body that the fetch sends for m1.
        assertTrue(calls.toString(), calls.contains("user:listDeliveryHistory {\"mid\":\"m1\"}"));
        // The expected summary joins its counts with the "、" separator: 1 read, 1 unread, 1
        // unknown across the three recipients.
        assertEquals("Read status: 1 read、1 unread、1 unknown",
                ReadStatusHelper.INSTANCE.formatReadContent(list).toString());
        // The read list holds the recipient whose history entry has the latest modtime.
        assertEquals("ann@corp.example", ReadStatusHelper.INSTANCE.fetchReadList(list).get(0).getTo());
    }

    @Test
    public void withOutDomainRightsEveryRecipientNotReadIsUnread() throws Exception {
        // Granting outside rights moves the outside recipient from unknown to unread. The
        // inner-only case gave 1 unread and 1 unknown, and this one gives 2 unread and 0 unknown.
        List<MailReadStatusModel> list = fetch(true, null);
        assertEquals(2, ReadStatusHelper.INSTANCE.countUnread(list));
        assertEquals(0, ReadStatusHelper.INSTANCE.countUnknown(list));
    }

    /**
     * Collects the text of every view whose id is readTime, in tree order, with no visibility
     * filter, unlike the texts helpers elsewhere. It casts each match to TextView.
     */
    private static void readTimes(View v, List<String> out) {
        if (v.getId() == com.netease.android.flamingo.mail.R.id.readTime) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) readTimes(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void anOutsideReadAndAnInsideReadShowInThePhonesZoneNewestFirst() throws Exception {
        // A fixed UTC zone makes the formatted times below independent of the machine's zone;
        // tearDown restores the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Outside rights plus a non-null tid, unlike the other two fetches, bring the outside read
        // from getMailStatus into the list.
        List<MailReadStatusModel> list = fetch(true, "t");
        for (MailReadStatusModel m : list) m.setDisplayName(m.getTo()); // as the presenter's contact lookup names them
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The Material theme is set on the host before the dialog inflates its views.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        // The dialog receives the list and an empty click callback.
        ReadStatusDialogFragment dialog = ReadStatusDialogFragment.Companion.create(list, v -> { });
        dialog.show(activity.getSupportFragmentManager(), "");
        // One idle runs the pending fragment transaction, so the dialog's view exists.
        ShadowLooper.idleMainLooper();
        List<String> times = new ArrayList<>();
        readTimes(dialog.requireView(), times);
        // eve read outside at 05:00 UTC (server millis); ann's server modtime 11:00 is GMT+8, 03:00 UTC
        assertEquals("[2024-05-02 05:00:00, 2024-05-02 03:00:00]", times.toString());
    }

    /** Read status in the sent list: the page's mails are asked for by their tids and each row shows read and unread counts. */
    @Test
    public void sentListRowsShowHowManyRecipientsReadThem() throws Exception {
        // Two sent-folder mails, both with fid 3, with tids t1 and t2 and different sent dates;
        // flags:{} gives each an empty flags object.
        List<com.netease.android.flamingo.mail.data.model.MessageListModel> page = new ArrayList<>();
        page.add(new Gson().fromJson("{id:'m1',fid:3,tid:'t1',sentDate:'2024-05-02 10:00:00',flags:{}}", com.netease.android.flamingo.mail.data.model.MessageListModel.class));
        page.add(new Gson().fromJson("{id:'m2',fid:3,tid:'t2',sentDate:'2024-05-03 10:00:00',flags:{}}", com.netease.android.flamingo.mail.data.model.MessageListModel.class));
        // Calls runBlocking from Java: the lambda is the suspend block and passes its continuation
        // c on to bindReadStatus, which fills in readStatus on the page's models.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
                com.netease.android.flamingo.mail.message.receivermessage.messagelist.ReadStatusBindHelper.INSTANCE
                        .bindReadStatus(3, new com.netease.android.flamingo.mail.data.MailRepository(), page, c));
        String read = RuntimeEnvironment.getApplication().getString(com.netease.android.flamingo.mail.R.string.common__t_already_read);
        String unread = RuntimeEnvironment.getApplication().getString(com.netease.android.flamingo.mail.R.string.common__t_unread);
        // From t1's counts: 2 read and 5 − 2 = 3 unread, joined with " · ". Localized labels are
        // read from resources, so the assert follows the app's strings.
        assertEquals("2 " + read + " · 3 " + unread, page.get(0).getReadStatus());
        // Both tids go out in one batch request, joined by a comma that is URL-encoded as %2C.
        assertTrue(calls.get(0).contains("tids=t1%2Ct2"));
        // The start parameter is the date of the earlier of the two sent dates on the page.
        assertTrue(calls.get(0).contains("start=2024-05-02"));
    }
}
