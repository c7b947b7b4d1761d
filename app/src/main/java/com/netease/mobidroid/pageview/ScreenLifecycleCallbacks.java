/*
 * Turns Android lifecycle events into page-view events. Once built, it remembers the most recently
 * created or resumed activity. Through onFragmentResume and onFragmentPause it also remembers the
 * fragment currently shown in that activity. Each activity resume sends a "pv"/"da_screen" event
 * through autoTrackScreen, and so does each fragment resume in an activity that opts into fragment
 * screens. A static map records which fragments are resumed in which activity, and mLastScreenUrl
 * carries each tracked URL into the next event as its referrer.
 */
package com.netease.mobidroid.pageview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.JsonFormatter;
import com.netease.mobidroid.utils.LogUtil;
import com.netease.mobidroid.utils.Pair;
import com.netease.mobidroid.utils.ReflectorUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@TargetApi(14)
public class ScreenLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity hashCode. Each value maps a resumed fragment's hashCode to its root view's
     * hashCode and its class simple name. Fragments are added on resume and dropped on pause, and
     * an activity's whole entry is removed when it is destroyed. The map is static, so every
     * instance shares it.
     */
    public static HashMap<Integer, HashMap<Integer, Pair<Integer, String>>> sActivityFragmentMaps = new HashMap<>();
    public static final String TAG = "DA.ScreenLifecycleCallbacks";
    /**
     * Set by initInstance; getInstance returns null until then.
     */
    public static ScreenLifecycleCallbacks sInstance;
    /**
     * Weak references let the remembered activity and fragment be garbage collected; the getters
     * then return null.
     */
    private WeakReference activityWeakRefer = new WeakReference(null);
    private WeakReference fragmentWeakRefer = new WeakReference(null);
    /**
     * URL of the last screen tracked through FragmentAutoTracker, sent as $referrer in the next
     * such event.
     */
    private String mLastScreenUrl;

    /**
     * Sends nothing when the activity is null, no DATracker exists, the activity's canonical class
     * name is in the disabled set, or page logging is off.
     */
    private void autoTrackScreen(Activity activity) {
        // Starts as the activity and switches to the current fragment, if there is one, so
        // FragmentAutoTracker data comes from whichever screen is being tracked.
        Object fragment = activity;
        if (activity != null) {
            DATracker myInstance = DATracker.getInstance();
            if (myInstance != null) {
                HashSet disabledActivity = myInstance.getDisabledActivity();
                if (disabledActivity == null || !disabledActivity.contains(activity.getClass().getCanonicalName())) {
                    String screenTitleKey = "$screenTitle";
                    if (DAConfig.getInstance().isPageLog()) {
                        HashMap hashMap = new HashMap();
                        String simpleName = activity.getClass().getSimpleName();
                        hashMap.put(screenTitleKey, String.valueOf(activity.getTitle()));
                        Object fragmentWeakRefer = getFragmentWeakRefer();
                        // A current fragment is tracked only if its activity implements
                        // ActivityAutoTracker and trackFragmentAsScreen returns true; otherwise
                        // the whole event is dropped.
                        if (fragmentWeakRefer != null) {
                            if (!(activity instanceof ActivityAutoTracker)
                                    || !((ActivityAutoTracker) activity).trackFragmentAsScreen()) {
                                LogUtil.d(TAG, String.format("Discards Fragment Screen: %s. Its activity does not enable it.", new Object[]{fragmentWeakRefer}));
                                return;
                            }
                            // For example, MainActivity showing HomeFragment gives $screenName
                            // "MainActivity/HomeFragment".
                            simpleName = new StringBuilder().append(simpleName).append("/").append(fragmentWeakRefer.getClass().getSimpleName()).toString();
                            fragment = fragmentWeakRefer;
                        }
                        hashMap.put("$screenName", simpleName);
                        if (fragment instanceof FragmentAutoTracker) {
                            FragmentAutoTracker fragmentAutoTracker = (FragmentAutoTracker) fragment;
                            String screenUrl = fragmentAutoTracker.getScreenUrl();
                            String screenTitle = fragmentAutoTracker.getScreenTitle();
                            Map trackProperties = fragmentAutoTracker.getTrackProperties();
                            if (trackProperties != null) {
                                JsonFormatter.mergeMap(trackProperties, hashMap, true);
                            }
                            // The referrer is read before mLastScreenUrl is overwritten, so it
                            // names the previous screen: after "/home", a screen with URL
                            // "/detail" gets $referrer "/home" and $url "/detail".
                            if (!TextUtils.isEmpty(this.mLastScreenUrl)) {
                                hashMap.put("$referrer", this.mLastScreenUrl);
                            }
                            if (!TextUtils.isEmpty(screenUrl)) {
                                hashMap.put("$url", screenUrl);
                            }
                            // Updated even when the new URL is empty or null, which leaves
                            // $referrer out of the next event.
                            this.mLastScreenUrl = screenUrl;
                            // A non-empty custom title replaces the activity title stored earlier.
                            if (!TextUtils.isEmpty(screenTitle)) {
                                hashMap.put(screenTitleKey, screenTitle);
                            }
                        }
                        myInstance.trackEvent("pv", "da_screen", 0, 0.0d, 0.0d, hashMap);
                    }
                }
            }
        }
    }

    /**
     * False when no activity is remembered. Otherwise it is true only if obj is a fragment whose
     * getActivity() is that same object.
     */
    private boolean isFragmentAttachedToActivity(Object obj) {
        Activity activityWeakRefer = getActivityWeakRefer();
        if (activityWeakRefer == null) {
            return false;
        }
        return isFragmentAttachedToActivity(activityWeakRefer, obj);
    }

    /**
     * Registers itself on the Application taken from the context, so callbacks begin as soon as it
     * is built.
     */
    private ScreenLifecycleCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivityCreated ").append(activity.toString()).toString());
        // Remembering the activity at creation means a fragment resumed before onActivityResumed
        // still passes the attachment check.
        setActivityWeakRefer(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivityDestroyed ").append(activity.toString()).toString());
        // Removes every fragment record kept under this activity's hashCode.
        int hashCode = activity.hashCode();
        if (sActivityFragmentMaps.containsKey(Integer.valueOf(hashCode))) {
            HashMap hashMap = (HashMap) sActivityFragmentMaps.get(Integer.valueOf(hashCode));
            sActivityFragmentMaps.remove(Integer.valueOf(hashCode));
        }
    }

    public void onActivityPaused(Activity activity) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivityPaused ").append(activity.toString()).toString());
    }

    public void onActivityResumed(Activity activity) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivityResumed ").append(activity.toString()).toString());
        setActivityWeakRefer(activity);
        // Clearing the fragment first keeps an activity-level event from carrying a fragment left
        // over from the previous screen.
        this.fragmentWeakRefer.clear();
        // Activities that track fragments as screens send no event of their own; their fragments'
        // onFragmentResume calls send it instead.
        if ((activity instanceof ActivityAutoTracker) && ((ActivityAutoTracker) activity).trackFragmentAsScreen()) {
            return;
        }
        autoTrackScreen(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivitySaveInstanceState ").append(activity.toString()).toString());
    }

    public void onActivityStarted(Activity activity) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivityStarted ").append(activity.toString()).toString());
    }

    public void onActivityStopped(Activity activity) {
        LogUtil.d("DA.AppState", new StringBuilder("onActivityStopped ").append(activity.toString()).toString());
    }

    public void onFragmentPause(Object obj) {
        if (isFragmentAttachedToActivity(obj)) {
            int activityHash;
            if (obj instanceof Fragment) {
                activityHash = ((Fragment) obj).getActivity().hashCode();
            } else if (!ReflectorUtil.isInstanceOfV4Fragment(obj)) {
                return;
            } else {
                activityHash = ((androidx.fragment.app.Fragment) obj).getActivity().hashCode();
            }
            HashMap hashMap = (HashMap) sActivityFragmentMaps.get(Integer.valueOf(activityHash));
            int hashCode = obj.hashCode();
            if (hashMap != null && hashMap.containsKey(Integer.valueOf(hashCode))) {
                hashMap.remove(Integer.valueOf(hashCode));
            }
            // Only the currently tracked fragment is forgotten, so pausing another fragment leaves
            // it in place.
            if (obj == getFragmentWeakRefer()) {
                this.fragmentWeakRefer.clear();
            }
        }
    }

    public void onFragmentResume(Object obj) {
        if (isFragmentAttachedToActivity(obj)) {
            int activityHash;
            int viewHash;
            if (obj instanceof Fragment) {
                Fragment fragment = (Fragment) obj;
                activityHash = fragment.getActivity().hashCode();
                viewHash = fragment.getView().hashCode();
            } else if (!ReflectorUtil.isInstanceOfV4Fragment(obj)) {
                return;
            } else {
                androidx.fragment.app.Fragment supportFragment = (androidx.fragment.app.Fragment) obj;
                activityHash = supportFragment.getActivity().hashCode();
                viewHash = supportFragment.getView().hashCode();
            }
            HashMap fragmentMap = (HashMap) sActivityFragmentMaps.get(Integer.valueOf(activityHash));
            // The first fragment resumed in an activity creates that activity's inner map.
            if (fragmentMap == null) {
                fragmentMap = new HashMap();
            }
            fragmentMap.put(Integer.valueOf(obj.hashCode()), new Pair(Integer.valueOf(viewHash), obj.getClass().getSimpleName()));
            sActivityFragmentMaps.put(Integer.valueOf(activityHash), fragmentMap);
            // The fragment must be stored before autoTrackScreen runs, because that method reads
            // it to build the fragment-level screen name.
            this.fragmentWeakRefer = new WeakReference(obj);
            autoTrackScreen(getActivityWeakRefer());
        }
    }

    /**
     * Compares by identity. A null obj, or any object that is neither a platform nor an androidx
     * Fragment, gives false.
     */
    private boolean isFragmentAttachedToActivity(Activity activity, Object obj) {
        if (obj == null) {
            return false;
        }
        if (((obj instanceof Fragment) && ((Fragment) obj).getActivity() == activity) || ((obj instanceof androidx.fragment.app.Fragment) && ((androidx.fragment.app.Fragment) obj).getActivity() == activity)) {
            return true;
        }
        return false;
    }

    public static ScreenLifecycleCallbacks getInstance() {
        return sInstance;
    }

    /**
     * Each call builds and registers a new instance and replaces sInstance.
     */
    public static void initInstance(Context context) {
        sInstance = new ScreenLifecycleCallbacks(context);
    }

    public Activity getActivityWeakRefer() {
        return (Activity) this.activityWeakRefer.get();
    }

    public Object getFragmentWeakRefer() {
        return this.fragmentWeakRefer.get();
    }

    /**
     * A null activity is ignored, and the previous one stays remembered.
     */
    public void setActivityWeakRefer(Activity activity) {
        if (activity != null) {
            this.activityWeakRefer = new WeakReference(activity);
        }
    }
}
