/*
 * Builds a side drawer with a header for the current user, a list of other accounts to switch to,
 * and a fixed set of menu rows: settings, feedback, customer support and update check. onInflated
 * creates the menu, joins the four account adapters into one ConcatAdapter, fills them through
 * setAccountInfo and updateUserList, registers accountListener with AccountManager and loads the
 * tag config. Tapping an account calls one of the changeUser overloads, which shows a loading
 * dialog and asks AccountManager to log in. The result comes back through accountListener
 * callbacks, which read the shared waitingLoginUser to decide whether a failure was a switch
 * started here and needs a dialog. waitingLoginUser must therefore be set before the login request
 * is sent, and each callback that finishes a switch clears it.
 */
package com.netease.android.flamingo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.badge.BadgeManager
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccount
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.common.update.AppUpdateManager
import com.netease.android.flamingo.common.update.UpdateInfo
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.databinding.AppMenuDrawerLayoutBinding
import com.netease.android.flamingo.develop.D
import com.netease.android.flamingo.login.ChangePwdActivity
import com.netease.android.flamingo.login.LoginActivity
import com.netease.android.flamingo.login.LoginRiskActivity
import com.netease.android.flamingo.login.verify.MultiAccountLoginActivity
import com.netease.android.flamingo.setting.AccountActivity
import com.netease.android.flamingo.setting.FeedBackActivity
import com.netease.android.flamingo.setting.SettingActivity
import com.netease.android.flamingo.setting.UserInfoActivity

/**
 * The adapters are built in init, so they exist before the view is inflated and before any account
 * callback arrives.
 */
class BoxMenuFragment : BaseFragment() {

    // 更新信息
    private var updateInfo: UpdateInfo? = null
    /**
     * Receives menuClick("") after an account row is tapped. It is set from outside and nulled in
     * onDestroy, so every call goes through a safe call.
     */
    private var listener: BoxMenuClickListener? = null
    /**
     * Set when the user leaves for the change-password page, so a later onLoginFail shows no
     * second dialog. It is reset in onResume when the fragment comes back.
     */
    private var gotoChangePwd = false

    // 当前切换中的用户
    private var waitingLoginUser: User? = null

    /**
     * Assigned in onInflated and used by setAvatar and the header click. Touching it before
     * onInflated throws, because it is lateinit.
     */
    private lateinit var binding: AppMenuDrawerLayoutBinding

    /**
     * Holds the fixed menu rows; dispatches clicks by tag.
     */
    private lateinit var adapter: BoxMenuAdapter
    /**
     * Rows for the logged-in normal accounts other than the current one.
     */
    private lateinit var accountAdapter: AccountAdapter

    /**
     * Rows for public (shared) accounts reachable from the current or other accounts.
     */
    private lateinit var publicAccountAdapter: AccountAdapter

    //     绑定的企业邮箱
    private lateinit var relationAccountAdapter: RelationAccountAdapter

    //     账号管理adapter
    private lateinit var accountManagementAdapter: AccountManagementAdapter

    /**
     * Resolved from the fragment's view when accessed, so it can only be read while that view
     * exists.
     */
    private val viewBinding: AppMenuDrawerLayoutBinding by viewBinding(
        AppMenuDrawerLayoutBinding::bind
    )

    /**
     * Second condition for the red dot on the update row. It goes false once the update dialog
     * callback runs, and stays false for the life of this instance.
     */
    private var showDot = true

    /**
     * Registered in onInflated. Callbacks that end a switch clear waitingLoginUser, so a later
     * failure is not shown as a failed switch from this menu.
     */
    private val accountListener = object : AccountListener {

        // Hides the loading dialog. If a risk URL is given, it opens the risk page with the
        // application context, so no activity reference is needed.
        override fun onRisk(riskUrl: String?) {
            dismissLoadingDialog()
            if (riskUrl != null) {
                LoginRiskActivity.start(AppContext.application, riskUrl)
            }
        }

        // 当前用户数据更新
        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            // Refreshes both the header and the account lists.
            setAccountInfo()
        }

        // 删除了非公用邮箱用户，需要拿到最新的数据
        override fun onUserDeleted(user: User) {
            super.onUserDeleted(user)
            // Rebuilds the lists so the deleted user's row disappears.
            updateUserList()
        }

        // 账号登录成功
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            setAccountInfo()
            // Clears the pending switch so later failure callbacks don't show switch-failure
            // dialogs.
            waitingLoginUser = null
        }

        // 用户切换（update and login）
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)

            // A finished switch: refresh the header and lists first, then close the loading dialog
            // and log success to both tracking events.
            setAccountInfo()

            dismissLoadingDialog()

            trackSwitchAccountEvent(getString(R.string.app__t_change_account_success))
            waitingLoginUser = null

            EventTracker.trackEvent("switch_account_MyCenter", mapOf("switchResult" to "切换账号成功"))
            // Refetches the tag config for the new user. changeItem updates the service row at
            // once from the config already stored.
            loadConfig()
            changeItem()
        }

        // 切换登录过程中，失败提示
        override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) {
            // The failure is always tracked, with empty strings for a missing message or uid.
            // Dialogs appear only when a switch from this menu is pending and the user wasn't sent
            // to change the password.
            super.onLoginFail(code, message, userInfo)

            EventTracker.trackEvent(
                "switch_account_MyCenter",
                mapOf(
                    "switchResult" to "切换账号失败",
                    "code" to code,
                    "message" to (message ?: ""),
                    "uid" to (userInfo?.uid ?: "")
                )
            )

            dismissLoadingDialog()

            // 失败了，可能需要展示弹出
            if (waitingLoginUser != null && !gotoChangePwd) {

                trackSwitchAccountEvent(getString(R.string.app__s_switch_account_fail))

                // NET_ERROR shows only a toast. "ERR.PASS.REPEAT" shows nothing. Any other code
                // shows the expired dialog for the pending user's email. The pending user is
                // cleared in all three cases.
                if (code == LocalErrorCode.NET_ERROR.name) {
                    toastFailure(getString(R.string.core__s_net_exception_wait_retry))
                } else if (code != "ERR.PASS.REPEAT") {
                    waitingLoginUser?.email?.let { showExpiredDialog(it) }
                }
                waitingLoginUser = null
            }
        }

        // 登录取消
        @MainThread
        override fun onLoginCancel() {
            super.onLoginCancel()
        }

        override fun onChangePassword(email: String) {
            // Shown only during a pending switch. The dialog has no negative button, so the only
            // way out is to change the password. Setting gotoChangePwd keeps the following
            // onLoginFail silent until onResume resets it.
            dismissLoadingDialog()
            // 需要修改密码
            if (waitingLoginUser != null) {
                SiriusDialog.showDialog(
                    requireContext(),
                    getString(R.string.app__s_change_password),
                    getString(R.string.app__s_change_password_message),
                    btnPositiveText = getString(R.string.app__s_go_change),
                    btnNegativeText = null,
                    positiveListener = { dialog, _ ->
                        ChangePwdActivity.start(context, email)
                        gotoChangePwd = true
                        dialog.dismiss()
                    }).show()
            }
        }

        override fun onContinueLogin() {
            super.onContinueLogin()
            // Shows the loading dialog again while login continues after an interruption.
            showLoadingDialog(getString(R.string.app__logining))
        }

        @MainThread
        override fun onLogout(user: User) {
            super.onLogout(user)
        }

        @MainThread
        override fun onAllUserLogout() {
            super.onAllUserLogout()
        }

        override fun onPublicUserChanged() {
            super.onPublicUserChanged()
            // Public users hang off normal users, so the lists are rebuilt.
            updateUserList()
        }

        override fun onAuthExpired(email: String) {
            super.onAuthExpired(email)

            // With a pending public user, it shows the admin-disabled dialog and refetches user
            // info. With a pending normal user, it shows the expired dialog for the email passed
            // in. The loading dialog is closed whether or not a switch was pending.
            if (waitingLoginUser != null) {
                when (waitingLoginUser!!.isPublic) {
                    true -> {
                        showPublicUserExpiredDialog()
                        AccountManager.getAccountViewModel().fetchUserInfo()
                    }
                    false -> showExpiredDialog(email)
                }

                waitingLoginUser = null
            }

            dismissLoadingDialog()
        }

    }

    companion object {
        /**
         * Factory with no arguments; all state is set up in init and onInflated.
         */
        fun create() = BoxMenuFragment()
    }

    /**
     * With no current user, the header keeps its old text and avatar, but the account lists are
     * still rebuilt.
     */
    internal fun setAccountInfo() {
        AccountManager.getCurrentUser()?.let {
            viewBinding.tvName.text = it.name
            viewBinding.tvMail.text = it.email
            viewBinding.tvCompanyAndAliasMail.text = it.orgName

            setAvatar(it.avatarUrl, it.decorateUrl)
        }
        updateUserList()
    }

    init {
        adapter = BoxMenuAdapter()
        accountAdapter = AccountAdapter()
        publicAccountAdapter = AccountAdapter()
        relationAccountAdapter = RelationAccountAdapter()
        // The management adapter gets a single placeholder item, so exactly one "account
        // management" row is always shown after the account rows.
        accountManagementAdapter =
            AccountManagementAdapter().apply { setData(listOf(ItemManagementMode())) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the outside listener so it is not held past the fragment's life.
        listener = null
    }

    override fun getLayoutResId(): Int {
        return R.layout.app__menu_drawer_layout
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // Binds the inflated view; setAvatar and the header click need this before any use.
        binding = AppMenuDrawerLayoutBinding.bind(view)
        // 适配刘海屏
        val fakeStatusBarLp = viewBinding.fakeStatusBar.layoutParams
        // Adds the status bar height to the placeholder's layout height in place. If the layout
        // declares 0, the placeholder ends up exactly as tall as the status bar, pushing the
        // content below a notch.
        fakeStatusBarLp.height += getStatusBarHeight()

        viewBinding.rvMenu.adapter = adapter

        // The tags are the keys BoxMenuAdapter uses to dispatch clicks and to look up badges, so
        // they must match the strings in its when block.
        adapter.setData(arrayListOf(
            MenuModel(
                getString(R.string.common__s_setting),
                R.drawable.app__ic_menu_setting,
                "MAIL_TAG"
            ),
            MenuModel(
                getString(R.string.common__s_feedback),
                R.drawable.cebianlan_fankui,
                "FEEDBACK_TAG"
            ),
            MenuModel(
                getString(R.string.common__s_contact_service),
                R.drawable.icon_box_call_center,
                "CALL_CENTER"
            ),
            // 版本更新单独处理
            MenuModel(
                getString(R.string.common__s_check_for_updates),
                R.drawable.icon_box_update,
                "UPDATE_TAG"
            )
        ))

        // Isolated view types keep each child adapter's view type numbers from clashing. The list
        // order is the on-screen order: other accounts, relation accounts, public accounts, then
        // the management row.
        val accountAndListMailAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(true)
                .build(),
            listOf(
                accountAdapter,
                relationAccountAdapter,
                publicAccountAdapter,
                accountManagementAdapter
            )
        )

        // Fills the child adapters before the ConcatAdapter is attached to the list.
        setAccountInfo()
        viewBinding.accountList.adapter = accountAndListMailAdapter

        // 头像点击进入个人设置页
        binding.userInfo.setOnClickListener(fun(it: View) {
            UserInfoActivity.start(context)
            EventTracker.trackEvent("click_personalInfo_MyCenter")
        })

        // Passes this fragment along with the listener, so account events reach the drawer from
        // here on.
        AccountManager.addAccountListener(this, accountListener)
        loadConfig()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every menu row so badges and the update dot reflect any change made while
        // another page was open.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        // Coming back from the change-password page ends that state, so later failures may show
        // dialogs again.
        gotoChangePwd = false
    }

    fun setOnBoxMenuClickListener(listener: BoxMenuClickListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host. The tag passed is empty after an account tap.
     */
    interface BoxMenuClickListener {
        fun menuClick(tag: String)
    }

    /**
     * Uses the avatar URL when present; otherwise it draws a letter avatar of 32dp from the user's
     * mail address.
     */
    inner class AccountAdapter : BaseRecyclerAdapter<User>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__item_view_account, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: User,
            viewType: Int
        ) {
            itemData.let {
                val avatar = holder.getView(R.id.avatar) as ImageView
                if (it.avatarUrl.isNullOrBlank()) {
                    LetterBitmap.setLetterBitmap(
                        avatar,
                        it.toMailAddress(),
                        32.dp2px(),
                        32.dp2px(),
                        false,
                        12.dp2px()
                    )
                } else {
                    ImageUtils.loadImage(avatar, it.avatarUrl)
                }
                holder.setText(R.id.nickname, it.nickname)
                holder.itemView.setOnClickListener {
                    // Accounts disabled by an admin only get a toast; no switch is attempted and
                    // the host is not notified.
                    if (!itemData.enable) {
                        toast(getString(R.string.app__s_current_account_disabled_by_admin))
                        return@setOnClickListener
                    }
                    changeUser(itemData)
                    // Tells the host after the switch request is sent, not after it finishes.
                    listener?.menuClick("")
                }
            }
        }
    }

    /**
     * Marker model: carries no data and exists only to give the management row an item.
     */
    class ItemManagementMode : BaseModel

    /**
     * Every row opens account management and logs the tap; the item data is ignored.
     */
    inner class AccountManagementAdapter : BaseRecyclerAdapter<BaseModel>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__item_view_account_management, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: BaseModel,
            viewType: Int
        ) {
            holder.itemView.setOnClickListener {
                AccountActivity.start(context)
                EventTracker.trackEvent("click_accountManagement_MyCenter")
            }
        }
    }

    /**
     * Rows for mobile-bound relation accounts, which have no User object. The avatar is always
     * drawn from the nickname and account name, and the relation icon is always shown.
     */
    inner class RelationAccountAdapter : BaseRecyclerAdapter<MobileRelationAccount>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__item_view_account_binded, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: MobileRelationAccount,
            viewType: Int
        ) {
            (holder.getView(R.id.ic_relative_account) as ImageView).isVisible = true
            LetterBitmap.setLetterBitmap(
                holder.getView(R.id.avatar) as ImageView,
                MailAddress(itemData.nickname, itemData.accountName),
                32.dp2px(),
                32.dp2px(),
                false,
                12.dp2px()
            )
            holder.setText(R.id.nickname, itemData.nickname)
            holder.itemView.setOnClickListener {
                // 查看当前用户是否被禁用
                if (itemData.mobileLoginEnable) {
                    if (itemData.status == 0) {
                        if (itemData.mobileLoginTime > 0) {
                            // No User object exists for a relation account, so when a switch can
                            // start the current user is stored as the pending marker. The failure
                            // and expiry callbacks then treat this as a switch started here.
                            if (isNetworkConnected()) {
                                waitingLoginUser = AccountManager.getCurrentUser()
                            }
                            changeUser(itemData)
                            listener?.menuClick("")

                        } else {
                            // 没有激活，需要验证
                            showAlert(
                                requireActivity(),
                                getString(R.string.app__t_account_need_verify),
                                getString(R.string.app__t_account_need_verify_message),
                                okText = getString(R.string.app__t_account_need_verify_positive),
                            ) {
                                LoginActivity.start(
                                    requireContext(),
                                    "${itemData.accountName}@${itemData.domain}",
                                    true
                                )
                            }
                        }
                    } else {
                        handleDisable(itemData)
                    }
                } else {
                    if (itemData.status == 0) {
                        // 没有激活，需要验证，去登陆页登陆
                        showAlert(
                            requireActivity(),
                            title = getString(R.string.app__t_account_can_not_login),
                            message = getString(R.string.app__t_account_can_not_login_message),
                            okText = getString(R.string.app__t_account_can_not_login_positive)
                        ) {
                            // This path builds the address from the app's email format resource,
                            // not a string template.
                            MultiAccountLoginActivity.start(
                                requireContext(),
                                String.format(
                                    getString(R.string.app__s_email_format),
                                    itemData.accountName,
                                    itemData.domain
                                )
                            )
                        }
                    } else {
                        showAlert(
                            requireActivity(),
                            getString(R.string.app__t_account_has_been_banned),
                            getString(R.string.app__t_account_has_been_banned_message)
                        ) {}
                    }
                }
            }
        }
    }

    /**
     * An empty subTitle hides the subtitle view when bound.
     */
    data class MenuModel(
        val title: String,
        @DrawableRes val imageResId: Int,
        val tag: String,
        val subTitle: String = ""
    ) :
        BaseModel

    /**
     * With a null result or needUpdate false, it only toasts that the version is current.
     * Otherwise it shows the update dialog, and the dialog's callback hides the dot and rebinds
     * all rows.
     */
    private fun handleUpdateInfo(info: UpdateInfo?) {

        if (info != null && info.needUpdate) {
            info.let {
                AppUpdateManager.INSTANCE.showUpdateDialog(it) {
                    showDot = false
                    adapter.notifyDataSetChanged()
                }
            }
        } else {
            toast(getString(R.string.app__t_latest_version_already))
        }
    }

    /**
     * Binds the fixed menu rows: badge or update dot, title, optional subtitle, icon and a click
     * handled by tag.
     */
    inner class BoxMenuAdapter : BaseRecyclerAdapter<MenuModel>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__box_menu_item_view, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: MenuModel,
            viewType: Int
        ) {
            itemData.let {
                val iv = holder.getView(R.id.iv_version_update_mark) as ImageView
                // The update dot needs both needUpdate and showDot. updateInfo stays null until
                // the first check finishes, so the dot is hidden until the update row has been
                // tapped once.
                if (it.tag == "UPDATE_TAG") {
                    iv.autoVisibility(updateInfo?.needUpdate == true && showDot, true)
                } else {
                    // Every other row shows a badge if BadgeManager has one for its tag.
                    iv.autoVisibility(BadgeManager.isGroupHasBadge(it.tag))
                }
                // Tags not listed in the when block do nothing.
                holder.itemView.setOnClickListener { _ ->
                    when (it.tag) {
                        "MAIL_TAG" -> {
                            SettingActivity.start(requireContext())
                            EventTracker.trackEvent("click_setting_MyCenter")
                        }

                        "FEEDBACK_TAG" -> {
                            FeedBackActivity.startActivity(requireContext())
                            EventTracker.trackEvent("Click_Qfeedback_MyCenter")
                        }

                        "UPDATE_TAG" -> {
                            // The loading dialog opens before the check. The callback stores the
                            // result first, so later rebinds can show the dot, then handles it and
                            // closes the dialog.
                            showLoadingDialog(getString(R.string.app__t_checking_for_updates))
                            AppUpdateManager.INSTANCE.check {
                                updateInfo = it
                                handleUpdateInfo(it)
                                dismissLoadingDialog()
                            }
                            EventTracker.trackEvent("click_update_MyCenter")
                        }

                        "CALL_CENTER" -> {
                            SiriusWebViewActivity.start(
                                context, WebPageConfig.Builder(
                                    "https://support.example/client?k=YOUR_APP_KEY&wp=1&gid=YOUR_GROUP_ID&robotShuntSwitch=1&robotId=YOUR_ROBOT_ID&templateId=YOUR_TEMPLATE_ID&qtype=YOUR_QTYPE&welcomeTemplateId=YOUR_WELCOME_TEMPLATE_ID&t=Support",
                                ).setTitle(getString(R.string.common__s_contact_service))
                                    .setUseReceivedWebTitle(false)
                                    .build()
                            )
                            EventTracker.trackEvent("click_help_MyCenter")
                        }

                        "DEBUGGER" -> {
                            D.start(context)
                        }

                        else -> {}
                    }
                }
                // Appends the formatted app version name to the update row's title.
                if (it.tag == "UPDATE_TAG") {
                    holder.setText(
                        R.id.tv_title_box_menu_item,
                        it.title + String.format(
                            getString(R.string.app__t_setting_version),
                            AppContext.versionName
                        )
                    )
                } else {
                    holder.setText(R.id.tv_title_box_menu_item, it.title)
                }
                if (it.subTitle.isEmpty()) {
                    holder.setGone(R.id.tv_sub_title, true)
                } else {
                    holder.setVisible(R.id.tv_sub_title, true)
                    holder.setText(R.id.tv_sub_title, it.subTitle)
                }
                (holder.getView(R.id.iv_box_menu_item) as ImageView).setImageResource(it.imageResId)
                // Resets the row background to transparent each time it is bound.
                holder.setBackgroundResource(R.id.item_box_menu, R.color.color_transparent)
            }
        }
    }

    /**
     * Sends the current user's nickname and email along with the avatar and decoration URLs to the
     * header image's load.
     */
    private fun setAvatar(avatarUrl: String?, decorateUrl: String?) {
        binding.boxIvHead.load(
            avatarUrl,
            AccountManager.getNickname(),
            AccountManager.getEmail(),
            decorateUrl
        )
    }

    private fun handleDisable(info: MobileRelationAccount) {
        // Checks status again, so the alert shows only for accounts that are not in state 0. It
        // closes any loading dialog first.
        if (info.status != 0) {
            dismissLoadingDialog()
            // 帐号已禁用
            showAlert(
                requireActivity(),
                getString(R.string.app__s_account_disable),
                getString(R.string.app__s_account_disable_msg),
                null,
                getString(R.string.core__ok),
                false,
                {},
                {}
            )
        }
    }

    /**
     * Unlike the User overload, it doesn't set waitingLoginUser; the relation row does that before
     * calling. Without a network it only toasts and sends nothing.
     */
    fun changeUser(mobileRelationAccount: MobileRelationAccount) {
        if (!isNetworkConnected()) {
            // 无网络，直接提示网络错误。不执行账号切换动作
            toastFailure(getString(R.string.core__s_net_exception_operate_fail))
            return
        }
        showLoadingDialog(getString(R.string.app__s_switching_user))
        AccountManager.mobileRelativeAccountLogin(
            mobileRelationAccount.domain,
            mobileRelationAccount.accountName
        )
    }

    /**
     * Without a network, it shows a toast and leaves waitingLoginUser untouched. Otherwise it
     * shows the loading dialog and picks the shared or normal login by isPublic.
     */
    private fun changeUser(user: User) {
        if (!isNetworkConnected()) {
            // 无网络，直接提示网络错误。不执行账号切换动作
            toastFailure(getString(R.string.core__s_net_exception_operate_fail))
            return
        }

        showLoadingDialog(getString(R.string.app__s_switching_user))
        if (user.isPublic) {
            loginSharedUser(user)
        } else {
            loginNormalUser(user)
        }
    }

    private fun loginNormalUser(user: User) {
        // Set before the request, so the callbacks find the pending user.
        waitingLoginUser = user
        AccountManager.changeUser(user)
    }

    private fun loginSharedUser(user: User) {
        // 找到公共账号所属的主账号，进行共享用户切换
        val normalUser = AccountManager.getAllUser().firstOrNull {
            !it.isPublic && it.accountName == user.parentAccount
        }
        normalUser ?: return
        waitingLoginUser = user
        // The shared login uses the parent's token, refresh token and cookies.
        AccountManager.publicAccountLogin(
            user.accountName,
            normalUser.accountName,
            normalUser.token,
            normalUser.refreshToken,
            normalUser.cookies
        )
        showLoadingDialog(getString(R.string.app__t_account_changing))
    }

    /**
     * After the admin-disabled notice is dismissed, it opens account management and logs that the
     * login page was entered.
     */
    private fun showPublicUserExpiredDialog() {
        showIKnownDialog(
            requireActivity(),
            AppContext.getString(R.string.app__s_current_account_disabled_by_admin)
        )?.setOnDismissListener {
            AccountActivity.start(context)
            trackSwitchAccountEvent(getString(R.string.app__s_enter_login_page))
        }
    }

    /**
     * After dismissal, it opens multi-account login if any user is left, otherwise the full login
     * page. Both get the account name and log that the login page was entered.
     */
    internal fun showExpiredDialog(accountName: String) {

        showIKnownDialog(
            requireActivity(),
            accountName,
            AppContext.getString(R.string.common__login_status_is_invalid_please_login_again)
        )?.setOnDismissListener {
                if (AccountManager.hasUser()) {
                    MultiAccountLoginActivity.start(context, accountName)
            } else {
                LoginActivity.start(context, accountName)
                }
            trackSwitchAccountEvent(
                getString(R.string.app__s_enter_login_page)
            )
        }
    }

    private fun showServiceTypeIfNeed() {
        // Shown only when the tag config allows it and the build is not the isWaimao variant.
        // Nothing here hides the row again once shown.
        if (!ConfigManager.tagConfig.showTag() || AppContext.isWaimao()) {
            return
        }

        viewBinding.serviceInfo.apply {
            isVisible = true
            viewBinding.ivBoxMenuItem.setImageResource(R.drawable.app__ic_service_type)
            viewBinding.tvTitleBoxMenuItem.text =
                getString(R.string.common__s_service_type)
            viewBinding.tvSubTitle.text =
                ConfigManager.tagConfig.versionName()
            // Opens the edition page with the config's versionId as the edition parameter.
            setOnClickListener {
                LxWebActivity.start(
                    context,
                    "https://vendor.example/Package.html?edition=${ConfigManager.tagConfig.versionId()}"
                )
            }
        }
    }

    private fun showVipCustomServiceIfNeed() {
        // Makes the VIP row visible and gives it a click listener with an empty body.
        viewBinding.vipService.isVisible = true
        viewBinding.vipService.setOnClickListener { }
    }

    /**
     * Rebuilt from AccountManager each time. Every list filters by comparison with the current
     * user, so the current account never appears as a row.
     */
    private fun updateUserList() {
        val list = arrayListOf<User>()
        val all = AccountManager.getAllUser().filter { it != AccountManager.getCurrentUser() }
        list.addAll(all)
        accountAdapter.setData(list)
        val pList = arrayListOf<User>()
        AccountManager.getCurrentUser()?.let {
            // Starts with the current user's own public users; a null list adds nothing.
            pList.addAll(it.publicUserList ?: emptyList())
        }
        // Then adds the public users of each other account that is not invalid and has public
        // users, leaving out the current user. map is used only for its side effect.
        list.filter { !it.invalid && it.publicUserList.isNotEmpty() }.map {
            pList.addAll(it.publicUserList.filter { user -> user != AccountManager.getCurrentUser() })
        }

        publicAccountAdapter.setData(pList)

        // 账号列表创建
        // 只有当前用户有手机且切手机可用的企业邮箱
        if (!AccountManager.getCurrentUser()?.mobileBindInfo?.mobile.isNullOrEmpty()) {
            val excludes = list + pList
            relationAccountAdapter.setData(
                // 判断当前邮箱列表和相关账号是否有交集，有则不展示该账号
                AccountManager.getCurrentUser()?.mobileRelationAccountList?.filter {
                    val account =
                        String.format(getString(R.string.app__s_email_format), it.accountName, it.domain)
                    val target = AccountManager.getCurrentUser()?.accountName != account
                    val equales = excludes.any { user -> user.accountName == account }

                    target && !equales
                })

        } else {
            relationAccountAdapter.setData(null)
        }
    }

    /**
     * All switch outcomes from this fragment are logged under one event name, with the result in
     * switchResult.
     */
    private fun trackSwitchAccountEvent(extra: String) {
        EventTracker.trackEvent(
            "switch_account_accountManagementPage",
            mapOf("switchResult" to extra)
        )
    }

    /**
     * Called from onInflated and after each switch, so each call adds another observer with this
     * fragment as lifecycle owner. Failed or empty results are ignored and leave the menu as it
     * was.
     */
    internal fun loadConfig() {
        // 获取tag配置
        ConfigManager.fetchAppTagConfig().observe(this) {
            if (it.isSuccess) {
                // Saves the config before changeItem so showServiceTypeIfNeed reads the new
                // values, then updates permissions for the current user.
                it.data?.let { config ->
                    ConfigManager.saveAppVersionTag(config)
                    // 显示配置的菜单项
                    changeItem()
                    // 根据最新配置更新权限
                    AuthorityManager.updateAuthority(AccountManager.getCurrentUser())
                }
            }
        }
    }

    /**
     * The only config-driven row at present is the service-type row.
     */
    internal fun changeItem() {
        showServiceTypeIfNeed()
    }

}
