package com.netease.mobidroid;

import android.util.Pair;

import java.util.Map;

/** Network client used by the SDK: sends a request and returns (HTTP status, response body). */
public interface DAClient {
    Pair<Integer, String> execute(String url, Map<String, String> headers, byte[] body);
}
