/*
 * Binds a list of user identifiers to this device through a POST to the bind endpoint. The
 * constructor turns the list into a JSON array once, and prepareParams sends it under "uidInfos".
 * A response with code 200 is treated as success even when the server lists some entries in
 * "failUidInfos"; that case is only logged as a partial failure.
 */
package com.netease.mail.bidapush.api;

import androidx.annotation.Nullable;

import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidaPushApiBind extends BidaPushApiBase {
    private final static String API_URL = "https://api.example/fgw/mailsrv-raijin-delivery/bidaApi/bind";
    /**
     * Filled once in the constructor and reused by every run, so changes to the source list after
     * construction are not sent.
     */
    private final JSONArray uidInfos;

    public BidaPushApiBind(List<BidaPushUidInfo> pushUidInfoList) {
        uidInfos = new JSONArray();
        for (BidaPushUidInfo uidInfo : pushUidInfoList) {
            // An entry whose conversion throws is left out of the array and its message goes to
            // onFailed; the rest are still sent.
            try {
                uidInfos.put(uidInfo.toJsonObject());
            } catch (JSONException e) {
                onFailed(e.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public Object onFailed(String error) {
        BidaPushReceiverEventSender.INSTANCE.e("bida push bind failed. response:" + error);
        return Boolean.FALSE;
    }

    @Nullable
    @Override
    public Object onSuccess(JSONObject result) {
        BidaPushReceiverEventSender.INSTANCE.d("bida push bind response: " + result);

        // Requires a "result" object; without it getJSONObject throws and the call falls back to
        // onFailed, returning FALSE. A non-empty failUidInfos still returns TRUE.
        try {
            JSONObject resultObj = result.getJSONObject("result");
            JSONArray failUidInfos = resultObj.optJSONArray("failUidInfos");
            if (failUidInfos != null && failUidInfos.length() > 0) {
                BidaPushReceiverEventSender.INSTANCE.e("bida push bind part failed. " + failUidInfos);
            } else {
                BidaPushReceiverEventSender.INSTANCE.i("bida push bind success.");
            }
            return Boolean.TRUE;
        } catch (JSONException e) {
            return onFailed(result.toString());
        }
    }

    @Override
    public String getUrl() {
        return API_URL;
    }

    @Override
    public Map<String, Object> prepareParams()  {
        return new HashMap<String, Object>() {
            {
                put("uidInfos", uidInfos);
            }
        };
    }
}
