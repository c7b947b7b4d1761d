/*
 * Covers WorkBenchViewModel and DateSelectActivity in three tests. The first checks the personal
 * panel request for a date range and one count parsed from its reply. The second checks the
 * chooser's rows and its tick for a preselected range. The third checks that, without workbench
 * rights, refreshWorkBenchData reports NO_PERMISSION and sends nothing. Unlike the customer tests,
 * setUp plants no user and no rights cache. It does drain requests left by earlier tests, so the
 * last test's empty-server check sees only its own calls.
 */
package com.netease.android.flamingo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.customer.http.model.MyCustomerPanel;
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel;
import com.netease.android.flamingo.customer.ui.DateSelectActivity;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Workbench dashboards (/workbench/home_fragment): my panel for a date range; the range chooser's rows; without workbench
 * rights nothing is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkBenchTest {
    private static final MockWebServer server = new MockWebServer();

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
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    /**
     * Polls up to 300 times with a 10 ms sleep and a main-looper drain, about 3 s, and returns
     * null if nothing arrived.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void myPanelIsAskedForTheChosenDaysAndShowsItsCounts() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"customerPanel\":"
                + "{\"new_company_count\":3,\"new_contact\":5,\"new_follow_count\":1}}}"));
        // Range index 0 with the tick set asks for today's panel.
        Resource<MyCustomerPanel> shown = await(new WorkBenchViewModel().refreshMyPanelData(new DateRangeUiModel("today", 0, true)));
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        // The expected scope is today's date in yyyy-MM-dd form at both ends, joined by a colon.
        // The date is formatted in the US locale so the digits do not vary with the default
        // locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals("/api/biz/workbench/my", url.encodedPath());
        assertEquals(today + ":" + today, url.queryParameter("searchDateScope"));
        // new_company_count comes from the customerPanel object nested in data.
        assertEquals(3, shown.getData().getCustomerPanel().getNew_company_count());
    }

    @Test
    public void theChooserTicksTheWorkbenchsMonthAndEachRowIsTheRangeItNames() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, DateSelectActivity.class).putExtra(DateSelectActivity.EXTRA_DATE_RANGE_MODEL,
                new DateRangeUiModel(app.getString(R.string.customer__this_month), 4, true)); // the workbench's default
        // setup takes the activity through create, start and resume before the adapter's rows are
        // read.
        List<DateRangeUiModel> rows = Robolectric.buildActivity(DateSelectActivity.class, open).setup().get().getAdapter().dataList();

        // Only row 4, the one passed in, may be ticked. Rows 0 and 2 carry the today and this-week
        // labels.
        assertTrue(rows.get(4).isCheck());
        assertEquals(1, rows.stream().filter(DateRangeUiModel::isCheck).count());
        assertEquals(app.getString(R.string.customer__today), rows.get(0).getName());
        assertEquals(app.getString(R.string.customer__this_week), rows.get(2).getName());
    }

    @Test
    public void withoutWorkbenchRightsNoPanelIsAsked() throws Exception {
        // No reply is queued, so a request would find nothing to serve.
        WorkBenchListResource shown = await(new WorkBenchViewModel().refreshWorkBenchData(new DateRangeUiModel("today", 0, true)));
        assertEquals(WorkBenchListResource.NO_PERMISSION, shown.getState());
        // Waits 200 ms and expects no request, showing that the missing rights stop the call
        // before any network use.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
