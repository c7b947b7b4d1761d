/*
 * Marks whether data came from the local database or the network.
 */
package com.netease.android.flamingo.calender.model

enum class SourceEnum {
    DB,
    NET
}
