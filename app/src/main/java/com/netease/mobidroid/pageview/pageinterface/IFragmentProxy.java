package com.netease.mobidroid.pageview.pageinterface;

/**
 * Four hooks for fragment visibility events: hidden changes, user-visible hints with a resume
 * flag, resume and pause carrying the current hint.
 */
public interface IFragmentProxy {
    void onHiddenChanged(boolean hidden);

    void setUserVisibleHint(boolean visible, boolean isResume);

    void onResume(boolean userVisibleHint);

    void onPause(boolean userVisibleHint);
}
