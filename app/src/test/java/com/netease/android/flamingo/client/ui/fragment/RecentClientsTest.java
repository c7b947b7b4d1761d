/*
 * Checks that once the client tab has loaded a one-company recent list from a mock server, a
 * time-zone change broadcast makes the recent page's adapter report exactly one full data change.
 * Each test gets its own MockWebServer, started in setUp on the port already in sirius.server.host
 * if there is one. The zone captured when the instance is built is restored in tearDown, both as
 * the JVM default and in CalendarManager, so later tests see the original zone. The test lays out
 * the window at a fixed size and pumps the looper. It then finds the RecentContactFragment among
 * the tab's children and checks its first row, then counts onChanged calls while the receiver
 * fires.
 */
package com.netease.android.flamingo.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.utils.CalendarManager;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.receiver.TimeZoneChangeReceiver;
import java.util.TimeZone;
import okhttp3.HttpUrl;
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

/** The client tab's recent clients: listed from the server, and shown again in the new zone when the phone's time zone changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentClientsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit builds a new instance for each test, so this holds the default zone as it was before
     * that test changed it.
     */
    private final TimeZone before = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        System.setProperty("sirius.server.host", server.url("/").toString());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path other than recent_contact gets a success with null data, so any other
                // request the screen makes is still answered.
                if (!request.getPath().startsWith("/api/biz/exchange/recent_contact")) {
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
                }
                // One company sits in recent_company_list and total_company_map is empty, which
                // gives the recent page a row to bind.
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"recent_company_list\":[{\"company_id\":\"1\","
                        + "\"company_name\":\"Acme\",\"contact_list\":[],\"date_time\":\"2020-06-10 02:00:00\",\"domain\":\"\",\"exchange_cnt\":1,"
                        + "\"label_list\":[],\"letter_group\":\"A\",\"remark\":\"\"}],\"total_company_map\":{}}}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(before);
        // CalendarManager is handed the restored zone ID as well, so the zone value it holds is
        // put back along with the JVM default.
        CalendarManager.INSTANCE.timeZoneValueChanged(before.getID());
        server.shutdown();
    }

    /**
     * Pumps the main looper 100 times with 10 ms sleeps in between, about one second in all, so
     * background work can post its results and the main thread can handle them.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aTimeZoneChangeBindsTheRowsAgainSoDatesFollowTheNewZone() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        ClientHomeTabFragment tab = new ClientHomeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.getWindow().getDecorView();
        // Measuring and laying out the decor view at an exact 1080 by 1920 gives the RecyclerView
        // real bounds to place rows in.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        RecentContactFragment recent = null;
        // The child manager can hold several page fragments; the loop keeps the last
        // RecentContactFragment it finds, and null means the recent page was never created.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof RecentContactFragment) recent = (RecentContactFragment) f;
        }
        assertNotNull(recent);
        // Confirms that the mock's single recent company, Acme, reached the adapter before rebinds
        // are counted.
        assertEquals("Acme", recent.getAdapter().getDataList().get(0).getCompany_name());
        // A one-element array is used because the anonymous observer can only capture effectively
        // final locals, yet it must increment the count.
        int[] rebinds = {0};
        // Only onChanged is counted, the callback that notifyDataSetChanged triggers; item-range
        // notifications go to other callbacks and leave the count at zero.
        recent.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebinds[0]++;
            }
        });

        // The default zone is switched before the broadcast, so that anything the receiver
        // triggers reads the new zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // onReceive is called directly with an ACTION_TIMEZONE_CHANGED intent rather than going
        // through a system broadcast.
        TimeZoneChangeReceiver.INSTANCE.onReceive(host, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();

        assertEquals(1, rebinds[0]); // the rows are bound again, so their dates show in the new zone
    }
}
