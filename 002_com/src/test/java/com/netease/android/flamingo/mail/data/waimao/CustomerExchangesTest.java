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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Customer mails: the mails exchanged with a customer are listed, and the next page asks for the mails older than the last one shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerExchangesTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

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

    private static void waitFor(List<MessagePageResult> results, int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aFullPageIsShownAndTheNextPageStartsBeforeItsLastMail() throws Exception {
        server.enqueue(page(100, 100));
        server.enqueue(page(3, 0));
        WaimaoCustomerMailViewModel vm = new WaimaoCustomerMailViewModel();
        List<MessagePageResult> results = new CopyOnWriteArrayList<>();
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
        JsonObject next = new Gson().fromJson(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8(), JsonObject.class);
        assertEquals("2024-05-02 10:00:59", next.get("endTime").getAsString()); // the last mail shown came at 10:01:00
        assertEquals(3, results.get(1).getData().size());
        collector.cancel(null);
    }
}
