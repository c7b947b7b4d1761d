/*
 * Opens CloudDiskHomeTabFragment in a Robolectric activity and checks four things: its tabs switch
 * pages, the capacity reminder follows bus events, removing a favourite sends the star-removal
 * request, and the file picker is gone after recreation. A class-wide mock server answers every
 * request with an empty success, so the pages' own loads never stall. shownPage clicks a tab,
 * pumps the main looper, and looks the current ViewPager2 page up by fragment tag.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder;
import com.netease.android.flamingo.clouddisk.export.CloudFileSelectorProvider;
import com.netease.android.flamingo.clouddisk.modeldata.CollectionRecord;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItemKt;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.clouddiskservice.SelectCallback;
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The disk home (/disk/home_fragment): each tab of the strip opens its own page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskHomeTabsTest {
    /**
     * Started once in startServer and shut down in stopServer, so all tests share its request
     * queue.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Every path gets the same empty success, so the order and number of background loads do
        // not matter.
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Clicks the tab view, then runs 20 rounds of idling the main looper and sleeping 10 ms, about
     * 200 ms, so work posted back from other threads can land.
     */
    private static Fragment shownPage(CloudDiskHomeTabFragment home, int tab) throws InterruptedException {
        home.requireView().findViewById(tab).performClick();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        int page = ((ViewPager2) home.requireView().findViewById(R.id.viewPager)).getCurrentItem();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id; the lookup uses
        // the current position, so it finds the page when ids equal positions.
        return home.getChildFragmentManager().findFragmentByTag("f" + page);
    }

    /**
     * Sets up the app context and config store, builds a started AppCompatActivity, and adds the
     * home fragment.
     */
    private static CloudDiskHomeTabFragment openHome() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CloudDiskHomeTabFragment home = new CloudDiskHomeTabFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void theShareAndCollectionTabsOpenTheirOwnPages() throws Exception {
        CloudDiskHomeTabFragment home = openHome();

        // The tabs are clicked in turn, and each must show its own fragment type.
        assertTrue(shownPage(home, R.id.share_clouddisk) instanceof ShareFilesFragment);
        assertTrue(shownPage(home, R.id.collection_clouddisk) instanceof CollectionFilesFragment);
        assertTrue(shownPage(home, R.id.recently_files) instanceof RecentlyFilesFragment);
    }

    @Test
    public void attachmentUsageDroppedToZeroHidesTheCapacityReminder() throws Exception {
        CloudDiskHomeTabFragment home = openHome();
        shownPage(home, R.id.recently_files); // lets the volume fetches of the opening settle
        View reminder = home.requireView().findViewById(R.id.toolbar_iv_reminder);
        // Between this event and the next, only the last argument changes, from 900 to 0, and the
        // reminder must go from visible to gone.
        LiveEventBus.get("KEY_SHOW_DISK_VOLUME_REMINDER").post(new DiskVolumeReminder(-1, -1, -1, -1, 1000, 900));
        // The bus delivers on the main thread, so the looper is idled before the view is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, reminder.getVisibility());
        LiveEventBus.get("KEY_SHOW_DISK_VOLUME_REMINDER").post(new DiskVolumeReminder(-1, -1, -1, -1, 1000, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, reminder.getVisibility());
    }

    @Test
    public void removingAFavouriteUnstarsIt() throws Exception {
        CollectionFilesFragment favourites = (CollectionFilesFragment) shownPage(openHome(), R.id.collection_clouddisk);
        // Takes requests with a 1 ms timeout until none is left, clearing the pages' initial
        // loads.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // the pages' own loads
        // The record carries resource id 77 and resource type "FILE", which the removal request
        // must echo.
        CollectionRecord record = new CollectionRecord("PERSONAL", "2024-01-02 10:00:00", 1L, "Ann", "pdf", "pdf", false, "i7",
                "1704160800000", 77L, "a.pdf", 5L, 10L, "FILE", Collections.emptyList(), 1L, null, 8L);
        favourites.onShareRemove(ListShowItemKt.toListShowItem(record));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Skips any request outside the star endpoints until one arrives or a 5 s wait returns
        // null.
        while (request != null && !request.getPath().contains("/star/")) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertEquals("/api/biz/star/remove", request == null ? null : request.getRequestUrl().encodedPath());
        assertEquals("77", request.getRequestUrl().queryParameter("resourceId"));
        assertEquals("FILE", request.getRequestUrl().queryParameter("resourceType"));
    }

    @Test
    public void theFilePickerClosesWhenTheScreenIsRecreated() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Opens the picker with false, the activity's fragment manager, callbacks that do nothing,
        // and a filter that accepts every file.
        new CloudFileSelectorProvider().showSelectorDialog(false, screen.get().getSupportFragmentManager(), new SelectCallback() {
            @Override public void onSelect(List<AttachmentItemMode> ids) { }
            @Override public void onItemSelected() { }
        }, (file, selected) -> true);
        ShadowLooper.idleMainLooper();

        screen.recreate(); // rotation: the picker is rebuilt without its callbacks
        ShadowLooper.idleMainLooper();

        // After recreation, no fragment may remain under the tag "tag".
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("tag"));
    }
}
