package com.netease.android.flamingo.mail.calendar

/**
 * Declaration order matches the codes 0 to 3 listed below.
 */
enum class CalenderPartStatEnum {

//    0: 未应答
//    1：已接受
//    2：已拒绝
//    3：可能

    // 未参加
    NEEDS_ACTION,

    // 已参加
    ACCEPTED,

    // 拒绝
    DECLINED,

    // 可能参加
    TENTATIVE
}
