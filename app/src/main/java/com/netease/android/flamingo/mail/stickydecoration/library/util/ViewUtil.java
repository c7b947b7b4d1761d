/*
 * Collects descendant views of a view that have an id other than -1, found by a breadth-first walk
 * over nested ViewGroups. The result never includes the root itself. A null root or a root that is
 * not a ViewGroup gives an empty list.
 */
package com.netease.android.flamingo.mail.stickydecoration.library.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtil {
    /**
     * 获取 View 下所有 id 不是 -1 的子 view（不含其本身）
     * @param view 父 view
     * @return 所有 id 不是 -1 的子 view
     */
    public static List<View> getChildViewWithId(View view) {
        List<View> viewList = new ArrayList<>();
        if (view != null && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Queue of groups still to scan: taking from the front and adding to the back visits
            // the tree level by level, with no recursion depth to worry about.
            LinkedList<ViewGroup> viewLinkedList = new LinkedList<>();
            viewLinkedList.add(viewGroup);
            while (!viewLinkedList.isEmpty()) {
                ViewGroup tempViewGroup = viewLinkedList.removeFirst();
                for (int i = 0; i < tempViewGroup.getChildCount(); i++) {
                    View tempView = tempViewGroup.getChildAt(i);
                    if (tempView instanceof ViewGroup) {
                        // A child group is queued for a later pass and can also be added to the
                        // result below, so containers with ids are returned as well as leaves.
                        viewLinkedList.addLast((ViewGroup) tempViewGroup.getChildAt(i));
                    }
                    if (tempView.getId() != -1) {
                        viewList.add(tempView);
                    }
                }
            }
        }
        return viewList;
    }
}
