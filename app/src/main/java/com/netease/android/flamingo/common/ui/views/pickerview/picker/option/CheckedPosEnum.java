package com.netease.android.flamingo.common.ui.views.pickerview.picker.option;

/**
 * Which visible row of a wheel holds the checked item: the first row or the middle one.
 */
public enum CheckedPosEnum {
    TOP,
    CENTER
}
