package com.netease.android.flamingo.common.ui.calender_widget.constant;

/**
 * 日期相对今天的位置
 */
public enum DateType {
    PREVIOUS,
    TODAY,
    FUTURE
}
