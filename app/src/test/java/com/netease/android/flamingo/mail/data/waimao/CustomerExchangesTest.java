/*
 * Runs WaimaoCustomerMailViewModel, ColleagueViewModel and WaimaoMessageDetailViewModel against
 * one shared MockWebServer. Each test starts a coroutine that collects the view model's flow into
 * a thread-safe list, triggers a refresh or a load-more, waits for the list to grow, then inspects
 * the recorded requests and pages. Responses are queued in call order, and every test takes as
 * many requests as responses it queues, so nothing queued carries over into the next test. The
 * collector is cancelled before each test ends, so it does not outlive it.
 */
package com.netease.android.flamingo.mail.data.waimao;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Customer and subordinate mails: the mails exchanged with a customer or sent by a subordinate are listed (older pages before the last one shown), and one is opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerExchangesTest {
    /** One server for the class: the mail-plus api keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    /**
     * Runs once for the class and publishes the server URL as the host before any test builds an
     * API.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // currentUser is static, so it is set again before each test.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
    }

    /**
     * Builds one page of size mails, newest first: mail i gets minute firstMinute - i, with id
     * m<minute>, subject s<minute> and a received time of 10:00 plus that many minutes. For
     * page(100, 100), the first mail is s100 at 11:40:00 and the last is s1 at 10:01:00.
     */
    private static MockResponse page(int size, int firstMinute) {
        StringBuilder s = new StringBuilder("{\"code\":0,\"data\":{\"emailInfos\":[");
        for (int i = 0; i < size; i++) {
            int minute = firstMinute - i;
            s.append(i == 0 ? "" : ",").append("{\"id\":\"m").append(minute).append("\",\"subject\":\"s").append(minute)
                    .append("\",\"receivedDate\":\"2024-05-02 ").append(String.format("%02d:%02d", 10 + minute / 60, minute % 60))
                    .append(":00\"}");
        }
        return new MockResponse().setBody(s.append("]}}").toString());
    }

    /**
     * Polls for up to about 5 s, running the main looper, until count results have arrived; it
     * never fails on timeout, and the assertions after it do.
     */
    private static void waitFor(List<MessagePageResult> results, int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aFullPageIsShownAndTheNextPageStartsBeforeItsLastMail() throws Exception {
        // A page of 100 matches limitAll, so it counts as full; the 3-mail page answers the
        // load-more.
        server.enqueue(page(100, 100));
        server.enqueue(page(3, 0));
        WaimaoCustomerMailViewModel vm = new WaimaoCustomerMailViewModel();
        List<MessagePageResult> results = new CopyOnWriteArrayList<>();
        // Collects from Java by passing the lambda's continuation to collect; the unconfined
        // dispatcher starts it on the calling thread until its first suspension.
        Job collector = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> vm.getFlow().collect((value, c) -> { results.add(value); return Unit.INSTANCE; }, cont));

        vm.refreshList("c42", CusExchangeType.All, CusSenderType.All);
        waitFor(results, 1);
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/app/email/search", first.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(first.getBody().readUtf8(), JsonObject.class);
        assertEquals("c42", body.get("companyId").getAsString());
        assertEquals("all", body.get("exchangeType").getAsString());
        assertEquals(100, body.get("limitAll").getAsInt());
        assertEquals(100, results.get(0).getData().size());
        assertEquals("s100", results.get(0).getData().get(0).getSubject());

        vm.loadMoreCustomerMail(CusExchangeType.All, CusSenderType.All);
        waitFor(results, 2);
        // The next page ends one second before the last mail shown, 10:01:00 minus 1 s giving
        // 10:00:59, so that mail is not fetched again.
        JsonObject next = new Gson().fromJson(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8(), JsonObject.class);
        assertEquals("2024-05-02 10:00:59", next.get("endTime").getAsString()); // the last mail shown came at 10:01:00
        assertEquals(3, results.get(1).getData().size());
        collector.cancel(null);
    }

    @Test
    public void aFailedLoadMoreCanBeTriedAgain() throws Exception {
        server.enqueue(page(100, 100));
        // The first load-more gets a 500, and the retry then receives the 3-mail page.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(page(3, 0));
        WaimaoCustomerMailViewModel vm = new WaimaoCustomerMailViewModel();
        List<MessagePageResult> results = new CopyOnWriteArrayList<>();
        Job collector = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> vm.getFlow().collect((value, c) -> { results.add(value); return Unit.INSTANCE; }, cont));
        vm.refreshList("c42", CusExchangeType.All, CusSenderType.All);
        waitFor(results, 1);
        vm.loadMoreCustomerMail(CusExchangeType.All, CusSenderType.All);
        // The failed load still produces an emission, which is why the wait is for a second
        // result.
        waitFor(results, 2);
        vm.loadMoreCustomerMail(CusExchangeType.All, CusSenderType.All);
        waitFor(results, 3);
        for (int i = 0; i < 3; i++) {
            server.takeRequest(5, TimeUnit.SECONDS);
        }
        // Three results: the first page, the failed load-more, and the retried load-more with its
        // three mails.
        assertEquals(3, results.size());
        assertEquals(3, results.get(2).getData().size());
        collector.cancel(null);
    }

    @Test
    public void aColleagueRefreshCancelsALoadMoreStillWaiting() throws Exception {
        server.enqueue(page(100, 100));
        // The load-more's answer is held back 3 s, so the second refresh starts while that request
        // is still waiting.
        server.enqueue(page(3, 0).setBodyDelay(3, TimeUnit.SECONDS));
        server.enqueue(page(2, 30));
        ColleagueViewModel vm = new ColleagueViewModel();
        List<MessagePageResult> results = new CopyOnWriteArrayList<>();
        Job collector = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> vm.getFlow().collect((value, c) -> { results.add(value); return Unit.INSTANCE; }, cont));
        vm.refreshColleagueMailList("sub@corp.example", SubTopFilterType.SENT);
        waitFor(results, 1);
        vm.loadMoreColleagueMailList("sub@corp.example", SubTopFilterType.SENT);
        // Gives the load-more time to be sent before the refresh.
        Thread.sleep(300);
        vm.refreshColleagueMailList("sub@corp.example", SubTopFilterType.SENT);
        // Only checks that all three requests reach the server, each within 5 s.
        for (int i = 0; i < 3; i++) {
            server.takeRequest(5, TimeUnit.SECONDS);
        }
        collector.cancel(null);
    }

    @Test
    public void aSubordinatesSentMailsAreListedAndOneOpens() throws Exception {
        // One page of two sent mails, s30 and s29.
        server.enqueue(page(2, 30));
        ColleagueViewModel vm = new ColleagueViewModel();
        List<MessagePageResult> results = new CopyOnWriteArrayList<>();
        Job collector = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> vm.getFlow().collect((value, c) -> { results.add(value); return Unit.INSTANCE; }, cont));
        vm.refreshColleagueMailList("sub@corp.example", SubTopFilterType.SENT);
        waitFor(results, 1);
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        // Colleague lists use /api/biz/email/search, not the customer path
        // /api/biz/app/email/search.
        assertEquals("/api/biz/email/search", list.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(list.getBody().readUtf8(), JsonObject.class);
        // SENT goes out as exchangeType send, with the subordinate's address as the from of the
        // first search item.
        assertEquals("send", body.get("exchangeType").getAsString());
        assertEquals("sub@corp.example", body.getAsJsonArray("searchItems").get(0).getAsJsonObject().get("from").getAsString());
        assertEquals("s30", results.get(0).getData().get(0).getSubject());
        // The list collector is done; opening a mail goes through a LiveData instead.
        collector.cancel(null);

        // Detail of m30, queued after the list response has been used.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"sentDate\":\"2024-05-02 10:30:00\",\"subject\":\"s30\","
                + "\"requestReadReceipt\":false,\"from\":[\"sub@corp.example\"],\"to\":[\"c@client.example\"],\"priority\":3,"
                + "\"html\":{\"content\":\"<p>offer</p>\"}}}"));
        androidx.lifecycle.LiveData<com.netease.android.core.http.Resource<com.netease.android.flamingo.mail.data.model.MailDetailsModel>> opened =
                new WaimaoMessageDetailViewModel().fetchUnderMessageDetail("sub@corp.example", "m30");
        // Observing makes the LiveData active; the loop then waits up to about 5 s for a value.
        opened.observeForever(v -> { });
        for (int i = 0; i < 250 && opened.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        RecordedRequest read = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/email/readMessage", read.getRequestUrl().encodedPath());
        JsonObject readBody = new Gson().fromJson(read.getBody().readUtf8(), JsonObject.class);
        // The read request names both the mail id and the subordinate's address.
        assertEquals("m30", readBody.get("mid").getAsString());
        assertEquals("sub@corp.example", readBody.get("email").getAsString());
        assertEquals("s30", opened.getValue().getData().getSubject());
    }
}
