package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The manifest's start-up provider starts the process lifecycle, so observers bound to it (the log-recall feedback) get values while an activity runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessLifecycleTest {
    @Test
    public void anObserverBoundToTheProcessGetsTheResult() {
        Robolectric.setupContentProvider(InitializationProvider.class); // as the system does at start
        Robolectric.buildActivity(Activity.class).setup();
        String[] seen = {null};
        new MutableLiveData<>("uploaded").observe(ProcessLifecycleOwner.get(), v -> seen[0] = v);
        assertEquals("uploaded", seen[0]);
    }
}
