/*
 * MainActivity hosts the bottom-tab MainFragment and a drawer BoxMenuFragment, and reacts to
 * account events, push messages and push-driven account switches. onCreate wires everything in
 * order: it registers the account listener and push, subscribes to the start event, attaches both
 * fragments, adds the drawer listener, checks for updates and installs the push navigation
 * interceptor. A push switch runs in stages. The interceptor sets changeUserByPush and relaunches
 * the activity with the push URI. onNewIntent then resolves the target user, shows a loading
 * dialog and calls AccountManager.changeUser. Finally onUserChanged or onLoginFail closes the
 * dialog and clears or keeps the flag. The dialog fields and changeUserByPush are shared across
 * these callbacks.
 */
package com.netease.android.flamingo

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.drawerlayout.widget.DrawerLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.runners.DayRunner
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.Backable
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.globalevent.MainActivityStartEvent
import com.netease.android.flamingo.common.push.BusinessPush
import com.netease.android.flamingo.common.push.MPush
import com.netease.android.flamingo.common.push.PushListener
import com.netease.android.flamingo.common.push.PushNavigation
import com.netease.android.flamingo.common.push.PushNavigationInterceptor
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.SiriusBaseActivity
import com.netease.android.flamingo.common.update.AppUpdateManager
import com.netease.android.flamingo.common.update.AppUpdatePage
import com.netease.android.flamingo.common.update.UpdateInfo
import com.netease.android.flamingo.common.util.OpenWithLxCloudUriHolder
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.databinding.AppActivityMainBinding
import com.netease.android.flamingo.im.utils.IMInitializer
import com.netease.android.flamingo.login.LoginActivity
import com.netease.android.flamingo.login.verify.MultiAccountLoginActivity
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.util.wechatsdk.WeChatSdkUtil
import com.netease.android.flamingo.mail.viewmodels.RelatedAccountViewModel
import com.netease.android.flamingo.mail.viewmodels.RelatedAccountViewModelFactory
import com.netease.android.flamingo.setting.AccountActivity
import io.sentry.Sentry
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter

class MainActivity : SiriusBaseActivity(), AppUpdatePage {
    /**
     * Kept so that a repeated expiry callback for a private account returns early instead of
     * stacking a second dialog while this one is showing.
     */
    private var expiredDialog: Dialog? = null
    /**
     * Same guard as expiredDialog, for the public-account expiry dialog.
     */
    private var expiredDialogPublic: Dialog? = null
    /**
     * Loading dialog shown during a push-driven account switch; dismissChangeUserDialog closes it
     * and sets it to null.
     */
    private var changeUserDialog: Dialog? = null
    private var mBoxMenuFragment: BoxMenuFragment? = null
    private var mainFragment: MainFragment? = null
    /**
     * Last result from the update check; onResume finishes the activity while it reports
     * needUpdate together with forceUpdate.
     */
    private var updateInfo: UpdateInfo? = null
    private val binding by viewBinding(AppActivityMainBinding::bind)
    /**
     * Built with a fresh MailRepository; listAllRelatedAccount is called on create, after login
     * success and after a user change.
     */
    private val relatedAccountViewModel: RelatedAccountViewModel by viewModels {
        RelatedAccountViewModelFactory(MailRepository())
    }

    /**
     * Runs at most once per day through the DayRunner key "app_check_update". The day is marked
     * only when a popup is shown and the update is not forced. With no update, no popup or a
     * forced update, the next onCreate checks again.
     */
    private fun checkUpdate() {
        val checkUpdateDayRunner = DayRunner.getDayRunner("app_check_update")
        //当天没有显示过
        if (checkUpdateDayRunner.hasAlreadyRan()) return
        AppUpdateManager.INSTANCE.check { updateInfo ->
            this.updateInfo = updateInfo
            if (updateInfo != null && updateInfo.needUpdate && updateInfo.popup) {
                AppUpdateManager.INSTANCE.showUpdateDialog(updateInfo)
                if (!updateInfo.forceUpdate)
                    checkUpdateDayRunner.alreadyRan()
            }
        }
    }

    /**
     * Makes onResume call PushNavigation.tryNavigation only on the first resume.
     */
    private var firstIn = true
    /**
     * Set by the push interceptor and read by onNewIntent, onLoginFail and userChangedByPushLogic
     * to tell a push-triggered switch from a manual one.
     */
    private var changeUserByPush = false
    /**
     * Registered in onCreate with this activity as owner; callbacks use the activity's dialogs,
     * fragments and changeUserByPush.
     */
    private val accountListener = object : AccountListener {
        // Closes any switch-loading dialog first. It reacts only when the expired email is the
        // current user, and shows the dialog on the foreground activity if that one is still
        // alive. Private accounts get a dialog whose dismissal opens a login screen; public
        // accounts go to showPublicUserExpiredDialog.
        override fun onAuthExpired(email: String) {
            super.onAuthExpired(email)
            dismissChangeUserDialog()
            val activity = AppContext.currentActivity ?: return
            if (activity.isDestroyed || activity.isFinishing) return
            if (AccountManager.currentUser?.accountName == email) {
                if (AccountManager.currentUser?.isPublic == false) {

                    if (expiredDialog != null && expiredDialog!!.isShowing) return

                    expiredDialog =
                        showIKnownDialog(
                            activity,
                            email,
                            AppContext.getString(R.string.common__login_status_is_invalid_please_login_again),
                        )
                    // If any account remains, dismissal opens multi-account login for
                    // AccountManager.accountName; otherwise it opens plain login with the expired
                    // email.
                    expiredDialog?.setOnDismissListener {
                        if (AccountManager.hasUser()) {
                            MultiAccountLoginActivity.start(this@MainActivity, AccountManager.accountName)
                        } else {
                            LoginActivity.start(this@MainActivity, email)
                        }
                    }
                } else {
                    showPublicUserExpiredDialog()
                }
            }
        }


        // A new session needs push re-subscribed with its cookie, related accounts refreshed, any
        // loading dialog closed and the tabs reloaded.
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            registerPush()
            relatedAccountViewModel.listAllRelatedAccount()
            dismissLoadingDialog()
            mainFragment?.reloadTabData()
        }

        // Acts only for a push-triggered switch: it closes the loading dialog, reports failure and
        // clears the flag, so later login failures are not treated as push switches.
        override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) {
            if (changeUserByPush) {
                dismissChangeUserDialog()
                showIKnownDialog(this@MainActivity, getString(R.string.app__s_switch_account_fail))
                changeUserByPush = false
            }
        }

        @MainThread
        override fun onRisk(accountName: String?) {
            super.onRisk(accountName)
        }

        // Uses the same routing as the expiry dialog's dismissal: multi-account login when
        // accounts remain, else login for the logged-out email.
        override fun onLogout(user: User) {
            super.onLogout(user)
            if (AccountManager.hasUser()) {
                MultiAccountLoginActivity.start(this@MainActivity, AccountManager.accountName)
            } else {
                LoginActivity.start(this@MainActivity, user.email)
            }
        }

        override fun onPublicUserChanged() {
            super.onPublicUserChanged()
        }

        @MainThread
        override fun onContinueLogin() {
            super.onContinueLogin()
        }

        @MainThread
        override fun onChangePassword(email: String) {
            super.onChangePassword(email)
        }

        // IM is initialized only when IMPrivilegeManager.initializeSwitch is on. Push is then
        // re-registered before userChangedByPushLogic runs, so the pending navigation happens
        // under the new account.
        @MainThread
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            toastSuccess(getString(R.string.app__t_change_account_success))
            if (IMPrivilegeManager.initializeSwitch) {
                IMInitializer.init(application)
            }

            registerPush()
            relatedAccountViewModel.listAllRelatedAccount()
            userChangedByPushLogic()
            mainFragment?.reloadTabData()
        }

        @MainThread
        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
        }

        @MainThread
        override fun onUserDeleted(user: User) {
            super.onUserDeleted(user)
        }

        @MainThread
        override fun onLoginCancel() {
            super.onLoginCancel()
        }

        // With no accounts left the activity closes itself.
        override fun onAllUserLogout() {
            super.onAllUserLogout()
            finish()
        }
    }

    /**
     * Does nothing while the activity is finishing or destroyed, leaving the field as it is. Any
     * exception from dismiss is swallowed.
     */
    private fun dismissChangeUserDialog() {
        try {
            if (!isFinishing && !isDestroyed) {
                changeUserDialog?.dismiss()
                changeUserDialog = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shown on this activity rather than the foreground one; dismissing it opens AccountActivity.
     */
    private fun showPublicUserExpiredDialog() {
        if (expiredDialogPublic != null && expiredDialogPublic!!.isShowing) return
        expiredDialogPublic =
            showIKnownDialog(
                this@MainActivity,
                AppContext.getString(R.string.app__s_current_account_disabled_by_admin),
            )
        expiredDialogPublic?.setOnDismissListener {
            AccountActivity.start(this@MainActivity)
        }
    }

    /**
     * Only content-scheme URIs in the launch intent's data are queued with
     * OpenWithLxCloudUriHolder.addPendUri; other schemes and a missing URI are ignored.
     */
    private fun initIntentData() {
        intent?.apply {
            val uri = data
            if (uri != null) {
                val scheme = uri.scheme
                if (scheme == "content") {
                    OpenWithLxCloudUriHolder.addPendUri(uri)
                }
            }
        }
    }

    /**
     * Handled in this order: close an open drawer, let MainFragment intercept, then let a Backable
     * current child fragment go back. After that, debug builds take the default back action and
     * other builds move the task to the background, keeping the activity alive.
     */
    override fun onBackPressed() {
        if (binding.drawer.isOpen) {
            binding.drawer.close()
        } else if (mainFragment?.interceptBackAction() == true) {

        } else if (mainFragment?.currentFragment().let {
                ((it != null && it is Backable && it.canGoBack()))
            }) {

        } else if (AppContext.isDebug) {
            super.onBackPressed()
        } else {
            moveTaskToBack(true)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.app__activity_main
    }

    /**
     * Skipped when there is no current email. Otherwise it subscribes with the session cookie and
     * email, and adds pushListener bound to this activity.
     */
    private fun registerPush() {
        if (AccountManager.email.isEmpty()) return
        LinkTracker.track("push", "register push, devices id: ${BusinessPush.getPushUUID()}")
        BusinessPush.subscribePush(AccountManager.cookieQYSession, AccountManager.email)
        MPush.addPushListener(this, pushListener)
    }

    /**
     * setSelectTab is posted to the UI thread so it runs after onCreate returns, once
     * replaceTabFragment has committed MainFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(Bundle())
        Sentry.startTransaction("DAU", "data").isSampled()
        setStatusBarDarkText()
        setFitStatusBar()
        this.initIntentData()
        // 注册微信sdk
        WeChatSdkUtil.regToWx(applicationContext)

        AccountManager.addAccountListener(this, accountListener)
        registerPush()
        registerEvent()
        replaceTabFragment()
        initDrawer()
        checkUpdate()
        AccountManager.accountViewModel.fetchUserInfo()
        relatedAccountViewModel.listAllRelatedAccount()
        setPushNavigationListener()
        LaunchPageManager.init()
        UIThreadHelper.post { setSelectTab(intent) }
        OxpeckerStatistics.upload()
        AccountManager.checkAndRenewCert()
    }

    /**
     * The push interceptor holds a reference to this activity, so it is cleared here together with
     * the drawer listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.drawer.removeDrawerListener(drawerListener)
        PushNavigation.cleanPushNavigationInterceptor()
    }

    /**
     * Fragments found by tag are reused and new ones are created otherwise. Listeners are set
     * again either way. commitNow attaches each fragment at once, so mainFragment is usable by the
     * calls that follow.
     */
    private fun replaceTabFragment() {
        mainFragment =
            supportFragmentManager.findFragmentByTag(TAG_BOTTOM_TAB_FRAGMENT) as MainFragment?
                ?: MainFragment.newInstance()
        mainFragment?.setOnDrawerShowListener(object : OnDrawerMenuShowListener {
            override fun showDrawer() {
                binding.drawer.open()
            }
        })
        supportFragmentManager.beginTransaction().replace(
            binding.mainLayout.id,
            mainFragment!!,
            TAG_BOTTOM_TAB_FRAGMENT
        ).commitNow()

        mBoxMenuFragment =
            supportFragmentManager.findFragmentByTag(TAG_MENU_FRAGMENT) as BoxMenuFragment?
                ?: BoxMenuFragment.create()
        // A menu click only closes the drawer here.
        mBoxMenuFragment?.setOnBoxMenuClickListener(object : BoxMenuFragment.BoxMenuClickListener {
            override fun menuClick(tag: String) {
                binding.drawer.close()
            }
        })
        supportFragmentManager.beginTransaction()
            .replace(binding.menuContainer.id, mBoxMenuFragment!!, TAG_MENU_FRAGMENT).commitNow()
    }

    /**
     * Each MainActivityStartEvent posted on this key brings MainActivity up through start; the
     * observer is tied to this activity's lifecycle.
     */
    private fun registerEvent() {
        LiveEventBus.get<MainActivityStartEvent>("KEY_MAIN_START_MAIN_ACTIVITY")
            .observe(this) { start(this) }
    }

    /**
     * During a push switch the router URI's "aid" is matched against the md5 of each stored user's
     * email. If none matches, public sub-users are searched and the one with the highest
     * lastLoginTime wins; of two matches with times 100 and 200, the one with 200 is picked. A
     * missing router or no match returns before the tab is selected. Exceptions are swallowed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            if (changeUserByPush) {
                val uri = Uri.parse(intent?.getStringExtra(EXTRA_ROUTER) ?: return)
                val targetUserId = findUser(uri)
                var targetUser = AccountManager.allUser.firstOrNull { DigestUtil.md5(it.email) == targetUserId }
                if (targetUser == null) {
                    targetUser =
                        AccountManager.allUser.filter { it.publicUserList.isNotEmpty() }
                            .mapNotNull { userDataWrapper ->
                                userDataWrapper.publicUserList.firstOrNull { DigestUtil.md5(it.email) == targetUserId }
                            }.maxByOrNull { it.lastLoginTime }
                }
                targetUser?.apply {
                    showChangeAccountDialog()
                    AccountManager.changeUser(this)
                } ?: return

            } else {
                // Outside a push switch, a non-empty router extra is opened as an ARouter path.
                intent?.getStringExtra(EXTRA_ROUTER)?.run {
                    if (isNotEmpty()) {
                        ARouter.getInstance()
                        ARouter.getInstance().build(this).navigation()
                    }
                }
            }
            setSelectTab(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * Returns false, leaving navigation to PushNavigation, when aid or the current email hash is
     * missing, when aid is the current user, or when aid matches no top-level stored user. Public
     * sub-users are not checked here. Otherwise it sets the flag and relaunches MainActivity with
     * the URI as router extra.
     */
    private fun setPushNavigationListener() {
        PushNavigation.setPushNavigationInterceptor(object : PushNavigationInterceptor {
            override fun interceptor(uri: Uri): Boolean {
                val targetUserId = findUser(uri)
                val currentUserId = DigestUtil.md5(AccountManager.email)
                if (targetUserId == null || currentUserId == null || targetUserId == currentUserId) {
                    return false
                }
                AccountManager.allUser.firstOrNull { DigestUtil.md5(it.email) == targetUserId } ?: return false
                changeUserByPush = true
                start(this@MainActivity, uri.toString())
                return true
            }

        })
    }

    /**
     * If another activity is in front, MainActivity is launched again and the flag stays set.
     * Otherwise the flag is cleared and the pending push navigation is retried. The loading dialog
     * is closed in both cases.
     */
    private fun userChangedByPushLogic() {
        if (changeUserByPush) {
            if (AppContext.currentActivity != this) {
                start(this@MainActivity)
            } else {
                changeUserByPush = false
                PushNavigation.tryNavigation()
            }

            dismissChangeUserDialog()
        }
    }

    /**
     * Built on the foreground activity and not cancelable, so the user cannot dismiss it
     * mid-switch; with no foreground activity no dialog is created.
     */
    private fun showChangeAccountDialog() {
        changeUserDialog =
            SiriusLoading.Builder(AppContext.currentActivity ?: return)
                .setMessage(getString(R.string.app__s_switching_user))
                .setCancelable(false)
                .create()

        changeUserDialog?.show()
    }

    private fun initDrawer() {
        binding.drawer.addDrawerListener(drawerListener)
    }

    /**
     * Opening hides MainFragment's calendar tip; closing shows it again only if
     * calendarTipRequested is set.
     */
    private var drawerListener: DrawerLayout.DrawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

        }

        override fun onDrawerOpened(drawerView: View) {
            setStatusBarDarkText()
            mainFragment?.showOrHideCalendarTipIfNeeded(false)
        }

        override fun onDrawerClosed(drawerView: View) {
            mainFragment?.let { it.showOrHideCalendarTipIfNeeded(it.calendarTipRequested) }
        }

        override fun onDrawerStateChanged(newState: Int) {

        }

    }

    /**
     * The forced-update check repeats on every resume, so the activity keeps finishing while a
     * forced update from checkUpdate remains pending.
     */
    override fun onResume() {
        super.onResume()
        // 写入user的企业邮账号Id
        ContactManager.fillUserQiyeAccountIdIfNotExist()
        if (firstIn) {
            PushNavigation.tryNavigation()
            firstIn = false
        }
        updateInfo?.apply {
            if (needUpdate && forceUpdate) {
                finish()
            }
        }
    }

    /**
     * Returns the "aid" query parameter, or null if absent. Callers compare it with the md5 of an
     * account email.
     */
    private fun findUser(uri: Uri): String? {
        return uri.getQueryParameter("aid")
    }

    /**
     * The extra JSON is parsed into PushData, and parse errors are logged and dropped. A message
     * with no mailId or aid, or whose aid is not the current account, is ignored. Otherwise a
     * NEW_MSG_ARRIVE MessageEvent for that mail id is posted on "MESSAGE_ACTION".
     */
    private val pushListener = object : PushListener {
        override fun onMessageArrived(id: String, extra: String?) {
            Logger.i("push arrive。。。。。。")
            if (extra == null) return
            try {
                var pushData: PushNavigation.PushData? = null
                try {
                    pushData = EasyJson.gson(null).fromJson(
                        extra,
                        object : TypeToken<PushNavigation.PushData>() {}.type
                    )
                } catch (ex: Exception) {
                    Logger.d(ex)
                }
                pushData ?: return
                val uri = Uri.parse(pushData.actionUrl)
                val mailId = uri.getQueryParameter("mailId") ?: return
                val targetUserId = findUser(uri) ?: return
                val isCurrentAccount = AccountManager.isCurrentAccount(targetUserId)
                if (!isCurrentAccount) return
                LiveEventBus.get<MessageEvent>("MESSAGE_ACTION")
                    .post(
                        MessageEvent(
                            mailId,
                            MessageEventType.NEW_MSG_ARRIVE, 1, 1
                        )
                    )

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Without the extra nothing changes; otherwise MainFragment switches to the tab with that tag.
     */
    private fun setSelectTab(intent: Intent?) {
        val selectTab = intent?.getStringExtra(EXTRA_SELECT_TAB_TAG)
        selectTab?.run {
            mainFragment?.setCurrentTab(selectTab)
        }
    }

    companion object {

        /**
         * @param router       route opened when the activity receives the new intent
         * @param data         uri set as the intent data with read permission granted
         * @param selectTabTag tag of the MainFragment tab to select
         */
        fun start(context: Context?, router: String? = null, data: Uri? = null, selectTabTag: String? = null) {
            // A null context starts nothing. Router and tab tag become extras only when non-null.
            context?.run {
                Intent(this, MainActivity::class.java).apply {
                    router?.let {
                        putExtra(EXTRA_ROUTER, router)
                    }
                    if (data != null) {
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setData(data)
                    }
                    selectTabTag?.let {
                        putExtra(EXTRA_SELECT_TAB_TAG, selectTabTag)
                    }
                    startActivity(this)
                }
            }
        }



        /**
         * The only public key here; onNewIntent reads it for both the push-switch and router
         * paths.
         */
        const val EXTRA_ROUTER = "extra_router"
        private const val EXTRA_SELECT_TAB_TAG = "extra_select_tab_tag"
        private const val TAG_BOTTOM_TAB_FRAGMENT = "bottom_tab_fragment"
        private const val TAG_MENU_FRAGMENT = "menu_fragment"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
