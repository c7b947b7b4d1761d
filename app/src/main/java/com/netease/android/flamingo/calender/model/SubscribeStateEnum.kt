/*
 * Offers exactly two subscription states, with no data attached to either constant.
 */
package com.netease.android.flamingo.calender.model

enum class SubscribeStateEnum {
    /**
     * 已订阅
     */
    SUBSCRIBE,

    /**
     * 已取消订阅
     */
    UNSUBSCRIBE,
}
