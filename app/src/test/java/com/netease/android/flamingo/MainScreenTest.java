/*
 * Drives MainActivity end to end in one test, against a mock server that answers every request
 * with success and null data. A fresh file-backed account.db with one active user is put into the
 * database singleton before the activity is built. The test then checks, in order: the bar's six
 * titles and first icon, the mail list page resumed, and the avatar opening the drawer. After that
 * it checks that More and then Edit open a tab edit dialog with laid-out rows, that Complete
 * leaves the screen running, and that a bottom-sheet list reports the id of a tapped row. Every
 * step uses the same activity and starts from the state the one before it leaves.
 */
package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.views.tablayout.CommonTabLayout;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen after login (the app from the manifest): the bottom tab bar with its tabs, the mail tab's page shown. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        // The keystore provider is added before any account or database code runs.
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
        // Any instance already held is closed before its file is deleted and the field replaced,
        // so each run starts from an empty account.db.
        if (f.get(null) != null) ((AccountDatabase) f.get(null)).close(); // the app's own, under the release key
        RuntimeEnvironment.getApplication().deleteDatabase("account.db");
        AccountDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class, "account.db").build();
        f.set(null, db);
        User ann = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"ann@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"ann@corp.example\",\"active\":true,\"sessionId\":\"SA\",\"mailType\":\"hmail\"}", User.class);
        // A suspend insert, run blocking with its continuation passed last.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(ann, cont));
        // Loaded before MainActivity is built, so the account manager already holds the user when
        // the screen starts.
        AccountManager.INSTANCE.loadAllUserBlocking();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The tab layout's first child holds one view per bar tab, and each of those has a
        // tv_tab_title.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        // Six titles, More last. The overflow tabs under More are not in the bar.
        assertEquals(Arrays.asList(main.getString(R.string.common__s_tab_mail), main.getString(R.string.common__s_tab_im),
                main.getString(R.string.common__s_tab_calender), main.getString(R.string.common__s_tab_cloud_doc),
                main.getString(R.string.common__s_tab_address_book), main.getString(R.string.common__s_tab_more)), titles);
        ImageView icon = ((CommonTabLayout) main.findViewById(R.id.tabLayout)).getIconView(0);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
        // The tab host fragment is found by its tag, and currentFragment gives the page it shows.
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("bottom_tab_fragment");
        Fragment page = tabs.currentFragment();
        // The message prints the page, so a failure shows which fragment was current.
        assertTrue(String.valueOf(page), page instanceof MessageListFragment);
        assertTrue(page.isResumed());

        // The mail tab's avatar opens the drawer.
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // A one-element array lets the anonymous listener record the last state change.
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerStateChanged(int newState) { drawerState[0] = newState; }
        });
        page.requireView().findViewById(R.id.avatar_container).findViewById(R.id.avatar_view).performClick();
        ShadowLooper.idleMainLooper();
        // Open or still settling both pass, since no frames are drawn and the slide may not
        // finish.
        assertTrue(drawer.isOpen() || drawerState[0] == DrawerLayout.STATE_SETTLING); // opening (no frames are drawn here)
        // Closed again so the next taps reach the tab bar.
        drawer.close();
        ShadowLooper.idleMainLooper();

        // More -> Edit: the tab edit sheet lists its rows; Complete reloads the tabs and the main screen goes on.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Idling lets the More sheet show, so it is the latest dialog on the next line.
        ShadowLooper.idleMainLooper();
        // The edit view in the More sheet opens the tab edit dialog, which becomes the newest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog edit = ShadowDialog.getLatestDialog();
        RecyclerView rows = edit.findViewById(R.id.rv);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        // Height and child count show the rows were laid out, not only that the adapter holds
        // items.
        assertTrue(rows.getHeight() > 0);
        assertTrue(rows.getChildCount() > 0);
        // ok is Complete. The test then expects the activity to stay open and the reloaded page to
        // be resumed.
        edit.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(tabs.currentFragment().isResumed());

        // A bottom-sheet list shows its rows, and a tap on one reports it.
        SiriusBottomSheetDialog sheet = new SiriusBottomSheetDialog(main, false);
        // Two items whose second argument, 11 and 12, is the id the listener reports.
        sheet.setItemList(Arrays.asList(new MenuItem(0, 11, "Save draft", 0, "", 0, 16, false, false, null, null),
                new MenuItem(0, 12, "Discard", 0, "", 0, 16, false, false, null, null)));
        // A one-element array so the lambda can store the id it gets.
        int[] tapped = {0};
        sheet.setOnItemClickListener((id, item) -> tapped[0] = id);
        sheet.show();
        ShadowLooper.idleMainLooper();
        RecyclerView list = sheet.findViewById(R.id.list);
        // Both items are laid out as children.
        assertEquals(2, list.getChildCount());
        assertTrue(list.getHeight() > 0);
        list.getChildAt(1).performClick();
        // Child 1 is the second item, so its id 12 is reported.
        assertEquals(12, tapped[0]);
    }
}
