package com.netease.mobidroid.pageview;

import java.util.Map;

/** Implemented by a Fragment that supplies its own screen URL, title and properties. */
public interface FragmentAutoTracker {
    String getScreenUrl();

    String getScreenTitle();

    Map<String, String> getTrackProperties();
}
