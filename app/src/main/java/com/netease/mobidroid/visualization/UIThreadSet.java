package com.netease.mobidroid.visualization;

import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

/** Insertion-ordered set that may only be used on the main thread. */
public class UIThreadSet<T> {
    private final Set<T> mSet = new LinkedHashSet<>();

    private static void checkThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Can't access UIThreadSet when not on the UI thread");
        }
    }

    public void add(T item) {
        checkThread();
        mSet.add(item);
    }

    public void remove(T item) {
        checkThread();
        mSet.remove(item);
    }

    /** A copy of the items in insertion order. */
    public LinkedList<T> getAll() {
        checkThread();
        return new LinkedList<>(mSet);
    }

    public boolean isEmpty() {
        checkThread();
        return mSet.isEmpty();
    }
}
