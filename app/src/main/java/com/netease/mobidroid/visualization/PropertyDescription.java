package com.netease.mobidroid.visualization;

/** A view property to include in snapshots. */
public class PropertyDescription {
    public final String name;

    public PropertyDescription(String name) {
        this.name = name;
    }
}
