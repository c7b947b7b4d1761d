/*
 * Runs Runnables on the main thread through one lazily created Handler bound to the main Looper.
 */
package com.netease.mail.push.core.util;

import android.os.Handler;
import android.os.Looper;

public final class UIMessageLoop {
    private static Handler sHandler;

    /**
     * synchronized so that concurrent first calls create only one Handler.
     */
    private static synchronized void init() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void post(Runnable r) {
        init();
        sHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        init();
        sHandler.postDelayed(r, delayMillis);
    }

    public static void run(Runnable r) {
        init();
        // When already on the main thread the Runnable runs inline and synchronously; otherwise it
        // is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
