// Stand-in for the IM SDK's internal Transaction: one service call; reply() hands its result code to the call's future.
package com.netease.nimlib.invocation;

import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.ResponseCode;

public class Transaction {
    private final LocalFuture<Object> future = new LocalFuture<>();
    private int result = ResponseCode.RES_SUCCESS;

    public Transaction setResult(int result) {
        this.result = result;
        return this;
    }

    public int getResult() {
        return result;
    }

    public void reply() {
        future.setResult(result, null, null);
    }

    /** The call threw instead of replying. */
    void fail(Throwable exception) {
        future.setResult(ResponseCode.RES_EXCEPTION, null, exception);
    }

    LocalFuture<Object> future() {
        return future;
    }
}
