/*
 * Checks that a pull-to-refresh on the my-customers tab sends one more my_list request. The test
 * starts a MockWebServer that answers every request with an empty successful body. It sets a
 * signed-in user by reflection, seeds a cached permission list in key-value storage, then adds
 * CustomerFragment to a Robolectric activity. listRequests runs the main looper for a while and
 * drains the server's request queue, so each call counts only the requests sent since the previous
 * call.
 */
package com.netease.android.flamingo.customer.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.util.mmkv.config.KVString;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Customer tab (/customer/home_fragment, my customers): pulling the list down asks the server for it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerTabRefreshTest {

    @Test
    public void pullingTheCustomerListAsksForItAgain() throws Exception {
        MockWebServer server = new MockWebServer();
        // A dispatcher rather than a queue, since the screen may send other requests in any
        // number, and each gets the same empty success.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().packageName = "com.netease.enterprise.waimao"; // the edition with customers
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // The current user is set directly on the private field, so the account manager reports a
        // signed-in account.
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        // Seeds a cached permission list for this user under a key built from the email.
        new KVString("u@corp.example_waimao_authority_cache", "").put("[{resourceId:'1',resourceLabel:'CONTACT',resourceName:'c',"
                + "accessList:[{accessId:'1',accessLabel:'VIEW',accessName:'v'}],accessRangeList:['ORG']}]");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerFragment tab = new CustomerFragment();
        Bundle args = new Bundle();
        // Selects the my-customers list, so the request counted is my_list.
        args.putInt(CustomerFragment.EXTRA_TAB, CustomerFragment.TAB_MY_CUSTOMER);
        tab.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The first display sends exactly one list request.
        assertEquals(1, listRequests(server));

        SmartRefreshLayout refresh = tab.requireView().findViewById(R.id.page_status_content);
        assertSame(refresh, tab.requireView().findViewById(R.id.rv_customer).getParent()); // the list is what is pulled
        // Starts the refresh as a pull would.
        refresh.autoRefresh();
        // Counts only new requests, since the first count already took the earlier ones off the
        // server.
        assertEquals(1, listRequests(server));
        server.shutdown();
    }

    /** Lets the screen run, then counts the customer-list requests the server got meanwhile. */
    private static int listRequests(MockWebServer server) throws InterruptedException {
        // 100 rounds of 50 ms of looper time plus 10 ms of real sleep let background calls finish
        // and post their results back.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        int n = 0;
        // Takes requests until a 100 ms wait returns none; taken requests are removed, so the next
        // call starts counting from zero.
        for (RecordedRequest r; (r = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            // Requests to other paths are not counted.
            if (r.getRequestUrl().encodedPath().endsWith("/api/biz/company/app/my_list")) n++;
        }
        return n;
    }
}
