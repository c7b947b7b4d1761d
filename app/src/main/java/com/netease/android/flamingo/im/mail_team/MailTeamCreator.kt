/*
 * Builds an IM group chat from the people on a mail thread and opens it once the server creates
 * it. The sender, receivers and CCs are looked up as contacts and split into IM-capable people,
 * who are preselected in the contact selector, and the rest, who are only counted and listed in a
 * top tip. When the user confirms, a one-time notice dialog may come first, depending on the
 * OnceRunner flag. Then the chosen members' IM account ids go to MailTeamRepository, and on
 * success the new team's chat opens and a TeamCreateEvent is posted.
 */
package com.netease.android.flamingo.im.mail_team

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonElement
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.event.TeamCreateEvent
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.im.databinding.ImTeamCreateDialogBinding
import com.netease.android.flamingo.im.mail_team.view.CreateMailTeamContactTopTip
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Key of the OnceRunner that records whether the user has opted out of the confirm dialog.
 */
private const val ONCE_RUNNER = "TeamCreateDialog"

/**
 * Shows the notice as a dialog that cannot be cancelled, so only its two buttons close it;
 * `action` runs only from OK.
 */
private fun showConfirmDialog(context: Context, action: () -> Unit) {
    val dialog = Dialog(context)
    dialog.setCancelable(false)

    val binding = ImTeamCreateDialogBinding.inflate(LayoutInflater.from(context))
    with(binding) {
        btnAlertCancel.setOnClickListener { onConfirmDialogCancel(dialog, it) }
        btnAlertOk.setOnClickListener { onConfirmDialogOk(dialog, action, this, it) }
    }

    dialog.setContentView(binding.root)
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
    // The width is the screen width minus the dialog_margin_left dimension, and the layout is
    // applied after show().
    dialog.window?.setLayout(AppContext.screenWidth() - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left), ViewGroup.LayoutParams.WRAP_CONTENT)
}

private fun onConfirmDialogOk(dialog: Dialog, action: () -> Unit, binding: ImTeamCreateDialogBinding, view: View) {
    dialog.dismiss()
    action.invoke()

    // Ticking the checkbox marks the runner as done, so needShowConfirmDialog returns false on
    // later creations.
    if (binding.checkBox.isChecked) {
        OnceRunner.getOnceRunner(ONCE_RUNNER).alreadyRan()
    }
}

private fun onConfirmDialogCancel(dialog: Dialog, view: View) {
    dialog.dismiss()
}

fun startToCreateTeam(
    context: Context,
    mid: String,
    tid: String,
    name: String?,
    sender: String,
    receivers: List<String>,
    ccs: List<String>
) {
    val orgId = AccountManager.orgId
    // A hash set drops addresses that appear more than once across sender, receivers and CCs.
    val emailList = hashSetOf<String>()

    emailList.add(sender)
    emailList.addAll(receivers)
    emailList.addAll(ccs)

    val contactEmailList = emailList.toList()
    val contactSet = hashSetOf<String>() //有效联系人
    val bottomContactList = mutableListOf<ContactUiModel>() //不可勾选的联系人

    //初始化所有联系人
    val liveData = ContactManager.listContactByEmailList(contactEmailList, orgId)
    // Every emission of the contact lookup goes to onContactsLoaded with the three collections
    // created above.
    liveData.observeForever { contacts ->
        onContactsLoaded(emailList, bottomContactList, context, contactSet, mid, tid, name, sender, receivers, ccs, contacts)
    }
}

private fun onContactsLoaded(
    emailList: MutableSet<String>,
    bottomContactList: MutableList<ContactUiModel>,
    context: Context,
    contactSet: MutableSet<String>,
    mid: String,
    tid: String,
    name: String?,
    sender: String,
    receivers: List<String>,
    ccs: List<String>,
    list: List<ContactUiModel>
) {
    // The first pass takes IM-enabled contacts; their main emails are preselected and no longer
    // count as unresolved.
    list.forEach {
        if (it.enableIm) {
            contactSet.add(it.mainEmail)
            emailList.remove(it.mainEmail)
        }
    }

    list.forEach {
        // The second pass adds a non-IM contact to the excluded list only if no IM-enabled contact
        // shares its main email.
        if (!it.enableIm && !contactSet.contains(it.mainEmail)) {
            bottomContactList.add(it)  //把底部的外部联系人筛选出来
            emailList.remove(it.mainEmail)
        }
    }

    //处理没有查询到联系信息的邮箱地址
    emailList.forEach {
        // Addresses with no contact match become placeholder entries, named by the text before the
        // first "@".
        val name = it.split("@")[0]
        val emailList = listOf(it)
        bottomContactList.add(ContactUiModel("", "", name, "", it, emailList))
    }

    val topTipView = CreateMailTeamContactTopTip(AppContext.currentActivity!!)
    // The tip shows how many people are excluded, and tapping it opens a bottom sheet that lists
    // them.
    topTipView.initContent(bottomContactList.size) {
        val activity = AppContext.currentActivity
        if (activity is FragmentActivity) {
            val dialog = CreateTeamExcludeContactBottomDialog(bottomContactList)
            dialog.show(activity.supportFragmentManager, "null")
        }
        EventTracker.trackEvent("click_addNewMailChatPage_seeNonInternalMember")
    }

    // The selector is limited to IM-capable organization contacts and IM teams, starts with the
    // IM-enabled thread members selected, and keeps the current user from being deselected.
    val params = ContactSelector.SelectParams.Builder()
        .setSelectActivityTitleText(AppContext.getString(com.netease.android.flamingo.common.R.string.common__create_session))
        .setMaxSelectCount(999)
        .setIgnoreSelectedContactCount(true)
        .setShowArrivedMaxCountTips(false)
        .setIncludeIMTeam(true)
        .setIncludePersonalContact(false)  //不包括个人通讯录
        .setFilterPublicContactAndEmailList(true)
        .setOnlySupportIM(true)
        .setIncludeOtherOrganization(false)
        .setSupportCreateTeam(false)
        .setCannotCancelContactIdList(listOf(AccountManager.currentUser?.qiyeAccountId ?: ""))
        .setSelectedEmailList(contactSet.toList())
        .build()

    val helpIcon = ImageView(context).apply {
        setImageResource(R.drawable.gerenzhongxin_bangzhufankui_20)
        setOnClickListener { v -> openAboutPage(mid, tid, name, sender, receivers, ccs) }
    }

    ContactSelector.startSelect(
        context, params, helpIcon, topTipView,
        { confirmedAction, _ ->  // 点击完成按钮后回调，确认后调用 confirmedAction 继续业务流程
            if (!needShowConfirmDialog()) {
                confirmedAction()
            } else {
                showConfirmDialog(AppContext.currentActivity ?: context, confirmedAction)
            }
        },
        { contactList, _, _, _, beyondMax ->
            // 点击完成按钮后回调，可在这里进行业务执行，第一个参数是选择的联系人列表
            if (beyondMax) {
                TeamHelperEx.showExceedTeamMemberLimitAlert()
            } else {
                // An empty selection does nothing. Contacts without an IM account id are skipped,
                // so the member list can be shorter than the selection.
                if (!contactList.isNullOrEmpty()) {
                    val accountList = mutableListOf<String>()
                    contactList.forEach {
                        val yunxinId = it.yunxinAccountId
                        if (yunxinId != null) {
                            accountList.add(yunxinId)
                        }
                    }
                    tryCreateMailTeam(context, mid, tid, name, accountList)
                }
            }
        })
}

private fun openAboutPage(
    mid: String,
    tid: String,
    name: String?,
    sender: String,
    receivers: List<String>,
    ccs: List<String>
) {
    // Passes the mail and recipient data to the about page as route extras.
    ARouter.getInstance().build("/im/team/mail/about")
        .withString("MID", mid)
        .withString("TID", tid)
        .withString("NAME", name)
        .withString("SENDER", sender)
        .withStringArrayList("RECEIVERS", ArrayList(receivers))
        .withStringArrayList("CCS", ArrayList(ccs))
        .navigation()
}

fun tryCreateMailTeam(context: Context, mid: String, tid: String, name: String?, memberList: List<String>) {

    val observer = Observer<Resource<JsonElement>> { resource -> onCreateResult(context, mid, tid, resource) }
    // The create request is observed with `context` as its lifecycle owner, so a context that is
    // not a LifecycleOwner throws here.
    if (context !is LifecycleOwner) {
        throw RuntimeException("context must be LifecycleOwner")
    }
    if (context is BaseActivity) {
        context.showLoadingDialog()
    }
    // The observer follows the context's lifecycle, and onCreateResult hides the loading dialog
    // shown above.
    MailTeamRepository.createMailTeam(mid, tid, name, memberList).observe(context, observer)
}

/*
helper method for tryCreateMailTeam
 */
private fun onCreateResult(context: Context, mid: String, tid: String, resource: Resource<JsonElement>) {
    if (context is BaseActivity) {
        context.dismissLoadingDialog()
    }
    if (resource.isSuccess()) {
        // The team id is read from the "teamId" field of the response JSON and is null if that
        // field is absent.
        val teamId = resource.data?.asJsonObject?.get("teamId")?.asString
        ChatActivity.start(context, teamId, SessionTypeEnum.Team, true)
        EventTracker.trackEvent("click_addNewMailChatPage_addSuccess")
        // The event carries the mail and thread ids so that listeners can tell which thread now
        // has a team.
        LiveEventBus.get<TeamCreateEvent>("KEY_IM_TEAM_CREAT_STATUS").post(TeamCreateEvent(mid, tid, true))
    } else {
        val message = resource.message
        // A server message is shown if there is one; otherwise the failure text depends on whether
        // the network is connected.
        if (!message.isNullOrEmpty()) {
            toastFailure(message)
        } else {
            if (isNetworkConnected()) {
                toastFailure(AppContext.getString(R.string.core__s_operate_fail))
            } else {
                toastFailure(AppContext.getString(R.string.core__s_net_exception_operate_fail))
            }
        }
    }
}

private fun needShowConfirmDialog(): Boolean {
    return !OnceRunner.getOnceRunner(ONCE_RUNNER).hasAlreadyRan()
}
