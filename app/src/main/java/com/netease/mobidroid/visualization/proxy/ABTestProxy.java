/*
 * Handles version responses as the base proxy does, then also passes the same response to
 * handleVersionList.
 */
package com.netease.mobidroid.visualization.proxy;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ABTestProxy extends VisualBaseProxy {

    private static final String TAG = "ABTestProxy";

    public ABTestProxy(@NonNull ProxyConfig config) {
        super(config);
    }

    @Override
    public void handleVersionResponse(JSONObject object) {
        super.handleVersionResponse(object);
        handleVersionList(object);
    }
}
