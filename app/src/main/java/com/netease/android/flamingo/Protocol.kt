/*
 * Shows the user-agreement dialog until the user accepts it once, as recorded by the OnceRunner
 * keyed "show_user_agreement". The message embeds three highlighted, clickable phrases that open
 * the terms of service, the privacy agreement and the third-party SDK page. Accepting marks the
 * runner, closes the dialog and runs the caller's action. Declining the first dialog reopens a
 * second-round version with other texts and the same action, and declining that one finishes every
 * activity in AppContext.activityList. The dialog is not cancelable, so only its two buttons close
 * it.
 */
package com.netease.android.flamingo

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.highlight
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import com.netease.android.core.runners.OnceRunner
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.setting.startPrivacyAgreement
import com.netease.android.flamingo.setting.startTOS
import com.netease.android.flamingo.setting.startThirdPartySdk

object Protocol {
    /**
     * 显示用户协议弹窗，
     * 如果是第一次显示，拒绝后需弹窗再次询问；
     * 如果是第二次显示，拒绝后需退出应用。
     * 用户同意操作后，需要执行具体的业务动作。
     * @param activity 应用的Activity
     * @param first 是否第一次弹出协议
     * @param actionOnOk 用户同意后执行的业务动作
     * @return Boolean 当前是否已经弹出用户协议弹窗
     */
    fun showUserProtocolDialog(activity: Activity, first: Boolean = true, actionOnOk: () -> Unit): Boolean {
        val hasClickAgreed = OnceRunner.getOnceRunner("show_user_agreement")
        // Once agreement has been recorded, no dialog is shown and false is returned, and
        // actionOnOk is not called from here.
        if (hasClickAgreed.hasAlreadyRan()) {
            return false
        }

        val message: String
        if (first) {
            message = activity.getString(R.string.app__t_new_user_protocol_first)
        } else {
            message = activity.getString(R.string.app__t_new_user_protocol_second)
        }

        val spans = arrayOf(
                activity.getString(R.string.common__user_protocol_with_quotes),
                activity.getString(R.string.common__privacy_protocol_with_quotes),
                activity.getString(R.string.common__third_party_sdk)
        )

        // The click listeners are given in the same order as the phrases in spans: terms of
        // service, privacy agreement, third-party SDK.
        val highlight = message.highlight(
                spans,
                getColor(R.color.app_color),
                14,
                arrayOf(
                        object : OnSpecialTextClickListener() {
                            override fun onSpanClick(widget: View) {
                                startTOS(activity)
                            }
                        },
                        object : OnSpecialTextClickListener() {
                            override fun onSpanClick(widget: View) {
                                startPrivacyAgreement(activity)
                            }
                        },
                        object : OnSpecialTextClickListener() {
                            override fun onSpanClick(widget: View) {
                                startThirdPartySdk(activity)
                            }
                        }
                )
        )

        val title = activity.getString(
                if (first) R.string.app__t_user_agreement
                else R.string.common__t_warm_tip
        )

        val negativeText = activity.getString(
                if (first) R.string.common__t_disagree
                else R.string.common__t_disagree_and_exit
        )

        val positiveText = activity.getString(
                if (first) R.string.common__t_agree
                else R.string.common__t_agree_and_continue
        )

        // Only this button records agreement. The runner is marked before the action runs, so any
        // later call returns false at once.
        val positiveButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
            hasClickAgreed.alreadyRan()
            dialog.dismiss()
            actionOnOk()
        }

        // 第一次拒绝时再次询问，第二次拒绝时关闭所有页面
        val negativeButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
            if (first) {
                // The dialog reopens with first = false and the same action. Nothing is recorded,
                // so agreement can still come only from the positive button.
                dialog.dismiss()
                showUserProtocolDialog(activity, false) {
                    actionOnOk()
                }
            } else {
                // No agreement is recorded here either, so the dialog shows again whenever
                // showUserProtocolDialog is next called.
                AppContext.activityList.forEach {
                    it?.finish()
                }
            }
        }

        SiriusDialog.showDialog(
                activity,
                title,
                content = highlight,
                btnNegativeText = negativeText,
                btnPositiveText = positiveText,
                negativeListener = negativeButtonClickListener,
                positiveListener = positiveButtonClickListener,
            cancelable = false,
            contentGravity = Gravity.START
        )
        // True means a dialog is on screen, and actionOnOk runs only if the user later agrees.
        return true
    }

}
