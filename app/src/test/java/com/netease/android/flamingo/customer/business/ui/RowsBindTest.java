/*
 * Checks that a customer returned by the my_list endpoint ends up as one laid-out row in the tab's
 * RecyclerView. The setup matches the refresh test: a dispatcher answers my_list with one customer
 * and every other path with an empty success, a user is set by reflection, a permission list is
 * cached, and CustomerFragment is added with the my-customers tab argument. The test waits until
 * the adapter holds an item, then measures and lays out the list itself so that child views are
 * created, and counts them.
 */
package com.netease.android.flamingo.customer.business.ui;

import static org.junit.Assert.assertEquals;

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
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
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

/** Customer tab (my customers): the customers of the server's answer are laid out as rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void myCustomersAreShownAsRows() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the my_list path gets a customer, and total_page 1 makes it the only page.
                return new MockResponse().setBody(request.getRequestUrl().encodedPath().endsWith("/api/biz/company/app/my_list")
                        ? "{\"code\":200,\"success\":true,\"data\":{\"total_page\":1,\"content\":[{\"company_id\":\"1\",\"company_name\":\"Acme\"}]}}"
                        : "{\"code\":200,\"success\":true,\"data\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().packageName = "com.netease.enterprise.waimao"; // the edition with customers
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        // Sets the signed-in user directly on the private field.
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        new KVString("u@corp.example_waimao_authority_cache", "").put("[{resourceId:'1',resourceLabel:'CONTACT',resourceName:'c',"
                + "accessList:[{accessId:'1',accessLabel:'VIEW',accessName:'v'}],accessRangeList:['ORG']}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerFragment tab = new CustomerFragment();
        Bundle args = new Bundle();
        args.putInt(CustomerFragment.EXTRA_TAB, CustomerFragment.TAB_MY_CUSTOMER);
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.rv_customer);
        // Waits up to 200 rounds for the adapter to receive the page.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        // Exact 1080 by 1920 specs give the RecyclerView a size, so layout creates views for its
        // items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // One customer gives one child view.
        assertEquals(1, list.getChildCount());
        server.shutdown();
    }
}
