/*
 * Builds the JSON exchanged over a visual debugging connection and handles experiment version
 * selection. A snapshot response carries the screenshot file as base64 JPEG text, and typed
 * messages are handed to the config's handler. Version choices are stored in DAConfig and
 * announced by a local broadcast and a dialog. Subclasses share the ProxyConfig's activity,
 * screenPath and handler. mJSONBase persists between calls, so each getScreenInfo overwrites its
 * keys rather than starting fresh.
 */
package com.netease.mobidroid.visualization.proxy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.Dialogs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VisualBaseProxy implements IVisualDebug {
    public static final String LAYER = "layer";
    public static final String POSITION = "position";
    public static final String LEFT = "left";
    public static final String TOP = "top";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String TYPE = "type";
    public static final String PAYLOAD = "payload";
    public static final String VERSION = "version";
    public static final String PROPERTY = "property";
    public static final String TEXT = "text";
    public static final String SCREENSHOT = "screenshot";
    public static final String IMAGE_WIDTH = "imageWidth";
    public static final String IMAGE_HEIGHT = "imageHeight";
    public static final String SNAPSHOT_RESPONSE = "snapshot_response";
    public static final String VIEWS = "views";
    public static final String VIEW_ID = "viewId";
    public static final String VARIABLE = "variable";
    public static final String VAR_VALUE = "varValue";
    public static final String TEXT_COLOR = "textColor";
    public static final String FONT_SIZE = "fontSize";
    public static final String PAGE_UNIQUE_ID = "pageUniqueId";

    /**
     * Reused across requests: handleRequest overwrites its type and payload keys each time instead
     * of building a new object.
     */
    public JSONObject mJSONBase = new JSONObject();
    public ProxyConfig mConfig;
    /**
     * Bound to the main looper so the version dialog is shown on the UI thread whichever thread
     * delivers the version change.
     */
    public Handler mUIHandler;

    public VisualBaseProxy(@NonNull ProxyConfig config) {
        mConfig = config;
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void handleRequest() {
        // 以下情况不处理
        if (mConfig.activity == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // The type is set before the capture, so a failed capture still yields a
            // snapshot_response; if getScreenshot returns null, org.json's put with a null value
            // removes any earlier payload.
            mJSONBase.put(TYPE, SNAPSHOT_RESPONSE);
            try {
                jsonObject = getScreenshot(jsonObject);
                mJSONBase.put(PAYLOAD, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject getScreenshot(JSONObject jsonObject) {
        // Null when the file at screenPath is missing or cannot be decoded, and the caller then
        // stores no payload.
        Bitmap bitmap = BitmapFactory.decodeFile(mConfig.screenPath);
        if (bitmap == null) {
            return null;
        }
        try {
            OutputStream stream = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(stream, Base64.NO_WRAP);
            // Quality 50 JPEG bytes stream straight through the base64 encoder; NO_WRAP keeps the
            // encoded text on a single line.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, base64OutputStream);
            // Closing writes the remaining encoded bytes and padding into the byte stream before it
            // is read back as text.
            base64OutputStream.close();
            jsonObject.put(SCREENSHOT, stream.toString());
            // Dimensions are read here because the finally block recycles the bitmap before the
            // return.
            jsonObject.put(IMAGE_WIDTH, bitmap.getWidth());
            jsonObject.put(IMAGE_HEIGHT, bitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure so the decoded pixels are released; the bitmap is
            // unusable afterwards.
            bitmap.recycle();
        }
        return jsonObject;
    }

    @Override
    public String getScreenInfo() {

        // Refreshes mJSONBase from the current screenshot before serializing it, so the returned
        // string reflects this call.
        handleRequest();
        return mJSONBase.toString();
    }

    /**
     * Alpha stays in the 0–255 range rather than 0–1, e.g. 0x80FF0000 becomes rgba(255,0,0,128);
     * parseH5FormatColor reads this same layout back.
     */
    public String getColorAsH5Format(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return "rgba(" + r + "," + g + "," + b + "," + a + ")";
    }

    private void sendMessage(String ws) {
        if (mConfig.handler != null) {
            // Sent with what code 13 and the JSON string as obj; dropped without notice when no
            // handler is configured.
            mConfig.handler.obtainMessage(13, ws).sendToTarget();
        }
    }

    /**
     * Produces {type, payload}, or just {type} when payload is null; JSON errors are logged and
     * the partly built object is still serialized.
     */
    public String prepareSendData(String type, Object payload) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TYPE, type);

            if (payload != null) {
                jsonObject.put(PAYLOAD, payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public int parseH5FormatColor(String color) {
        int returnColor = Color.TRANSPARENT;
        try {
            // Example: "rgba(255,0,0,128)" becomes ["255","0","0","128"], giving argb(128,255,0,0)
            // because the fourth part is alpha. Fewer than four parts or non-numeric parts throw
            // and fall back to TRANSPARENT.
            String[] rgba = color.replace("rgba(", "").replace(")", "").split(",");
            return Color.argb(Integer.valueOf(rgba[3]), Integer.valueOf(rgba[0]), Integer.valueOf(rgba[1]), Integer.valueOf(rgba[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnColor;
    }

    public void sendDebugMessage(String message) {
        try {
            // message must be JSON object text; otherwise parsing throws, the error is logged and
            // nothing is sent.
            sendMessage(prepareSendData("debug", new JSONObject(message)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleVersionResponse(JSONObject mJSONData) {

    }

    public void handleVersionList(JSONObject mJSONData) {
        try {
            JSONArray versionArray = mJSONData.getJSONArray("versionList");

            // 存储一份到本地
            DAConfig.getInstance().setCurrentVarVersionList(versionArray);

            // The first listed version is sent as the selection, with isCircle true so no dialog
            // appears. An empty list throws here after it has already been stored, and the
            // exception is only logged.
            updateVersion2Remote(versionArray.getJSONObject(0),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleVersionChangeResponse(final JSONObject versionChangeResponse) {
        DAConfig.getInstance().setCurrentSelectedVersion(versionChangeResponse);
        // Shows the dialog on the main thread 200 ms after the selection has been stored.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showExperimentVersionSelectedDialog(versionChangeResponse);
            }
        }, 200);
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {

    }

    /**
     * Sends version_change before recording it locally. When isCircle is false it also shows the
     * dialog through handleVersionChangeResponse, which stores the same version again.
     */
    public void updateVersion2Remote(JSONObject versionJSON, boolean isCircle) {
        sendMessage(prepareSendData("version_change", versionJSON));
        DAConfig.getInstance().setCurrentSelectedVersion(versionJSON);
        if (!isCircle) {
            // 弹窗显示
            handleVersionChangeResponse(versionJSON);
        }
    }

    private int hex2Int(String color) {
        return Integer.parseInt(color, 16);
    }

    private String int2Hex8(int color) {
        // Masking to an unsigned long makes negative ints print as eight hex digits, e.g. -1
        // becomes FFFFFFFF.
        long longNumber = color & 0x00000000FFFFFFFFL;
        return String.format("%08X", longNumber);
    }

    private void showExperimentVersionSelectedDialog(JSONObject versionSelected) {
        // The broadcast goes out even without an attached activity, so listeners learn of the
        // change either way.
        LocalBroadcastManager.getInstance(DATracker.getInstance().getContext()).sendBroadcast(new Intent("com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED"));
        if (mConfig.activity != null) {
            Dialogs.showExperimentVersionSelectedDialog(mConfig.activity, versionSelected);
        }
    }

    public void onDestroy() {
        // Clearing the scheme type means a VisualDebugProxy built afterwards picks no delegate
        // until the type is set again.
        DAConfig.getInstance().setSchemeDataType(null);
    }
}
