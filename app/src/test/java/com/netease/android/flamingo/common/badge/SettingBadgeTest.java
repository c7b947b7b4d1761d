/*
 * Works the badge manager directly, without a screen. The mail group keeps its dot while four of
 * its entries are marked and loses it once the fifth is, while another group keeps its own dot.
 * Each mark is checked right away with hasShowed.
 */
package com.netease.android.flamingo.common.badge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.config.KVBool;
import com.netease.android.core.util.mmkv.KVConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** New-feature red dots of the settings: the mail group keeps its dot until every entry in it is opened, and that is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingBadgeTest {

    @Test
    public void mailGroupDotGoesOnceEveryEntryIsOpened() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // Four of the five keys; show_mail_list_avatar is left for last to show the group needs
        // all of them.
        String[] keys = {"stranger", "signature", "mail_template", "default_cc_bcc"};

        assertTrue(BadgeManager.INSTANCE.isGroupHasBadge("MAIL_TAG"));
        for (String key : keys) {
            BadgeManager.INSTANCE.markShowed("MAIL_TAG", key);
            assertTrue(key, BadgeManager.INSTANCE.hasShowed("MAIL_TAG", key));
        }
        assertTrue(BadgeManager.INSTANCE.isGroupHasBadge("MAIL_TAG"));
        BadgeManager.INSTANCE.markShowed("MAIL_TAG", "show_mail_list_avatar");

        assertFalse(BadgeManager.INSTANCE.isGroupHasBadge("MAIL_TAG"));
        // Marking mail entries leaves another group's dot in place.
        assertTrue(BadgeManager.INSTANCE.isGroupHasBadge("mail_push_folder"));
        // The signature entry is also kept under its own KV key, read here with false as the
        // default.
        assertTrue(new KVBool("SignatureBadge", false).get());
    }
}
