/*
 * Builds a HorizontalPersonLayout in a plain Activity and gives it one person with a null last
 * argument, the case with no avatar. After a forced measure and layout, the row's avatar ImageView
 * must hold a drawable, which can only be the generated letter avatar.
 */
package com.netease.android.flamingo.contact.view;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Picked-person strip rows: a person without an avatar gets a letter avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void aPickedPersonWithoutAnAvatarShowsALetterAvatar() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The meaning of the false flag is not asserted here; the test relies only on the row it
        // binds.
        HorizontalPersonLayout strip = new HorizontalPersonLayout(activity, false);
        activity.setContentView(strip);
        strip.setData(Collections.singletonList(new HorizontalPersonLayout.Person("12", "Bob", "bob@corp.example", null)));

        // The 1080x400 measure and layout pass makes the strip create and bind its row.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 400);

        // findViewById returns the first avatar view in the tree, which is the only row's, because
        // exactly one person was set.
        assertNotNull(((ImageView) strip.findViewById(R.id.iv_item_person_avatar)).getDrawable());
    }
}
