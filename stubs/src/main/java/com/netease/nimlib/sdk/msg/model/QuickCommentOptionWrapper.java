// Stand-in for the IM SDK's QuickCommentOptionWrapper: the quick reactions of one message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickCommentOptionWrapper implements Serializable {
    private final MessageKey key;
    private final ArrayList<QuickCommentOption> quickCommentList;
    private final long time;

    public QuickCommentOptionWrapper(MessageKey key, ArrayList<QuickCommentOption> quickCommentList, long time) {
        this.key = key;
        this.quickCommentList = quickCommentList;
        this.time = time;
    }

    public MessageKey getKey() {
        return key;
    }

    public ArrayList<QuickCommentOption> getQuickCommentList() {
        return quickCommentList;
    }

    public long getTime() {
        return time;
    }
}
