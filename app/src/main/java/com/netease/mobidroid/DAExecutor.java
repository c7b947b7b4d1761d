/*
 * Holds one cached thread pool, created when the holder class first loads and returned to every
 * caller of executor().
 */
package com.netease.mobidroid;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DAExecutor {
    public static class SingletonHolder {
        private static final DAExecutor INSTANCE = new DAExecutor();

        private SingletonHolder() {}
    }
    private Executor mExecutor = Executors.newCachedThreadPool();
    private DAExecutor(){}
    public static Executor executor() {
        return SingletonHolder.INSTANCE.mExecutor;
    }
}
