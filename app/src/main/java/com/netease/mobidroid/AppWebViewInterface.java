/*
 * Gives page JavaScript two @JavascriptInterface methods. The first returns the stored properties
 * JSON with a userId added, and the second hands an event string to DATracker. The properties
 * object is kept across calls and changed by each call to hubbledata_call_app.
 */
package com.netease.mobidroid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.netease.mobidroid.utils.LogUtil;

import org.json.JSONObject;

/**
 * JS调用本地：
 * <p>
 * 提供给H5的本地接口，h5 和 app 通信使用
 */
public class AppWebViewInterface {
    private static final String LOGTAG = "DA.AppWebViewInterface";
    private Context mContext;
    private JSONObject properties;

    public AppWebViewInterface(Context c, JSONObject p) {
        mContext = c;
        properties = p;
    }

    @JavascriptInterface
    public String hubbledata_call_app() {
        try {
            // A null properties is replaced once with an empty object, which later calls reuse.
            if (properties == null) {
                properties = new JSONObject();
            }
            DATracker hb = DATracker.getInstance();
            String udid = DeviceInfo.getUDID(mContext);
            String distinctId = udid;
            if (null != hb) {
                distinctId = hb.getUserId();
            }
            // The user ID falls back in order: first the tracker's user ID, then the UDID. For
            // example, if getUserId returns "", the UDID is sent.
            distinctId = !TextUtils.isEmpty(distinctId) ? distinctId : udid;
            // This overwrites the previous userId on each call. It writes into the same JSONObject
            // given to the constructor.
            properties.put(Constants.USER_ID, distinctId);

            return properties.toString();
        } catch (Exception e) {
            // Any exception, such as a JSONException from put, is logged at info level, and
            // JavaScript receives null.
            LogUtil.i(LOGTAG, e.getMessage());
        }
        return null;
    }

    @JavascriptInterface
    public boolean hubbledata_track(String data) {
        LogUtil.d(LOGTAG, "receive js data->" + data);
        // Returns true whatever trackH5Event does with data.
        DATracker.getInstance().trackH5Event(data);
        return true;
    }

}
