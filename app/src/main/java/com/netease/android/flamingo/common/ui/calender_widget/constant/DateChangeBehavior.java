package com.netease.android.flamingo.common.ui.calender_widget.constant;

/**
 * 日期变化的来源
 */
public enum DateChangeBehavior {
    /** 首次显示 */
    INITIALIZE,
    /** 代码调用 jump/jumpDate */
    API,
    /** 点击当前页的日期 */
    CLICK,
    /** 翻页 */
    PAGE,
    /** 点击其他月份的日期并翻到那一页 */
    CLICK_PAGE
}
