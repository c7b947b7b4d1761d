package com.netease.android.flamingo.mail.stickydecoration.library.cache;

/**
 * <br> ClassName:   CacheInterface
 * <br> Description: 缓存接口
 */
public interface CacheInterface<T> {
    /**
     * Entries are keyed by an int position; clean drops all entries, remove drops only one.
     */
    void put(int position, T object);

    T get(int position);

    void remove(int position);

    void clean();
}
