/*
 * Panel entry made of an int type and two int ids for its icon and label, set at construction with
 * no setters.
 */
package com.netease.android.flamingo.im.data.bean;

public class MorePanelItem {

    public int type;
    public int iconRes;
    public int labelRes;

    public MorePanelItem(int type, int iconRes, int labelRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
