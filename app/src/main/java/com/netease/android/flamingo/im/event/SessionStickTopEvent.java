/*
 * Describes a change to a stick-top session entry as one of three kinds (add, remove or update)
 * together with the affected SessionItem. Instances are built only through the static factories,
 * which set the type and the item. Only the two-argument update factory also sets payloadKey. The
 * public fields can still be changed after creation.
 */
package com.netease.android.flamingo.im.event;

import com.netease.android.flamingo.im.bean.SessionItem;

public class SessionStickTopEvent {
    public static final int ADD = 1;
    public static final int REMOVE = 2;
    public static final int UPDATE = 3;

    public int type;
    /**
     * Stays at the int default 0 for every factory except createUpdateEvent(info, payloadKey), so
     * 0 means no key was given.
     */
    public int payloadKey;
    public SessionItem sessionItem;

    public static SessionStickTopEvent createAddEvent(SessionItem info) {
        SessionStickTopEvent event = new SessionStickTopEvent();
        event.type = ADD;
        event.sessionItem = info;
        return event;
    }

    public static SessionStickTopEvent createRemoveEvent(SessionItem info) {
        SessionStickTopEvent event = new SessionStickTopEvent();
        event.type = REMOVE;
        event.sessionItem = info;
        return event;
    }

    public static SessionStickTopEvent createUpdateEvent(SessionItem info) {
        SessionStickTopEvent event = new SessionStickTopEvent();
        event.type = UPDATE;
        event.sessionItem = info;
        return event;
    }

    public static SessionStickTopEvent createUpdateEvent(SessionItem info, int payloadKey) {
        SessionStickTopEvent event = new SessionStickTopEvent();
        event.type = UPDATE;
        event.sessionItem = info;
        event.payloadKey = payloadKey;
        return event;
    }

    public int getPayloadKey() {
        return payloadKey;
    }

    public SessionItem getSessionItem() {
        return sessionItem;
    }

    public int getType() {
        return type;
    }
}
