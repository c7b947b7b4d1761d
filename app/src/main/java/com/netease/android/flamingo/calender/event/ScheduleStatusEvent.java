/*
 * Mutable holder that pairs a calendar catalog id with a schedule list item and an operation
 * status. The fields are public and also have plain getters and setters, and none of them
 * validates its value.
 */
package com.netease.android.flamingo.calender.event;

import com.netease.android.flamingo.calender.model.ScheduleListItem;

public class ScheduleStatusEvent {
    public long           catalogId;
    public ScheduleListItem item;
    public OperateStatusEnum statusEnum;

    public long getCatalogId() {
        return catalogId;
    }

    public ScheduleListItem getItem() {
        return item;
    }

    public OperateStatusEnum getStatusEnum() {
        return statusEnum;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public void setItem(ScheduleListItem item) {
        this.item = item;
    }

    public void setStatusEnum(
            OperateStatusEnum statusEnum) {
        this.statusEnum = statusEnum;
    }
}
