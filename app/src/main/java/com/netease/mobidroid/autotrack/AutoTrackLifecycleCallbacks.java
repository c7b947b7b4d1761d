/*
 * Keeps one AutoTracker alive for each activity that is in the foreground while codeless tracking
 * is enabled in DAConfig. A tracker is created or reused when the activity resumes, and is killed
 * and dropped when it stops. The constructor registers the instance with the Application, so
 * getInstance returns null until initInstance has run. Each initInstance call builds and registers
 * a new instance.
 */
package com.netease.mobidroid.autotrack;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.netease.mobidroid.DAConfig;

import java.util.HashMap;
import java.util.Map;

@TargetApi(14)
public class AutoTrackLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static AutoTrackLifecycleCallbacks sInstance;

    /**
     * Keyed by Activity.hashCode(). Stop looks a tracker up with the same key that resume used to
     * store it.
     */
    private Map<Integer, AutoTracker> mAutoTrackers = new HashMap<Integer, AutoTracker>();

    private AutoTrackLifecycleCallbacks(Context context) {

        // Any Context is accepted, because the application context is what the lifecycle callbacks
        // are registered on.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The flag is read on every callback, so enabling it only affects later resumes.
        if (!DAConfig.getInstance().isEnableCodelessTrack()) return;

        AutoTracker tracker = this.mAutoTrackers.get(activity.hashCode());
        if (null == tracker) {
            tracker = new AutoTracker(activity);
        }

        // An activity that resumes again keeps its existing tracker and hooks. A new tracker walks
        // the view tree in its own constructor.
        this.mAutoTrackers.put(activity.hashCode(), tracker);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!DAConfig.getInstance().isEnableCodelessTrack()) return;

        // kill runs before removal, so the activity's listeners and delegates are restored before
        // the tracker is dropped.
        AutoTracker tracker = this.mAutoTrackers.get(activity.hashCode());
        if (null != tracker) {
            tracker.kill();
            this.mAutoTrackers.remove(activity.hashCode());
        }
    }

    public static AutoTrackLifecycleCallbacks getInstance() {
        return sInstance;
    }

    public static void initInstance(Context context) {
        sInstance = new AutoTrackLifecycleCallbacks(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
