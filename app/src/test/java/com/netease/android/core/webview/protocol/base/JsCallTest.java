/*
 * Sends one bridge call through JsCall and checks that the function registered for the URI's path
 * gets the query as a map, with each value intact and each flag kept.
 */
package com.netease.android.core.webview.protocol.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import com.netease.android.core.AppContext;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's bridge call: the function gets every query parameter, whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsCallTest {

    @Test
    public void aValueWithEqualsSignsAndAFlagWithoutValueReachTheFunction() {
        // The application is set on AppContext before the bridge is made.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        Map<String, String> got = new HashMap<>();
        JSBridge bridge = new JSBridge();
        bridge.addBridgeFun("web/uploadAttachment", params -> {
            got.putAll(params);
            return null;
        });

        // The path web/uploadAttachment matches the key registered above. The query holds one
        // value that ends in '=' and one flag with no '=' at all.
        new JsCall(bridge, Uri.parse("lxapp://lingxi.com/web/uploadAttachment?fieldId=ZmllbGQ=&readonly")).run();

        // The value is expected to keep its trailing '=', so the name and value may be split only
        // at the first '='.
        assertEquals("ZmllbGQ=", got.get("fieldId"));
        // A flag without '=' is expected as an empty string, not dropped and not null.
        assertEquals("", got.get("readonly"));
    }
}
