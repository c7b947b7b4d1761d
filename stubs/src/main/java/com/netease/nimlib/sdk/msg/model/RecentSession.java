// Stand-in for the IM SDK's RecentSession: a session of the server-side session list.
package com.netease.nimlib.sdk.msg.model;

public class RecentSession {
    private final RecentContact contact;

    public RecentSession(RecentContact contact) {
        this.contact = contact;
    }

    public String getSessionId() {
        return contact.getContactId();
    }

    public RecentContact toRecentContact() {
        return contact;
    }
}
