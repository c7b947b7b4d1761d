/*
 * Lazy singleton that switches on page tracking and hands out PageDurationProxy instances. init
 * registers an ActivityLifecycleObserver on the Application and turns tracking on. Until then, and
 * whenever DAConfig has page logging off, both proxy getters return null and callers skip their
 * tracking calls.
 */
package com.netease.mobidroid.pageview;

import android.app.Application;
import android.content.Context;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.pageview.pageinterface.IActivityProxy;
import com.netease.mobidroid.pageview.pageinterface.IFragmentProxy;

public class PageManager {
    private boolean mTrackPage;

    public static class SingletonHolder {
        private static PageManager INSTANCE;

        public static PageManager getInstance() {
            if (INSTANCE == null) {
                INSTANCE = new PageManager();
            }
            return INSTANCE;

        }

        private SingletonHolder() {
        }
    }

    public static PageManager instance() {
        return PageManager.SingletonHolder.getInstance();
    }

    public IActivityProxy getActivityProxy(Object pageObject) {
        // Checked on each request, so a proxy already handed out keeps tracking whatever the
        // setting later returns.
        if (mTrackPage && DAConfig.getInstance().isPageLog()) {
            return new PageDurationProxy(pageObject);
        }
        return null;
    }

    public IFragmentProxy getFragmentProxy(Object pageObject) {
        if (mTrackPage && DAConfig.getInstance().isPageLog()) {
            return new PageDurationProxy(pageObject);
        }
        return null;
    }

    public void init(Context context) {
        // Needs a context whose application context is an Application, as holds for normal app
        // contexts. Calling init twice registers a second observer.
        Application applicationContext = (Application) context.getApplicationContext();
        applicationContext.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver());
        mTrackPage = true;
    }


}
