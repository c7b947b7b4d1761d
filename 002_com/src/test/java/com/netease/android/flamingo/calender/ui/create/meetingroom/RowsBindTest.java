package com.netease.android.flamingo.calender.ui.create.meetingroom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam;
import com.netease.android.flamingo.calender.model.TimeInfo;
import com.netease.android.flamingo.calender.model.VTime;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Free meeting rooms for a repeating schedule: the list page opens with the filter block stretched over the date block's place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    private static VTime at(int hour) {
        VTime t = new VTime();
        t.setY(2024); t.setM(7); t.setD(1); t.setHr(hour); t.setMin(0); t.setSec(0);
        return t;
    }

    @Test
    public void aRepeatingScheduleOpensTheFreeRoomListWithTheFilterStretched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        TimeInfo time = new TimeInfo();
        time.setStart(at(10));
        time.setEnd(at(11));
        time.setRecurrenceRule(new RecurrenceRuleParam());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AvailableRoomListFragment page = AvailableRoomListFragment.newInstance(new LocalDate(2024, 7, 1), null, time);

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        View filter = page.getView().findViewById(host.getResources().getIdentifier("llMeetingFilter", "id", host.getPackageName()));
        assertEquals(1f, ((LinearLayout.LayoutParams) filter.getLayoutParams()).weight, 0f);
    }
}
