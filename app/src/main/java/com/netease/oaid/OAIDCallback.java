package com.netease.oaid;

public interface OAIDCallback {

    /** The device's OAID, or an empty string when it can't be had. */
    void onGetOaid(String oaid);
}
