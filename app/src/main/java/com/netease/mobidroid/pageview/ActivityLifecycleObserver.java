/*
 * PageManager.init registers this observer for every activity in the app. It keeps one
 * page-duration proxy per activity and drives it from the resume and pause callbacks. Proxies are
 * created in onActivityCreated, or on first resume if creation was missed, and dropped in
 * onActivityDestroyed. The proxy is null when page tracking is off, so every use is null-checked.
 */
package com.netease.mobidroid.pageview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.mobidroid.pageview.pageinterface.IActivityProxy;

import java.util.WeakHashMap;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys let an entry vanish once its activity is garbage collected, even if
     * onActivityDestroyed never removes it.
     */
    private WeakHashMap<Activity, IActivityProxy> mCache = new WeakHashMap<>();

    private WeakHashMap<Activity, IActivityProxy> getCache() {
        if (mCache == null) {
            mCache = new WeakHashMap<>();
        }
        return mCache;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 页面创建之后 Resume 之前回调

        getCache().put(activity, PageManager.instance().getActivityProxy(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activity start 时候回调

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 在 Activity 完全变为Resume 状态
        // Fragment 中的话 Activity Resume 代表不了 Fragment Resume

        IActivityProxy proxy = getCache().get(activity);
        // Covers activities created before this observer was registered. When tracking is off the
        // lookup returns null again and the null is stored again, so this runs on every resume.
        if (proxy == null) {
            proxy = PageManager.instance().getActivityProxy(activity);
            getCache().put(activity, proxy);
        }
        if (proxy != null ) {
            proxy.onActivityResume();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 页面暂停 中途退出就会走这个方法

        IActivityProxy proxy = getCache().get(activity);
        if (proxy != null) {
            proxy.onActivityPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //保存instance Status  不做处理

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        getCache().remove(activity);

    }
}
