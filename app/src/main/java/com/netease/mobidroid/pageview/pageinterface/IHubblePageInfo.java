package com.netease.mobidroid.pageview.pageinterface;

import com.netease.mobidroid.pageview.HubblePageInfo;

/**
 * Single accessor through which an implementer supplies a HubblePageInfo object.
 */
public interface IHubblePageInfo {
    HubblePageInfo getPageInfo();
}
