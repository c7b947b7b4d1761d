/*
 * Mutable pair of an int index and a ScheduleRealItem, set together by the constructor and
 * readable or replaceable through public fields or accessors.
 */
package com.netease.android.flamingo.calender.model;

public class EmptyIndexModel {
    public int index;
    public ScheduleRealItem item;

    public int getIndex() {
        return index;
    }

    public ScheduleRealItem getItem() {
        return item;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(ScheduleRealItem item) {
        this.item = item;
    }

    public EmptyIndexModel(int index, ScheduleRealItem item) {
        this.index = index;
        this.item = item;
    }
}
