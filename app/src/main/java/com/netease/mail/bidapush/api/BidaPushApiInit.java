/*
 * Registers the device's push token with the pipeline register endpoint via a JSON POST of the
 * push vendor channel, the Android release string and the token. Any response with code 200
 * returns TRUE without reading the body further; onFailed logs the body and returns FALSE.
 */
package com.netease.mail.bidapush.api;

import android.os.Build;

import androidx.annotation.Nullable;

import com.netease.mail.bidapush.utils.BidaThirdPushUtils;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BidaPushApiInit extends BidaPushApiBase {
    private final static String API_URL = "https://api.example/fgw/mailsrv-appgate/pipeline/register";
    /**
     * Sent as "pushToken" on every run of this instance.
     */
    private final String mPushToken;

    public BidaPushApiInit(String pushToken) {
        mPushToken = pushToken;
    }

    @Nullable
    @Override
    public Object onFailed(String error) {
        BidaPushReceiverEventSender.INSTANCE.e("bida push init failed. response:" + error);
        return Boolean.FALSE;
    }

    @Nullable
    @Override
    public Object onSuccess(JSONObject result) {
        BidaPushReceiverEventSender.INSTANCE.d("bida push init response: " + result);
        BidaPushReceiverEventSender.INSTANCE.i("bida push init success.");
        return Boolean.TRUE;
    }

    @Override
    public String getUrl() {
        return API_URL;
    }


    @Override
    public Map<String, Object> prepareParams()  {
        Map<String, Object> params = new HashMap<>();
        // The vendor channel and OS release are read at request time, not at construction.
        params.put("pushVendor", BidaThirdPushUtils.INSTANCE.getThirdPushServeChannel());
        params.put("osVer", Build.VERSION.RELEASE);
        params.put("pushToken", mPushToken);

        return params;
    }
}
