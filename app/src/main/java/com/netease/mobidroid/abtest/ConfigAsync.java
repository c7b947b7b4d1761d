/*
 * Fetches the A/B-test configuration for one app key on a background thread, and stores the
 * response body in the disk cache only when the server answers with status 200. The main thread
 * then just logs whatever came back.
 */
package com.netease.mobidroid.abtest;

import android.os.AsyncTask;
import android.util.Pair;

import com.netease.mobidroid.Constants;
import com.netease.mobidroid.DAClient;
import com.netease.mobidroid.DiskBasedCache;
import com.netease.mobidroid.utils.LogUtil;

public class ConfigAsync extends AsyncTask<Object, Void, Pair<Integer, String>> {
    private static final String TAG = "DA.ConfigAsync";

    private DiskBasedCache mCache;
    private DAClient mClient;
    private String mAppKey;

    public ConfigAsync(DiskBasedCache cache, DAClient client, String appKey) {
        this.mCache = cache;
        this.mClient = client;
        this.mAppKey = appKey;
    }

    @Override
    public Pair<Integer, String> doInBackground(Object... params) {
        String url = Constants.ABTEST_SERVER_CONFIG + this.mAppKey;
        // No headers and no body are passed. A null result from the client skips both caching and
        // logging.
        Pair<Integer, String> result = mClient.execute(url, null, null);
        if (result != null && result.first.intValue() == 200) {
            mCache.putConf(result.second);
        }
        return result;
    }

    @Override
    public void onPostExecute(Pair<Integer, String> result) {
        if (result != null) {
            LogUtil.d(TAG, "Config->" + result.second);
        }
    }
}
