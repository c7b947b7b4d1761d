/*
 * Sends one statistics event as a JSON POST to a debug or release endpoint chosen by a stored
 * flag. It extends the plain HTTP template rather than the push base, so it sends no fingerprint
 * header and records no statistics itself. Callers set an event key, add segmentation values, then
 * call run(), which hands the request to Async and returns TRUE at once; failures are only logged
 * at debug level.
 */
package com.netease.mail.bidapush.api;

import androidx.annotation.Nullable;

import com.netease.mail.push.core.async.Async;
import com.netease.mail.push.core.exception.BidaPushException;
import com.netease.mail.push.core.sp.BidaCurrentSharedPrefs;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class BidaStatisticsApi extends BidaHttpApiBase {


    private static final String URL_DEBUG_ENV = "https://stats-test.example/stats/bida";
    private static final String URL_RELEASE_ENV = "https://stats.example/stats/bida";
    private final String key;
    /**
     * Created lazily by addSegmentation; after setSegmentation, additions are written into the map
     * that was passed in.
     */
    private Map<String , Object> segmentation;

    public BidaStatisticsApi(String key) {
        this.key = key;
    }

    public BidaStatisticsApi setSegmentation(Map<String , Object> segmentation) {
        this.segmentation = segmentation;
        return this;
    }

    public BidaStatisticsApi addSegmentation(String key , Object value) {
        if (null == segmentation) {
            segmentation = new HashMap<>();
        }

        segmentation.put(key, value);
        return this;
    }

    @Override
    public Map<String, String> getAdditionalHeaders()  {
        return null;
    }

    @Override
    public String getUrl() {
        // Checked on every call, so a change to the debug flag affects the next run.
        if (BidaCurrentSharedPrefs.getInstance().isDebugEnv()) {
            return URL_DEBUG_ENV;
        } else {
            return URL_RELEASE_ENV;
        }
    }

    /**
     * Returns the raw body text; the JSON "code" field is not checked here.
     */
    @Nullable
    @Override
    public Object onResponse(String response) {
        return response;
    }

    /**
     * Copies only Boolean, Integer, Long, Double, String and JSONObject values into the
     * segmentation object; others, such as Float, List or null, are left out without error.
     */
    @Override
    public Map<String, Object> prepareParams() throws Exception {
        final JSONObject jsonObject = new JSONObject();
        if (segmentation != null) {
            for (String key : segmentation.keySet()) {
                Object value = segmentation.get(key);
                if (value instanceof Boolean) {
                    jsonObject.put(key, value);
                } else if (value instanceof Integer) {
                    jsonObject.put(key, value);
                } else if (value instanceof Long) {
                    jsonObject.put(key, value);
                } else if (value instanceof Double) {
                    jsonObject.put(key, value);
                } else if (value instanceof String) {
                    jsonObject.put(key, value);
                } else if (value instanceof JSONObject) {
                    jsonObject.put(key, value);
                }
            }
        }


        // Payload keys sent on each event: key, appKey fixed to "android", product and device id
        // from shared prefs, and segmentationMap.
        return new HashMap<String, Object>() {
            {
                put("key", key);
                put("appKey", "android");
                put("product", BidaCurrentSharedPrefs.getInstance().getProductId());
                put("deviceId", BidaCurrentSharedPrefs.getInstance().getDeviceId());
                put("segmentationMap", jsonObject);
            }
        };
    }

    @Nullable
    @Override
    public Object run() {

        Async.newTask(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Calls the base run(), which sends a POST because isGet() is not overridden.
                BidaStatisticsApi.super.run();
                return Boolean.TRUE;
            }
        }).failListener(new Async.FailListener() {
            @Override
            public void onError(BidaPushException e) {
                BidaPushReceiverEventSender.INSTANCE.d("bida statistics api run failed. " + e.getMessage());
            }
        })
        .run();

        return Boolean.TRUE;
    }
}
