/*
 * Unregisters the device from the pipeline through a JSON POST carrying the push vendor channel
 * and the Android release string, with no token. Code 200 returns TRUE and logs the body; other
 * codes go to onFailed, which logs the body and returns FALSE.
 */
package com.netease.mail.bidapush.api;

import android.os.Build;

import androidx.annotation.Nullable;

import com.netease.mail.bidapush.utils.BidaThirdPushUtils;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BidaPushApiUnregister extends BidaPushApiBase {
    private final static String API_URL = "https://api.example/fgw/mailsrv-appgate/pipeline/unregister";

    public BidaPushApiUnregister() {
    }

    @Nullable
    @Override
    public Object onFailed(String error) {
        BidaPushReceiverEventSender.INSTANCE.e("bida push unregister failed. response:" + error);
        return Boolean.FALSE;
    }

    @Nullable
    @Override
    public Object onSuccess(JSONObject result) {
        BidaPushReceiverEventSender.INSTANCE.d("bida push unregister response: " + result);
        BidaPushReceiverEventSender.INSTANCE.i("bida push unregister success.");
        return Boolean.TRUE;
    }

    @Override
    public String getUrl() {
        return API_URL;
    }


    @Override
    public Map<String, Object> prepareParams()  {
        // Same fields as the register call minus pushToken.
        Map<String, Object> params = new HashMap<>();
        params.put("pushVendor", BidaThirdPushUtils.INSTANCE.getThirdPushServeChannel());
        params.put("osVer", Build.VERSION.RELEASE);

        return params;
    }
}
