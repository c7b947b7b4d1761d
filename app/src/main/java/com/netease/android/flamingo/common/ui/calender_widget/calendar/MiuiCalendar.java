/*
 * Abstract NCalendar that only forwards context and attributes, leaving all four gesture offset
 * methods to subclasses.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 折叠时月日历随内容按比例上移的日历，偏移计算由子类给出
 */
public abstract class MiuiCalendar extends NCalendar {

    public MiuiCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
