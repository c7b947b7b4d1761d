/*
 * Shows and edits one list of addresses and domains: the block list when the boolean extra is
 * true, otherwise the allow list. A successful load puts the chosen list in the adapter and keeps
 * the opposite list in otherSideList, so a new entry that already sits on the other list can be
 * caught. The header input's listeners are attached only in bind(), which runs after each
 * successful load, so adding is not wired before the first one. Adding runs add, then check, then
 * doAdd; a row's delete action runs tryDelete, then doDelete, and the adapter changes only after
 * the view model reports success.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.core.util.checkNetAndShowNetUnavailableToast
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.databinding.ActivityBlackWhiteListBinding
import com.netease.android.flamingo.databinding.HeadBlackWhiteListBinding
import com.netease.android.flamingo.databinding.ItemBlackWhiteListBinding
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.ui.view.EmptyView
import com.netease.android.flamingo.mail.viewmodels.BlackWhiteViewModel
import java.util.regex.Pattern

/**
 * 黑白名单管理页
 */
@Route(path = "/app/black_white_list")
class BlackWhiteListActivity :
    SiriusBindingTitleActivity<ActivityBlackWhiteListBinding>(),
    EmptyView.OnRefreshListener {

    /**
     * Header views from the content binding. Assigned in onCreate after super.onCreate, so nothing
     * may read it before then.
     */
    private lateinit var headBinding: HeadBlackWhiteListBinding
    private val adapter by lazy { MAdapter(this) }
    /**
     * NewInstanceFactory builds the view model through its no-argument constructor.
     */
    private val viewModel: BlackWhiteViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * Entries of the list not being shown: safelist when isBlack is true, refuselist otherwise. It
     * is cleared and refilled on each successful load and is used only to spot conflicts in add
     * and to pass to addToBlackWhiteList.
     */
    private val otherSideList = mutableListOf<String>()

    /**
     * Depends on isBlack, which onCreate sets before calling super.onCreate.
     */
    override fun titleText(): CharSequence {
        return if (isBlack) {
            getString(R.string.app__s_black_list)
        } else {
            getString(R.string.app__s_white_list)
        }
    }

    override fun provideContentViewBinding(
        layoutInflater: LayoutInflater
    ): ActivityBlackWhiteListBinding {
        return ActivityBlackWhiteListBinding.inflate(layoutInflater)
    }

    /**
     * The retry action of the empty view reloads both lists.
     */
    override fun onRefresh() {
        requestData()
    }

    companion object {
        /**
         * Result code compared in doAdd and doDelete; when it matches, a list-full dialog is shown
         * instead of a failure toast.
         */
        private const val FA_LIST_FULL = "FA_LIST_FULL"

        /**
         * Stores the flag under "param". onCreate reads it with a default of false, so a missing
         * extra opens the allow list.
         */
        fun start(context: Context, isBlack: Boolean) {
            context.startActivity(Intent(context, BlackWhiteListActivity::class.java).apply {
                putExtra("param", isBlack)
            })
        }
    }

    /**
     * Inner class, so that its holders can read isBlack and call tryDelete on the activity.
     */
    inner class MAdapter(context: Context) : BaseAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemBlackWhiteListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MailHolder(this@BlackWhiteListActivity, binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MailHolder).bind(listData[position])
        }
    }

    inner class MailHolder(
        context: Context,
        itemBinding: ViewBinding
    ) : BaseViewBindingHolder(context, itemBinding) {

        private lateinit var itemBinding: ItemBlackWhiteListBinding
        override fun initBinding(contentViewBinding: ViewBinding) {
            this.itemBinding = contentViewBinding as ItemBlackWhiteListBinding
        }

        fun bind(email: String) {
            // Domain entries are stored with a "*@" prefix, which is removed only for display:
            // "*@a.com" shows as "a.com". The raw stored string is still what tryDelete receives.
            itemBinding.tvMail.text = if (email.startsWith("*@")) email.replace("*@", "") else email
            itemBinding.tvDelete.setOnClickListener {
                // Closes the swiped row before the confirm dialog opens.
                itemBinding.sw.smoothClose()
                tryDelete(email)
                if (isBlack) {
                    EventTracker.trackEvent("click_delete_blackListManagePage")
                } else {
                    EventTracker.trackEvent("click_delete_whiteListManagePage")
                }
            }
        }
    }

    private var isBlack = false

    private var requestSucc = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so that titleText already sees the right list type.
        isBlack = intent.getBooleanExtra("param", false)
        super.onCreate(savedInstanceState)

        headBinding = contentViewBinding.head
        contentViewBinding.rv.adapter = adapter
        requestData()

        // The hint under the input changes with the list type.
        headBinding.tvTipAdd.text = if (isBlack) {
            getString(R.string.app__s_black_tip)
        } else {
            getString(R.string.app__s_white_tip)
        }
    }

    /**
     * Called after every successful load. It focuses the input and opens the keyboard only when
     * the loaded list is empty.
     */
    private fun bind() {
        // 弹出键盘
        if (adapter.dataList.isEmpty()) {
            headBinding.et.requestFocus()
            showSoftInput(headBinding.et)
        }

        // 文字变化
        headBinding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables confirm, including spaces only; check later rejects
                // blank input without a message.
                headBinding.tvConfirm.isEnabled = !s.isNullOrEmpty()
            }
        })

        // 点击确认
        headBinding.tvConfirm.setOnClickListener {
            add(headBinding.et.text.toString())
        }
        // Done on the keyboard adds the same way as the confirm button. Returning true consumes
        // the action, and other actions fall through to default handling.
        headBinding.et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                add(headBinding.et.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun add(content: String) {
        if (isBlack) {
            EventTracker.trackEvent("click_add_blackListManagePage")
        } else {
            EventTracker.trackEvent("click_add_whiteListManagePage")
        }
        if (!checkNetAndShowNetUnavailableToast()) {
            return
        }
        val contact = check(content)
        if (contact.isNullOrEmpty()) {
            return
        }
        if (adapter.dataList.contains(contact)) {
            showIKnownDialog(
                this, getString(R.string.app__s_black_white_repeat)
            )
            return
        }

        // The positive button removes the entry from otherSideList before doAdd, so the view model
        // gets the opposite list without it. Cancel leaves both lists as they were.
        if (otherSideList.contains(contact)) {
            SiriusDialog.showDialog(
                context = this,
                content = if (isBlack) {
                    getString(R.string.app__s_black_already_in_white)
                } else {
                    getString(R.string.app__s_white_already_in_black)
                },
                btnNegativeText = getString(R.string.core__cancel),
                negativeListener = { dialog, _ -> dialog.dismiss() },
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    otherSideList.remove(contact)
                    doAdd(contact)
                }
            )
        } else {
            doAdd(contact)
        }
    }

    /**
     * Returns the normalized entry, or null for blank input or a rejected entry. Rejections have
     * already shown a toast inside extractContact.
     */
    private fun check(content: String): String? {
        fun String.extractContact(): String {
            var target = this
            val emailRegex = Pattern.compile("^\\S+\\.\\S+\$")
            val emailValidator = EmailVerifier()
            // Only for the block list: the input, after trimming, is compared as typed with the
            // current user's email, with no case folding.
            if (isBlack && TextUtils.equals(AccountManager.getCurrentUser()?.email, target)) {
                toast(getString(R.string.app__s_black_dont_add_yourself))
                return ""
            }
            // Input starting with "*@" keeps only the text after its first "@": "*@a.com" becomes
            // "a.com". Input starting with "@" gets "*" in front: "@a.com" becomes "*@a.com". A
            // dotted string with no "@", such as "a.com", becomes "*@a.com". Full addresses pass
            // through unchanged.
            if (target.indexOf("*@") == 0) {
                target = target.split("@")[1]
            } else if (target.indexOf("@") == 0) {
                target = "*@${target.split("@")[1]}"
            } else if (
                emailRegex.matcher(target).matches() &&
                (target.indexOf("@") < 0)
            ) {
                target = "*@$target"
            }

            // Accepted when either the dot pattern or EmailVerifier accepts it; "abc" fails the
            // pattern because it has no dot.
            if (!(emailRegex.matcher(target).matches() || emailValidator.verify(target))) {
                toast(getString(R.string.app__s_black_white_add_illegal))
                return ""
            }
            return target
        }
        val trimmed = content.trim()
        if (trimmed.isEmpty()) {
            return null
        }
        // extractContact signals a rejection with "", which is mapped to null here.
        val result = trimmed.extractContact()
        if (result.isEmpty()) {
            return null
        }
        return result
    }

    /**
     * The view model receives the whole current list and the opposite list, not just the new
     * entry. The loading dialog is dismissed on success and on failure.
     */
    private fun doAdd(accid: String) {
        showLoadingDialog(getString(R.string.app__s_black_white_adding))
        viewModel.addToBlackWhiteList(
            isBlack,
            adapter.dataList,
            otherSideList,
            accid
        ).observe(this) { addResult ->
            if (addResult.status == Status.SUCCESS) {
                dismissLoadingDialog()
                toastSuccess(getString(R.string.core__s_add_success))
                // The entry is appended locally with no reload. A count of 1 means the page was
                // showing the empty state, so the content is shown again.
                adapter.appendData(accid)
                if (adapter.getDataCount() == 1) {
                    contentViewBinding.pageStatusLayout.showContent()
                }
                // Clearing the input also disables confirm through the text watcher.
                headBinding.et.setText("")
            } else {
                dismissLoadingDialog()
                if (addResult.code == FA_LIST_FULL) {
                    val text = if (isBlack) {
                        getString(R.string.app__s_black_full)
                    } else {
                        getString(R.string.app__s_white_full)
                    }
                    showIKnownDialog(this, text)
                } else {
                    toastFailure(getString(R.string.app__s_black_white_add_fail))
                }
            }
        }
    }

    /**
     * Checks the network first and shows a network error with retry instead of loading. Each call
     * observes a new result from getBlackWhiteList.
     */
    internal fun requestData() {
        if (!isNetworkConnected()) {
            contentViewBinding.pageStatusLayout
                .showNetError(PageStatusConfig(action = { requestData() }))
            return
        }
        contentViewBinding.pageStatusLayout.showLoading()
        viewModel.getBlackWhiteList().observe(this) {
            if (it.status == Status.SUCCESS) {
                // Cleared before refilling, so repeated loads do not stack entries of the opposite
                // list.
                otherSideList.clear()
                requestSucc = true
                // When data is null, the empty state is shown and bind() still runs.
                if (it.data == null) {
                    contentViewBinding.pageStatusLayout
                        .showEmpty(PageStatusConfig(action = { requestData() }))
                    bind()
                    return@observe
                }
                if (isBlack) {
                    if (!it.data!!.refuselist.isNullOrEmpty()) {
                        it.data!!.refuselist?.let { list ->
                            adapter.setData(list.split(","))
                            contentViewBinding.pageStatusLayout.showContent()
                        }
                    } else {
                        contentViewBinding.pageStatusLayout
                            .showEmpty(PageStatusConfig(action = { requestData() }))
                    }
                    // For the block list, the allow-list entries become otherSideList.
                    if (!it.data!!.safelist.isNullOrEmpty()) {
                        it.data!!.safelist?.let { list ->
                            otherSideList.addAll(list.split(","))
                        }
                    }
                } else {
                    // For the allow list the roles are swapped: safelist fills the adapter and
                    // refuselist becomes otherSideList.
                    if (!it.data!!.safelist.isNullOrEmpty()) {
                        it.data!!.safelist?.let { list ->
                            adapter.setData(list.split(","))
                            contentViewBinding.pageStatusLayout.showContent()
                        }
                    } else {
                        contentViewBinding.pageStatusLayout
                            .showEmpty(PageStatusConfig(action = { requestData() }))
                    }
                    if (!it.data!!.refuselist.isNullOrEmpty()) {
                        it.data!!.refuselist?.let { list ->
                            otherSideList.addAll(list.split(","))
                        }
                    }
                }

                // Runs whether the shown list was empty or not, so the input is usable in both
                // cases.
                bind()
            } else {
                // On failure an error page shows the server message, or nothing if there is none,
                // with a retry that calls requestData.
                contentViewBinding.pageStatusLayout.showError(
                    PageStatusConfig(
                        tipsMsg = it.message ?: "",
                        action = { requestData() }
                    )
                )
            }
        }
    }

    /**
     * Asks for confirmation first; the network is checked only after the user confirms.
     */
    private fun tryDelete(accid: String) {
        SiriusDialog.showDialog(
            context = this,
            content = if (isBlack) {
                getString(R.string.app__s_black_white_confirm_del_black)
            } else {
                getString(R.string.app__s_black_white_confirm_del_white)
            },
            btnNegativeText = getString(R.string.core__cancel),
            negativeListener = { dialog, _ -> dialog.dismiss() },
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                if (checkNetAndShowNetUnavailableToast()) {
                    doDelete(accid)
                }
            }
        )
    }

    /**
     * Sends the current list and the entry to remove. Unlike doAdd, no opposite list is passed.
     */
    private fun doDelete(accid: String) {
        showLoadingDialog(getString(R.string.app__s_black_white_removing))
        viewModel.removeFromBlackWhiteList(
            isBlack,
            adapter.dataList,
            accid
        ).observe(
            this
        ) { removeResult ->
            if (removeResult.status == Status.SUCCESS) {
                dismissLoadingDialog()
                toastSuccess(getString(R.string.app__s_black_white_remove_succ))
                // The size is read while the adapter still holds the entry, so a size of 1 means
                // the last one was removed. In that case the adapter is cleared and the empty
                // state is shown instead of removing a single item.
                if (adapter.dataList.size == 1) {
                    adapter.clearData()
                    contentViewBinding.pageStatusLayout.showEmpty(PageStatusConfig(action = { requestData() }))
                } else {
                    adapter.removeData(accid)
                }
            } else {
                dismissLoadingDialog()
                // The same list-full code is handled on removal with the same dialog as in doAdd.
                if (removeResult.code == FA_LIST_FULL) {
                    val hint = if (isBlack) getString(R.string.app__s_black_full) else getString(R.string.app__s_white_full)
                    showIKnownDialog(this, hint)
                } else {
                    toastFailure(getString(R.string.app__s_black_white_remove_fail))
                }
            }
        }
    }
}
