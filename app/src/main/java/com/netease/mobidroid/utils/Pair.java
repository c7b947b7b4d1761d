/*
 * Immutable two-value holder whose final fields are read directly; it defines no equals or
 * hashCode.
 */
package com.netease.mobidroid.utils;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
