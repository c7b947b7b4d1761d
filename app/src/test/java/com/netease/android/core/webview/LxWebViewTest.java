/*
 * Checks that LxWebView.callJsFunction passes a JSON result containing an apostrophe to the page
 * intact. The test calls the function, idles the main looper so the script is evaluated, and then
 * reads the last script from the WebView shadow. It parses the argument that follows the fixed
 * prefix and compares it with the original text.
 */
package com.netease.android.core.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.netease.android.core.AppContext;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Native to page: the page's function gets the result text the app passes, whatever it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LxWebViewTest {

    @Test
    public void anUploadResultNamingAFileWithAnApostropheReachesThePageWhole() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        LxWebView webView = new LxWebView(RuntimeEnvironment.getApplication());
        // The apostrophe in the file name would end a single-quoted JavaScript string if the text
        // were inserted raw.
        String result = "{\"fieldId\":\"f1\",\"name\":\"O'Brien offer.pdf\"}";

        // The callback ignores the page's answer and returns Unit.
        webView.callJsFunction("uploadAttachment", result, answer -> kotlin.Unit.INSTANCE);
        ShadowLooper.idleMainLooper();

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:FLNativeCallJS('uploadAttachment',";
        assertEquals(prefix, script.substring(0, prefix.length()));
        // Removes the prefix and the closing parenthesis, leaving only the argument expression.
        String argument = script.substring(prefix.length(), script.length() - 1);
        // Passes only if the argument is a string literal that decodes to the exact result; an
        // object written inline would parse to a JSONObject and not be equal.
        assertEquals(result, new JSONTokener(argument).nextValue());
    }
}
