/*
 * Fetches the bind information for a ctag with a GET request, the only call in these files that
 * overrides isGet to true. The ctag goes into the query string, and on code 200 the caller gets
 * the "result" object from the response. onFailed and a missing "result" both return null, so
 * callers see null for either case as well as for exceptions caught in run().
 */
package com.netease.mail.bidapush.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BidaPushApiListBindInfo extends BidaPushApiBase {
    private final static String API_URL = "https://api.example/fgw/mailsrv-raijin-delivery/bidaApi/getPipeBindInfo";
    private final String mCtag;

    public BidaPushApiListBindInfo(@NonNull String ctag) {
        mCtag = ctag;
    }


    @Nullable
    @Override
    public Object onSuccess(JSONObject result) {
        BidaPushReceiverEventSender.INSTANCE.i("bida push list bind info success.");
        BidaPushReceiverEventSender.INSTANCE.d("bida push list bind info response: " + result);

        // optJSONObject returns null when "result" is absent or not an object.
        return result.optJSONObject("result");
    }

    @Override
    public String getUrl() {
        return API_URL;
    }


    @Nullable
    @Override
    public Object onFailed(String error) {
        BidaPushReceiverEventSender.INSTANCE.e("bida push list bind info failed. response:" + error);
        return null;
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public Map<String, Object> prepareParams()  {
        // With the GET path this becomes "?ctag=<URL-encoded value>".
        return new HashMap<String, Object>() {
            {
                put("ctag", mCtag);
            }
        };

    }
}
