/*
 * Abstract FrameLayout base that declares SchedulerLayoutInterface but leaves every interface
 * method to its subclasses. Its four constructors pass straight through to the matching
 * FrameLayout constructors. That lets a subclass be inflated from XML, which uses the
 * context-and-attributes form, or be built in code with any style arguments.
 */
package com.netease.android.flamingo.common.export;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SchedulerFrameLayout extends FrameLayout implements SchedulerLayoutInterface {

    public SchedulerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SchedulerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SchedulerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SchedulerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
