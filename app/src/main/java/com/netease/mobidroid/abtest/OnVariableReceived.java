package com.netease.mobidroid.abtest;

public interface OnVariableReceived<V> {
    void onReceived(V value);
}
