// Stand-in for the IM SDK's internal SdkState: the login state the SDK's services check before talking to the server.
package com.netease.nimlib;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceStandIn;

public final class SdkState {
    private SdkState() {
    }

    public static StatusCode getStatus() {
        return AuthServiceStandIn.get().getStatus();
    }
}
