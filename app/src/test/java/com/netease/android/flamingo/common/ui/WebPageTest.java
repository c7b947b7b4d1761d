/*
 * Starts SiriusWebViewActivity the way the app does, through its companion start() from another
 * activity, then builds the screen from the intent that call recorded. It finds the WebView by
 * walking the view tree and checks that the page URL was loaded. It then calls the installed
 * WebViewClient with a tel: link, expecting the client to claim the link, fire a dial intent and
 * leave the loaded page unchanged.
 */
package com.netease.android.flamingo.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** In-app web pages (help, agreements): the page opens in the app's web view, and a tel: link there goes to the dialer instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageTest {
    private static final String PAGE = "http://localhost/help/index.html"; // not fetched: the test's WebView only records loads

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first search of the view tree for the first WebView; returns null when there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void thePageLoadsInTheAppAndATelLinkDials() {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SiriusWebViewActivity.Companion.start(caller, PAGE);
        // Under Robolectric, start() launches nothing. The intent it sent is read back and used to
        // build the activity, so the activity gets the same extras start() put in.
        Intent open = Shadows.shadowOf(caller).getNextStartedActivity();
        SiriusWebViewActivity screen = Robolectric.buildActivity(SiriusWebViewActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = find(screen.getWindow().getDecorView());
        assertEquals(PAGE, Shadows.shadowOf(web).getLastLoadedUrl());

        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // true means the client handled the link itself, so the web view does not navigate to it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());
        // Still the page, so the tel: link never reached the web view.
        assertEquals(PAGE, Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
