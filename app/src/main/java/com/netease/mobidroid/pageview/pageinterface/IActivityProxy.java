/*
 * Two argument-less hooks, for an activity's resume and its pause.
 */
package com.netease.mobidroid.pageview.pageinterface;

public interface IActivityProxy {
    void onActivityResume();

    void onActivityPause();
}
