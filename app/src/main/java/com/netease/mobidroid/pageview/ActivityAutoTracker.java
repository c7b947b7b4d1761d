package com.netease.mobidroid.pageview;

/** Implemented by an Activity that wants its fragments tracked as screens. */
public interface ActivityAutoTracker {
    boolean trackFragmentAsScreen();
}
