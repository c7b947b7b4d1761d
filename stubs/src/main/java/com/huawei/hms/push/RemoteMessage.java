// Stand-in for Huawei push's RemoteMessage: a message delivered by Huawei push, with its data.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
