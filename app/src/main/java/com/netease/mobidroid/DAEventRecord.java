/*
 * Holds one tracked event's values, fixed at construction: data type, event ID, cost time,
 * latitude and longitude, category, label, attribute map and the mustInSession flag. The class
 * only stores these values and returns them through getters; it has no setters.
 */
package com.netease.mobidroid;

import java.util.Map;

/** One tracked event, posted from DATracker to SessionHandler. */
public class DAEventRecord {
    private final String dataType;
    private final String eventId;
    private final int costTime;
    private final double latitude;
    private final double longitude;
    private final String category;
    private final String label;
    private final Map<String, String> attributes;
    private final boolean mustInSession;

    /**
     * The attributes map is stored as the same reference the caller passes, so later changes to
     * that map show through getAttributes. No argument is checked for null.
     */
    public DAEventRecord(String dataType, String eventId, int costTime, double latitude, double longitude,
                         String category, String label, Map<String, String> attributes, boolean mustInSession) {
        this.dataType = dataType;
        this.eventId = eventId;
        this.costTime = costTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
        this.label = label;
        this.attributes = attributes;
        this.mustInSession = mustInSession;
    }

    public String getDataType() {
        return dataType;
    }

    public String getEventId() {
        return eventId;
    }

    public int getCostTime() {
        return costTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public boolean isMustInSession() {
        return mustInSession;
    }
}
