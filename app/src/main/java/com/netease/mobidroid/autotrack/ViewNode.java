/*
 * Pairs an Android View with the page it belongs to and an optional string map, and derives two
 * strings from it: a frame of position and size, and a token that joins the page name with the
 * path ViewUtil computes for the view.
 */
package com.netease.mobidroid.autotrack;

import android.view.View;

import com.netease.mobidroid.utils.ViewUtil;

import java.util.Map;

public class ViewNode {
    private View view;
    private String page;
    private Map<String, String> properties;

    public ViewNode(View v, String page) {
        view = v;
        this.page = page;
        // Properties start as null, so getProperties returns null until setProperties is called.
        properties = null;
    }

    public String getFrameInfo() {
        // A view with left 10, top 20, width 100 and height 40 gives "(10,20,100,40)"; left and
        // top are Android's offsets relative to the parent.
        return new StringBuilder()
                .append("(")
                .append(view.getLeft())
                .append(",")
                .append(view.getTop())
                .append(",")
                .append(view.getWidth())
                .append(",")
                .append(view.getHeight())
                .append(")").toString();
    }

    /**
     * A null page still concatenates, giving a token that starts with "null:".
     */
    public String getUniqueToken() {
        return getPageName() + ":" + getXpath();
    }

    public String getPageName() {
        return page;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public View getView() {
        return view;
    }

    public String getXpath() {
        return ViewUtil.getViewPath(view);
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
