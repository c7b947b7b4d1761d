/*
 * Finds rows of the repeat and reminder picker screens by their labels. It checks that these rows
 * become the recurrence rule and reminders held by a SchedulerDataProcessing for a new event, and
 * that saved reminders come back ticked when the picker reopens. Picker activities are built only
 * to read their row lists. The chosen ids are then passed to the event's update methods directly
 * rather than by tapping.
 */
package com.netease.android.flamingo.calender.ui.create;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.BaseSelectModel;
import com.netease.android.flamingo.calender.model.CalenderTimeEnum;
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam;
import com.netease.android.flamingo.calender.model.Reminder;
import com.netease.android.flamingo.calender.utils.SchedulerDataProcessing;
import com.netease.android.flamingo.calender.utils.TriggerRuleChangeEnum;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.model.ActionEnum;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The repeat and reminder pickers of a new event: the row a user taps is the rule or reminder that is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepeatAndReminderChoicesTest {
    /**
     * Rebuilt before each test, so choices made in one test never carry into another.
     */
    private SchedulerDataProcessing event;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        event = new SchedulerDataProcessing();
        event.processingDataForNew(null, ActionEnum.NEW); // as the new-event screen starts
    }

    /**
     * Matches a row's label exactly. If no row matches, it throws an AssertionError naming the
     * label, so a changed label fails with a clear message rather than a null.
     */
    private static BaseSelectModel row(List<BaseSelectModel> rows, String label) {
        for (BaseSelectModel r : rows) if (label.equals(r.getShowName())) return r;
        throw new AssertionError(label + " not among the rows");
    }

    @Test
    public void theTappedRepeatRowIsTheSavedRuleAndItsLabel() {
        // The activity is built only for its list of rows.
        ArrayList<BaseSelectModel> rows = Robolectric.buildActivity(RuleRegularActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RuleRegularActivity.class)).setup().get().getDataList();
        // Each case pairs a row label with the frequency the saved rule must carry.
        String[][] cases = {{"Weekly", "WEEKLY"}, {"Monthly", "MONTHLY"}};
        for (String[] c : cases) {
            BaseSelectModel tapped = row(rows, c[0]);
            // The row id is parsed as an int rule code, and the event's current time anchors the
            // rule. For "Weekly" the rule must then read WEEKLY with "Weekly" as its intro.
            event.updateRecurRule(Integer.parseInt(tapped.getId()), event.getLTime().getMillis(), null, TriggerRuleChangeEnum.changeRule);

            RecurrenceRuleParam rule = event.getTimeInfo().getRecurrenceRule();
            assertEquals(c[1], rule.getFreq());
            assertEquals(c[0], rule.getRecurIntro());
            // parseRecurId turns the saved rule back into a row id, which must match the tapped
            // row's id.
            assertEquals(tapped.getId(), String.valueOf(event.parseRecurId(rule))); // the label the screen then shows
        }
    }

    @Test
    public void theTickedReminderRowsAreTheSavedReminders() {
        // The extra carries the event's current reminders as the id string from
        // getFormatIdByReminders.
        ChooseRemindActivity picker = Robolectric.buildActivity(ChooseRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseRemindActivity.class)
                        .putExtra("extra|name", event.getFormatIdByReminders())).setup().get();
        List<BaseSelectModel> rows = picker.getAdapter().getDataList();
        // Only the five-minute row starts ticked; each row's name is the failure message.
        for (BaseSelectModel r : rows) assertEquals(r.getShowName(), r.getShowName().equals("5 minutes before"), r.isSelect()); // the default

        // Two row ids joined with ", " stand for two ticks; the second argument is left empty.
        event.updateRemindRule(row(rows, "30 minutes before").getId() + ", " + row(rows, "1 hour before").getId(), "");

        // Reminders are saved in the order of the id string, each as an interval plus a time unit:
        // 30 minutes first, then 1 hour.
        List<Reminder> saved = event.getModel().getParam().getReminders();
        assertEquals(2, saved.size());
        assertEquals(30, saved.get(0).getInterval());
        assertEquals(CalenderTimeEnum.MINUTE.getValue(), saved.get(0).getTimeUnit());
        assertEquals(1, saved.get(1).getInterval());
        assertEquals(CalenderTimeEnum.HOUR.getValue(), saved.get(1).getTimeUnit());
    }

    @Test
    public void savedRemindersAreTickedWhenThePickerOpensAgain() {
        // Opened once to read row ids. After saving, it is reopened with the saved ids, and each
        // row must be ticked exactly when it is one of the two saved.
        List<BaseSelectModel> rows = openRemindPicker(event.getFormatIdByReminders());
        // The ids are passed with the day reminder first, so a match cannot depend on their order.
        event.updateRemindRule(row(rows, "1 day before").getId() + ", " + row(rows, "5 minutes before").getId(), "");

        for (BaseSelectModel r : openRemindPicker(event.getFormatIdByReminders())) {
            boolean saved = r.getShowName().equals("1 day before") || r.getShowName().equals("5 minutes before");
            assertEquals(r.getShowName(), saved, r.isSelect());
        }
    }

    /**
     * Builds a picker with the given id string in its extra and returns its adapter's rows.
     */
    private static List<BaseSelectModel> openRemindPicker(String ids) {
        return Robolectric.buildActivity(ChooseRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseRemindActivity.class)
                        .putExtra("extra|name", ids)).setup().get().getAdapter().getDataList();
    }
}
