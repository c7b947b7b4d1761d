/*
 * Single-method callback that takes a boolean to keep contact selection on or off.
 */
package com.netease.android.flamingo.common;

public interface KeepContactSelectListener {
    void setKeepContactSelect(boolean keep);
}
