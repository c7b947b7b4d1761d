// Stand-in for the IM SDK's MsgThreadOption: which message a reply answers and which thread it is in.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MsgThreadOption implements Serializable {
    private String replyMsgFromAccount;
    private String replyMsgIdClient;
    private String threadMsgIdClient;

    public MsgThreadOption() {
    }

    public MsgThreadOption(String replyMsgFromAccount, String replyMsgIdClient, String threadMsgIdClient) {
        this.replyMsgFromAccount = replyMsgFromAccount;
        this.replyMsgIdClient = replyMsgIdClient;
        this.threadMsgIdClient = threadMsgIdClient;
    }

    public String getReplyMsgFromAccount() {
        return replyMsgFromAccount;
    }

    public String getReplyMsgIdClient() {
        return replyMsgIdClient;
    }

    public String getThreadMsgIdClient() {
        return threadMsgIdClient;
    }
}
