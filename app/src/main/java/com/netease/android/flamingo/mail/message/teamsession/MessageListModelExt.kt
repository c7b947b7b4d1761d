/*
 * Turns a mail list item into an IM session: the subject is cut to 30 characters, the first sender
 * is taken, and the to and cc addresses are gathered into lists. Team-type mails, or calls with
 * directJump2TeamList set, open the team mail list route with these as extras; otherwise the team
 * service creates a new mail team.
 */
package com.netease.android.flamingo.mail.message.teamsession

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * 邮件转企业内部消息
 * @param context
 */
fun MessageListModel.jumpToImSession(context: Context, directJump2TeamList: Boolean = false) {
    // A null subject becomes empty; a 45-character subject keeps its first 30 characters.
    val tmpSubject = if ((subject?:"").length > 30) (subject?:"").substring(0, 30) else (subject?:"")

    // Only the first parsed sender is kept; if none parse, the sender is an empty string.
    val senderAddress = mutableListOf<MailAddress>().apply {
        addAll(fetchMailAddressList(from))
    }.run {
        this.takeIf { it.isNotEmpty() }?.let {
            it[0].address
        } ?: ""
    }

    val receivers = fetchMailAddressList(to).map { it.address }
    // withStringArrayList takes an ArrayList, so the mapped addresses are copied into one.
    val receiverList = ArrayList<String>().apply { addAll(receivers) }
    val ccs = fetchMailAddressList(cc).map { it.address }
    val ccList = ArrayList<String>().apply { addAll(ccs) }
    if (isTeamType() || directJump2TeamList) {

        val tName = if ((subject?:"").length > 30) (subject?:"").substring(0, 30) else (subject?:"")
        ARouter.getInstance().build("/im/team/mail/list")
            .withString("MID", id)
            .withString("TID", tid?:"")
            .withString("NAME", tName)
            .withString("SENDER", senderAddress)
            .withStringArrayList("RECEIVERS", receiverList)
            .withStringArrayList("CCS", ccList)
            .navigation(context)
    } else {
        val teamService = ARouter.getInstance().navigation(ITeamService::class.java) as ITeamService
        // A null tid is sent as an empty string here too, matching the route branch.
        teamService.createMailTeam(context, id, tid?:"", tmpSubject, senderAddress, receiverList, ccList)
    }
}
