/*
 * Sets up the app process and keeps per-user state in step with the signed-in account.
 * attachBaseContext picks an info provider by variant. Accounts are loaded before main-process
 * init, and only the main process registers the account listener. Main-process init configures
 * theme, toasts, event bus, routing, foreground tracking and a contact-sync hook, then hands SDK
 * setup to InitializerOnUserAgreeProtocol. Logout and user switches tear down databases, HTTP
 * clients and caches through resetAllRelatedToCurrentUser, while login and user switches re-sync
 * authority, config, contacts, customers, push and mail settings.
 */
package com.netease.android.flamingo

import com.netease.android.flamingo.router.RouteTables
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import cn.brametra.sdk.openadsdk.ad.AdManager
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.apm.SentryEnter
import com.netease.android.core.base.BaseApplication
import com.netease.android.core.base.dot.HubbleDotClient
import com.netease.android.core.dialog.IToast
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.router.WaterMarkService
import com.netease.android.core.service.ServiceLocator
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.account.WatermarkServiceImpl
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.common.http.CommonParamsHolder
import com.netease.android.flamingo.common.push.BusinessPush
import com.netease.android.flamingo.common.push.MPush
import com.netease.android.flamingo.common.push.PushNavigation
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.business.data.CustomerBusinessHttpClient
import com.netease.android.flamingo.customer.business.ui.wa.WaContactHttpClient
import com.netease.android.flamingo.customer.db.CustomerDatabase
import com.netease.android.flamingo.customer.http.CustomerHttpClient
import com.netease.android.flamingo.feedback.FeedbackViewModel
import com.netease.android.flamingo.feedback.LogUploadRepo
import com.netease.android.flamingo.feedback.LogUploadResult
import com.netease.android.flamingo.feedback.LogUploadState
import com.netease.android.flamingo.feedback.uploadFile
import com.netease.android.flamingo.im.db.IMDatabase
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.IMInitializer
import com.netease.android.flamingo.login.LoginActivity
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.asynmail.MailAsyncManager
import com.netease.android.flamingo.mail.calendar.CalendarHttpClientInMail
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.message.detail.FolderUnlockDialog
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.StrangerHelper
import com.netease.android.flamingo.mail.stanger.StrangerLogicTrigger
import com.netease.android.flamingo.model.FileBody
import com.netease.android.flamingo.receiver.TimeZoneChangeReceiver
import com.netease.oaid.OAIDManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import com.valvivel.InitCallback
import com.valvivel.ValviVel
import kotlinx.coroutines.GlobalScope
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The lifecycle hooks run in order: attachBaseContext, doInitAnywayBeforeMainProcessInit, then
 * doMainProcessInit, which is for the main process only. Fields below are filled by the earlier
 * hooks and read by the later ones.
 */
class SiriusApp: BaseApplication() {

    /**
     * Assigned in attachBaseContext and read later for the crash-report app key and the analytics
     * product ID. Reading it before attachBaseContext throws UninitializedPropertyAccessException.
     */
    private lateinit var appInfoProvider: IAppInfoProvider

    /**
     * Starts false, so the first login in a process skips the extra reset. onLogout sets it true,
     * and the next onLoginSuccess consumes it.
     */
    private var needDestroyInstance = false

    /**
     * Registered only in initAccount, bound to ProcessLifecycleOwner, so it stays for the life of
     * the process. Overrides that only call super add no behaviour of their own.
     */
    private val accountListener: AccountListener = object : AccountListener {

        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            // After a logout the per-user state is reset a second time here, before any sync below
            // reopens it. The flag is then cleared, so later logins without a logout in between
            // skip this.
            if (needDestroyInstance) {
                resetAllRelatedToCurrentUser()
                needDestroyInstance = false
            }
            LinkTracker.setUid(user.email)
            SiriusStorage.migrationFile()
            //授权更新
            AuthorityManager.updateAuthority(user)
            ConfigManager.asyncCloudConfig()
            //oxpecker
            setOxpeckerProfiles(user.email)
            // The stranger senders are worked out once this user's mail and contacts have synced
            StrangerLogicTrigger.init()
            StrangerHelper.fetchFirstPage()
            ContactManager.syncContactForLoginUserIncrement()
            CustomerManager.syncCustomer()
            MPush.init()
            BusinessPush.uploadPushAccountInfo()
            //和云端同步信箱配置相关数据
            MailConfigManager.syncConfig()
            //通过登录，判定是否需要激活欢迎邮件
            AccountManager.accountViewModel.sendSiriusWelcomeMail(AccountManager.email)
            AccountManager.getPrivilegeAll()
            AuthorityManager.syncAuthority()
            AuthorityManager.syncMenu()
            // Runs last, after the account is set, so the _userId it reads from
            // AccountManager.email belongs to the user who just logged in.
            registerAdParams()
        }

        @MainThread
        override fun onLoginCancel() {
            super.onLoginCancel()
        }

        @MainThread
        override fun onRisk(loginValue: String?) {
            super.onRisk(loginValue)
        }

        @MainThread
        override fun onContinueLogin() {
            super.onContinueLogin()
        }

        @MainThread
        override fun onLoginFail(email: String, msg: String?, userInfo: UserInfo?) {
            super.onLoginFail(email, msg, userInfo)
        }

        override fun onLogout(user: User) {
            super.onLogout(user)
            // Teardown happens right away on logout. The flag below also makes the next login
            // repeat it.
            resetAllRelatedToCurrentUser()
            // This passes the logged-out user explicitly, unlike the login path, which uploads
            // with no argument.
            BusinessPush.uploadPushAccountInfo(user)
            needDestroyInstance = true
            setOxpeckerProfiles("")
        }

        // Unlike logout, an expired session only stops async mail loading, forgets the last push
        // URL and re-uploads push info. Databases and HTTP clients are left in place.
        override fun onAuthExpired(email: String) {
            super.onAuthExpired(email)
            MailAsyncManager.cancelAsync()
            PushNavigation.cleanLastPushUrl()
            BusinessPush.uploadPushAccountInfo()
        }

        @MainThread
        override fun onChangePassword(phone: String) {
            super.onChangePassword(phone)
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            // Teardown comes first, so the old user's databases and clients are destroyed before
            // the syncs below run for currentUser.
            resetAllRelatedToCurrentUser()
            AuthorityManager.updateAuthority(currentUser)
            ConfigManager.asyncCloudConfig()
            setOxpeckerProfiles(currentUser.email)
            LinkTracker.setUid(currentUser.email)
            StrangerLogicTrigger.init()
            StrangerHelper.fetchFirstPage()
            ContactManager.syncContactForLoginUserIncrement()
            CustomerManager.syncCustomer()
            BusinessPush.uploadPushAccountInfo()
            //和云端同步信箱配置相关数据
            MailConfigManager.syncConfig()
            AccountManager.accountViewModel.sendSiriusWelcomeMail(AccountManager.email)
            AccountManager.getPrivilegeAll()
            AuthorityManager.syncAuthority()
            AuthorityManager.syncMenu()
            registerAdParams()
        }

        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)

            // An incremental contact sync runs only when avatarUrl is non-null and non-empty. The
            // analytics user ID is refreshed in every case.
            user.avatarUrl?.apply {
                if (isNotEmpty()) {
                    ContactManager.syncContactIncrement(user.email)
                }
            }

            setOxpeckerProfiles(user.email)
        }

        override fun onUserDeleted(user: User) {
            super.onUserDeleted(user)
            // Deleting one user re-uploads push info for that user and replaces the analytics user
            // ID with an empty email. No per-user teardown runs here.
            BusinessPush.uploadPushAccountInfo(user)
            setOxpeckerProfiles("")
        }

        override fun onAllUserLogout() {
            super.onAllUserLogout()
            // The login screen opens with popOtherActivities set, push is unregistered, and
            // authority is updated with null because no user remains.
            LoginActivity.start(applicationContext, popOtherActivities = true)
            MPush.unregisterMPush()
            AuthorityManager.updateAuthority(null)
        }

        @MainThread
        override fun onPublicUserChanged() {
            super.onPublicUserChanged()
        }
    }

    /**
     * 联系人同步完成
     */
    private fun addContactChangeListener() {
        // Of these callbacks, only sync completion does real work. Contact sync is started on
        // login, on user change and each time the app comes to the foreground, so a delayed async
        // mail load follows each completed sync.
        ContactManager.addOnContactChangeListener(null, (object : ContactManager.OnContactChangeListener {
            override fun onContactSyncStart() {
                super.onContactSyncStart()
            }

            override fun onContactSyncComplete() {
                super.onContactSyncComplete()
                //异步延迟去加载
                MailAsyncManager.asyncDelay("onLoginSuccess")
            }

            override fun onContactSyncCancel() {
                super.onContactSyncCancel()
            }

            override fun onContactCreated(model: ContactUiModel?) {
                super.onContactCreated(model)
            }

            override fun onContactUpdate() {
                super.onContactUpdate()
            }

            override fun onContactDeleted() {
                super.onContactDeleted()
            }

            override fun onContactChanged() {
                super.onContactChanged()
            }
        }))
    }

    /**
     * 检查启动来源并上报
     */
    private fun checkStartSource(intent: Intent) {
        // Reports one restartApp event per foreground entry. A non-null intent.sourceBounds is
        // labelled "desktop " and anything else "background". Accounts are counted only if their
        // token is non-null and non-empty: three stored users with one empty token gives
        // accountNumber "2". mailCancelSendSwitchStatus is "true" when composeCancelState() is 0
        // or more and "false" at -1.
        val isShowLaunchPic = LaunchPageManager.getLaunchPicture() != null
        val startSourceStr = if (intent.sourceBounds != null)
            "desktop "
        else
            "background"

        val localAccounts = arrayListOf<User>()
        AccountManager.allUser.forEach {
            if (!it.token.isNullOrEmpty()) {
                localAccounts.add(it)
            }
        }

        EventTracker.trackEvent(
            "restartApp", mapOf(
                "source" to startSourceStr,
                "mailCancelSendSwitchStatus" to (SettingHelper.composeCancelState() > -1).toString(),
                "accountNumber" to localAccounts.size.toString(),
                "customOpeningPage" to isShowLaunchPic.toString(),
            )
        )
    }

    /**
     * Runs before any create-time init, so the provider is chosen before doMainProcessInit reads
     * appInfoProvider.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appInfoProvider = if (AppContext.isWaimao) {
            WaimaoAppInfoProvider()
        } else {
            OfficeAppInfoProvider()
        }
    }

    /**
     * Every process loads users synchronously. Only the main process also registers the account
     * listeners through initAccount. IMInitializer.config runs in both cases and is told which
     * kind of process this is.
     */
    override fun doInitAnywayBeforeMainProcessInit(isMainProcess: Boolean) {
        super.doInitAnywayBeforeMainProcessInit(isMainProcess)
        if (!isMainProcess) {
            AccountManager.loadAllUserBlocking()
        } else {
            initAccount()
        }
        IMInitializer.config(this, isMainProcess)
    }

    override fun doMainProcessInit() {
        super.doMainProcessInit()
        //切换到浅色主题
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        initToastStyle()
        // The bus is set so observers count as active regardless of lifecycle state and data is
        // cleared automatically. Its logging is on only in debug builds.
        LiveEventBus.config()
            .lifecycleObserverAlwaysActive(true)
            .autoClear(true)
            .enableLogger(AppContext.isDebug)
        initARouter()
        initObserverAppFrontState()
        initReceiver()
        addContactChangeListener()
        // All SDK setup in this lambda is handed to InitializerOnUserAgreeProtocol instead of
        // running inline. Nothing inside should be assumed ready when doMainProcessInit returns.
        InitializerOnUserAgreeProtocol.doJobNowOrAfterUserAgreeProtocol(this) {
            SentryEnter.init(
                this,
                mapOf("user_alias" to AccountManager.email, "app_variant" to AppContext.fetchVariant()),
                feedbackChecker = {
                    LogUploadRepo.fetchFeedStatus()
                },
                onRecall = fun(recallId: String) {
                    // On a recall request the log file is collected and uploaded by URI. Each
                    // upload state that is UploadSuccess with a non-empty upload name sends a
                    // "LOG" FileBody with the file's last-modified time and size, tagged with
                    // recallId.
                    FeedbackViewModel.feedback { logFile ->
                        val file = logFile
                        val uri = FileUtil.fetchFileUriFromFileProvider(file)
                        val observer = Observer<LogUploadResult> { result ->
                            for ((t, u) in result.stateSet.entries) {
                                if (u is LogUploadState.UploadSuccess) {
                                    val uniqueName = u.uploadFileName
                                    if (uniqueName.isNotEmpty()) {
                                        val fileFeedback = FileBody(
                                            "LOG",
                                            uniqueName,
                                            file.lastModified(),
                                            file.length()
                                        )
                                        FeedbackViewModel.feedback(fileFeedback, recallId)
                                    }
                                }
                            }
                        }
                        // The observer is bound to ProcessLifecycleOwner. It receives results
                        // while the process is at least started, and this code never removes it.
                        uploadFile(GlobalScope, listOf(uri)).observe(ProcessLifecycleOwner.get(), observer)
                    }
                }
            )
            OAIDManager.ins().getOAID(this)
            val context: Context = applicationContext
            // The crash-report strategy carries the device model. The user ID is set before
            // initCrashReport, with the key from the variant provider.
            val strategy = CrashReport.UserStrategy(context)
            strategy.deviceModel = Build.MODEL
            CrashReport.setUserId(AccountManager.email)
            CrashReport.initCrashReport(applicationContext, appInfoProvider.buglyAppKey, false, strategy)

            initOxpecker()

            ConfigManager.asyncCloudConfig()

            MPush.init()

            initTbsSdk()

            IMInitializer.init(this)

            // The ad SDK starts only in the non-Waimao variant. This matches registerAdParams,
            // which skips registration in that variant.
            if (!AppContext.isWaimao) {
                AdManager.instance.doInit(AppContext.application)
                AdManager.instance.isEnableDebug(AppContext.isDebug)
            }
        }
    }

    private fun initAccount() {
        // Both listeners are registered before loadAllUserBlocking, so they are in place when the
        // stored users are loaded.
        AccountManager.addAccountListener(ProcessLifecycleOwner.get(), accountListener)
        IMAccountManager.addAccountListener()
        AccountManager.loadAllUserBlocking()
    }

    /**
     * 初始化 ARouter
     */
    private fun initARouter() {
        // Route logging and debug mode are enabled only in debug builds and before ARouter.init,
        // which is the order ARouter requires.
        if (AppContext.isDebug) {
            ARouter.openLog() // 打印日志
            ARouter.openDebug() // 开启调试模式
        }
        // Route tables are registered before ARouter.init, and the watermark service is added to
        // ServiceLocator after init.
        RouteTables.register()
        ARouter.init(this)

        ServiceLocator.register(WaterMarkService::class.java, WatermarkServiceImpl())
    }

    private fun initOxpecker() {
        //oxpecker初始化
        HubbleDotClient.initHubble(appInfoProvider.oxpeckerProductId)
        // With no current user, the profile is set later by the login callback.
        val user = AccountManager.currentUser
        if (user != null) {
            setOxpeckerProfiles(user.email)
        }
        // The common request params are copied into customParams, which nothing later in this
        // method reads.
        val customParams: HashMap<String, String?> = hashMapOf()
        CommonParamsHolder.params.forEach {
            customParams.put(it.key, it.value)
        }
    }

    /**
     * 监听应用前后台切换
     */
    private fun initObserverAppFrontState() {
        // Each return to the foreground posts a refresh event on "ACTION_MSG_LIST_REFRESH",
        // reports the start source and starts an incremental contact sync. Going to the background
        // does nothing.
        AppContext.appFrontOrBackListener = object : AppContext.AppFrontOrBackListener {
            override fun onFront(intent: Intent) {
                val refreshMsgListEvent = RefreshMsgListEvent.obtain()
                LiveEventBus.get<Any>("ACTION_MSG_LIST_REFRESH").post(refreshMsgListEvent)
                checkStartSource(intent)
                //App进入前台，触发一次联系人同步
                ContactManager.syncContactForLoginUserIncrement()
            }

            override fun onBack() {
            }

        }
    }

    private fun initReceiver() {
        TimeZoneChangeReceiver.registerTimeZoneReceive()
    }

    private fun initToastStyle() {
        // All toasts raised through UIThreadHelper use SiriusToast. The short form keeps the
        // builder's default duration, and the long form sets Toast.LENGTH_LONG.
        UIThreadHelper.setIToast(object : IToast {
            override fun shortToast(charSequence: CharSequence) {
                SiriusToast.Builder()
                    .setMessage(charSequence)
                    .show()
            }

            override fun longToast(charSequence: CharSequence) {
                SiriusToast.Builder()
                    .setMessage(charSequence)
                    .setDuration(Toast.LENGTH_LONG)
                    .show()
            }
        })
    }

    private fun initTbsSdk() {
        // The Waimao variant uses ValviVel. The other variant uses the TBS engine.
        if (AppContext.isWaimao) {
            //初始化xreader sdk
            ValviVel.initEngine(this, object : InitCallback {
                override fun callback(message: String) {
                }
            })
        } else {

            TbsFileInterfaceImpl.setLicenseKey(
                "YOUR_TBS_LICENSE_KEY")
            // The engine is started only if it is not already loaded. The callback acts only when
            // actionType is 7002 and then casts args to Int, which throws if args is not an Int. A
            // result code of 0 logs success and any other value logs failure, and both are tracked
            // with the code.
            if (!TbsFileInterfaceImpl.isEngineLoaded()) {
                TbsFileInterfaceImpl.initEngineAsync(this) { actionType: Int?, args: Any?, _: Any? ->
                    //tbs初始化完成回调
                    if (actionType == 7002) {
                        val resultCode = args as Int
                        LinkTracker.track("tbs", "tbs init result $resultCode")
                        if (resultCode == 0) {
                            Logger.d("tbs 初始化成功")
                        } else {
                            Logger.d("tbs 初始化失败")
                        }
                    }
                }
            }

        }
    }

    /**
     * Only forwards the email to EventTracker.setUserID. Callers pass an empty string on logout
     * and on user deletion.
     */
    private fun setOxpeckerProfiles(email: String) {
        EventTracker.setUserID(email)
    }

    private fun registerAdParams() {
        // Works on a fresh copy of the common params, so the shared map is untouched. "_userId"
        // overwrites any value of the same key. The map is built in both variants but registered
        // only outside Waimao.
        val customParams: HashMap<String, String> = hashMapOf()
        customParams.putAll(CommonParamsHolder.params)
        customParams["_userId"] = AccountManager.email
        if (!AppContext.isWaimao) {
            AdManager.instance.registerParams(customParams)
        }
    }

    /**
     * Called on logout, on user change and on the first login after a logout. Async mail work is
     * cancelled before the message module and databases are destroyed, and the per-user HTTP
     * clients, push state, unlock dialog state and storage are cleared after them.
     */
    private fun resetAllRelatedToCurrentUser() {
        IMPrivilegeManager.reset()
        ConfigManager.resetAppVersionTag()
        MailAsyncManager.cancelAsync()
        MessageModule.destroy()
        CalenderDatabase.destroy()
        ContactDatabase.destroy()
        IMDatabase.destroy()
        MailHttpClient.destroy()
        CommonWebHttpClient.destroy()
        CalenderHttpClient.destroy()
        CalendarHttpClientInMail.destroy()
        BusinessPush.destroy()
        CustomerHttpClient.destroy()
        CustomerDatabase.destroy()
        CustomerBusinessHttpClient.destroy()
        WaContactHttpClient.destory()
        FolderUnlockDialog.reset()
        SiriusStorage.reset()
    }
}
