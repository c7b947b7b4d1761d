package com.netease.android.flamingo.common;

/**
 * Single-method callback invoked with the string ID of a clicked menu entry.
 */
public interface OnMenuNavigationClickListener {
    void onMenuClick(String id);
}
