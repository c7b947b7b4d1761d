// Stand-in for the IM SDK's QuickCommentOption: one quick reaction on a message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class QuickCommentOption implements Serializable {
    private final String fromAccount;
    private final long replyType;
    private final String ext;
    private final long time;

    public QuickCommentOption(String fromAccount, long replyType, String ext, long time) {
        this.fromAccount = fromAccount;
        this.replyType = replyType;
        this.ext = ext;
        this.time = time;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getReplyType() {
        return replyType;
    }

    public String getExt() {
        return ext;
    }

    public long getTime() {
        return time;
    }
}
