/*
 * Reads the launch Intent's data URI and routes on its type query parameter. The type "log" stores
 * the remote debug token and upload flag. The three visual types build a server URL from the
 * token, start visual debugging and open DAScreenSharer. Any other type, or a missing URI or type,
 * goes straight on. Apart from a null intent, which only finishes, each path reaches gotoNext,
 * directly or through the screen-shot grant callback. gotoNext starts the app's launcher activity
 * only when the tracker's created-activity count is within a limit, then finishes this activity.
 */
package com.netease.mobidroid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mobidroid.utils.LogUtil;

public class DADebugSplashActivity extends Activity {

    private static final String ACTION = "action";
    private static final String TAG = "DADebugSplashActivity";
    private static final String TOKEN = "token";
    private static final String TYPE = "type";
    private static final String UPLOAD = "upload";

    /**
     * Returns this app's package name, or null if the lookup throws.
     */
    private String getName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With limit 1 and a count of 2, the app is not launched and this activity only finishes. The
     * grant path passes limit 2.
     */
    private void gotoNext(final Uri uri, int limit) {
        if (DATracker.getInstance().getCreateActivityCount() <= limit) {
            gotoStartApp(uri);
        }
        finish();
    }

    /**
     * The listener is registered before DAScreenSharer starts, so it is in place when the grant
     * arrives.
     */
    private void gotoScreenSharer(final Uri data) {
        DAConfig.getInstance().setShotGrantListener(new DATracker.OnScreenShotGrantListener() {
            @Override
            public void onGrant() {
                gotoNext(data, 2);
            }
        });

        Intent intent = new Intent(DADebugSplashActivity.this, DAScreenSharer.class);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Any exception from looking up or starting the launch intent is printed and swallowed.
     */
    private void gotoStartApp(Uri uri) {
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage(getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseProtocol() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because intent is empty.");
            finish();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            gotoNext(uri, 1);
            return;
        }
        String type = uri.getQueryParameter(TYPE);
        if (TextUtils.isEmpty(type)) {
            gotoNext(uri, 1);
            return;
        }
        String token = uri.getQueryParameter(TOKEN);

        // The action is reset on every typed launch so an earlier value does not linger; only
        // abtest_visual sets it again.
        DAConfig.getInstance().setSchemeDataType(type);
        DAConfig.getInstance().setSchemeDataAction(null);

        if ("log".equals(type)) {
            startRemoteDebug(token);
            boolean enable = uri.getBooleanQueryParameter(UPLOAD, false);
            DAConfig.getInstance().enableDebuggingUpload(enable);
            gotoNext(uri, 1);
        } else if ("abtest".equals(type)) {
            startVisual(uri, token, Constants.VTRACK_SERVER_URL);
        } else if ("abtest_visual".equals(type)) {
            String action = uri.getQueryParameter(ACTION);
            DAConfig.getInstance().setSchemeDataAction(action);
            startVisual(uri, token, Constants.VTRACK_SERVER_URL_2);
        } else if ("visual".equals(type)) {
            startVisual(uri, token, Constants.VTRACK_SERVER_URL_3);
        } else {
            gotoNext(uri, 1);
        }
    }

    /**
     * The token is stored only when it is non-empty and remote debug is enabled; otherwise an
     * error is just logged.
     */
    private void startRemoteDebug(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (DAConfig.getInstance().isEnableRemoteDebug()) {
                DAConfig.getInstance().setDebugToken(token);
            } else {
                LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because remote debug is not enabled. Please call \"DATracker.getInstance().enableRemoteDebug(true)\" first.");
            }
        } else {
            LogUtil.e("DA.RemoteDebug", "Cannot start remote debug; because token is empty.");
        }
    }

    /**
     * For example, token "a b" yields baseUrl + "/a%20b".
     */
    private void startVisual(Uri uri, String token, String baseUrl) {
        if (TextUtils.isEmpty(token)) {
            LogUtil.e("DA.RemoteDebug", "Cannot start visual debug; because token is empty.");
            gotoNext(uri, 1);
            return;
        }
        // The token is appended as a single encoded path segment.
        String url = baseUrl + "/" + Uri.encode(token);
        DATracker.getInstance().startVisualDebug(url);
        gotoScreenSharer(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseProtocol();
    }
}
