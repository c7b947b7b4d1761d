package com.netease.android.flamingo.calender.model

//日程动作
//音频
//日程展开
//发相关邮件
enum class CalenderActionEnum(val value: Int) {
    /**
     * Each action has a fixed int in value, which does not depend on declaration order.
     */
    AUDIO(0),//日程音频播放
    DISPLAY(1),//日程展开
    EMAIL(2),//发相关邮件
}
