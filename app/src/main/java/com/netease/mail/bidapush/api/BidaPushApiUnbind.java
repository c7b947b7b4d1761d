/*
 * Unbinds user identifiers from this device through a POST to the unbind endpoint. Unlike the bind
 * call, the list is kept as given and converted to JSON only when prepareParams runs, so a
 * conversion error aborts the whole request. Success handling matches bind: "failUidInfos" entries
 * are logged as a partial failure but still return TRUE, and a missing "result" falls back to
 * onFailed.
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

public class BidaPushApiUnbind extends BidaPushApiBase {
    private final static String API_URL = "https://api.example/fgw/mailsrv-raijin-delivery/bidaApi/unbind";
    /**
     * Held by reference; the list's contents at run time are what gets sent.
     */
    private final List<BidaPushUidInfo> pushUidInfoList;

    public BidaPushApiUnbind(List<BidaPushUidInfo> pushUidInfoList) {
        this.pushUidInfoList = pushUidInfoList;
    }

    @Nullable
    @Override
    public Object onFailed(String error) {
        BidaPushReceiverEventSender.INSTANCE.e("bida push unbind failed. response:" + error);
        return Boolean.FALSE;
    }

    @Nullable
    @Override
    public Object onSuccess(JSONObject result) {
        // Returns TRUE whenever "result" is an object; a non-empty failUidInfos only changes which
        // message is logged.
        try {
            JSONObject resultObj = result.getJSONObject("result");
            JSONArray failUidInfos = resultObj.optJSONArray("failUidInfos");
            if (failUidInfos != null && failUidInfos.length() > 0) {
                BidaPushReceiverEventSender.INSTANCE.e("bida push unbind part failed. " + failUidInfos);
            } else {
                BidaPushReceiverEventSender.INSTANCE.i("bida push unbind success.");
            }
            return Boolean.TRUE;
        } catch (JSONException e) {
            return onFailed(result.toString());
        }
    }

    /**
     * A JSONException from any entry propagates to run(), which reports it as error 1 and returns
     * null, so no partial list is sent.
     */
    @Override
    public Map<String, Object> prepareParams() throws Exception {
        final JSONArray uidInfoArray = new JSONArray();
        for (BidaPushUidInfo uidInfo : pushUidInfoList) {
            uidInfoArray.put(uidInfo.toJsonObject());
        }

        return new HashMap<String, Object>() {
            {
                put("uidInfos", uidInfoArray);
            }
        };

    }

    @Override
    public String getUrl() {
        return API_URL;
    }
}
