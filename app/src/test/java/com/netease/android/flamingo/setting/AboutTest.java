/*
 * Opens AboutActivity under Robolectric and checks the version label and the two legal links. Each
 * link click must start SiriusWebViewActivity with a WebPageConfig extra. The opened helper takes
 * the next started intent, checks its target class and returns that config, so the test can
 * compare the URL and the title.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.webview.WebPageConfig;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** About: the version shown, and the service terms and privacy policy opened in the app under their own titles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutTest {
    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this after each click reads
     * that click's intent. If no screen was started it gets null, and the next line throws.
     */
    private static WebPageConfig opened(AboutActivity screen) {
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SiriusWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The config is read from the "web_page_config" extra.
        return intent.getParcelableExtra("web_page_config");
    }

    @Test
    public void theVersionIsShownAndTheLegalPagesOpen() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is built from the same format resource and the app's version name, so
        // the test does not depend on the version.
        assertEquals(screen.getString(R.string.app__t_version_name, AppContext.INSTANCE.getVersionName()),
                ((TextView) screen.findViewById(R.id.versionName)).getText().toString());

        screen.findViewById(R.id.serviceInfo).performClick();
        WebPageConfig terms = opened(screen);
        assertEquals("https://portal.example/sirius/agreement/index.html", terms.getUrl());
        assertEquals(screen.getString(R.string.common__user_protocol), terms.getTitle());

        screen.findViewById(R.id.privacyInfo).performClick();
        WebPageConfig privacy = opened(screen);
        assertEquals("https://portal.example/sirius/privacy/index.html", privacy.getUrl());
        assertEquals(screen.getString(R.string.common__privacy_protocol), privacy.getTitle());
    }
}
