/*
 * Opens the real settings screen and checks its mail dot through three states: every new feature
 * unseen, one seen, all seen. Between steps the activity is paused and resumed so the screen reads
 * the badge state again before the dot is checked.
 */
package com.netease.android.flamingo.common.badge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.setting.SettingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The settings' new-feature dot: shown on the mail entry until every new mail feature has been opened, then gone for good (KV). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureBadgeTest {
    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    @Test
    public void theMailDotStaysUntilEveryNewFeatureIsSeen() {
        // setup() runs create, start and resume, so the dot already shows the stored state.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        View dot = settings.get().findViewById(R.id.mail_badge);
        assertEquals(View.VISIBLE, dot.getVisibility());

        BadgeManager.INSTANCE.markShowed("MAIL_TAG", "default_cc_bcc"); // as the default CC/BCC screen does
        // One seen feature is not enough; the dot must still be there.
        settings.pause().resume();
        assertEquals(View.VISIBLE, dot.getVisibility());

        // The remaining four keys; with default_cc_bcc they make the five this test marks for the
        // mail group.
        for (String key : new String[] {"stranger", "signature", "mail_template", "show_mail_list_avatar"}) {
            BadgeManager.INSTANCE.markShowed("MAIL_TAG", key);
        }
        settings.pause().resume();
        // The hidden state is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertEquals(true, new SignatureBadge().hasShowed()); // kept in KV for the next start
    }
}
