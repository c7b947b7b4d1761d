/*
 * Lets a caller query the page count and switch to the all tab.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

public interface PageOwner {
    int pageCount();

    // 跳转到全部会议室tab
    void gotoAllTab();
}
