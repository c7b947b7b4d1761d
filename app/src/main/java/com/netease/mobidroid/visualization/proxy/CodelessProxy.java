/*
 * Reports the clickable elements of the current activity in the request payload. handleRequest
 * adds the page id and a views array. doTraversal fills that array by walking the tree depth-first
 * from the root and, for each view that checkView accepts, emitting its id, layer and on-screen
 * box. Layers use the same counting as in ABTestVisualProxy: one more per group entered, plus the
 * child index inside a FrameLayout or RelativeLayout.
 */
package com.netease.mobidroid.visualization.proxy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.mobidroid.utils.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodelessProxy extends VisualBaseProxy {

    /**
     * Accepts list views that have an item click listener, views that are clickable or have click
     * listeners, and any AutoCompleteTextView. Visibility is not checked, and the root itself is
     * emitted at layer 0 if accepted.
     */
    private boolean checkView(View decorView) {
        if (decorView instanceof AbsListView) {
            AbsListView listView = (AbsListView) decorView;
            if (listView.getOnItemClickListener() != null) {
                return true;
            }
        }
        if (decorView.isClickable() || decorView.hasOnClickListeners()) {
            return true;
        }
        if (decorView instanceof AutoCompleteTextView) {
            return true;
        }
        return false;
    }

    private void doTraversal(View decorView, int[] layer, JSONArray viewsArray) {

        if (checkView(decorView)) {
            try {
                View targetView = decorView;
                // The entry records only id, layer and box, with no text properties.
                String viewId = ViewUtil.getViewId(mConfig.activity, targetView);

                JSONObject view = new JSONObject();
                view.put("viewId", viewId);
                view.put("layer", layer[0]);

                JSONObject position = new JSONObject();
                position.put("width", targetView.getMeasuredWidth());
                position.put("height", targetView.getMeasuredHeight());

                int[] location = new int[2];
                targetView.getLocationOnScreen(location);

                position.put("left", location[0]);
                position.put("top", location[1]);
                view.put("position", position);
                viewsArray.put(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            int childCount = group.getChildCount();
            // The same layer rule applies here: children 0, 1 and 2 of a root FrameLayout get
            // layers 1, 2 and 4.
            layer[0]++;
            boolean layoutModeForLayer = (group instanceof FrameLayout) || (group instanceof RelativeLayout);
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child == null) {
                    continue;
                }
                int layerTemp = 0;
                if (layoutModeForLayer) {
                    layerTemp = i;
                }
                layer[0] += layerTemp;
                doTraversal(child, layer, viewsArray);
            }
        }
    }

    private void prepareViewArray(JSONArray array) {
        Activity activity = mConfig.activity;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View rootView = decorView.getRootView();
        int[] layer = new int[1];
        layer[0] = 0;
        doTraversal(rootView, layer, array);
    }

    @Override
    public void handleRequest() {
        super.handleRequest();
        try {
            JSONObject payload = mJSONBase.getJSONObject("payload");
            // Fields are added to the payload in place, and any failure, such as a missing
            // payload, is only printed.
            payload.put("pageUniqueId", ViewUtil.getPageId(mConfig.activity));
            JSONArray elements = new JSONArray();
            prepareViewArray(elements);
            payload.put("views", elements);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CodelessProxy(ProxyConfig config) {
        super(config);
    }
}
