// Stand-in for the IM SDK's friend service: keeps the accounts whose messages are muted, in memory.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FriendServiceStandIn implements FriendService {
    private final Set<String> muted = Collections.synchronizedSet(new HashSet<>());

    @Override
    public boolean isNeedMessageNotify(String account) {
        return !muted.contains(account);
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) {
            muted.remove(account);
        } else {
            muted.add(account);
        }
        return LocalFuture.success(null);
    }
}
