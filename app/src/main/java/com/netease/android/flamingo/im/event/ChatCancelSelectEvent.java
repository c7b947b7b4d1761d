/*
 * Carries one boolean flag, set at construction and read through the public field or isEnter.
 */
package com.netease.android.flamingo.im.event;

public class ChatCancelSelectEvent {
    public boolean enter;

    public ChatCancelSelectEvent(boolean enter) {
        this.enter = enter;
    }

    public boolean isEnter() {
        return enter;
    }
}
