// Stand-in for the IM SDK's DeleteTypeEnum: where a deletion applies.
package com.netease.nimlib.sdk.msg.constant;

public enum DeleteTypeEnum {
    LOCAL,
    REMOTE,
    LOCAL_AND_REMOTE
}
