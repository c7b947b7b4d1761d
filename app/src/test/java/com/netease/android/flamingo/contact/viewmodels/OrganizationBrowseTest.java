/*
 * Checks that organisation units saved for org "o1" come back from ContactViewModel.listDepartment
 * as department rows, first at the top level and then as the children of one department. setUp
 * gives the app singletons the Robolectric application and key-value store. The test then saves
 * five units on a worker thread, builds the view model and reads each returned LiveData through
 * await. Each result is flattened by names into a "name:count" string, so one assertion fixes
 * which units appear, their order and their counts.
 */
package com.netease.android.flamingo.contact.viewmodels;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.contact.data.ContactGroupRepo;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.ItemDepartment;
import com.netease.android.flamingo.contact.data.Organization;
import com.netease.android.flamingo.contact.data.SaveOrganizationListKt;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Browse the organisation: the synced units of the company, primary departments first, then a department's children. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrganizationBrowseTest {
    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the fresh Robolectric application wired
        // into the app singletons.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
    }

    /**
     * The no-op observer makes the LiveData active. The loop then sleeps 20 ms and drains the main
     * looper up to 250 times (about 5 s) until a value appears. If nothing arrives it returns
     * null, and the caller's assertion fails on that.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Appends each row as name:count followed by a space, and trim drops the last space. Two rows
     * give "R&D:0 Sales:3"; an empty list gives "".
     */
    private static String names(ArrayList<ItemDepartment> items) {
        StringBuilder b = new StringBuilder();
        for (ItemDepartment d : items) b.append(d.getOrganization().getName()).append(':').append(d.getContactCount()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void primaryDepartmentsByRankThenChildrenOfOne() throws Exception {
        // By the expectations below, the top-level listing holds only R&D and Sales, with R&D
        // first. R&D's count reads 0 although its count argument is null, and Web is the only unit
        // whose parent is d2.
        Thread sync = new Thread(() -> SaveOrganizationListKt.saveOrganizationList("o1", Arrays.asList(
                new Organization("c", "Corp", null, 99, 0, 0, "c", 9, "o1"),
                new Organization("d1", "Sales", null, 0, 1, 0, "d1", 3, "o1"),
                new Organization("d2", "R&D", null, 0, 5, 0, "d2", null, "o1"),
                new Organization("d3", "Hidden", null, 0, 9, 1, "d3", 1, "o1"),
                new Organization("t1", "Web", "d2", 0, 1, 0, "t1", 2, "o1"))));
        sync.start(); // the address-book sync stores units off the main thread
        // join makes the save finish before the view model is built and queried.
        sync.join();
        ContactViewModel vm = new ContactViewModel(new ContactRepository(), new ContactGroupRepo());
        // A null parent asks for the top level; passing "d2" below asks for that unit's children.
        assertEquals("R&D:0 Sales:3", names(await(vm.listDepartment(null, "o1", false))));
        assertEquals("Web:2", names(await(vm.listDepartment("d2", "o1", false))));
    }
}
