// Stand-in for the IM SDK's StatusCode: the client's login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    LOGINED,
    KICKOUT,
    PWD_ERROR,
    FORBIDDEN
}
