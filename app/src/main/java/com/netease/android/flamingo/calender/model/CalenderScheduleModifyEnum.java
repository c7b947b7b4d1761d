/*
 * Edit scope choices, each with a fixed integer code of 1, 2 or 3.
 */
package com.netease.android.flamingo.calender.model;

public enum CalenderScheduleModifyEnum {
    CURRENT(1),
    CURRENT_AND_FUTURE(2),
    ALL(3);

    private final int value;

    CalenderScheduleModifyEnum(int value) {
        this.value = value;
    }

    /**
     * Returns the integer code instead of ordinal().
     */
    public final int getValue() {
        return value;
    }
}
