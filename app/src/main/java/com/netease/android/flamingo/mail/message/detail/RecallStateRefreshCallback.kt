/*
 * Takes the read-status list fetched by a recall-state refresh, updates the fragment's top
 * mail-state area, then reopens the recall-state dialog with it.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.data.model.MailReadStatusModel

/**
 * 撤回结果刷新后更新界面并重新展示结果
 **/
class RecallStateRefreshCallback(private val action: RecallStateRefreshAction) : (List<MailReadStatusModel>) -> Unit {
    override fun invoke(list: List<MailReadStatusModel>) {
        action.fragment.updateTopMailStateUi(list)
        action.fragment.showRecallStateDialog(list)
    }
}
