/*
 * Hosts the personal contacts fragment in a bare FragmentActivity under Robolectric and checks
 * that its list lays out every row, with the my-group row first. The steps must run in order: the
 * application context and KV config are set up first, then a logged-in user is planted in
 * AccountManager, and only then is the fragment added. After that the test polls until the adapter
 * holds at least two items, forces a 1080x1920 measure and layout, and compares adapter rows with
 * the child views created.
 */
package com.netease.android.flamingo.contact.business;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Personal contacts tab: its list lays out rows (the group and star entries first). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void thePersonalContactsListShowsItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // currentUser is written through reflection with a null receiver, which only works because
        // the field is static. The User comes from Gson, which accepts this unquoted,
        // single-quoted JSON form.
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalContactFragment page = new PersonalContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list is found by resource name through getIdentifier, so the test depends on an id
        // called contactListView in the app package. An unknown name gives 0, and the lookup then
        // finds no view.
        RecyclerView list = page.getView().findViewById(host.getResources().getIdentifier("contactListView", "id", host.getPackageName()));
        // Waits at most 200 rounds of idling the main looper and sleeping 10 ms, about two
        // seconds, and stops as soon as the adapter reports two or more items. If that never
        // happens the loop just ends, and the assertions below decide the outcome.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // Children exist only after a measure and layout pass. The child count can match the item
        // count only if every row fits in the 1920 px height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Expected value is the adapter's item count, so a row that was counted but never laid out
        // fails here.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(host.getResources().getIdentifier("name", "id", host.getPackageName()));
        // Child 0 is the topmost row. Its name text must equal the cb__my_group string, also
        // looked up by name.
        assertEquals(host.getString(host.getResources().getIdentifier("cb__my_group", "string", host.getPackageName())), first.getText().toString());
    }
}
