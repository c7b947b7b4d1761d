/*
 * Carries no data, and obtain() returns a new instance on every call with nothing pooled.
 */
package com.netease.android.flamingo.common.globalevent;

public class RefreshFoldEvent {

    public static RefreshFoldEvent obtain() {
        return new RefreshFoldEvent();
    }

}
