/*
 * Names the two subscription states: subscribed or not subscribed.
 */
package com.netease.android.flamingo.calender.viewmodels

enum class SubscribeState {

    SUBSCRIBE,
    UNSUBSCRIBE
}
