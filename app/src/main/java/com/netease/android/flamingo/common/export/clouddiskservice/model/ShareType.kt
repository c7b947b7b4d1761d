/*
 * Plain Int constants rather than an enum, so these values are passed as raw integers.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

/**
 * 0-发给我的共享
 * 1-我共享的文件
 */
object ShareType {
    const val SHARE_TYPE_TO_ME = 0
    const val SHARE_TYPE_FROM_ME = 1
}
