/*
 * Connectivity states that NetworkChangeReceiver publishes through its LiveData.
 */
package com.netease.android.core.util

enum class NetState {
    CONNECTED,
    UN_CONNECT
}
