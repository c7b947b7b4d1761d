/*
 * Opens the client create screen, fills the form through its view model with a name and a contact
 * whose address is invalid, then presses save. It waits first for the view model to publish the
 * form rows, then for the list to start a smooth scroll, which is the screen's response to a save
 * refused by the input check.
 */
package com.netease.android.flamingo.client.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.client.model.ClientDetailEditModel;
import com.netease.android.flamingo.client.model.ClientNameModel;
import com.netease.android.flamingo.client.model.EditContactModel;
import com.netease.android.flamingo.client.viewmodels.ClientDetailEditViewModel;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Client create screen: a save refused by the input check scrolls the list to the bad row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientDetailEditTest {
    @Test
    public void aRefusedSaveScrollsToTheRowWithTheBadAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        ClientDetailEditActivity activity = Robolectric.buildActivity(ClientDetailEditActivity.class).setup().get();
        // ViewModelProvider returns the instance stored for this activity, so edits go to the same
        // view model the screen reads.
        ClientDetailEditViewModel vm = new ViewModelProvider(activity).get(ClientDetailEditViewModel.class);
        List<ClientDetailEditModel> form = null;
        // Form rows are published asynchronously. Poll up to 300 times, 10 ms apart, running
        // main-thread tasks each round.
        for (int i = 0; i < 300 && form == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            form = vm.getClientDetail().getValue();
        }
        for (ClientDetailEditModel row : form) {
            // Edits go through the view model by row id, so they are in place before the save
            // click reads the form.
            if (row instanceof ClientNameModel) vm.modifyClientNameEditing(row.getId(), "Acme", app);
            if (row instanceof EditContactModel) {
                vm.modifyContactNameEditing(row.getId(), "Ann", app);
                vm.modifyContactEmailEditing(row.getId(), "not-an-address", app);
            }
        }
        RecyclerView list = activity.findViewById(R.id.list);
        activity.findViewById(R.id.right_tv).performClick();
        // The same bounded poll, this time waiting for the scroll the refused save should start.
        for (int i = 0; i < 300 && !list.getLayoutManager().isSmoothScrolling(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(list.getLayoutManager().isSmoothScrolling());
    }
}
