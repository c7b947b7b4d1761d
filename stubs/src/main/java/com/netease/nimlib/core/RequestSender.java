// Stand-in for the IM SDK's internal RequestSender. There is no IM server: like the in-memory service stand-ins, the
// request is packed and accepted at once, its transaction replied with 200.
package com.netease.nimlib.core;

import com.netease.nimlib.core.request.Request;
import com.netease.nimlib.invocation.Transaction;
import com.netease.nimlib.sdk.ResponseCode;

public final class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();

    private RequestSender() {
    }

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public void send(Request request) {
        request.packRequest();
        Transaction transaction = request.getTransaction();
        if (transaction != null) {
            transaction.setResult(ResponseCode.RES_SUCCESS).reply();
        }
    }
}
