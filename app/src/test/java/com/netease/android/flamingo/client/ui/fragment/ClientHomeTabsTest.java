/*
 * Checks, under Robolectric, that the client tab fragment opens on its second pager page when the
 * server sends an empty recent list and one company in the all map. A MockWebServer shared by the
 * class answers the recent_contact path with that payload and any other path with a successful
 * body whose data is null. Its address goes into the sirius.server.host system property for the
 * app's http layer to use. The test sets up the app context, key-value store and account, attaches
 * the fragment to a bare activity, pumps the main looper for a fixed time, then reads the pager
 * position.
 */
package com.netease.android.flamingo.client.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import okhttp3.HttpUrl;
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

/** The client tab's first load: with no recent clients it opens on the all tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientHomeTabsTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // If an earlier class already wrote an address to the property, the server reuses that
        // port so the same host still reaches it; with none, port 0 lets the system pick a free
        // port.
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        System.setProperty("sirius.server.host", server.url("/").toString());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path other than recent_contact gets a success with null data, so any side
                // request the screen makes still receives an answer.
                if (!request.getPath().startsWith("/api/biz/exchange/recent_contact")) {
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
                }
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"recent_company_list\":[],"
                        + "\"total_company_map\":{\"A\":[{\"company_id\":\"1\",\"company_name\":\"Acme\",\"contact_list\":[],"
                        + "\"date_time\":\"2020-06-10 02:00:00\",\"domain\":\"\",\"exchange_cnt\":1,\"label_list\":[],"
                        + "\"letter_group\":\"A\",\"remark\":\"\"}]}}}");
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void withNoRecentClientsTheFirstLoadOpensTheAllTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bare FragmentActivity has no theme of its own, and Material widgets in the
        // fragment's layout need a MaterialComponents theme to inflate.
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        ClientHomeTabFragment tab = new ClientHomeTabFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // pumped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // There are 100 rounds of idle plus a 10 ms sleep, about one second in all, with no stop
        // condition. This gives the background request time to finish and its result time to be
        // handled on the main thread.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // The pager is looked up inside the fragment's own view, which requireView throws on if
        // the view was never created.
        ViewPager2 pager = tab.requireView().findViewById(com.netease.android.flamingo.client.R.id.viewPager);
        assertEquals(1, pager.getCurrentItem()); // the all tab, as there is nothing under recent
    }
}
