/*
 * Default back-confirmation that shows a bottom dialog titled with message(). Its red quit action
 * finishes the activity, and a cancel option closes the dialog.
 */
package com.netease.android.flamingo.common.ui

import android.app.Activity
import com.netease.android.core.AppContext
import com.netease.android.core.base.BackConfirm
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog

interface SiriusBackConfirm : BackConfirm {

    override fun showConfirmDialog(activity: Activity) {
        // The lambda runs when the quit action is chosen and finishes the given activity.
        SiriusActionBottomDialog(activity, {
            activity.finish()
        }).apply {
            setTitleText(message())
            setAction(
                AppContext.getString(R.string.core__s_confirm_quit),
                R.color.c_F74F4F
            )
            setCancelText(AppContext.getString(R.string.calendar__desc_cancel))
        }.show()
    }
}
