/*
 * Measures how long a page stays on screen and reports it as a "page_duration" event through
 * DATracker. Activity and fragment callbacks map onto startTimer and stopTimer, and mIsStarting
 * pairs them: a second start does not reset the clock, and a stop without a start reports nothing.
 * At stop time, values from the page's own IHubblePageInfo, if it has one, are merged into this
 * proxy's HubblePageInfo before doStop sends the elapsed milliseconds with its attributes.
 */
package com.netease.mobidroid.pageview;

import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.pageview.pageinterface.IActivityProxy;
import com.netease.mobidroid.pageview.pageinterface.IFragmentProxy;
import com.netease.mobidroid.pageview.pageinterface.IHubblePageInfo;
import com.netease.mobidroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class PageDurationProxy implements IFragmentProxy, IActivityProxy {
    private static final String CATEGORY = "page_duration";
    private static final String TAG = "Da.PageTracker23";
    private static final long MIN_INTERVAL = 50;
    private HubblePageInfo mPageInfo;
    /**
     * Held weakly so the proxy does not keep the page alive; the page is read again at every stop.
     */
    private WeakReference<IHubblePageInfo> mIHubblePageInfo;
    private long mStartTime;
    private boolean mIsStarting;

    public PageDurationProxy(Object pageObject) {
        init(pageObject);
    }

    private void init(Object pageObject) {
        if (pageObject == null) {
            return;
        }
        if (pageObject instanceof IHubblePageInfo) {
            mIHubblePageInfo = new WeakReference<>((IHubblePageInfo) pageObject);
        }
        // The canonical class name gives the default event id, built from "da_duration_" and that
        // name.
        mPageInfo = new HubblePageInfo(pageObject.getClass().getCanonicalName());

    }

    private void doStop(HubblePageInfo pageInfo) {
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.eventId)) {
            return;

        }
        int costTime = -1;
        try {
            // Elapsed wall-clock time since the last start. For example, starting at 1000 and
            // stopping at 4200 reports 3200.
            long time = System.currentTimeMillis() - mStartTime;

            // int 会丢失精度

            costTime = (int) (time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DATracker.getInstance().trackEvent(pageInfo.eventId, costTime, CATEGORY, "", pageInfo.attributes);
        LogUtil.e(TAG, pageInfo.className + ": stopTimer ; eventId: " + pageInfo.eventId + "; costTime: " + costTime);
    }


    private void logE(String message) {
        if (mPageInfo == null) {
            return;
        }
        LogUtil.e(TAG, mPageInfo.className + ": " + message);
    }

    private void startTimer() {

        // Ignoring a repeated start keeps the first start time, so overlapping resume and
        // visibility callbacks do not shorten the measured span.
        if (mIsStarting) {
            logE("Already started");
            return;
        }
        mStartTime = System.currentTimeMillis();
        mIsStarting = true;
        LogUtil.e(TAG, mPageInfo.className + ": startTimer");

    }

    private void stopTimer() {

        long now = System.currentTimeMillis();
        // A stop within 50 ms of the last start is not reported and the timer is stopped. For
        // example, start at 1000 and stop at 1030 is skipped.
        if (now - mStartTime < MIN_INTERVAL) {
            logE("Too short to stop");
            mIsStarting = false;
            return;
        }
        // This check comes after the short-interval check, so a stop within 50 ms of the last
        // start always clears the flag, whether or not a timer was running.
        if (!mIsStarting) {
            logE("Already stopped");
            return;
        }

        if (mIHubblePageInfo != null && mIHubblePageInfo.get() != null && mIHubblePageInfo.get().getPageInfo() != null) {
            HubblePageInfo info = mIHubblePageInfo.get().getPageInfo();
            if (info.attributes != null && !info.attributes.isEmpty()) {
                // putAll writes into the proxy's own map, so page values persist across visits and
                // override keys of the same name, including "$id" if the page supplies one.
                mPageInfo.attributes.putAll(info.attributes);
            }
            if (!TextUtils.isEmpty(info.eventId)) {
                // A non-empty event id from the page replaces the derived one for this report and
                // every later one.
                mPageInfo.eventId = info.eventId;
            }
        }

        doStop(mPageInfo);
        mIsStarting = false;
    }

    // Fragment method start

    @Override
    public void onHiddenChanged(boolean hidden) {
        logE("onHiddenChanged : " + hidden);
        if (!hidden) {
            startTimer();
            // Fragment 从后台到前台
        } else {
            stopTimer();
            //Fragment 从前台到后台
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible, boolean isResume) {
        logE("setUserVisibleHint : isVisibleToUser : " + visible);
        // Visibility hint changes only count while the fragment is resumed. Before that, onResume
        // starts the timer if the hint is already true.
        if (isResume) {
            if (visible) {
                // 选中当前Fragment

                startTimer();
            } else {
                // 当前Fragment不再选中
                stopTimer();
            }
        }

    }

    @Override
    public void onResume(boolean userVisibleHint) {
        logE("onResume");
        // Fragments that are resumed but not the selected page, such as neighbouring ViewPager
        // pages, are not timed.
        if (userVisibleHint) {
            startTimer();
        }

    }

    @Override
    public void onPause(boolean userVisibleHint) {
        logE("onPause");
        if (userVisibleHint) {
            stopTimer();
        }

    }

    // Activity method start

    @Override
    public void onActivityResume() {
        logE("onActivityResume");
        startTimer();
    }

    @Override
    public void onActivityPause() {
        logE("onActivityPause");
        stopTimer();
    }

    // Activity method end
}
