// Stand-in for the IM SDK's TeamMsgAckInfo: who in a team has and has not read a message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.List;

public class TeamMsgAckInfo implements Serializable {
    private final String tid;
    private final String msgId;
    private final List<String> ackAccountList;
    private final List<String> unAckAccountList;

    public TeamMsgAckInfo(String tid, String msgId, List<String> ackAccountList, List<String> unAckAccountList) {
        this.tid = tid;
        this.msgId = msgId;
        this.ackAccountList = ackAccountList;
        this.unAckAccountList = unAckAccountList;
    }

    public String getTid() {
        return tid;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getAckCount() {
        return ackAccountList.size();
    }

    public int getUnAckCount() {
        return unAckAccountList.size();
    }

    public List<String> getAckAccountList() {
        return ackAccountList;
    }

    public List<String> getUnAckAccountList() {
        return unAckAccountList;
    }
}
