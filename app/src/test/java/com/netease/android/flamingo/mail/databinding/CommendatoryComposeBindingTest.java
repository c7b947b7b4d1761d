/*
 * Inflates activity_commendatory_compose through DataBindingUtil in a themed activity and binds a
 * CommendComposeViewModel whose presenter is Ann. It checks both directions: after
 * executePendingBindings the presenter field and checkbox show the model's values. Typing into the
 * commend word field and unchecking the box then write back into the model at once.
 */
package com.netease.android.flamingo.mail.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import androidx.databinding.DataBindingUtil;
import com.netease.android.flamingo.BR;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.medal.CommendComposeViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The commend compose screen binds through DataBindingUtil: model text in, typed text and check state back out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommendatoryComposeBindingTest {

    @Test
    public void bindsTheViewModelBothWays() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        System.setProperty("sirius.server.host", "http://localhost:1"); // no request is made
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        ActivityCommendatoryComposeBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_commendatory_compose);
        assertTrue(binding instanceof ActivityCommendatoryComposeBindingImpl);

        CommendComposeViewModel viewModel = new CommendComposeViewModel();
        viewModel.getCommendModel().setPresenter("Ann");
        // setVariable returns true only when the layout declares that variable, so this also
        // checks the variable's name.
        assertTrue(binding.setVariable(BR.viewmodel, viewModel));
        // Pushes the model into the views now instead of on the next frame.
        binding.executePendingBindings();
        assertEquals("Ann", binding.tiePresenter.getText().toString());
        assertTrue(binding.commendatoryCheckbox.isChecked()); // the default model adds the winners

        // No executePendingBindings is needed here, because the view-to-model direction writes
        // through as the views change.
        binding.tieCommendWord.setText("well done");
        binding.commendatoryCheckbox.setChecked(false);
        assertEquals("well done", viewModel.getCommendModel().getPresentationWords().toString());
        assertFalse(viewModel.getCommendModel().getAddWinnersToReceiver());
    }
}
