/*
 * Provides a template for a single HTTP call. run() picks get() or post() by isGet(), and each
 * builds the URL, headers and body from the subclass hooks getUrl, prepareParams and
 * getAdditionalHeaders, then sends through BidaOKHttpUtil. The Response goes to onOrgResponse,
 * which checks for status 200, reads the body and hands the text to onResponse, whose value run()
 * returns. GET sends the parameters URL-encoded in the query string; POST sends them as one JSON
 * object typed by getContentType. The only instance state is the timeout, which applies to every
 * later run of the same object.
 */
package com.netease.mail.bidapush.api;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.netease.mail.bidapush.utils.BidaOKHttpUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class BidaHttpApiBase {

    /**
     * Stays -1 until setTimeout is called; the value is passed unchanged to every GET or POST this
     * instance sends.
     */
    private int mTimeout = -1;

    /**
     * Joins the query string onto getUrl(), sends a GET with the prepared headers and lets
     * onOrgResponse turn the response into the result.
     */
    @Nullable
    private Object get() throws Exception {
        String baseUrl = getUrl();
        String param = toHttpGetParam();
        if (!TextUtils.isEmpty(param)) {
            if (!baseUrl.contains("?")) {
                baseUrl = baseUrl + "?";
            } else if (!baseUrl.endsWith("?")) {
                baseUrl = baseUrl + "&";
            }
        }

        Log.d("BidaFpGenerator", "get " + baseUrl + param);
        Response response = BidaOKHttpUtil.INSTANCE.doHttpGet(baseUrl + param, prepareAdditionalHeaders(), mTimeout);

        return onOrgResponse(response);
    }

    /**
     * Sends the prepared parameters as the request body, serialized by toHttpPostParam and
     * labelled with getContentType().
     */
    @Nullable
    private Object post() throws Exception {
        String url = getUrl();
        Map<String, String> headers = prepareAdditionalHeaders();
        String param = toHttpPostParam();
        String contentType = getContentType();

        Response response = BidaOKHttpUtil.INSTANCE.doHttpPost(url, headers, param, contentType, mTimeout);

        return onOrgResponse(response);
    }

    /**
     * Default response handling: the status check for 200 runs before the body is read, then the
     * body text is passed to onResponse.
     */
    public Object onOrgResponse(Response response) throws Exception {
        BidaOKHttpUtil.expectedResponseCode(response, new int[]{200});
        String json = BidaOKHttpUtil.readToEnd(response);
        return onResponse(json);
    }

    /**
     * Swaps a null from getAdditionalHeaders for an empty map, so subclasses may return null when
     * they need no extra headers.
     */
    public Map<String, String> prepareAdditionalHeaders() throws Exception {
        Map<String, String> headers = getAdditionalHeaders();
        if (null == headers) {
            headers = new HashMap<>();
        }

        return headers;
    }

    public abstract String getUrl();

    public boolean isGet() {
        return false;
    }

    public abstract Map<String, Object> prepareParams() throws Exception;

    public abstract Map<String, String> getAdditionalHeaders() throws Exception;

    @Nullable
    public abstract Object onResponse(String response) throws Exception;

    /**
     * Entry point used by callers; isGet() defaults to false, so subclasses send POST unless they
     * override it.
     */
    @Nullable
    public Object run() throws Exception {
        return isGet() ? get() : post();
    }

    /**
     * Returns this so the timeout can be chained before run().
     */
    public BidaHttpApiBase setTimeout(int timeout) {
        this.mTimeout = timeout;
        return this;
    }

    /**
     * Builds "k1=v1&k2=v2" with key and value each URL-encoded as UTF-8, so {"ctag":"a b"} becomes
     * "ctag=a+b". Pair order follows the map's iteration order, and a null value is written as the
     * text "null".
     */
    public String toHttpGetParam() throws Exception {
        StringBuilder param = new StringBuilder();
        Map<String, Object> params = prepareParams();

        Set<String> keys = params.keySet();
        for (String k : keys) {
            if (param.length() != 0) {
                param.append("&");
            }
            param.append(URLEncoder.encode(k, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(k)), "UTF-8"));
        }

        return param.toString();
    }

    /**
     * Serializes the whole parameter map as one JSON object for the POST body.
     */
    public String toHttpPostParam() throws Exception {
        Map<String, Object> params = prepareParams();

        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    public String getContentType() {
        return "application/json";
    }
}
