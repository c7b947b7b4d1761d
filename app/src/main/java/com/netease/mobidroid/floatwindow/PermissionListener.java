/*
 * Callback with two outcomes: FloatWindow.show() calls onFail when overlay permission is missing
 * and onSuccess once after the first add.
 */
package com.netease.mobidroid.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
