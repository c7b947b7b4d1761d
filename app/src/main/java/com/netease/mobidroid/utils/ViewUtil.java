/*
 * Builds the identifiers a tracking layer uses for pages and views. getViewPath walks from a view
 * up through its ViewGroup parents and writes one "/Class[index]#resName" segment per level,
 * prefixed with "/MainWindow". The index comes from an AdapterView, RecyclerView or ViewPager
 * position when that parent supplies one, and otherwise from counting same-class siblings.
 * Fragments recorded for the current activity in ScreenLifecycleCallbacks replace a level's class
 * name with the fragment's name. Page and view ids are StringEncrypt hashes of the activity's
 * canonical class name and of that path.
 */
package com.netease.mobidroid.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.mobidroid.autotrack.ResourceReader;
import com.netease.mobidroid.pageview.ScreenLifecycleCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewUtil {

    /**
     * Log tag for exceptions caught while reading list and pager positions through reflection.
     */
    public static final String EXCEPTION = "DA.Exception";

    private static final int MAX_CLASS_NAME_CACHE_SIZE = 255;

    public static final ClassNameCache sClassnameCache = new ClassNameCache(MAX_CLASS_NAME_CACHE_SIZE);

    /**
     * Returned by getChildPositionForRecyclerView when no position could be read.
     */
    private static final int NO_POSITION = -1;

    /**
     * Looks up the fragment map stored in ScreenLifecycleCallbacks under the current activity's
     * hashCode; each entry maps a fragment hashCode to (root view hashCode, simple class name).
     * When a map is found, the stored map itself is returned, so puts made in getViewPath change
     * that shared state; otherwise a new empty map is returned and callers never get null.
     */
    private static HashMap<Integer, Pair<Integer, String>> getAliveFragments() {
        int fragmentHashCode;
        HashMap<Integer, Pair<Integer, String>> fragmentsMap = new HashMap<>();
        if (ScreenLifecycleCallbacks.sInstance != null) {
            Activity activity = ScreenLifecycleCallbacks.sInstance.getActivityWeakRefer();
            if(activity != null) {
                fragmentHashCode = activity.hashCode();
                HashMap<Integer, Pair<Integer, String>> fragments = ScreenLifecycleCallbacks.sActivityFragmentMaps.get(fragmentHashCode);
                if(fragments != null)
                    fragmentsMap = fragments;
            }
        }
        return fragmentsMap;
    }

    /**
     * Uses the compiled-in RecyclerView when it is loaded, preferring getChildAdapterPosition and
     * falling back to the older getChildPosition. Otherwise, if the parent's class is exactly the
     * reflectively cached RecyclerView class, the cached method is invoked. A reflection failure
     * is logged and, like any other parent, yields -1.
     */
    public static int getChildPositionForRecyclerView(View childView, ViewGroup parent) {
        View view = childView;
        if (ReflectorUtil.isV7RecyclerViewLoaded &&
                parent instanceof RecyclerView) {
            RecyclerView recyclerView = ((RecyclerView) parent);

            if (ReflectorUtil.hasChildAdapterPosition) {
                return recyclerView.getChildAdapterPosition(view);
            }
            return recyclerView.getChildPosition(view);
        } else if (ReflectorUtil.isV7RecyclerViewCached && parent.getClass().equals(ReflectorUtil.sClassRecyclerView)) {
            try {
                return (Integer) ReflectorUtil.methodItemPosition.invoke(parent, view);
            } catch (Exception e) {
                LogUtil.e(EXCEPTION, e.getLocalizedMessage());
            }
        }
        return NO_POSITION;
    }

    public static String getResName(Context context, View vw) {
        final int id = vw.getId();
        return getResName(context, id);
    }

    public static String getResName(Context context, int id) {
        // NO_ID means no id was assigned, so there is no resource name to look up.
        if (View.NO_ID == id) {
            return null;
        }
        ResourceReader.Ids ids = ResourceReader.Ids.getInstance(context);
        return ids.nameForId(id);
    }

    /**
     * Returns 0 for any child that has a non-empty resource name, since the name already
     * identifies it. Otherwise it counts matching siblings before the child. Example: children
     * [ImageView, TextView a, TextView b] with no names and child b: a counts as 0, then b returns
     * 1.
     */
    private static int getChildIndex(ViewGroup parent, View child) {
        if (parent == null) {
            return -1;
        }
        String resName = getResName(parent.getContext().getApplicationContext(), child);
        if (!TextUtils.isEmpty(resName)) {
            return 0;
        }

        int index = 0;
        // hasClassName checks each sibling's whole superclass chain against this name, so siblings
        // that are subclasses of the child's class are counted too.
        final String className = sClassnameCache.get(child.getClass());
        for (int i = 0; i < parent.getChildCount(); ++i) {
            final View sibling = parent.getChildAt(i);
            if (!hasClassName(sibling, className)) {
                continue;
            }

            String tempResName = getResName(parent.getContext().getApplicationContext(), sibling);
            // A named child has already returned, so resName here is null (no filter) or empty
            // (only siblings whose name is also empty are counted).
            if (resName != null && !resName.equals(tempResName)) {
                continue;
            }

            if (sibling == child) {
                return index;
            }

            index += 1;
        }

        // Reached only when the child is not among the parent's children.
        return -1;
    }

    @SuppressWarnings("deprecation")
    public static boolean isViewRectInPhoneWindow(View view, View rootView) {
        Rect visibleRect = new Rect();
        boolean canGetVisibleRect = view.getGlobalVisibleRect(visibleRect);
        if (!canGetVisibleRect) {
            return false;
        }
        return visibleRect.left >= 0 &&
                visibleRect.right <= rootView.getWidth() &&
                visibleRect.top >= 0 &&
                visibleRect.bottom <= rootView.getHeight();
    }


    /**
     * Iteration stops at the first ancestor whose parent is not a ViewGroup, so that top view gets
     * no segment. Example: a Button with id "ok" that is the second child of a LinearLayout whose
     * parent is a top view with a non-ViewGroup parent gives
     * "/MainWindow/LinearLayout[0]/Button[1]#ok".
     */
    public static String getViewPath(View view) {
        // The ViewPager branch below may add entries to this map, which can be the stored
        // per-activity map.
        HashMap<Integer, Pair<Integer, String>> fragments = getAliveFragments();
        // Fragment hashCode to pager position, filled only for fragments met during this walk.
        HashMap<Integer, Integer> fragmentMap = new HashMap<>();
        StringBuilder viewPathBuilder = new StringBuilder();
        View currentView = view;
        ViewParent currentParent = view.getParent();
        while (currentParent != null && currentParent instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) currentParent;
            int index = -1;
            boolean isExpandableListItem = false;
            String exListItemViewIndex = "";

            if (parent instanceof AdapterView) {
                //ListView/GridView/ExpandableList折叠后child索引
                index = ((AdapterView) parent).getPositionForView(currentView);
                if (parent instanceof ExpandableListView) {
                    ExpandableListView exParent = (ExpandableListView) parent;
                    //Parent如果为ExpandableListView再复写exListItemViewIndex
                    long packedPos = exParent.getExpandableListPosition(index);
                    switch (ExpandableListView.getPackedPositionType(packedPos)) {
                        case ExpandableListView.PACKED_POSITION_TYPE_NULL:
                            //ListView的headerview或footerview
                            if (index < exParent.getHeaderViewsCount()) {
                                exListItemViewIndex = "[header:" + index + "]";
                            } else {
                                // Counts footers from the first footer row. Example: count 10 with
                                // 2 footers and index 9 gives 9 - (10 - 2) = 1, so "[footer:1]".
                                int posFromLastVisible = index - (exParent.getCount() - exParent.getFooterViewsCount());
                                exListItemViewIndex = "[footer:" + posFromLastVisible + "]";
                            }
                            break;
                        case ExpandableListView.PACKED_POSITION_TYPE_GROUP:
                        case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
                            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                            int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
                            // A group row reports child position -1.
                            if (childPosition != -1) {
                                exListItemViewIndex = "[group:" + groupPosition + ",child:" + childPosition + "]";
                            } else {
                                exListItemViewIndex = "[group:" + groupPosition + "]";
                            }
                            break;
                    }
                    LogUtil.d("DA.ExpandableListViewItem", "@index = " + index + ", @exListIndicator = " + exListItemViewIndex);
                    //是否为折叠列表Item
                    isExpandableListItem = true;
                }
            } else if (ReflectorUtil.isInstanceOfV7RecyclerView(parent)) {
                // The RecyclerView adapter position, or -1.
                index = getChildPositionForRecyclerView(currentView, parent);
            } else {
                // if parent is a ViewPager
                if (ReflectorUtil.isInstanceOfV4ViewPager(parent)) {
                    ViewPager vp = (ViewPager) parent;
                    try {
                        // Caches the pager's private item-list fields by reflection on first use.
                        if (!ReflectorUtil.isV4ViewPagerCached) {
                            ReflectorUtil.cacheV4ViewPager();
                        }
                        if (ReflectorUtil.isV4ViewPagerCached) {
                            //遍历所有缓存的item
                            List list = (List) ReflectorUtil.fieldmItems.get(vp);
                            int position = vp.getCurrentItem();
                            // Scans the pager's loaded page records for the current item only, and
                            // accepts it when the adapter says currentView belongs to that page.
                            // Views on other loaded pages keep -1 and fall back to getChildIndex.
                            for (int i = 0; list != null && i < list.size(); i++) {
                                Object obj = list.get(i);
                                int itemPosition = (Integer) ReflectorUtil.fieldPosition.get(obj);
                                if (itemPosition == position) {
                                    Object fragment = ReflectorUtil.fieldObject.get(obj);
                                    boolean fromObject = vp.getAdapter().isViewFromObject(currentView, fragment);
                                    LogUtil.d("DA.ViewPagerItemView", "@items.size = " + list.size() + ", @isViewFromObject = " + fromObject + ", @position = " + position + ", @child = " + currentView.getClass().getSimpleName());
                                    //当前缓存Item为当前Viewpager
                                    if (fromObject) {
                                        index = position;
                                        // Records the fragment's root view so the fragment loop
                                        // below can label this level with its name and pager
                                        // position.
                                        if (fragment instanceof Fragment || ReflectorUtil.isInstanceOfV4Fragment(fragment)) {
                                            int objHashCode = fragment.hashCode();
                                            int objCurrentView = fragment instanceof Fragment ?
                                                    ((Fragment) fragment).getView().hashCode() : ((androidx.fragment.app.Fragment) fragment).getView().hashCode();
                                            //将Fragment对象记录到所有Fragment列表中(objHashCode -- viewHashCode, objClassName)
                                            fragments.put(objHashCode, new Pair<>(objCurrentView, fragment.getClass().getSimpleName()));
                                            fragmentMap.put(objHashCode, position);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any reflection or cast failure ends the pager lookup and leaves index as
                        // it was.
                        LogUtil.e(EXCEPTION, e.getLocalizedMessage());
                    }
                }
            }
            //没数据则从VIEW获取
            if (index == -1) {
                // Fallback for parents that supplied no position.
                index = getChildIndex(parent, currentView);
            }

            boolean hasFragment = false;
            StringBuilder viewPathElement = new StringBuilder();
            if (fragments != null) {
                //将View和Fragment映射关系
                for (Map.Entry<Integer, Pair<Integer, String>> entry : fragments.entrySet()) {
                    int objHashCode = entry.getKey();
                    String objClassName = entry.getValue().second;
                    if (entry.getValue().first == currentView.hashCode()) {
                        int fragIndex = -1;
                        if (fragmentMap.containsKey(objHashCode)) {
                            fragIndex = fragmentMap.get(objHashCode);
                        }
                        // fragIndex only selects "-" versus a number, and the number printed is
                        // index. Example: a fragment found on pager page 3 gives
                        // "/HomeFragment[3]"; a stored fragment not seen in this walk gives
                        // "/HomeFragment[-]".
                        viewPathElement.append("/").append(objClassName).append("[")
                                .append((fragIndex == -1) ? "-" : index).append("]");
                        LogUtil.d(objClassName, "@fragIndex = " + fragIndex + "@view = " + currentView + ", @fragment = " + objClassName);
                        hasFragment = true;
                        break;
                    }
                }
            }

            if (!hasFragment) {
                viewPathElement.append("/").append(currentView.getClass().getSimpleName());
                // Expandable list rows use the header/footer/group/child tag instead of a numeric
                // index.
                if (isExpandableListItem) {
                    viewPathElement.append(exListItemViewIndex);
                } else {
                    viewPathElement.append("[").append((index == -1) ? "-" : index).append("]");
                }
                final Context context = parent.getContext().getApplicationContext();
                String resName = getResName(context, currentView);
                if (resName != null) {
                    // Only segments that are not fragment segments get the "#resName" suffix.
                    viewPathElement.append("#").append(resName);
                }
            }
            // Prepended because the walk runs from the leaf to the root.
            viewPathBuilder.insert(0, viewPathElement.toString());
            currentView = parent;
            currentParent = currentView.getParent();
        }

        viewPathBuilder.insert(0, getMainWindowType());
        return viewPathBuilder.toString();
    }

    /**
     * Walks up the superclass chain comparing canonical names. It stops with false at Object, or
     * at the first class without a canonical name. An object of an anonymous or local class
     * therefore never matches.
     */
    public static boolean hasClassName(Object object, String className) {

        Class clazz = object.getClass();
        while (clazz.getCanonicalName() != null) {
            if (clazz.getCanonicalName().equals(className)) {
                return true;
            }
            if (clazz == Object.class) {
                return false;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }


    public static String getMainWindowType() {
        return "/MainWindow";
    }

    /**
     * SHA-256 of the activity's canonical class name; a null activity makes the name empty.
     */
    public static String getPageId(Activity activity) {
        final String pageName = getPageName(activity);
        return StringEncrypt.Encrypt(pageName, "SHA-256");
    }

    public static boolean isTheSamePage(final String pageId, Activity activity) {
        return pageId.equals(getPageId(activity));
    }

    public static String getPageIdMD5(Activity activity) {
        // Keeps characters 8 to 23 of the MD5 text of the page id, so the result is 16 characters;
        // text shorter than 24 characters would throw StringIndexOutOfBoundsException.
        return StringEncrypt.Encrypt(getPageId(activity), "MD5").substring(8, 24);
    }

    private static String getPageName(Activity activity) {
        if (activity != null)
            return activity.getClass().getCanonicalName();
        return "";
    }

    /**
     * The page name and the view path are joined with ":", so the same path in different
     * activities gives different ids.
     */
    private static String getViewPath(Activity activity, View view) {
        return getPageName(activity) + ":" + getViewPath(view);
    }

    public static String getViewId(Activity activity, View view) {
        String viewId = getViewPath(activity, view);
        return StringEncrypt.Encrypt(viewId, "SHA-256");
    }

    /**
     * Clickable when the parent AbsListView has an item click listener, when the view has click
     * listeners, or when isClickable is set.
     */
    public static boolean isViewClickable(View view) {
        if (view == null)
            return false;
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof AbsListView) {
            AbsListView listView = (AbsListView) parent;
            if (listView.getOnItemClickListener() != null) {
                return true;
            }
        }
        if (view.hasOnClickListeners())
            return true;
        else
            return view.isClickable();
    }



}
