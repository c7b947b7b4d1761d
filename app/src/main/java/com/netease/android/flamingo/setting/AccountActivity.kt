/*
 * Shows the stored mail accounts as a vertical list of cards and lets the user switch, add, delete
 * or log out of them. updateUser rebuilds the list from AccountManager, and buildAccountItem fills
 * each card, nesting public child accounts and phone-linked relation accounts beneath it. Clicks
 * that begin a switch store the target in waitingLoginUser before calling AccountManager.
 * accountListener, registered in onCreate, handles AccountManager events: it dismisses the loading
 * dialog, opens MainActivity on success and shows failure dialogs only while waitingLoginUser is
 * set. currentActiveViewBinding keeps the active account's card so that showBindInfo can fill in
 * its phone-number row.
 */
package com.netease.android.flamingo.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.MainActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.commweb.data.MobileBindInfo
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccount
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.databinding.ActivityAccountBinding
import com.netease.android.flamingo.databinding.ItemLoginUserInfoBinding
import com.netease.android.flamingo.databinding.ItemPublicUserInfoBinding
import com.netease.android.flamingo.login.ChangePwdActivity
import com.netease.android.flamingo.login.LoginActivity
import com.netease.android.flamingo.login.LoginRiskActivity
import com.netease.android.flamingo.login.verify.MultiAccountLoginActivity

/**
 * Account-management screen, opened by route or by start(); the back key is refused while no
 * account is logged in.
 */
@Route(path = "/app/accountmanager")
class AccountActivity :
    SiriusBindingTitleActivity<ActivityAccountBinding>() {

    /**
     * Card of the active user. buildAccountItem assigns it just before showBindInfo reads it. If
     * several users were active, the last card built would win.
     */
    private var currentActiveViewBinding: ItemLoginUserInfoBinding? = null
    /**
     * Account whose switch or login was started from this screen. The change-password and failure
     * handlers return early while it is null, so failures that did not start here show nothing.
     */
    var waitingLoginUser: User? = null
    private val loginTipsHelper: LoginTipsHelper by lazy { LoginTipsHelper() }

    /**
     * Most handlers first dismiss the loading dialog that the click starting the operation showed.
     */
    private val accountListener = object : AccountListener {
        override fun onContinueLogin() {
            super.onContinueLogin()
            showLoadingDialog(getString(R.string.app__logining))
        }

        // Both branches toast and open MainActivity. The only difference is that a pending
        // waitingLoginUser is cleared.
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            dismissLoadingDialog()
            if (waitingLoginUser != null) {
                toastSuccess(getString(R.string.app__login_success))
                MainActivity.start(this@AccountActivity)
                waitingLoginUser = null
            } else {
                toastSuccess(getString(R.string.app__login_success))
                MainActivity.start(this@AccountActivity)
            }
        }

        override fun onChangePassword(email: String) {
            dismissLoadingDialog()
            // Password-change prompts appear only for switches started here. The dialog's one
            // listener opens ChangePwdActivity with the given email and then dismisses the dialog.
            waitingLoginUser ?: return
            val activity = this@AccountActivity
            SiriusDialog.showDialog(
                activity,
                getString(R.string.app__s_change_password),
                getString(R.string.app__s_change_password_message),
                null,
                getString(R.string.app__s_go_change),
                false,
                false,
                null,
                { dialog, _ ->
                    ChangePwdActivity.start(activity, email)
                    dialog.dismiss()
                },
            ).show()
        }

        override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) {
            super.onLoginFail(code, message, userInfo)
            dismissLoadingDialog()
            waitingLoginUser ?: return
            val activity = this@AccountActivity
            // The failure is tracked before the branch, so network errors and codes handled by
            // tips are counted too.
            trackSwitchAccountEvent(getString(R.string.app__s_switch_account_fail))
            // Cases are tried in order. A network error only toasts and keeps waitingLoginUser. A
            // code LoginTipsHelper accepts gets its tip. Any other code shows an invalid-session
            // dialog titled with the account name.
            when {
                code == LocalErrorCode.NET_ERROR.name -> {
                    toastFailure(getString(R.string.core__s_net_exception_wait_retry))
                }

                loginTipsHelper.canShowTip(code) -> loginTipsHelper.showTips(activity, code)
                else -> showIKnownDialog(
                    activity = activity,
                    title = waitingLoginUser?.accountName ?: "",
                    message = AppContext.getString(R.string.common__login_status_is_invalid_please_login_again),
                )?.setOnDismissListener {
                    // reopen the multi-account login page for this account
                    MultiAccountLoginActivity.start(activity, waitingLoginUser?.accountName)
                    waitingLoginUser = null
                }
            }
        }

        // Rebuilds the cards so the deleted account's card disappears before the success toast.
        override fun onUserDeleted(user: User) {
            super.onUserDeleted(user)
            updateUser()
            toastSuccess(getString(R.string.app__t_delete_success))
        }

        // Switching finished, so the screen hands over to MainActivity and records the success.
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            dismissLoadingDialog()
            MainActivity.start(this@AccountActivity)
            trackSwitchAccountEvent(getString(R.string.app__t_change_account_success))
        }

        // Rebuilds the cards from AccountManager's current users.
        override fun onAuthExpired(email: String) {
            super.onAuthExpired(email)
            dismissLoadingDialog()
            updateUser()
        }

        // With no account left, the screen closes itself.
        override fun onAllUserLogout() {
            super.onAllUserLogout()
            dismissLoadingDialog()
            finish()
        }

        // Public child rows are nested inside parent cards, so the whole list is rebuilt.
        override fun onPublicUserChanged() {
            super.onPublicUserChanged()
            updateUser()
        }

        // A null riskUrl returns after the loading dialog is already gone, without opening
        // LoginRiskActivity. The activity is started from the application context.
        override fun onRisk(riskUrl: String?) {
            dismissLoadingDialog()
            LoginRiskActivity.start(AppContext.application, riskUrl ?: return)
        }
    }

    /**
     * Called once from onCreate. It requests the current account's mobile info, builds the cards,
     * then wires the logout and add-account buttons.
     */
    private fun renderUI() {
        AccountManager.fetchCurrentAccountMobileInfo()
        updateUser()
        contentViewBinding.btLogout.setOnClickListener {
            showLogoutDialog()
        }
        contentViewBinding.addAccount.setOnClickListener {
            addNewAccount()
        }
    }

    /**
     * Inflates one card for a non-public user. It chooses avatar or letter image, alias rows,
     * company, status badge and phone rows, then nests relation and child rows. The card's click
     * starts a switch and its delete button opens the delete sheet.
     */
    @SuppressLint("SetTextI18n")
    private fun buildAccountItem(
        user: User,
    ): View {
        val itemViewBinding = ItemLoginUserInfoBinding.inflate(layoutInflater)
        // Without an avatar URL a 40dp letter image is drawn from the nickname and email.
        if (!user.avatarUrl.isNullOrEmpty()) {
            ImageUtils.loadImage(itemViewBinding.ivHead, user.avatarUrl)
        } else {
            LetterBitmap.setLetterBitmap(
                itemViewBinding.ivHead,
                MailAddress(user.nickname, user.email),
                40.dp2px(),
                40.dp2px(),
                true,
            )
        }
        itemViewBinding.tvName.setText("${user.name}")
        // Alias rows stay at their layout visibility when the user has no alias emails, because
        // the helper then returns null.
        val aliasAndCompanyInfo = formatAddressAndCompany(user)
        if (aliasAndCompanyInfo != null) {
            itemViewBinding.tvAliasMailKey.visibility = View.VISIBLE
            itemViewBinding.tvAliasMailValue.visibility = View.VISIBLE
            itemViewBinding.tvAliasMailValue.text = aliasAndCompanyInfo
        }
        itemViewBinding.mainEmail.setText(user.email)
        // A null orgName hides the company row instead of leaving it blank.
        user.orgName?.let {
            itemViewBinding.company.setText(it)
        } ?: run {
            itemViewBinding.company.visibility = View.GONE
        }

        // Only the active card shows phone rows. currentActiveViewBinding must be set before
        // showBindInfo, which writes only through that field.
        if (user.active) {
            itemViewBinding.accountStatus.isVisible = true
            currentActiveViewBinding = itemViewBinding
            itemViewBinding.tvPhoneNumberValue.isVisible = true
            itemViewBinding.tvPhoneNumberBind.isVisible = true
            itemViewBinding.tvPhoneNumberKey.isVisible = true
            showBindInfo(user.mobileBindInfo)
        } else {
            itemViewBinding.tvPhoneNumberValue.isVisible = false
            itemViewBinding.tvPhoneNumberBind.isVisible = false
            itemViewBinding.tvPhoneNumberKey.isVisible = false
        }
        // An invalid account reuses the status badge with the error colour and expired text. The
        // badge is shown even when the account is not active.
        if (user.invalid) {
            itemViewBinding.accountStatus.setTextColor(AppContext.getColor(R.color.color_error_6))
            itemViewBinding.accountStatus.setBackgroundResource(R.drawable.common__bg_feeded_r2)
            itemViewBinding.accountStatus.setText(getString(R.string.app__t_authorization_expires))
            itemViewBinding.accountStatus.isVisible = true
        }
        itemViewBinding.mobileRelationContainer.removeAllViews()
        // Relation rows appear only under the active card with a non-empty bound mobile. For
        // example, three relation accounts with one already stored produce two rows.
        if (user.active && user.mobileBindInfo?.mobile.let { !it.isNullOrEmpty() }) {
            if (!user.mobileRelationAccountList.isNullOrEmpty()) {
                user.mobileRelationAccountList!!.forEach {
                    bindMobileRelationAccount(it, user, itemViewBinding)
                }
            }
        }
        itemViewBinding.relationContainer.removeAllViews()
        // Public child accounts are not listed under an invalid parent, so they cannot be switched
        // to from here.
        if (!user.invalid) {
            user.publicUserList.forEach {
                bindChildAccount(it, user, itemViewBinding)
            }
        }
        // Checks run in order: network first, then an invalid account goes to the login page, then
        // the current account gets a notice. Only otherwise does a switch begin.
        itemViewBinding.content.setOnClickListener {
            if (!isNetworkConnected()) {
                toastFailure(getString(R.string.core__s_net_exception_operate_fail))
                return@setOnClickListener
            }
            if (user.invalid) {
                MultiAccountLoginActivity.start(this, user.accountName)
                trackSwitchAccountEvent(getString(R.string.app__s_enter_login_page))
                return@setOnClickListener
            }
            val currentUser = AccountManager.getCurrentUser()
            // Name and parent must both match. A public account with the same name under another
            // parent counts as a different account.
            if (user.accountName == currentUser?.accountName && user.parentAccount == currentUser?.parentAccount) {
                showIKnownDialog(
                    this,
                    getString(R.string.app__s_already_login_please_switch_other),
                )
            } else {
                showLoadingDialog(getString(R.string.app__s_switching_user))
                // Set before changeUser so that listener callbacks for this switch find it
                // non-null.
                waitingLoginUser = user
                AccountManager.changeUser(user)
            }
        }
        itemViewBinding.delete.setOnClickListener {
            // The card's root is smooth-closed before the delete sheet opens.
            itemViewBinding.root.smoothClose()
            showDeleteAccountDialog(user)
        }

        return itemViewBinding.root
    }

    /**
     * Adds one row for an account linked by phone to the user, unless a stored account already has
     * its formatted address. Clicking the row logs in, asks for verification, or explains why
     * login is not possible.
     */
    private fun bindMobileRelationAccount(
        mobileAccount: MobileRelationAccount,
        user: User,
        item: ItemLoginUserInfoBinding,
    ) {
        // 如果已经登录过了就不展示
        AccountManager.getAllUser().forEach {
            if (it.accountName == getString(R.string.app__s_email_format).format(
                    mobileAccount.accountName,
                    mobileAccount.domain,
                )
            ) {
                return
            }
        }
        // The group becomes visible only once a row is actually added, so a list where every entry
        // is already stored keeps it at its layout default.
        item.mobileRelationGroup.isVisible = true
        val itemViewBinding = ItemPublicUserInfoBinding.inflate(layoutInflater)
        itemViewBinding.icRelativeAccount.isVisible = true
        LetterBitmap.setLetterBitmap(
            itemViewBinding.childHead,
            MailAddress(mobileAccount.nickname, mobileAccount.accountName),
            40.dp2px(),
            40.dp2px(),
            false,
        )
        itemViewBinding.childName.setText(mobileAccount.nickname)
        itemViewBinding.childEmail.setText(
            getString(R.string.app__s_email_format).format(
                mobileAccount.accountName,
                mobileAccount.domain,
            ),
        )
        itemViewBinding.root.setOnClickListener {
            if (!isNetworkConnected()) {
                toastFailure(getString(R.string.core__s_net_exception_operate_fail))
                return@setOnClickListener
            }

            // mobileLoginEnable and status together choose the outcome. Enabled with status 0 logs
            // in or asks for verification. Enabled with another status shows the disabled alert.
            // Not enabled shows either the cannot-login or the banned alert.
            if (mobileAccount.mobileLoginEnable) {
                // Holds the owning card's user, not the relation account, and is set even when
                // only an alert follows.
                waitingLoginUser = user
                if (mobileAccount.status == 0) {
                    // A positive mobileLoginTime logs in directly with domain and name. Zero or
                    // below leads to first-time verification through LoginActivity.
                    if (mobileAccount.mobileLoginTime > 0) {
                        AccountManager.mobileRelativeAccountLogin(
                            mobileAccount.domain,
                            mobileAccount.accountName,
                        )
                        showLoadingDialog(getString(R.string.app__t_account_changing))
                    }
                    else {
                        showAlert(
                            this,
                            getString(R.string.app__t_account_need_verify),
                            getString(R.string.app__t_account_need_verify_message),
                            null,
                            getString(R.string.app__t_account_need_verify_positive),
                            false,
                            {},
                            {
                                LoginActivity.start(
                                    context = this,
                                    accountName = "${mobileAccount.accountName}@${mobileAccount.domain}",
                                    firstVerify = true,
                                )
                            },
                        )
                    }
                } else {
                    // Reached only when status is non-zero, so handleDisable's own check always
                    // passes here.
                    handleDisable(mobileAccount)
                }
            } else {
                // Status 0 lets the user log in through the multi-account page. Any other status
                // gets a banned alert whose buttons do nothing.
                if (mobileAccount.status == 0) {
                    showAlert(
                        this,
                        getString(R.string.app__t_account_can_not_login),
                        getString(R.string.app__t_account_can_not_login_message),
                        null,
                        getString(R.string.app__t_account_can_not_login_positive),
                        false,
                        {},
                        {
                            MultiAccountLoginActivity.start(
                                this,
                                getString(R.string.app__s_email_format).format(
                                    mobileAccount.accountName,
                                    mobileAccount.domain,
                                ),
                            )
                        },
                    )
                }
                else {
                    showAlert(
                        this,
                        getString(R.string.app__t_account_has_been_banned),
                        getString(R.string.app__t_account_has_been_banned_message),
                        null,
                        null,
                        false,
                        {},
                        {},
                    )
                }
            }
        }
        item.mobileRelationContainer.addView(itemViewBinding.root)
    }

    /**
     * Shows the disabled-account alert only for a non-zero status, dismissing any loading dialog
     * first. A status of 0 does nothing.
     */
    private fun handleDisable(info: MobileRelationAccount) {
        if (info.status != 0) {
            dismissLoadingDialog()
            showAlert(
                this,
                getString(R.string.app__s_account_disable),
                getString(R.string.app__s_account_disable_msg),
                null,
                getString(R.string.core__ok),
                false,
                {},
                {},
            )
        }
    }

    /**
     * Adds a row for a public account under its parent card and marks it active, expired or
     * disabled. Its click logs in with the parent's credentials.
     */
    private fun bindChildAccount(
        childUser: User,
        parentUser: User,
        swipeMenu: ItemLoginUserInfoBinding,
    ) {
        swipeMenu.relationGroup.isVisible = true
        val itemViewBinding = ItemPublicUserInfoBinding.inflate(layoutInflater)
        if (!childUser.avatarUrl.isNullOrEmpty()) {
            ImageUtils.loadImage(itemViewBinding.childHead, childUser.avatarUrl)
        } else {
            LetterBitmap.setLetterBitmap(
                itemViewBinding.childHead,
                MailAddress(childUser.nickname, childUser.email),
                40.dp2px(),
                40.dp2px(),
                true,
            )
        }
        itemViewBinding.childName.setText(childUser.nickname)
        itemViewBinding.childEmail.setText(childUser.email)
        // The badge keeps its layout text for the active child. The next check may restyle the
        // same badge.
        if (childUser.active) {
            itemViewBinding.childAccountStatus.isVisible = true
        }
        // A disabled child is labelled with the expired text too, even when its authorization is
        // valid.
        if (childUser.invalid || !childUser.enable) {
            itemViewBinding.childAccountStatus.setTextColor(AppContext.getColor(R.color.c_F74F4F))
            itemViewBinding.childAccountStatus.setBackgroundResource(R.drawable.common__bg_feeded_r2)
            itemViewBinding.childAccountStatus.setText(getString(R.string.app__t_authorization_expires))
            itemViewBinding.childAccountStatus.isVisible = true
        }
        itemViewBinding.root.setOnClickListener {
            if (!isNetworkConnected()) {
                toastFailure(getString(R.string.core__s_net_exception_operate_fail))
                return@setOnClickListener
            }
            // A child disabled by an admin only gets a toast; no login is attempted.
            if (!childUser.enable) {
                toast(getString(R.string.app__s_current_account_disabled_by_admin))
                return@setOnClickListener
            }
            val currentUser = AccountManager.getCurrentUser()
            if (childUser.accountName == currentUser?.accountName && childUser.parentAccount == currentUser?.parentAccount) {
                showIKnownDialog(
                    this,
                    getString(R.string.app__s_already_login_please_switch_other),
                )
            } else {
                // The child has no credentials of its own here. The parent's token, refresh token
                // and cookies are passed along with both account names.
                waitingLoginUser = childUser
                AccountManager.publicAccountLogin(
                    accountName = childUser.accountName,
                    parentAccountName = parentUser.accountName,
                    token = parentUser.token,
                    refreshToken = parentUser.refreshToken,
                    cookieList = parentUser.cookies,
                )
                showLoadingDialog(getString(R.string.app__t_account_changing))
            }
        }
        swipeMenu.relationContainer.addView(itemViewBinding.root)
    }

    /**
     * Joins alias emails with newlines and no trailing newline; for example, aliases a and b give
     * "a\nb". A null or empty alias list returns null. Only alias emails are added, whatever the
     * name says.
     */
    private fun formatAddressAndCompany(user: User): String? {
        val aliasAndCompanyInfo = StringBuilder()
        val aliasEmailCounts = user.aliasEmailList?.size ?: 0
        user.aliasEmailList?.forEachIndexed { index, aliasMail ->
            aliasAndCompanyInfo.append(aliasMail.email)
            if (index < aliasEmailCounts - 1) {
                aliasAndCompanyInfo.append("\n")
            }
        }
        return aliasAndCompanyInfo.let { if (it.isEmpty()) null else it.toString() }
    }

    /**
     * Bottom sheet with one red confirm item, titled with the account name.
     */
    private fun showDeleteAccountDialog(user: User) {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setItemTextGravity(Gravity.CENTER)
        val decoration = LineDividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(resources.getDrawable(R.drawable.one_px_divider))
        dialog.addDecoration(decoration)
        dialog.setTitleText(getString(R.string.app__t_dialog_title_logout_and_delete).format(user.accountName))
        dialog.setItemList(
            listOf(
                MenuItem(
                    0,
                    1,
                    getString(R.string.app__t_confirm_logout),
                    AppContext.getColor(R.color.c_F74F4F),
                ),
            ),
        )
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int, itemData: MenuItem) {
                // The sheet has a single item with id 1, so any other id is ignored.
                if (id == 1) {
                    AccountManager.deleteUser(user)
                    EventTracker.trackEvent("click_confirmdelete_delete_leftslide_accountManagementPage")
                }
            }
        })
        dialog.show()
        // Tracked when the sheet opens, whether or not deletion is confirmed.
        EventTracker.trackEvent("click_delete_leftslide_accountManagementPage")
    }

    private fun showLogoutDialog() {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setItemTextGravity(Gravity.CENTER)
        val decoration = LineDividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(resources.getDrawable(R.drawable.one_px_divider))
        // The title uses AccountManager.email, the current account, not a card's user.
        dialog.setTitleText(getString(R.string.app__t_dialog_title_logout_and_delete).format(AccountManager.email))
        dialog.addDecoration(decoration)
        dialog.setItemList(
            listOf(
                MenuItem(
                    0,
                    1,
                    getString(R.string.app__t_confirm_logout),
                    AppContext.getColor(R.color.c_F74F4F),
                ),
            ),
        )
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int, itemData: MenuItem) {
                if (id == 1) {
                    // Logging out is refused with a toast when no account is logged in.
                    if (AccountManager.isLogin()) {
                        AccountManager.logoutCurrentUser()
                        EventTracker.trackEvent("click_confirmLogout_logout_accountManagementPage")
                    } else {
                        toastFailure(getString(R.string.app__t_please_login_first))
                    }
                }
            }
        })
        dialog.show()
        EventTracker.trackEvent("click_logout_accountManagementPage")
    }

    private fun addNewAccount() {
        // The click is tracked before the limit check, so blocked attempts are counted too.
        EventTracker.trackEvent("click_addAccount_accountManagementPage")
        // The check counts public users too. With 19 stored users one more can still be added;
        // with 20 the dialog is shown.
        if (AccountManager.getAllUser().size >= MAX_ACCOUNT_COUNT) {
            showIKnownDialog(
                this,
                AppContext.getString(R.string.app__t_add_account_arrive_max),
            )
            return
        }

        MultiAccountLoginActivity.start(this)
    }

    /**
     * Rebuilds the cards from AccountManager. Public users are left out here because they appear
     * as rows nested in their parent's card.
     */
    internal fun updateUser() {
        val list = AccountManager.getAllUser().filter { !it.isPublic }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )

        // Every child except the last is removed, so a trailing view in the container survives
        // rebuilds. For example, 4 children lose the first 3.
        val accountCount = contentViewBinding.accountContainer.childCount
        if (accountCount > 1) {
            contentViewBinding.accountContainer.removeViews(0, accountCount - 1)
        }
        list.forEachIndexed { index, item ->
            params.bottomMargin = 8.dp2px()
            // Inserting at index keeps list order and places every card before the kept last
            // child. For example, two users go to indexes 0 and 1, and the kept view moves to 2.
            contentViewBinding.accountContainer.addView(buildAccountItem(item), index, params)
        }
    }

    /**
     * Records one switch outcome under a single event, with the given text as switchResult.
     */
    internal fun trackSwitchAccountEvent(extra: String) {
        EventTracker.trackEvent(
            "switch_account_accountManagementPage",
            mapOf("switchResult" to extra),
        )
    }

    override fun provideContentViewBinding(
        layoutInflater: LayoutInflater,
    ): ActivityAccountBinding = ActivityAccountBinding.inflate(layoutInflater)

    override fun titleText(): CharSequence = getString(R.string.app__t_user_center)

    /**
     * Without a logged-in account, back shows a notice and the screen stays open.
     */
    override fun onBackPressed() {
        if (!AccountManager.isLogin()) {
            showIKnownDialog(
                this,
                getString(R.string.app__t_dialog_title_can_not_back),
                getString(R.string.app__t_tips_has_no_login_account_can_not_back),
            )
            return
        }
        super.onBackPressed()
    }

    /**
     * The cards are built before the listener is registered. User info is then fetched, and later
     * events rebuild the list through updateUser.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renderUI()
        AccountManager.addAccountListener(this, accountListener)
        AccountManager.accountViewModel.fetchUserInfo()
    }

    /**
     * Fills the phone row of currentActiveViewBinding. Without a mobile, the button opens binding
     * with an empty number. Otherwise the number is shown and the button opens the unbind flow
     * with the full stored value.
     */
    private fun showBindInfo(bindInfo: MobileBindInfo?) {
        if (bindInfo == null || bindInfo.mobile.isNullOrEmpty()) {
            currentActiveViewBinding?.tvPhoneNumberValue?.text =
                getString(R.string.app__s_phone_number_not_bound)
            currentActiveViewBinding?.tvPhoneNumberBind?.text =
                getString(R.string.app__s_phone_number_to_bind)
            currentActiveViewBinding?.tvPhoneNumberBind?.setOnClickListener {
                AccountPhoneBindActivity.start(
                    this,
                    "",
                )
                EventTracker.trackEvent(
                    "bind_mobile_phone_number",
                    mapOf("target" to "点击绑定"),
                )
            }
            return
        }
        // Only the literal "(86)" prefix is stripped for display, so "(86)123" shows "123". The
        // click still passes the unstripped value.
        currentActiveViewBinding?.tvPhoneNumberValue?.text =
            bindInfo.mobile?.removePrefix("(86)") ?: ""
        currentActiveViewBinding?.tvPhoneNumberBind?.text =
            getString(R.string.app__s_phone_number_unbind)
        currentActiveViewBinding?.tvPhoneNumberBind?.setOnClickListener {
            AccountPhoneBindActivity.start(
                this,
                bindInfo.mobile ?: "",
            )
            EventTracker.trackEvent(
                "unbind_mobile_phone_number",
                mapOf("target" to "点击解绑"),
            )
        }
    }


    companion object {
        /**
         * Upper bound on stored users, public ones included, checked in addNewAccount.
         */
        private const val MAX_ACCOUNT_COUNT = 20

        /**
         * A null context is ignored; otherwise the screen is launched with a plain intent.
         */
        fun start(context: Context?) {
            context ?: return
            val intent = Intent(context, AccountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
