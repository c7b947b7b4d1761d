/*
 * Generic supplier whose call() yields a value of type T and takes no arguments.
 */
package com.netease.mobidroid.cache;

public interface CacheCallable<T> {
    T call();
}
