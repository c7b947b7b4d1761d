/*
 * Holds the event id, class name and attribute map reported for one page visit. Each instance puts
 * a fresh upper-case random UUID under "$id" in its attributes. Passing a class name also derives
 * the event id from the "da_duration_" prefix.
 */
package com.netease.mobidroid.pageview;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.JoinAndLogHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HubblePageInfo {
    private static final String PREFIX = "da_duration_";
    public String eventId;
    public String className;
    public Map<String, String> attributes;

    private static final String KEY_PAGE_ID = "$id";
    private static final String KEY_PAGE_NAME = "$title";

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public HubblePageInfo(String className) {
        setPageId();
        setClassName(className);
    }

    public HubblePageInfo() {
        setPageId();
    }

    private void setClassName(String className) {
        this.className = className;
        // eventId is only filled when empty. In the constructor it is always empty, so the derived
        // id is used.
        if (TextUtils.isEmpty(eventId)) {
            eventId = JoinAndLogHelpers.join(PREFIX, className);
        }
    }

    private void setPageId() {
        String id = UUID.randomUUID().toString().toUpperCase();
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(KEY_PAGE_ID, id);
    }

}
