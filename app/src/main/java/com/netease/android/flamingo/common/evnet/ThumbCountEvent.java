/*
 * Pairs a mail ID with a thumb count. The constructor overwrites both field defaults.
 */
package com.netease.android.flamingo.common.evnet;

/**
 * 赞数
 */
public class ThumbCountEvent {
    public String mailID="";
    public  int thumbCount=0;

    public ThumbCountEvent(String mailID, int thumbCount) {
         this.mailID = mailID;
         this.thumbCount = thumbCount;
    }
}
