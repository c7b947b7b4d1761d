/*
 * Contract for screens that confirm before leaving with unsaved edits, with a default prompt.
 */
package com.netease.android.core.base

import android.app.Activity

/**
 * 需要查询编辑信息是否保存的页面
 */
interface BackConfirm {
    fun message(): CharSequence {
        return "编辑内容尚未保存，确认退出吗？"
    }

    fun showConfirmDialog(activity: Activity)
}
