/*
 * Stores a unit Corp with two departments, opens ContactSelectActivity through ContactSelector,
 * adds a ContactSelectFragment for Corp and waits until its list adapter has at least two items.
 * It then measures and lays out the RecyclerView at a fixed phone size and checks that every
 * adapter item became a child view, which holds only when each row is created and bound and all
 * rows fit in the 1920-pixel height.
 */
package com.netease.android.flamingo.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.contact.data.Organization;
import com.netease.android.flamingo.contact.selector.ContactSelector;
import com.netease.android.flamingo.contact.data.SaveOrganizationListKt;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Picking contacts from the organisation: the departments of a unit are laid out as rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void theDepartmentsToPickFromAreShownAsRows() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        // Corp is the parent: both departments pass c, Corp's id, as their third argument, and all
        // three share org o1.
        Organization corp = new Organization("c", "Corp", null, 99, 0, 0, "c", 9, "o1");
        // saveOrganizationList runs on its own thread and join waits for it, so storage is written
        // off the main thread and finished before the picker opens.
        Thread sync = new Thread(() -> SaveOrganizationListKt.saveOrganizationList("o1", Arrays.asList(corp,
                new Organization("d1", "Sales", "c", 0, 1, 0, "d1", 3, "o1"),
                new Organization("d2", "R&D", "c", 0, 5, 0, "d2", 2, "o1"))));
        sync.start();
        sync.join();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Default SelectParams and a callback that ignores its result; the call serves only to
        // produce the Intent taken below.
        ContactSelector.INSTANCE.startSelect(caller, new ContactSelector.SelectParams(), null, (View) null, (contacts, teams, departments, groups, copy) -> kotlin.Unit.INSTANCE);
        ContactSelectActivity host = Robolectric.buildActivity(ContactSelectActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // commitNow adds the fragment synchronously, so its view exists for the lookup that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContactSelectFragment.Companion.newInstance(corp, new ContactSelector.SelectParams())).commitNow();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            // The RecyclerView id is resolved by name at run time through getIdentifier; list
            // stays null if no ContactSelectFragment is present.
            if (f instanceof ContactSelectFragment) list = f.getView().findViewById(host.getResources().getIdentifier("contactListView", "id", host.getPackageName()));
        }
        // Up to 200 rounds of 10 ms for the two department rows to reach the adapter.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // An explicit measure and layout at 1080 by 1920 gives the RecyclerView a size, so it
        // creates and binds its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertTrue(list.getAdapter().getItemCount() >= 2);
        // RecyclerView creates children only for rows that fit, so equal counts mean every row was
        // laid out.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }
}
