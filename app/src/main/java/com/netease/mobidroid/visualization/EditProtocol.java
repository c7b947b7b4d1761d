/*
 * Wraps a VisualDebugProxy for a visual debugging session. The Handler constructor builds the
 * proxy, most public methods forward to it only while it is non-null, and onDestroy closes the UI
 * and drops the proxy so later forwards do nothing. It also decides whether a new screenshot
 * should be sent by comparing the MD5 of the screenshot file with the previous one. A flag set
 * after a version response forces the next check to report a change. Deprecated members write
 * snapshot JSON straight onto a stream and show an experiment dialog for the last activity in the
 * edit state.
 */
package com.netease.mobidroid.visualization;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.mobidroid.DAScreenSharer;
import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.Dialogs;
import com.netease.mobidroid.floatwindow.FloatWindow;
import com.netease.mobidroid.utils.MD5;
import com.netease.mobidroid.visualization.proxy.ProxyConfig;
import com.netease.mobidroid.visualization.proxy.VisualDebugProxy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(21)
public class EditProtocol {

    /**
     * MD5 of the last screenshot that was accepted; it starts empty, so the first non-null hash
     * counts as new.
     */
    private String mLastScreenHash = "";

    /**
     * Set by handleVersionResponse and cleared by the next changeScreenshot.
     */
    private boolean mForceRefresh;

    /**
     * Only the activity sets are assigned here; mVisualProxy stays null, so every forwarding
     * method does nothing.
     */
    @Deprecated
    public EditProtocol(Context context, String token, HashSet<Activity> mStartedActivities, UIThreadSet<Activity> mEditState) {
        this.mStartedActivities = mStartedActivities;
        this.mEditState = mEditState;
    }

    private VisualDebugProxy mVisualProxy;

    public EditProtocol(Handler handler) {
        initProxy(handler);
    }

    /**
     * The handler reaches the proxy through its ProxyConfig.
     */
    private void initProxy(Handler handler) {
        ProxyConfig config = new ProxyConfig();
        config.handler = handler;
        mVisualProxy = new VisualDebugProxy(config);
    }

    @Deprecated
    private boolean takeScreenshot(OutputStream out, String screenPath) throws IOException {
        Bitmap bmp = null;
        String screenMD5 = MD5.calculateMD5(new File(screenPath));
        if (screenMD5 != null && screenMD5.equalsIgnoreCase(mLastScreenHash)) {
            return false;
        }
        mLastScreenHash = screenMD5;

        try {
            bmp = BitmapFactory.decodeFile(screenPath);
            if (bmp == null) {
                return false;
            }
            out.write(("\"screenshot\"").getBytes());
            out.write(':');
            out.write('\"');
            out.flush();

            // NO_WRAP keeps the Base64 text on one line, since a JSON string may not hold raw
            // newlines. Closing writes the final Base64 bytes; NO_CLOSE keeps out open.
            final Base64OutputStream imageOut = new Base64OutputStream(out, Base64.NO_WRAP | Base64.NO_CLOSE);
            // JPEG quality 50 keeps the encoded payload small.
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
            imageOut.close();

            out.write('\"');
            out.write(',');
            out.write(String.format("\"imageWidth\":%s, \"imageHeight\":%s", bmp.getWidth(), bmp.getHeight()).getBytes());
            out.flush();
        } finally {
            // Frees the bitmap's pixel memory even when writing throws.
            if (null != bmp) {
                bmp.recycle();
            }
        }

        return true;
    }

    public String getScreenInfo(String screenPath) {
        if (mVisualProxy == null) {
            return null;
        }
        // Stores the path on the proxy's config before getScreenInfo reads it.
        mVisualProxy.getConfig().screenPath = screenPath;
        return mVisualProxy.getScreenInfo();
    }

    public void handleVersionResponse(JSONObject payload) {
        if (mVisualProxy != null) {
            mVisualProxy.handleVersionResponse(payload);
            // Makes the next changeScreenshot return true even if the image is unchanged.
            mForceRefresh = true;
        }
    }

    public void handleVersionChangeResponse(JSONObject payload) {
        if (mVisualProxy != null) {
            mVisualProxy.handleVersionChangeResponse(payload);
        }
    }

    public void onDestroy() {
        // The UI teardown is posted to the main looper, so it runs after this method returns,
        // which happens after the proxy is dropped.
        closeAbExperimentUi();
        if (mVisualProxy != null) {
            mVisualProxy.onDestroy();
            mVisualProxy = null;
        }
    }

    @Deprecated
    public String prepareSendData(String messageType, Object data) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("type", messageType);
        if (data != null) {
            message.put("payload", data);
        }
        return message.toString();
    }

    public void sendDebugMessage(String message) {
        if (mVisualProxy != null) {
            mVisualProxy.sendDebugMessage(message);
        }
    }

    public void updateVersion2Remote(JSONObject data) {
        if (mVisualProxy != null) {
            mVisualProxy.updateVersion2Remote(data);
        }
    }

    public void showConnectErrorInfo() {
        if (mVisualProxy != null) {
            mVisualProxy.showConnectErrorInfo();
        }
    }

    public void closeAbExperimentUi() {

        // Posting to the main looper lets this run from any thread while the floating window,
        // broadcast and Toast are handled on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                FloatWindow.destroy();
                Intent closeIntent = new Intent("com.netease.mobidroid.Constants.DA_CLOSE_ACTION");
                LocalBroadcastManager.getInstance(DATracker.getInstance().getContext()).sendBroadcast(closeIntent);

                Toast.makeText(DATracker.getInstance().getContext(), "连接已经关闭", Toast.LENGTH_SHORT).show();
                // Stops screen capture if a projection is active.
                MediaProjection mediaProjection = DAScreenSharer.sMediaProjection;

                if (mediaProjection != null) {
                    mediaProjection.stop();
                }
            }
        });
    }

    public VisualDebugProxy getProxy() {
        return mVisualProxy;
    }

    /**
     * Returns true when the refresh flag is set or the file hash differs; a null hash always
     * counts as changed. Example: last "A" and current "A" gives false with no state change, while
     * current "B" gives true and stores "B".
     */
    public boolean changeScreenshot(String screenPath) {

        boolean changed= true;
        String screenMD5 = MD5.calculateMD5(new File(screenPath));

        if(mForceRefresh){
            mForceRefresh = false;
            mLastScreenHash = screenMD5;
            return true;
        }
        if (screenMD5 != null && screenMD5.equalsIgnoreCase(mLastScreenHash)) {
            changed = false;
        }else{
            mForceRefresh = false;
            mLastScreenHash = screenMD5;
        }
        return changed;
    }


    @Deprecated
    public boolean takeIfScreenshotChanged(OutputStream out, String screenPath) throws IOException {
        OutputStreamWriter writer = null;
        boolean changed;

        try {
            writer = new OutputStreamWriter(out);

            writer.write("{");
            writer.write("\"type\": \"snapshot_response\",");
            writer.write("\"payload\": {");
            writer.flush();
            changed = takeScreenshot(out, screenPath);
            writer.write("}");
            writer.write("}");
            writer.flush();
        } finally {
            if (null != writer) {
                writer.close();
            }
        }

        return changed;
    }

    @Deprecated
    public void showExperimentVersionSelectedDialog(JSONObject obj) {
        Intent closeIntent = new Intent("com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED");
        LocalBroadcastManager.getInstance(DATracker.getInstance().getContext()).sendBroadcast(closeIntent);
        if (mEditState.isEmpty()) {
            return;
        }
        Activity currentActivity = (Activity) mEditState.getAll().getLast();
        Dialogs.showExperimentVersionSelectedDialog(currentActivity, obj);
    }

    /**
     * Assigned only by the deprecated constructor.
     */
    public HashSet<Activity> mStartedActivities;
    private UIThreadSet<Activity> mEditState;
}
