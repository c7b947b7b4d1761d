// Stand-in for the IM SDK's HighAvailableNativeCallback: the callback the high-availability native library calls into.
package com.netease.nim.highavailable;

public interface HighAvailableNativeCallback {
    void reportError(int errorCode, String errorDomain, String errorText, String errorLink);

    void onLog(String log);

    String getAccid();
}
