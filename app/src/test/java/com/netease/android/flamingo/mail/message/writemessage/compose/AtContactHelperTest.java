/*
 * Runs an @ session on a rich editor under Robolectric and checks its side effects. The editor's
 * text-change listener is a wrapper built around the same scroll view that the worker receives.
 * Together with a spacer view, these are handed to the worker. The test then calls the static
 * button click, the worker's entry and then its exit. The main looper is idled after entry and
 * after exit, so tasks the worker posts run before each assertion reads the wrapper's scroll flag
 * and the spacer's height.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.appcompat.app.AppCompatActivity;
import com.netease.android.core.AppContext;
import com.netease.android.flamingo.calender.utils.OnTextChangeListenerWrapper;
import com.netease.android.flamingo.common.model.MailAddress;
import jp.wasabeef.richeditor.RichEditor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The @ worker takes the editor's text-change wrapper and stops and restarts its scrolling around an @ session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtContactHelperTest {

    @Test
    public void atSessionPausesTheEditorsScrolling() {
        // Registers the Robolectric application with AppContext before any view is built, so code
        // that reads the app through that singleton finds one.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScrollView scroller = new ScrollView(activity);
        RichEditor editor = new RichEditor(activity);
        OnTextChangeListenerWrapper wrapper = new OnTextChangeListenerWrapper(scroller, true, null);
        editor.setOnTextChangeListener(wrapper);
        activity.setContentView(editor); // attached, so its posts run
        View space = new View(activity);
        // The spacer starts 40 px tall, so the final check for a height of 0 shows that exit
        // really changed it.
        space.setLayoutParams(new ViewGroup.LayoutParams(1, 40));
        AtContactHelper.AtEventWorker worker = new AtContactHelper.AtEventWorker(editor, scroller, space,
                new AtContactHelper.IComposeHeaderProxy() {
                    @Override public void addToMail(MailAddress mailAddress) {}
                    @Override public void removeToMail(MailAddress mailAddress) {}
                });
        // The static click comes first and the worker's entry second; this test only exercises
        // that order.
        AtContactHelper.atButtonClick();
        worker.onAtStateEntry();
        // Runs the tasks posted to the main looper, so the flag is read after the worker's posted
        // work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrapper.getCanScroll());
        worker.onExit();
        // Idled again for the same reason, so both the scroll flag and the spacer height reflect
        // the exit.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.getCanScroll());
        assertEquals(0, space.getLayoutParams().height); // the spacer collapses on exit
    }
}
