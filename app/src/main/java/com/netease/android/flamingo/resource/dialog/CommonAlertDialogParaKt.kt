/*
 * Lets a DialogPara show itself as an alert on an activity.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Activity

/**
 * 文字内容弹窗
 */
fun DialogPara.showAlert(context: Activity) {
    context.showAlert(this)
}
