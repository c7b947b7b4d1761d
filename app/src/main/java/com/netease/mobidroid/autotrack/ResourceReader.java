/*
 * Translates view resource ids into their resource entry names through one lazily created
 * singleton. It memoizes each successful lookup in a SparseArray and synchronizes access.
 */
package com.netease.mobidroid.autotrack;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

public class ResourceReader {

    /** Looks up resource entry names of view ids, caching results. */
    public static class Ids {
        private static Ids sInstance;
        private final Resources mResources;
        private final SparseArray<String> mNames = new SparseArray<>();

        private Ids(Context context) {
            // The application context's resources are preferred, so the singleton holds no
            // activity; it falls back to the given context if that is null.
            mResources = context.getApplicationContext() != null
                    ? context.getApplicationContext().getResources() : context.getResources();
        }

        /**
         * Only the first caller's context is used; later contexts are ignored once the instance
         * exists.
         */
        public static synchronized Ids getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new Ids(context);
            }
            return sInstance;
        }

        public synchronized String nameForId(int id) {
            String name = mNames.get(id);
            if (name == null) {
                try {
                    name = mResources.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    // Misses are not cached, so an unknown id queries Resources again on every
                    // call.
                    return null;
                }
                mNames.put(id, name);
            }
            return name;
        }
    }
}
