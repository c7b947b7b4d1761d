/*
 * Runnable holding one of two deferred actions chosen by its constructor: showing a toast for a
 * text, or passing a nimlib object and the flag to that class's static a method.
 */
package com.netease.android.core;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(CharSequence text, boolean flag) {
        this.kind = 0;
        this.flag = flag;
        this.target = text;
    }

    public DispatchRunnable(com.netease.nimlib.net.a.b.a.c target, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // For text, the flag selects the long toast over the short one.
                if (flag) {
                    UIThreadHelper.toastLong((CharSequence) target);
                } else {
                    UIThreadHelper.toast((CharSequence) target);
                }
                return;
            default:
                com.netease.nimlib.net.a.b.a.c.a((com.netease.nimlib.net.a.b.a.c) target, flag);
                return;
        }
    }
}
