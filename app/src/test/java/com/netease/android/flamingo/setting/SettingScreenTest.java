/*
 * Inflates the settings screen's view binding into a bare AppCompat activity and checks that each
 * entry view the binding holds is present and that the ids come from the app's resources.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.databinding.ActivitySettingBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings hub's screen inflates from the app's resources with every entry its binding looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingScreenTest {

    @Test
    public void settingsHubInflatesEveryEntry() {
        // An AppCompatActivity supplies the AppCompat context and inflater that the layout's
        // widgets are inflated with.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // These ten fields cover each entry of the screen; a missing view would leave its field
        // null and fail the loop below.
        View[] entries = {binding.about, binding.calender, binding.cleanMailAttachment, binding.generalSetting,
                binding.loginAccountSecurity, binding.mail, binding.mailBadge, binding.remindBadge, binding.remindSetting,
                binding.tvNewReminder};
        for (View entry : entries) {
            assertNotNull(entry);
        }
        // Ties the binding's field to the R.id resource so a renamed or duplicated id is caught.
        assertEquals(R.id.about, binding.about.getId());
    }
}
