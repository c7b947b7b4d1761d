/*
 * Specializes the HTTP template for the push service. Every request carries the stored fingerprint
 * as the x-bida-fp header and fails before sending when none is stored. Responses are parsed as
 * JSON with a "code" field: 200 goes to onSuccess, 461 raises an invalid-fingerprint error, and
 * any other code goes to onFailed. Each outcome, including non-200 HTTP statuses, is recorded
 * through BidaStatisticsManager with the time elapsed since run() began. run() catches every
 * exception and reports it to BidaPushReceiverEventSender instead of throwing it.
 */
package com.netease.mail.bidapush.api;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.netease.mail.bidapush.statistics.BidaStatisticsManager;
import com.netease.mail.bidapush.utils.BidaOKHttpUtil;
import com.netease.mail.push.core.exception.BidaPushException;
import com.netease.mail.push.core.sp.BidaCurrentSharedPrefs;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class BidaPushApiBase extends BidaHttpApiBase {
    /**
     * Set at the start of run() and read by every statistics record, so the elapsed time covers
     * header preparation, the request and parsing.
     */
    private long  mTimeStart = 0;

    @Override
    @CallSuper
    public Map<String, String> getAdditionalHeaders() throws BidaPushException {
        // An empty or missing fingerprint raises error 6 before any request is sent; run() catches
        // it and reports it.
        if (TextUtils.isEmpty(BidaCurrentSharedPrefs.getInstance().getBidaFP())) {
            throw new BidaPushException(6, "Bida fp is required");
        }

        final String bidaFp = BidaCurrentSharedPrefs.getInstance().getBidaFP();
        return new HashMap<String, String>() {{
            put("x-bida-fp", bidaFp);
        }};
    }

    @Nullable
    public abstract Object onSuccess(JSONObject result);

    @Nullable
    public Object onFailed(String error) {
        return null;
    }

    /**
     * Rejects a null response with error 4. A non-200 status is recorded with business code 0 and
     * the HTTP status before the usual status check runs.
     */
    @Override
    public Object onOrgResponse(Response response) throws Exception {

        if (response == null) {
            throw new BidaPushException(4, "the http response is null");
        }

        if (response.code() != 200) {
            BidaStatisticsManager.INSTANCE.recordSubscribe(0, System.currentTimeMillis()-mTimeStart, response.code(), getUrl() , "", response.message());
            BidaOKHttpUtil.expectedResponseCode(response, new int[]{200});
        }

        String json = BidaOKHttpUtil.readToEnd(response);
        return onResponse(json);
    }

    @Nullable
    @Override
    public Object onResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // optInt yields 0 when "code" is missing or not numeric, so such a body is recorded with
        // code 0 and goes to onFailed.
        int code = jsonObject.optInt("code");
        if (code == 200) {
            BidaStatisticsManager.INSTANCE.recordSubscribe(code, System.currentTimeMillis()-mTimeStart, 200, getUrl(), "", "");
            return onSuccess(jsonObject);
        } else {
            BidaStatisticsManager.INSTANCE.recordSubscribe(code, System.currentTimeMillis()-mTimeStart, 200, getUrl(), "" , jsonObject.optString("msg"));
            // Code 461 is the only one raised as an exception (error 7); other non-200 codes pass
            // the raw body text to onFailed.
            if (code == 461) {
                //BidaFp invalid
                throw new BidaPushException(7, "BidaFp is invalid");
            } else {
                return onFailed(response);
            }
        }
    }

    /**
     * Never throws. On any exception the result stays null, so callers get null for errors even
     * where onFailed would have returned FALSE.
     */
    @Nullable
    @Override
    public Object run() {
        mTimeStart = System.currentTimeMillis();

        Object result = null;
        try {
            result = super.run();
        } catch (Exception e) {

            if (e instanceof BidaPushException) {
                BidaPushReceiverEventSender.INSTANCE.onException((BidaPushException)e);
            } else {
                // Other exceptions are wrapped as error 1 with their message and the URL, so every
                // report is a BidaPushException.
                BidaPushReceiverEventSender.INSTANCE.onException(new BidaPushException(1, "bida push api run failed. err:" + e.getMessage() + " url:" + getUrl()));
            }

        }
        return result;
    }
}
