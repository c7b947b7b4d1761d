/*
 * Inflates InputContactWithLabelAndActionView in a plain Activity and finds its CapsuleLayout
 * through the contact module's R. It then sets comma-joined text into the layout's edit field and
 * checks that getMailAddressList holds each address once, in typed order.
 */
package com.netease.android.flamingo.contact.view.capsule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.contact.R;
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Address capsules: text typed or pasted with separators turns into one capsule per address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CapsuleLayoutTest {

    @Test
    public void pastedAddressesSeparatedByACommaBecomeOneCapsuleEach() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputContactWithLabelAndActionView view = new InputContactWithLabelAndActionView(activity);
        activity.setContentView(view);
        CapsuleLayout layout = view.findViewById(R.id.capsuleLayout);

        // The assertion follows with no looper idling, so the split into capsules must happen
        // inside setText's own text-change handling.
        layout.getEditText().setText("ann@corp.example,bob@corp.example");

        List<String> addresses = new ArrayList<>();
        for (MailAddress a : layout.getMailAddressList()) addresses.add(a.getAddress());
        // List.toString gives "[a, b]", so this single comparison pins the count, the order and
        // each address.
        assertEquals("[ann@corp.example, bob@corp.example]", addresses.toString());
    }
}
