/*
 * Builds the meeting-room filter panel on the test application, records every confirm callback,
 * and clicks confirm without choosing anything. It expects exactly one callback, carrying an empty
 * instrument list.
 */
package com.netease.android.flamingo.calender.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The meeting-room filter panel opens and its confirm button hands the chosen options to the room list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutTypesTest {

    @Test
    public void confirmingTheFilterWithNothingChosenReportsNoInstruments() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // Called only for its side effect of touching the account manager before the panel is
        // built; the returned users are ignored.
        AccountManager.INSTANCE.getAllUser();
        MeetingOptionLayout panel = new MeetingOptionLayout(app);
        List<List<String>> chosen = new ArrayList<>();
        // Each call stores a copy of the instrument list, so the assertions see what was passed at
        // that moment even if the panel reuses its list.
        panel.setMeetingOptionListener((capacityCode, instruments) -> chosen.add(new ArrayList<>(instruments)));
        panel.findViewById(R.id.flow_layout_confirm).performClick();
        assertEquals(1, chosen.size());
        assertEquals(0, chosen.get(0).size());
    }
}
