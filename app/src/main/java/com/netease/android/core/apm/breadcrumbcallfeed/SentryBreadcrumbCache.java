/*
 * Persists Sentry breadcrumbs on disk so they can be read back later. add turns a breadcrumb into
 * JSON and writes it into a DiskLruCache under the app cache directory, keyed by the MD5 of that
 * JSON. The restore methods read every entry back and parse each one with Gson. Writes and
 * asynchronous restores share one single-thread executor, so they run one at a time in the order
 * they were submitted.
 */
package com.netease.android.core.apm.breadcrumbcallfeed;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.apm.breadcrumbcallfeed.lrucache.DiskLruCache;
import com.netease.android.core.util.DigestUtil;
import com.netease.android.core.util.EasyJson;

import io.sentry.Breadcrumb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sentry 用户事件缓存
 */
public class SentryBreadcrumbCache {

    private static final String SENTRY_BREADCRUMB_CACHE = "sentry_breadcrumb_cache";
    // 存储大小，默认1M大小
    private static final long MAX_SIZE = 1024 * 1024 * 1;
    // 版本
    private static final int VERSION = 1;

    /**
     * Stays null if opening fails in the constructor. The restore path checks for this; in add the
     * null dereference is caught and only logged in debug builds.
     */
    private DiskLruCache lruCache;
    /**
     * A single worker thread means a restore queued after add calls cannot read before those
     * writes have committed.
     */
    private Executor executor;

    /**
     * Built when the class is first loaded, so AppContext must already hold the Application at
     * that point. getInstance only returns this object.
     */
    private static SentryBreadcrumbCache sentryBreadcrumbCache =
            new SentryBreadcrumbCache(AppContext.INSTANCE.getApplication());

    public interface OnRestoreCallback {

        void onRestoreSuccess(List<Breadcrumb> cache);
    }

    public SentryBreadcrumbCache(Context context) {
        executor = Executors.newSingleThreadExecutor();
        File cacheDir = createBreadcrumbCacheDir(context);

        try {
            // A value count of 1 gives each entry exactly one value, which is written and read at
            // index 0.
            lruCache = DiskLruCache.open(
                    cacheDir,
                    VERSION,
                    1,
                    MAX_SIZE
            );
        } catch (Exception e) {
            if (AppContext.INSTANCE.isDebug()) {
                Log.d("SentryBreadcrumbCache", "create exception" + e);
            }
        }
    }

    private File createBreadcrumbCacheDir(Context context) {
        // 采用:cache 目录/`SENTRY_BREADCRUMB_CACHE`
        File directory = new File(context.getApplicationContext().getCacheDir(), SENTRY_BREADCRUMB_CACHE);

        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Runs on the calling thread. An entry that fails to read or parse is skipped with a stack
     * trace, so the list can be shorter than the number of entries.
     */
    public List<Breadcrumb> blockRestoreCacheBreadcrumbCache() {
        List<Breadcrumb> breadcrumbList = new ArrayList<>();
        if (lruCache == null) {
            return breadcrumbList;
        }
        List<DiskLruCache.Snapshot> snapshotList = lruCache.fetchAll();
        for (int i = 0; i < snapshotList.size(); i++) {
            try {
                String strJson = snapshotList.get(i).getString(0);
                breadcrumbList.add(new Gson().fromJson(strJson, Breadcrumb.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return breadcrumbList;
    }

    public static SentryBreadcrumbCache getInstance() {
        return sentryBreadcrumbCache;
    }

    /**
     * 存储用户事件
     */
    public void add(final Breadcrumb breadcrumb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String value = EasyJson.toJson(breadcrumb);
                    // 这个键用 key=md5(value)
                    String key = DigestUtil.md5(value);
                    DiskLruCache.Editor editor = lruCache.edit(key);
                    editor.set(0, value);
                    editor.commit();
                    if (AppContext.INSTANCE.isDebug()) {
                        Log.d("SentryBreadcrumbCache", "cache>:" + value);
                    }
                } catch (Exception e) {
                    if (AppContext.INSTANCE.isDebug()) {
                        Log.d("SentryBreadcrumbCache", "add exeception" + e);
                    }
                }
            }
        });
    }

    /**
     * The callback runs on the executor thread, not on the caller's thread. It gets an empty list
     * if the cache never opened.
     */
    public void restoreCachedBreadcrumbCache(OnRestoreCallback onRestoreCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Breadcrumb> breadcrumbCache = blockRestoreCacheBreadcrumbCache();
                onRestoreCallback.onRestoreSuccess(breadcrumbCache);
            }
        });
    }
}
