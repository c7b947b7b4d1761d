// Stand-in for the IM SDK's IMMessageFilter: says which incoming messages are dropped instead of stored.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
