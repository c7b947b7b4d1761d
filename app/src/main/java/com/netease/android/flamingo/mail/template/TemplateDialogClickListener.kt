/*
 * Handles a dialog button click, where the cast of target depends on type, so a mismatched pair
 * throws ClassCastException.
 */
package com.netease.android.flamingo.mail.template

import android.content.DialogInterface
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.track.EventTracker

import kotlin.jvm.internal.Ref

/**
 * Forwards dialog clicks: type 0 goes to an [EditTemplateFragment], any other type to [TemplateFragment]
 * with a [Ref.BooleanRef] as target.
 */
class TemplateDialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            // Finishes the hosting activity only if the fragment is attached, then dismisses.
            0 -> { (target as EditTemplateFragment).activity?.finish(); dialog.dismiss() }
            else -> {
                // Sets the SettingHelper flag, then tracks the BooleanRef's element as read at
                // click time as the noLongerRemind value.
                SettingHelper.showShowDialogWhenInsertTemplate = true
                dialog.dismiss()
                EventTracker.trackEvent("click_options_confirmationPage_useMailTemplate", mapOf("options" to "取消",
                    "noLongerRemind" to if ((target as Ref.BooleanRef).element) "true" else "false"))
            }
        }
    }
}
