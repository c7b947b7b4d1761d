/*
 * Turns activity lifecycle events into tracker sessions and foreground/background signals. When
 * the count of started activities goes from 0 to 1, startSession runs, and when it drops back to
 * 0, stopSession records a stop time. That stop is only reported on the next real start, so
 * returning within 30 seconds keeps the same session. Session start time, uuid and stop time are
 * stored in the "da_session" preferences, so a stop left pending by an earlier instance can still
 * be reported. On resume, a stored visual experiment for the page is applied through a proxy,
 * which is released on background.
 */
package com.netease.mobidroid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.ViewUtil;
import com.netease.mobidroid.visualization.proxy.ProxyConfig;
import com.netease.mobidroid.visualization.proxy.VisualDebugProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MainLifecycleCallbacks";
    private int mCreateActivityCount = 0;
    private int mStartedActivityCount = 0;
    private Context mContext;
    private long mSessionStartTime;
    private long mSessionStopTime;
    private VisualDebugProxy mProxy;
    private DiskBasedCache mCache;

    public MainLifecycleCallbacks(Context mContext, DiskBasedCache mCache) {
        this.mContext = mContext;
        this.mCache = mCache;
    }

    /**
     * Gives "background" when this instance recorded a stop; otherwise the stored type, or
     * "normal" if none is stored. The stored type is cleared on every call, so it applies to one
     * session only.
     */
    private String getStartType() {
        String startType = "";
        if (mSessionStopTime != 0) {
            startType = "background";
        } else {
            startType = DASharePref.getInstance(mContext).get("da_session",
                    "session_start_type", "");
            if (TextUtils.isEmpty(startType)) {
                startType = "normal";
            }
        }
        DASharePref.getInstance(mContext).put("da_session",
                "session_start_type", "");
        return startType;
    }

    /**
     * Returns early if a scheme data type is set, if there is no cache, or if no variable is keyed
     * "%" plus the page's id hash. Exceptions are printed and swallowed so the lifecycle callback
     * itself never fails.
     */
    private void handleVisualExp(Activity activity) {
        try {
            String path = DAConfig.getInstance().getSchemeDataType();
            if (!TextUtils.isEmpty(path)) {
                return;
            }
            if (mCache == null) {
                return;
            }
            Map<String, Object> data = mCache.getVariables();
            if (data == null) {
                return;
            }
            String key = "%" + ViewUtil.getPageIdMD5(activity);
            if(!data.containsKey(key)){
                return;
            }
            String exp = DATracker.getInstance().getVariable(key, "");
            if(!TextUtils.isEmpty(exp)){
                // The proxy is created lazily and reused across resumes until the app goes to
                // background.
                if(mProxy == null){
                    mProxy = new VisualDebugProxy(new ProxyConfig());
                }
                mProxy.getConfig().activity = activity;
                mProxy.handleRunningVersion(exp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSession() {
        // Seconds since the last stop. Example: stopped at 1000 and started at 1020 gives 20,
        // which is under 30, so the stop is cancelled in memory and in preferences and the session
        // continues. In a fresh instance mSessionStopTime is 0, so time equals the current epoch
        // seconds and a new session starts.
        long time = getSecTime() - mSessionStopTime;
        if (time < 30) {
            mSessionStopTime = 0;
            DASharePref.getInstance(mContext).put("da_session",
                    "session_stop_time", mSessionStopTime);
            return;
        }
        // The pending stop is reported first because stopRealSession reads the stored start time
        // and uuid, which the lines below overwrite.
        stopRealSession();
        Map<String, Object> properties = new HashMap<>();
        String startType = getStartType();
        properties.put("session_start_type", startType);
        String sessionUUID = UUID.randomUUID().toString().toUpperCase();
        properties.put("session_uuid", sessionUUID);
        mSessionStartTime = getSecTime();
        properties.put("session_start_time", mSessionStartTime);
        DASharePref.getInstance(mContext).put("da_session",
                "session_start_time", mSessionStartTime);
        DASharePref.getInstance(mContext).put("da_session",
                "session_uuid", sessionUUID);
        DATracker.getInstance().startSession(properties);
    }

    private void stopRealSession() {
        Map<String, Object> properties = new HashMap<>();
        long time = DASharePref.getInstance(mContext).get("da_session",
                "session_stop_time", 0L);
        // A stored stop time of 0 means nothing is pending. It is reset to 0 after reporting so
        // the same stop is not sent twice.
        if (time != 0) {
            properties.put("session_stop_time", time);
            properties.put("session_start_time", DASharePref.getInstance(mContext).get("da_session",
                    "session_start_time", 0L));
            properties.put("session_uuid", DASharePref.getInstance(mContext).get("da_session",
                    "session_uuid", ""));
            DATracker.getInstance().stopSession(properties);
            DASharePref.getInstance(mContext).put("da_session",
                    "session_stop_time", 0L);
        }
    }

    /**
     * Only records the stop time; the stop event itself is sent later by stopRealSession.
     */
    private void stopSession() {
        mSessionStopTime = getSecTime();
        DASharePref.getInstance(mContext).put("da_session",
                "session_stop_time", mSessionStopTime);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ++mCreateActivityCount;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --mCreateActivityCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handleVisualExp(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++mStartedActivityCount;
        // Moving between activities keeps the count above 0, so only the first started activity
        // marks foreground.
        if (mStartedActivityCount == 1) {
            startSession();
            DATracker.getInstance().appForeground();
            LogUtil.d(TAG, "The app comes to the foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --mStartedActivityCount;
        // The proxy is destroyed and cleared here so the next resume builds a new one.
        if (mStartedActivityCount == 0) {
            stopSession();
            DATracker.getInstance().appBackground();
            LogUtil.d(TAG, "The app enters into the background");
            DATracker.getInstance().releaseVTrack();
            if(mProxy != null){
                mProxy.onDestroy();
                mProxy = null;
            }
        }
    }

    private long getSecTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Number of activities created and not yet destroyed.
     */
    public int getCreateActivityCount() {
        return mCreateActivityCount;
    }
}
