// Stand-in for the IM SDK's TeamMessageReceipt: read counts of a team message after a change.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class TeamMessageReceipt implements Serializable {
    private final String msgId;
    private final int ackCount;
    private final int unAckCount;
    // The account whose read brought this change; null for a plain refresh.
    private final String newReaderAccount;

    public TeamMessageReceipt(String msgId, int ackCount, int unAckCount) {
        this(msgId, ackCount, unAckCount, null);
    }

    public TeamMessageReceipt(String msgId, int ackCount, int unAckCount, String newReaderAccount) {
        this.msgId = msgId;
        this.ackCount = ackCount;
        this.unAckCount = unAckCount;
        this.newReaderAccount = newReaderAccount;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getAckCount() {
        return ackCount;
    }

    public int getUnAckCount() {
        return unAckCount;
    }

    public String getNewReaderAccount() {
        return newReaderAccount;
    }
}
