/*
 * Lets an InfoDialogPara show itself as an information dialog on an activity.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Activity

/**
 * 信息弹窗
 */
fun InfoDialogPara.showInfoDialog(context: Activity) {
    context.showInfoDialog(this)
}
