/*
 * Requests experiment assignments for a user from the A/B-test server and caches a successful
 * reply. getReqParam fills the device fields of an ExpRequestParam from DeviceInfo. doInBackground
 * turns that parameter plus the cached variables into a JSON body, posts it, and stores a 200
 * reply through putExp. onPostExecute then logs the reply and notifies the OnExpReceived callback.
 * A request is sent only when a parameter object is present and either it forces a refresh or the
 * cache is empty.
 */
package com.netease.mobidroid.abtest;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.netease.mobidroid.Constants;
import com.netease.mobidroid.DAClient;
import com.netease.mobidroid.DeviceInfo;
import com.netease.mobidroid.DiskBasedCache;
import com.netease.mobidroid.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExperimentAsync extends AsyncTask<Object, Void, Pair<Integer, String>> {
    private static final String TAG = "DA.ExperimentAsync";

    private DiskBasedCache mCache;
    private DAClient mClient;
    private ExpRequestParam mRequestParam;

    private String mUserId;
    private String mAppKey;
    private OnExpReceived mExpReceived;

    /**
     * call ExperimentAsync(DiskBasedCache cache, DAClient client, ExpRequestParam request, OnExpReceived received);
     */
    @Deprecated
    public ExperimentAsync(DiskBasedCache cache, DAClient client, String userId, String appKey, OnExpReceived received) {
        // This constructor leaves mRequestParam null, so doInBackground makes no request and
        // returns null; only the callback in onPostExecute still fires.
        this.mCache = cache;
        this.mClient = client;
        this.mUserId = userId;
        this.mAppKey = appKey;
        this.mExpReceived = received;
    }

    /**
     * The isForce flag of a new ExpRequestParam defaults to true, so a freshly created param skips
     * the cache-empty check and always triggers a request.
     */
    public ExperimentAsync(@NonNull DiskBasedCache cache, @NonNull DAClient client, @NonNull ExpRequestParam request, OnExpReceived received) {
        this.mCache = cache;
        this.mClient = client;
        this.mRequestParam = request;
        this.mExpReceived = received;
    }

    /**
     * Fills the device fields in place, creating a new param when null is passed, and returns that
     * same object. appKey, uid, appVersion, appChannel and isForce are not touched here and must
     * be set by the caller.
     */
    public static ExpRequestParam getReqParam(Context context, ExpRequestParam param) {
        if (param == null) {
            param = new ExpRequestParam();
        }
        param.deviceOs = DeviceInfo.getOS();
        param.deviceModel = DeviceInfo.getModel();
        param.deviceOsVersion = DeviceInfo.getOSVersion();
        param.deviceManufacturer = DeviceInfo.getManufacturer();
        param.deviceCarrier = DeviceInfo.getCarrier(context);
        param.networkType = DeviceInfo.getNetworkType(context);
        param.devicePlatform = DeviceInfo.getPlatform(context);
        int[] size = DeviceInfo.getScreenSize(context);

        // Indexing is guarded so that a null or too-short array from getScreenSize leaves the
        // screen fields null instead of aborting the method.
        try {
            param.screenWidth = String.valueOf(size[0]);
            param.screenHeight = String.valueOf(size[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return param;
    }

    @Override
    public Pair<Integer, String> doInBackground(Object... params) {
        // For example, with isForce false and a non-empty cache the network call is skipped and
        // null is returned. onPostExecute then logs nothing but still calls the callback.
        if (mRequestParam != null && (mRequestParam.isForce || mCache.isEmpty())) {
            String url = Constants.ABTEST_SERVER_EXPERIMENT;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            JSONObject jsonObject = new JSONObject();
            try {
                //埋点实例属性列表
                jsonObject.put("userId", mRequestParam.uid);
                jsonObject.put("appKey", mRequestParam.appKey);

                JSONObject proObject = new JSONObject();
                proObject.put("appVersion", mRequestParam.appVersion);
                proObject.put("appChannel", mRequestParam.appChannel);
                proObject.put("deviceOs", mRequestParam.deviceOs);
                proObject.put("deviceOsVersion", mRequestParam.deviceOsVersion);
                proObject.put("deviceModel", mRequestParam.deviceModel);
                proObject.put("deviceManufacturer", mRequestParam.deviceManufacturer);
                proObject.put("screenWidth", mRequestParam.screenWidth);
                proObject.put("screenHeight", mRequestParam.screenHeight);
                proObject.put("deviceCarrier", mRequestParam.deviceCarrier);
                proObject.put("networkType", mRequestParam.networkType);
                proObject.put("devicePlatform", mRequestParam.devicePlatform);
                jsonObject.put("property", proObject);

                // The cached variables are sent back under "records". The key is left out entirely
                // when the cache returns null.
                Map<String, Object> variables = mCache.getVariables();
                if (variables != null) {
                    JSONObject records = new JSONObject();
                    for (Map.Entry<String, Object> entry : variables.entrySet()) {
                        records.put(entry.getKey(), entry.getValue());
                    }
                    jsonObject.put("records", records);
                }

            } catch (Exception ex) {
                // A JSON error does not stop the request; any fields put before the failure are
                // still sent.
                ex.printStackTrace();
            }

            // getBytes with no argument encodes with the platform default charset.
            byte[] body = String.valueOf(jsonObject).getBytes();

            Pair<Integer, String> result = mClient.execute(url, headers, body);
            // Only a 200 reply is cached, but any non-null result is returned, so other statuses
            // are logged as well.
            if (result != null && result.first.intValue() == 200) {
                mCache.putExp(result.second);
            }
            return result;
        }
        return null;
    }

    @Override
    public void onPostExecute(Pair<Integer, String> result) {
        if (result != null) {
            LogUtil.d(TAG, "Experiment->" + result.second);
        }
        // The callback runs on the main thread whether or not a request was made or succeeded.
        if (mExpReceived != null) {
            mExpReceived.onReceived();
        }
    }

    public static class ExpRequestParam {
        public String appKey;
        public String uid;
        public String appVersion;
        public String appChannel;
        public boolean isForce = true;

        /**
         * These fields are private and are filled only by getReqParam; the enclosing class can
         * still read them when building the body.
         */
        private String deviceOs;
        private String deviceModel;
        private String deviceOsVersion;
        private String deviceManufacturer;
        private String screenWidth;
        private String screenHeight;
        private String deviceCarrier;
        private String networkType;
        private String devicePlatform;
    }

}
