/*
 * Contract for a visual debug session: take responses, build requests, report screen information.
 */
package com.netease.mobidroid.visualization.proxy;

import org.json.JSONObject;

public interface IVisualDebug {

    void handleResponse(JSONObject response);

    void handleRequest();

    String getScreenInfo();
}
