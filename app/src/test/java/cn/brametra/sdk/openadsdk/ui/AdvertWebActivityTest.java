/*
 * Starts AdvertWebActivity with a click url extra and checks, through Robolectric's WebView
 * shadow, that the activity's WebView loaded exactly that url.
 */
package cn.brametra.sdk.openadsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import cn.brametra.sdk.openadsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Ad SDK: the ad's web page opens its click url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertWebActivityTest {

    @Test
    public void clickUrlIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        // The url is passed under AdvertWebActivity.KEY_URL; an intent without this extra is not
        // covered.
        Intent intent = new Intent(app, AdvertWebActivity.class).putExtra(AdvertWebActivity.KEY_URL, "https://click.test/a");
        try (ActivityController<AdvertWebActivity> controller = Robolectric.buildActivity(AdvertWebActivity.class, intent).setup()) {
            WebView webView = controller.get().findViewById(R.id.webView);
            // The shadow records loadUrl calls without touching the network, so this checks the
            // url that was passed, not any page content.
            assertEquals("https://click.test/a", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
