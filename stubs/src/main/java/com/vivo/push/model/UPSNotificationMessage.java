// Stand-in for the vivo push SDK's UPSNotificationMessage: a notification delivered by vivo push, with its skip content.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final String skipContent;

    public UPSNotificationMessage(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
