/*
 * Checks the tab list that BottomTabProvider builds for this build, and the presenter behind the
 * tab edit dialog. Each tab is written as its tag, a '*' when it sits under More, then its
 * position, so an expected list reads as the bar from left to right. The saved-order test writes
 * an order through the provider and reads it back through the same provider. The presenter test
 * inflates the edit dialog's binding into an activity, clicks through it, and records the items
 * the completion callback gets.
 */
package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import com.netease.android.core.AppContext;
import com.netease.android.core.base.ui.Tab;
import com.netease.android.core.base.ui.TabOrder;
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.databinding.AppDialogTabMoreEditBinding;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Customise bottom tabs: the office build's tab bar, and a saved order read back with More before the overflow tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomTabsTest {

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    private static List<String> shown(List<Tab> tabs) {
        List<String> out = new ArrayList<>();
        // For example, the task tab under More at position 6 becomes "task*6".
        for (Tab tab : tabs) out.add(tab.getTag() + (tab.getInMore() ? "*" : "") + tab.getPosition());
        return out;
    }

    @Test
    public void theDefaultOfficeBarPutsTaskAndAppCenterUnderMore() {
        List<String> tabs = shown(BottomTabProvider.INSTANCE.getAllTabs());
        // mail to contacts take positions 0 to 4 and more takes 5. The overflow tabs go on with 6
        // and 7 after it.
        assertEquals(Arrays.asList("mail0", "im1", "calendar2", "disk3", "contacts4", "more5", "task*6", "app_center*7"), tabs);
    }

    @Test
    public void aSavedOrderDropsTheCustomerTabAndGainsAppCenterInTheOfficeBuild() {
        // In the saved order customer is at 2 and disk is under More. When it is read back,
        // customer is gone and more moves into position 2 ahead of disk*3. app_center, which was
        // never saved, is appended as the overflow tab at 4.
        BottomTabProvider.INSTANCE.saveUserTabOrder(Arrays.asList(new TabOrder("calendar", 0, false),
                new TabOrder("mail", 1, false), new TabOrder("customer", 2, false), new TabOrder("disk", 3, true)));

        assertEquals(Arrays.asList("calendar0", "mail1", "more2", "disk*3", "app_center*4"),
                shown(BottomTabProvider.INSTANCE.getAllTabs()));
    }

    private static List<String> tags(Object adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseRecyclerAdapter<?>) adapter).getDataList()) {
            BottomTabItem tab = (BottomTabItem) item;
            // Items with an empty tag are left out, so an index in this list need not equal an
            // adapter position.
            if (!tab.getTag().isEmpty()) out.add(tab.getTag() + (tab.getInMore() ? "*" : ""));
        }
        return out;
    }

    @Test
    public void theMoveButtonTakesContactsOffThePreviewAndCompleteKeepsTheBarOrder() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppDialogTabMoreEditBinding binding = AppDialogTabMoreEditBinding.inflate(host.getLayoutInflater());
        host.setContentView(binding.getRoot());
        List<String> done = new ArrayList<>();
        // The last lambda is the completion callback. It records each item's tag with '*' for
        // items under More, in the order given.
        new MoreEditPresenter(binding, BottomTabProvider.INSTANCE.getAllTabs(), () -> null, items -> {
            for (BottomTabItem item : items) done.add(item.getTag() + (item.getInMore() ? "*" : ""));
            return null;
        });
        // Idling lets both adapters fill and lay out before a view holder is looked up by
        // position.
        ShadowLooper.idleMainLooper();

        int contacts = tags(binding.rv.getAdapter()).indexOf("contacts") + 1; // after the title row
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this relies on the idle above.
        binding.rv.findViewHolderForAdapterPosition(contacts).itemView.findViewById(R.id.move).performClick();
        ShadowLooper.idleMainLooper();
        binding.ok.performClick();

        // The preview lists bar tabs only. Contacts is gone and more stays last.
        assertEquals(Arrays.asList("mail", "im", "calendar", "disk", "more"), tags(binding.rvTabPreview.getAdapter()));
        // The callback's list has no more entry. It keeps the bar tabs in bar order, then the
        // overflow tabs, then contacts appended last under More.
        assertEquals(Arrays.asList("mail", "im", "calendar", "disk", "task*", "app_center*", "contacts*"), done);
    }
}
