package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.room.Room;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.views.tablayout.CommonTabLayout;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import device.keystore.AndroidKeyStoreProvider;
import java.lang.reflect.Field;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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
import org.robolectric.shadows.ShadowLooper;

/** The main screen after login (the app from the manifest): the bottom tab bar with its tabs, the mail tab's page shown. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    @Test
    public void theMainScreenShowsTheTabBarAndTheMailTab() throws Exception {
        Field f = AccountDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        if (f.get(null) != null) ((AccountDatabase) f.get(null)).close(); // the app's own, under the release key
        RuntimeEnvironment.getApplication().deleteDatabase("account.db");
        AccountDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class, "account.db").build();
        f.set(null, db);
        User ann = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"ann@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"ann@corp.example\",\"active\":true,\"sessionId\":\"SA\",\"mailType\":\"hmail\"}", User.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(ann, cont));
        AccountManager.INSTANCE.loadAllUserBlocking();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        assertEquals(Arrays.asList(main.getString(R.string.common__s_tab_mail), main.getString(R.string.common__s_tab_im),
                main.getString(R.string.common__s_tab_calender), main.getString(R.string.common__s_tab_cloud_doc),
                main.getString(R.string.common__s_tab_address_book), main.getString(R.string.common__s_tab_more)), titles);
        ImageView icon = ((CommonTabLayout) main.findViewById(R.id.tabLayout)).getIconView(0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("bottom_tab_fragment");
        Fragment page = tabs.currentFragment();
        assertTrue(String.valueOf(page), page instanceof MessageListFragment);
        assertTrue(page.isResumed());
    }
}
