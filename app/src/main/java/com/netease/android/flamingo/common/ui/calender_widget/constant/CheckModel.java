package com.netease.android.flamingo.common.ui.calender_widget.constant;

/**
 * 选中模式：翻页时是否默认选中一个日期
 */
public enum CheckModel {
    /** 翻页后默认选中（今天或当月第一天） */
    SINGLE_DEFAULT_CHECKED,
    /** 翻页后不选中，只有点击才选中 */
    SINGLE_DEFAULT_UNCHECKED
}
