/*
 * Applies A/B test text changes to the TextViews of the current activity and reports those
 * TextViews in requests. handleRequest walks the view tree on a worker thread. It writes each
 * visible TextView's id, layer, screen box and text properties into the payload and records the
 * view in mViewMap. Server responses are applied on the UI thread by configView. configView first
 * restores the values saved in mViewInfoMap, then saves each view's original values before
 * changing it. handleRunningVersion does the same against a separate map, and onDestroy restores
 * the originals before the base teardown.
 */
package com.netease.mobidroid.visualization.proxy;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.utils.ViewUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ABTestVisualProxy extends VisualBaseProxy {

    private static final String TAG = "ABTestVisualProxy";
    /**
     * Maps viewId to TextView from the latest traversal. It is synchronized because handleRequest
     * fills it on a worker thread while tasks on the UI thread read it.
     */
    private Map<String, View> mViewMap = Collections.synchronizedMap(new HashMap<String, View>());
    /**
     * Original text, color and size of each changed TextView, keyed by viewId. configView fills it
     * and recoverViewInfo consumes it.
     */
    private Map<String, ViewInfo> mViewInfoMap = new HashMap<>();
    /**
     * Views found for handleRunningVersion, kept apart from mViewMap so onDestroy can restore the
     * right set.
     */
    private Map<String, View> mRunningViewMap = new HashMap<>();

    public ABTestVisualProxy(ProxyConfig config) {
        super(config);
    }

    /**
     * Records a view's values only once per viewId, so a second change to the same view keeps the
     * values from before the first change. Views that are not TextViews are not recorded.
     */
    private void addViewInfo(View view) {
        String viewId = ViewUtil.getViewId(mConfig.activity, view);
        if (mViewInfoMap.containsKey(viewId)) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            ViewInfo info = new ViewInfo();
            info.text = textView.getText().toString();
            info.textColor = textView.getCurrentTextColor();
            info.textSize = textView.getTextSize();
            mViewInfoMap.put(viewId, info);
        }
    }

    @UiThread
    private void config(JSONObject object) {
        try {
            if (mConfig.activity == null) {
                return;
            }
            // An empty pageUniqueId applies the config to whichever page is showing. A non-empty
            // one that names another page skips the config.
            String pageUniqueId = object.optString("pageUniqueId");
            if (!TextUtils.isEmpty(pageUniqueId)) {
                if (!ViewUtil.isTheSamePage(pageUniqueId, mConfig.activity)) {
                    return;
                }
            }
            JSONArray views = object.getJSONArray("views");
            // The map is rebuilt from the live tree, so ids resolve to views currently attached
            // rather than those seen by the last request.
            prepareViewMap(mViewMap);
            configView(views, mViewMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    private void configView(JSONArray views, Map<String, View> viewMap) throws Exception {
        // Restoring before applying makes each config replace the previous one instead of stacking
        // on it. It also empties mViewInfoMap, so originals are captured afresh.
        recoverViewInfo(viewMap);
        for (int i = 0; i < views.length(); i++) {
            JSONObject viewObject = views.getJSONObject(i);
            String viewId = viewObject.optString("viewId");
            JSONObject property = viewObject.optJSONObject("property");
            // Ids with no matching view, or whose view is not a TextView, are skipped without
            // error.
            View view = viewMap.get(viewId);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Must run before the setters below so the saved values are the pre-change ones.
                addViewInfo(textView);
                String text = property.optString("text");
                String textColor = property.optString("textColor");
                int fontSize = property.optInt("fontSize");
                // Empty text or color, and a fontSize of 0, leave that property unchanged.
                if (!TextUtils.isEmpty(text)) {
                    textView.setText(text);
                }
                if (!TextUtils.isEmpty(textColor)) {
                    textView.setTextColor(parseH5FormatColor(textColor));
                }
                if (fontSize != 0) {
                    // The size is set in pixels, the same unit that getTextSize reports in the
                    // payload and that ViewInfo stores.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
            }
        }
    }

    // 只遍历获取id
    private void doRunningTraversal(Map<String, View> viewMap, View decorView) {
        // 获取View的ID，并添加到ViewMap中
        if (decorView instanceof TextView) {
            // Unlike doTraversal, this includes invisible TextViews, and a later view with the
            // same id replaces an earlier one in the map.
            TextView textView = (TextView) decorView;
            String viewId = ViewUtil.getViewId(mConfig.activity, textView);
            viewMap.put(viewId, textView);
        }

        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child == null) {
                    continue;
                }
                doRunningTraversal(viewMap, child);
            }
        }
    }

    /**
     * Depth-first walk that emits one JSON entry per visible TextView and maps its id in mViewMap.
     * layer is a one-element array so the count carries across recursive calls. Visibility is
     * checked only on each TextView itself, so children of hidden groups are still visited.
     */
    private void doTraversal(View decorView, int[] layer, JSONArray viewsArray) {

        if (decorView instanceof TextView && decorView.getVisibility() == View.VISIBLE) {
            try {
                TextView textView = (TextView) decorView;
                String viewId = ViewUtil.getViewId(mConfig.activity, textView);
                mViewMap.put(viewId, textView);

                JSONObject view = new JSONObject();
                view.put("viewId", viewId);
                view.put("layer", layer[0]);

                JSONObject position = new JSONObject();
                // Measured size plus on-screen location give the element's box in screen pixels.
                position.put("width", textView.getMeasuredWidth());
                position.put("height", textView.getMeasuredHeight());

                int[] location = new int[2];
                textView.getLocationOnScreen(location);

                position.put("left", location[0]);
                position.put("top", location[1]);
                view.put("position", position);

                JSONObject property = new JSONObject();
                property.put("text", textView.getText().toString());
                property.put("textColor", getColorAsH5Format(textView.getCurrentTextColor()));
                property.put("fontSize", textView.getTextSize());
                view.put("property", property);

                viewsArray.put(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            int childCount = group.getChildCount();
            // The layer rises by one for every group entered and is never lowered, so it keeps
            // growing through the walk. In a FrameLayout or RelativeLayout each child also adds
            // its index. For example, entering a root FrameLayout at 0, leaf children 0, 1 and 2
            // get layers 1, 2 and 4.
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

    private void handleConfig(final JSONObject data) {
        // config is posted first, and the thumbnail flag is set 250 ms later on the same handler.
        // The next handleRequest therefore marks its payload with version=true once.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                config(data);
            }
        });
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DAConfig.getInstance().setThumbnail(true);
            }
        }, 250);
    }

    private void handleConfigView(final JSONArray views, final Map<String, View> viewMap) {
        // Nothing is scheduled when there is no UI handler.
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    configView(views, viewMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void prepareViewArray(JSONArray array) {
        Activity activity = mConfig.activity;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View rootView = decorView.getRootView();
        // Layer counting starts at 0 at the root view.
        int[] layer = new int[1];
        layer[0] = 0;
        doTraversal(rootView, layer, array);
    }

    private void prepareViewMap(Map<String, View> viewMap) {
        // Cleared first so that views from an earlier screen do not linger.
        viewMap.clear();
        Activity activity = mConfig.activity;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View rootView = decorView.getRootView();
        doRunningTraversal(viewMap, rootView);
    }

    @UiThread
    private void recoverViewInfo(Map<String, View> viewMap) {
        // Restores only views present in the given map. Saved entries for views not found there
        // are dropped by the clear below.
        for (String viewId : mViewInfoMap.keySet()) {
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    ViewInfo info = mViewInfoMap.get(viewId);
                    textView.setText(info.text);
                    textView.setTextColor(info.textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.textSize);
                }
            }
        }
        mViewInfoMap.clear();
    }

    @WorkerThread
    @Override
    public void handleRequest() {
        super.handleRequest();
        try {
            // Adds the page id, an optional version flag and the views array to the payload object
            // of mJSONBase.
            JSONObject payload = mJSONBase.getJSONObject("payload");
            payload.put("pageUniqueId", ViewUtil.getPageId(mConfig.activity));
            // The thumbnail flag is one-shot: it is reset here right after it marks this payload.
            if (DAConfig.getInstance().isThumbnail()) {
                payload.put("version", true);
                DAConfig.getInstance().setThumbnail(false);
            }
            JSONArray elements = new JSONArray();
            prepareViewArray(elements);
            payload.put("views", elements);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void handleRunningVersion(String versionList) {
        // versionList is a JSON array string with entries shaped like a config's views. Empty
        // input or a missing activity leaves the screen untouched.
        if (TextUtils.isEmpty(versionList)) {
            return;
        }
        if (mConfig.activity == null) {
            return;
        }
        try {
            prepareViewMap(mRunningViewMap);
            JSONArray runningArray = new JSONArray(versionList);
            configView(runningArray, mRunningViewMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleVersionChangeResponse(JSONObject data) {
        super.handleVersionChangeResponse(data);
        try {
            // varValue carries the views array as a JSON string, and the change is applied through
            // mViewMap on the UI thread.
            String varUE = data.optString("varValue");
            JSONArray viewsArray = !TextUtils.isEmpty(varUE) ? new JSONArray(varUE) : null;
            handleConfigView(viewsArray, mViewMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleVersionResponse(JSONObject data) {
        if (data == null) {
            return;
        }
        // The scheme data action picks the branch. "config" records the version and applies it,
        // "debug" hands the data to handleVersionList, and any other value, including empty, is
        // ignored.
        String type = DAConfig.getInstance().getSchemeDataAction();
        if (!TextUtils.isEmpty(type)) {
            if ("config".equals(type)) {
                DAConfig.getInstance().setCurrentConfigVersion(data);
                handleConfig(data);
            } else if ("debug".equals(type)) {
                handleDebug(data);
            }
        }
    }

    private void handleDebug(JSONObject data) {
        handleVersionList(data);
    }


    @Override
    public void onDestroy() {
        // Teardown is posted so that restoring views runs on the UI thread. The base onDestroy
        // runs only after the originals are back and all three maps are cleared.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(DAConfig.getInstance().getSchemeDataType())) {
                    recoverViewInfo(mViewMap);
                } else {
                    recoverViewInfo(mRunningViewMap);
                }
                mRunningViewMap.clear();
                mViewMap.clear();
                mViewInfoMap.clear();
                ABTestVisualProxy.super.onDestroy();
            }
        });
    }

    /**
     * Holds the pre-change state of one TextView. The private constructor limits creation to the
     * enclosing class.
     */
    public static class ViewInfo {
        public String text;
        public int textColor;
        public float textSize;

        private ViewInfo() {
        }
    }
}
