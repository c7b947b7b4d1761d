/*
 * Detects the androidx RecyclerView, ViewPager and Fragment classes without a compile-time
 * dependency on them. A static initializer loads each class by name. The isInstanceOf checks use
 * the loaded class, or else a walk of the superclass names. The public static fields cache
 * reflected methods and fields for other code to read: RecyclerView's position method and
 * ViewPager's mItems/ItemInfo fields, each set together with a "cached" flag that is written last.
 */
package com.netease.mobidroid.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection checks for the androidx RecyclerView, ViewPager and Fragment classes. */
public class ReflectorUtil {
    private static final String TAG = "DA.ReflectorUtil";
    private static final String CLASS_RECYCLER_VIEW = "androidx.recyclerview.widget.RecyclerView";
    private static final String CLASS_VIEW_PAGER = "androidx.viewpager.widget.ViewPager";
    private static final String CLASS_FRAGMENT = "androidx.fragment.app.Fragment";

    /** RecyclerView class is on the classpath. */
    public static boolean isV7RecyclerViewLoaded;
    /** The loaded RecyclerView has getChildAdapterPosition(View). */
    public static boolean hasChildAdapterPosition;

    /** A RecyclerView of another class loader was seen; its class and position method are cached. */
    public static boolean isV7RecyclerViewCached;
    public static Class<?> sClassRecyclerView;
    public static Method methodItemPosition;

    /** ViewPager.mItems and ItemInfo.position / ItemInfo.object, cached by cacheV4ViewPager(). */
    public static boolean isV4ViewPagerCached;
    public static Field fieldmItems;
    public static Field fieldPosition;
    public static Field fieldObject;

    /**
     * Null when the class is absent from this class loader; the checks below then fall back to
     * comparing names.
     */
    private static Class<?> sLoadedRecyclerView;
    private static Class<?> sClassViewPager;
    private static Class<?> sClassFragment;

    static {
        sLoadedRecyclerView = loadClass(CLASS_RECYCLER_VIEW);
        isV7RecyclerViewLoaded = sLoadedRecyclerView != null;
        if (isV7RecyclerViewLoaded) {
            try {
                // Only the method's presence is recorded here; the Method itself is not stored.
                sLoadedRecyclerView.getMethod("getChildAdapterPosition", android.view.View.class);
                hasChildAdapterPosition = true;
            } catch (NoSuchMethodException e) {
                hasChildAdapterPosition = false;
            }
        }
        sClassViewPager = loadClass(CLASS_VIEW_PAGER);
        sClassFragment = loadClass(CLASS_FRAGMENT);
    }

    private static Class<?> loadClass(String name) {
        try {
            // Catching Throwable also covers NoClassDefFoundError and linkage errors, so a missing
            // library only yields null.
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean hasSuperClassNamed(Object obj, String name) {
        if (obj == null) {
            return false;
        }
        // Names are compared rather than classes, so a class loaded by a different loader still
        // matches.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            if (name.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInstanceOfV4Fragment(Object obj) {
        if (obj == null) {
            return false;
        }
        // When the class is loaded, isInstance alone decides and the name walk is not tried, so a
        // same-named Fragment from another loader returns false.
        if (sClassFragment != null) {
            return sClassFragment.isInstance(obj);
        }
        return hasSuperClassNamed(obj, CLASS_FRAGMENT);
    }

    public static boolean isInstanceOfV4ViewPager(Object obj) {
        if (obj == null) {
            return false;
        }
        if (sClassViewPager != null) {
            return sClassViewPager.isInstance(obj);
        }
        return hasSuperClassNamed(obj, CLASS_VIEW_PAGER);
    }

    public static boolean isInstanceOfV7RecyclerView(Object obj) {
        if (obj == null) {
            return false;
        }
        // Unlike the Fragment and ViewPager checks, a failed isInstance still falls through to the
        // name walk.
        if (sLoadedRecyclerView != null && sLoadedRecyclerView.isInstance(obj)) {
            return true;
        }
        if (!hasSuperClassNamed(obj, CLASS_RECYCLER_VIEW)) {
            return false;
        }
        // Same class name from another loader: cache its position method for ViewUtil.
        if (!isV7RecyclerViewCached) {
            // The class cached is the object's own class, which may be a subclass; getMethod still
            // finds the public inherited method.
            Class<?> clazz = obj.getClass();
            try {
                try {
                    methodItemPosition = clazz.getMethod("getChildAdapterPosition", android.view.View.class);
                } catch (NoSuchMethodException e) {
                    // Falls back to the older getChildPosition name when getChildAdapterPosition
                    // is absent.
                    methodItemPosition = clazz.getMethod("getChildPosition", android.view.View.class);
                }
                sClassRecyclerView = clazz;
                // The flag is set only after both values are stored; if both lookups fail it stays
                // false and the next call tries again.
                isV7RecyclerViewCached = true;
            } catch (Exception e) {
                LogUtil.e(TAG, "cache RecyclerView failed", e);
            }
        }
        // True even when caching failed, because the name walk already matched.
        return true;
    }

    public static void cacheV4ViewPager() {
        // Runs the lookups once; without the ViewPager class there is nothing to cache, and it
        // returns at once.
        if (isV4ViewPagerCached || sClassViewPager == null) {
            return;
        }
        try {
            Field items = sClassViewPager.getDeclaredField("mItems");
            items.setAccessible(true);
            // "$" is the binary name separator Class.forName uses for a nested class.
            Class<?> itemInfo = Class.forName(CLASS_VIEW_PAGER + "$ItemInfo");
            Field position = itemInfo.getDeclaredField("position");
            position.setAccessible(true);
            Field object = itemInfo.getDeclaredField("object");
            object.setAccessible(true);
            // The three fields are published only after all lookups succeed, so a failure leaves
            // the earlier values and the flag unchanged.
            fieldmItems = items;
            fieldPosition = position;
            fieldObject = object;
            isV4ViewPagerCached = true;
        } catch (Throwable e) {
            LogUtil.e(TAG, "cache ViewPager failed", e);
        }
    }
}
