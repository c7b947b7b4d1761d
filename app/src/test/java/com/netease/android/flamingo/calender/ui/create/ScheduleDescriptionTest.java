/*
 * Opens the description screen with an existing description, clears the field and submits. Through
 * Robolectric's shadow it then checks that the activity's result is OK and that it carries an
 * empty string, not the old text, under the same extra key it was opened with.
 */
package com.netease.android.flamingo.calender.ui.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A schedule's description screen hands back what the user saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleDescriptionTest {

    @Test
    public void aClearedDescriptionIsSavedAsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        NewDescActivity screen = Robolectric.buildActivity(NewDescActivity.class,
                new Intent(app, NewDescActivity.class).putExtra(NewDescActivity.EXTRA_DESC, "Agenda: budget")).setup().get();

        ((EditText) screen.findViewById(R.id.description)).setText("");
        // Submitting sets a result on the activity, and the shadow reads it without any calling
        // activity.
        screen.findViewById(R.id.btn_submit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Expects exactly the empty string, so either null or the opening text fails.
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra(NewDescActivity.EXTRA_DESC));
    }
}
