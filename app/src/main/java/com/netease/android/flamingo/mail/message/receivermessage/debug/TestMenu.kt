/*
 * Shows a debug popup menu, anchored to a given view, whose entries open test screens, navigate by
 * route or class name, change login state, clear the mail attachment cache or run a contact-picker
 * demo. showTestMenu builds the menu and its click handler on each call, and the handler
 * dispatches purely on the clicked item's title text. deleteRecursive is the helper behind cache
 * clearing: it removes a file tree depth-first.
 */
package com.netease.android.flamingo.mail.message.receivermessage.debug

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.mail.debugtest.ConfigTestActivity
import com.netease.android.flamingo.mail.message.detail.AnalyzeLogActivity
import com.netease.android.flamingo.mail.message.mailsearch.SearchHistoryTestActivity
import com.netease.android.flamingo.mail.message.mailtag.MailTagTestActivity
import com.netease.android.flamingo.mail.message.mailtag.RichEditorActivity
import com.netease.android.flamingo.mail.message.mailtag.WebViewTestActivity
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity
import com.netease.android.flamingo.resource.showcase.UIComponentActivity
import java.io.File

object TestMenu {

    /**
     * Each call creates a new PopupMenu tied to the view's context, so no menu state is kept
     * between calls.
     */
    fun showTestMenu(view: View) {
        val ctx = view.context
        val menu = PopupMenu(ctx, view)
        menu.menu.clear()
        menu.menu.add("UI Component")
        menu.menu.add("清除附件缓存")
        menu.menu.add("全标未读")
        menu.menu.add("获取配置")
        menu.menu.add("全局弹窗")
        menu.menu.add("联系人对外暴露")
        menu.menu.add("回到顶部")
        menu.menu.add("自动登录")
        menu.menu.add("退出登录")
        menu.menu.add("跳转个人网盘")
        menu.menu.add("跳转往来邮件")
        menu.menu.add("查看最近埋点")
        menu.menu.add("测试搜索记录")
        menu.menu.add("日志解析")
        menu.menu.add("MailTagTestActivity")
        menu.menu.add("RichEditor")
        menu.menu.add("任务id获取详情")
        menu.menu.add("跳转陌生人标记列表")
        menu.menu.add("sentry")
        menu.menu.add("测试选人")
        menu.menu.add("UI组件测试界面")
        menu.setOnMenuItemClickListener {
            // Matching is by title string, so a branch fires only if its text equals an added
            // title exactly. Titles with no branch, or with an empty branch, close the menu and do
            // nothing else.
            when (it.title) {
                "UI Component" -> {
                    UIComponentActivity.start(ctx)
                }
                "清除附件缓存" -> {
                    // The attachment directory itself is deleted along with its contents, because
                    // deleteRecursive deletes its root last.
                    deleteRecursive(SiriusStorage.getMailAttachDir())
                }
                "获取配置" -> {
                    ConfigTestActivity.start(ctx)
                }
                "webviewTest" -> {
                    WebViewTestActivity.start(ctx)
                }
                "本地配置" -> {

                }
                "联系人对外暴露" -> {

                }
                "MailTagTestActivity" -> {
                    MailTagTestActivity.start(ctx)
                }
                "任务id获取详情" -> {

                }
                "RichEditor" -> {
                    RichEditorActivity.start(ctx)
                }
                "测试搜索记录" -> {
                    SearchHistoryTestActivity.start(ctx)
                }
                "跳转往来邮件" -> {
                    // Opens the mail search route in mode 1, with a fixed demo contact name and
                    // address as the relation filter.
                    ARouter.getInstance().build("/mail/search_mail").withString("relation_name", "demo01")
                        .withInt("search_mode", 1).withString("relation_address", "demo01@mail.example")
                        .navigation()
                }
                "回到顶部" -> {

                }
                "退出登录" -> {
                    AccountManager.logoutCurrentUser()
                }
                "自动登录" -> {
                    AccountManager.cleanSessionId()
                }
                "跳转个人网盘" -> {
                    Intent().apply {
                        // The target is named by a string, so the clouddisk class is not
                        // referenced at compile time. If no such activity is registered,
                        // startActivity throws ActivityNotFoundException.
                        setClassName(AppContext.application, "com.netease.android.flamingo.clouddisk.DiskEntryActivity")
                    }.also {
                        ctx.startActivity(it)
                    }
                }
                "查看最近埋点" -> {
                    Intent().apply {
                        setClassName(AppContext.application, "com.netease.android.flamingo.common.track.DoShowActivity")
                    }.also {
                        ctx.startActivity(it)
                    }
                }
                "日志解析" -> AnalyzeLogActivity.start(ctx)
                "测试选人" -> {
                    val app = AppContext.application
                    // These flags allow multiple selection, include IM teams and hide team
                    // creation in the picker started below.
                    val selectParams = ContactSelector.DEFAULT_SELECT_PARAMS
                    selectParams.singleChoice = false
                    selectParams.includeIMTeam = true
                    selectParams.supportCreateTeam = false
                    val topContactView = ImageView(ctx)
                    topContactView.setImageResource(R.drawable.common__ic_question_mark)
                    topContactView.setOnClickListener { toast("啦啦啦") }
                    // Inflated with the current activity as context and no parent view. It becomes
                    // the footer view of the picker's search results.
                    val searchFooterView = View.inflate(
                        AppContext.currentActivity!!,
                        com.netease.android.flamingo.mail.R.layout.contact__item_footer_search,
                        null
                    )
                    searchFooterView.setOnClickListener { toast("卧槽，无情！") }
                    // The first lambda receives ok and cancel callbacks. It shows a dialog that
                    // cannot be dismissed by tapping outside it, so only a button press resolves
                    // the selection. The second lambda receives the chosen items.
                    ContactSelector.startSelect(app, selectParams, topContactView, searchFooterView, { ok, cancel ->
                        SiriusDialog.showDialog(
                            AppContext.currentActivity!!,
                            "哈哈",
                            "哈哈哈哈哈哈哈",
                            "取消",
                            "确认",
                            cancelable = false,
                            negativeListener = { dialog: DialogInterface, which: Int ->
                                dialog.dismiss();
                                cancel()
                            },
                            positiveListener = { dialog: DialogInterface, which: Int ->
                                ok();
                                dialog.dismiss();

                            }
                        ).show()

                    }, {
                        contactList: List<ContactUiModel>?,
                        teamList: List<ItemTeam>?,
                        departmentList: List<ItemDepartment>?,
                        _: List<ContactGroup>?,
                        _: Boolean ->
                        toast(contactList.orEmpty().map { it.name }.toString())
                    })
                }
                "UI组件测试界面" -> ComponentTestActivity.start(ctx)

            }
            // Returning true marks every click as handled, including titles that have no branch.
            true
        }
        menu.show()
    }

    /**
     * Deletes depth-first because File.delete() fails on a directory that is not empty. For a tree
     * a/b/c.txt, it deletes c.txt, then b, then a. The Boolean results of delete() are ignored, so
     * any failure is silent.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles().forEach { child ->
                deleteRecursive(child)
            }
        }
        fileOrDirectory.delete()
    }

}
