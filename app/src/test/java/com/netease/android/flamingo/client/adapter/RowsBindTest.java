/*
 * Binds one contact with a null avatar field through the customer contact picker adapter and
 * checks that the row's icon still gets a drawable. The holder is created and bound by hand, with
 * no layout pass, so only the adapter's own create and bind code runs.
 */
package com.netease.android.flamingo.client.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.client.model.ClientContactSelectModel;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Customer contact picker rows: a contact without an avatar gets a letter avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void aCustomerContactWithoutAnAvatarShowsALetterAvatar() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // A real activity supplies a themed context for inflating rows; the RecyclerView only
        // serves as the parent passed to onCreateViewHolder.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // An empty anonymous callback is enough because the test makes no clicks.
        ClientContactSelectAdapter adapter = new ClientContactSelectAdapter(new ContactSelectItemClickCallback() { });
        // The null third Item argument is the missing avatar, so the bind must fall back to the
        // letter drawable.
        adapter.submitList(Collections.singletonList(new ClientContactSelectModel(
                new ClientContactSelectModel.Item("Bob", "bob@client.example", null, "c1"), true)), null);

        ClientContactSelectHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        assertNotNull(((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
    }
}
