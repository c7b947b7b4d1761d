package com.netease.mobidroid.abtest;

public interface OnExpReceived {
    void onReceived();
}
