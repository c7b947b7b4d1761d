/*
 * Checks how the task-creation view model turns a title, a deadline choice and the create button
 * state into the Task it hands back. No server is involved: the model works from a fresh
 * SavedStateHandle, and one main-looper idle is enough for its Task LiveData to hold a value.
 */
package com.netease.android.flamingo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import com.netease.android.core.AppContext;
import com.netease.android.flamingo.common.export.todo.Task;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Task: create a task for a mail (title, deadline, alert) and hand it back to the mail being written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateTaskTest {

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * A single idle after observing is enough because building the Task needs no network or delay.
     */
    static <T> T await(LiveData<T> data) {
        data.observeForever(v -> { });
        ShadowLooper.idleMainLooper();
        return data.getValue();
    }

    @Test
    public void aTimedDeadlineIsSentInSecondsWithItsAlert() {
        // An empty SavedStateHandle starts the model with no restored title or deadline.
        TaskCreateViewModel vm = new TaskCreateViewModel(new SavedStateHandle());
        vm.onTitleChange("send contract");
        // The deadline is given in milliseconds; 1_700_000_000_000 ms becomes 1_700_000_000 in the
        // task, one thousandth, as checked below. With false as the second argument the task gets
        // type 1, alert time 5 and no alertAt.
        vm.onDeadLineSelected(1_700_000_000_000L, false);
        assertTrue(vm.getCreateEnable().getValue());

        Task task = await(vm.getTask());
        assertEquals("send contract", task.getTitle());
        assertEquals(1, task.getType());
        assertEquals(Long.valueOf(1_700_000_000L), task.getDeadline());
        assertEquals(Integer.valueOf(5), task.getAlertTime());
        assertNull(task.getAlertAt());
    }

    @Test
    public void aBlankTitleCannotBeCreatedAndNoDeadlineMeansTypeZero() {
        TaskCreateViewModel vm = new TaskCreateViewModel(new SavedStateHandle());
        // A whitespace-only title keeps create disabled, so the title is trimmed before the check.
        vm.onTitleChange("   ");
        assertFalse(vm.getCreateEnable().getValue());

        vm.onTitleChange("call back");
        // After switching the deadline off, the Task has type 0 and neither a deadline nor an
        // alert time.
        vm.onSwitchDeadLine();
        Task task = await(vm.getTask());
        assertEquals(0, task.getType());
        assertNull(task.getDeadline());
        assertNull(task.getAlertTime());
    }
}
