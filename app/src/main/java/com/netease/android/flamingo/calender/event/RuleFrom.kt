package com.netease.android.flamingo.calender.event

/**
 * Constant names are used as they are; renaming them changes name() and valueOf().
 */
enum class RuleFrom {
    regular,//常规
    custom //自定义
}
