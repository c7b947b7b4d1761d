/*
 * Groups two static methods taking a TeamInfoEditText text-update callback, one adding an exceed
 * flag.
 */
package com.netease.android.flamingo.im.ui.view;

public final class TeamInfoCallbackKt {
    public static void bindCallback(TeamInfoEditText.TextUpdateCallback callback) {
    }

    public static void bindCallbackWithFlag(TeamInfoEditText.TextUpdateCallback callback, boolean exceedState) {
    }
}
