// Stand-in for the Xiaomi push SDK's MiPushMessage: a message delivered by Xiaomi push, with its content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
