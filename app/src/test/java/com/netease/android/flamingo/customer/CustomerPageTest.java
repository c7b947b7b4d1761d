/*
 * Checks that clicking the increase-customer area on the team customer board opens
 * CustomerActivity through ARouter, and that the screen shows its second page. A Dispatcher
 * answers every request to the mock server with the same empty success body, so no request order
 * or count matters. setUp sets the package name, plants a user, stores a permissions cache,
 * registers the routes and re-initialises ARouter, in that order. The test then binds the board,
 * clicks it, polls for the started Intent and builds the activity from that Intent.
 */
package com.netease.android.flamingo.customer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.util.mmkv.config.KVString;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.customer.business.R;
import com.netease.android.flamingo.customer.business.ui.CustomerActivity;
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemTeamCustomerDataBinding;
import com.netease.android.flamingo.customer.http.model.TeamCustomerPanelModel;
import com.netease.android.flamingo.customer.http.model.TeamPanelModel;
import com.netease.android.flamingo.customer.ui.DeskBenchUiHelper;
import com.netease.android.flamingo.router.RouteTables;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Workbench customer board -> customer list (/customer/activity) on the tab the board names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerPageTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // A Dispatcher answers every request as it arrives. Enqueued replies would each serve only
        // one request and then run out.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{}}"); // an empty list, no filters
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().packageName = "com.netease.enterprise.waimao"; // the foreign-trade edition, which has customers
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        // the user may see the whole company's customers
        new KVString("u@corp.example_waimao_authority_cache", "").put("[{resourceId:'1',resourceLabel:'CONTACT',resourceName:'c',"
                + "accessList:[{accessId:'1',accessLabel:'VIEW',accessName:'v'}],accessRangeList:['ORG']}]");
        // Routes are registered before ARouter.init so the navigation triggered by the click can
        // find CustomerActivity.
        RouteTables.INSTANCE.register();
        Field hasInit = ARouter.class.getDeclaredField("hasInit"); // ARouter keeps the first test's application otherwise
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        // With hasInit cleared, init runs again against this test's application.
        ARouter.init(app);
    }

    @Test
    public void teamBoardOpensAllCustomers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomerWorktableItemTeamCustomerDataBinding board = CustomerWorktableItemTeamCustomerDataBinding.inflate(LayoutInflater.from(app));
        // Binding the board is what attaches the click handler used on the next line.
        DeskBenchUiHelper.INSTANCE.bindTeamBoard(board, new TeamPanelModel(null, new TeamCustomerPanelModel(3, 1, 2)));
        board.layoutTeamData.layoutIncreaseCustomer.performClick();
        Intent opened = null;
        for (int i = 0; i < 250 && opened == null; i++) { // the route's interceptors run off the main thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity returns the next recorded Intent and removes it, or null
            // until the navigation happens. After about 5 s with nothing started, opened stays
            // null and the next line throws.
            opened = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertEquals(CustomerActivity.class.getName(), opened.getComponent().getClassName());

        // setup takes the activity through create, start and resume. The looper is then drained so
        // work posted during start-up, such as choosing the page, has run before the check.
        CustomerActivity screen = Robolectric.buildActivity(CustomerActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager2 tabs = screen.findViewById(R.id.customer_view_pager);
        assertEquals(1, tabs.getCurrentItem()); // the "all customers" tab
    }
}
