package com.netease.android.core.apm;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * A Window.Callback that hands every call to the callback it wraps (AppCompat's forwarding wrapper);
 * subclasses override the calls they want to observe.
 */
public class WindowWrapper extends WindowCallbackWrapper {

    public WindowWrapper(Window.Callback delegate) {
        super(delegate);
    }
}
