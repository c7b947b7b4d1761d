// Stand-in for the IM SDK's internal Request: a packet to the IM server and the transaction its reply completes.
package com.netease.nimlib.core.request;

import com.netease.nimlib.invocation.Transaction;
import com.netease.nimlib.push.packet.pack.Packer;

public abstract class Request {
    private Transaction transaction;

    public abstract Packer packRequest();

    public abstract byte getServiceId();

    public abstract byte getCommandId();

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }
}
