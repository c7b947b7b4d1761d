/*
 * Pairs a mail ID with a thumb count, and both fields stay public and mutable after construction.
 */
package com.netease.android.flamingo.common.event;

public class ThumbCountEvent {
    public String mailID;
    public int thumbCount;

    public ThumbCountEvent(String mailID, int thumbCount) {
        this.mailID = mailID;
        this.thumbCount = thumbCount;
    }
}
