// Stand-in for the IM SDK's observer bookkeeping: (un)registers observers and tells them about an event, on the main
// thread as the SDK does.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Observers {
    private Observers() {
    }

    public static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    public static <T> void notify(List<Observer<T>> list, T event) {
        android.os.Looper main = android.os.Looper.getMainLooper();
        if (main != null && main.getThread() != Thread.currentThread()) {
            new android.os.Handler(main).post(() -> notify(list, event));
            return;
        }
        for (Observer<T> observer : new ArrayList<>(list)) {
            observer.onEvent(event);
        }
    }
}
