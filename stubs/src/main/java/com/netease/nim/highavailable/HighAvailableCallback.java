// Stand-in for the IM SDK's HighAvailableCallback: what the high-availability (LBS / link) library reports to the SDK.
package com.netease.nim.highavailable;

public interface HighAvailableCallback {
    void reportError(int errorCode, String errorDomain, String errorText, String errorLink);

    void onLog(String log);

    String getAccid();
}
