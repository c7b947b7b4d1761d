// Stand-in for the IM SDK's ResponseCode: result codes handed to callbacks.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    short RES_SUCCESS = 200;
    short RES_ENONEXIST = 404;
    short RES_EPARAM = 414;
    short RES_EXCEPTION = 1000;
}
