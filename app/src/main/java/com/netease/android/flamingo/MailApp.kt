/*
 * Sets up the mail application process. doInitAnyway passes the process role to IM setup.
 * doMainProcessInit wires account handling, toast style, routing, push and a foreground listener.
 * Account events flow from AccountManager into accountListener. It updates the tracker's user id
 * and resyncs contacts. On logout or a user switch it tears down the per-user databases, HTTP
 * clients and push alias.
 */
package com.netease.android.flamingo

import android.content.Intent
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatDelegate

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.BaseApplication
import com.netease.android.core.dialog.IToast
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactDatabase
import com.netease.android.flamingo.im.utils.IMInitializer
import com.netease.android.flamingo.mail.calendar.CalendarHttpClientInMail
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.lx.android.jpush.JPush
import com.tencent.bugly.crashreport.CrashReport

class MailApp : BaseApplication() {

    /**
     * Added to AccountManager before loadAllUser runs, so any callbacks that loading triggers
     * already reach it.
     */
    val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            // The tracking id comes from AccountManager rather than the passed user; contacts then
            // sync for that user's email and its domain.
            EventTracker.setUserID(AccountManager.getEmail())
            ContactManager.syncContact(user.email, EmailHelper.getDomainFromEmailAddress(user.email))
        }

        override fun onLogout(user: User) {
            super.onLogout(user)
            resetAllRelatedToCurrentUser()
        }

        @MainThread
        override fun onUserDeleted(user: User) {
            super.onUserDeleted(user)
        }

        @MainThread
        override fun onAllUserLogout() {
            super.onAllUserLogout()
        }

        override fun onUserChanged(currentUser: User, oldUser: User?) {
            super.onUserChanged(currentUser, oldUser)
            EventTracker.setUserID(currentUser.email)
            val domain = EmailHelper.getDomainFromEmailAddress(currentUser.email)
            // Per-user state is reset before the contact sync, but the database destroys inside
            // are queued on the executor, so they may still be pending when the sync starts.
            resetAllRelatedToCurrentUser()
            ContactManager.syncContact(currentUser.email, domain)
        }

        @MainThread
        override fun onLoginFinish() {
            super.onLoginFinish()
        }

        @MainThread
        override fun onLoginCancel() {
            super.onLoginCancel()
        }

        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            // Contacts are resynced only when the updated user has a non-empty avatar URL; a null
            // or empty one skips it.
            if (!user.avatarUrl.isNullOrEmpty()) {
                ContactManager.syncContact(user.email, EmailHelper.getDomainFromEmailAddress(user.email))
            }
        }

        @MainThread
        override fun onLoginFail(email: String?, msg: String?, errDescInfo: UserInfo?) {
            super.onLoginFail(email, msg, errDescInfo)
        }

        @MainThread
        override fun onAuthExpired(email: String?) {
            super.onAuthExpired(email)
        }
    }


    override fun doInitAnyway() {
        super.doInitAnyway()
        JPush.setDebugMode()
        // IM setup receives the process role from isMainProcess().
        IMInitializer.init(this, isMainProcess())

    }

    override fun doMainProcessInit() {
        super.doMainProcessInit()
        // Forces light mode for the whole app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        //apm
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)

        initAccount()

        initToastStyle()
        LiveEventBus.config().enableLogger(AppContext.isDebug)
        //初始化路由
        initARouter()
        //初始化JPush
        JPush.init()

        //监听应用整体前后台通知
        initObserverAppFrontState()
    }

    /**
     * Logs how the app came back to the front. A non-null sourceBounds on the intent is reported
     * as desktop, otherwise as background. Both source strings carry trailing spaces.
     */
    private fun checkStartSource(intent: Intent) {
        if (intent.sourceBounds != null) {
            EventTracker.trackEvent("restartApp", mapOf("source" to "desktop "))
        } else {
            EventTracker.trackEvent("restartApp", mapOf("source" to "background  "))
        }
    }


    private fun initARouter() {
        // Logging and debug mode are switched on only for debug builds, ahead of init.
        if (AppContext.isDebug) {
            // 输出详细的日志
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
    }

    private fun initAccount() {
        AccountManager.addAccountListener(accountListener)
        AccountManager.loadAllUser()
    }

    /**
     * 监视应用的前后台状态获悉它
     */
    private fun initObserverAppFrontState() {
        // Replaces any listener already held in AppContext; only the foreground callback does
        // work.
        AppContext.appFrontOrBackListener = object : AppContext.AppFrontOrBackListener {
            override fun onFront(intent: Intent) {
                // 切到前台时刷新消息列表
                val event = RefreshMsgListEvent.obtain()
                // Each return to the foreground posts a fresh RefreshMsgListEvent on the
                // ACTION_MSG_LIST_REFRESH channel. It then records the launch source from the
                // foreground intent.
                LiveEventBus.get("ACTION_MSG_LIST_REFRESH", RefreshMsgListEvent::class.java).post(event)
                checkStartSource(intent)
            }

            override fun onBack() {

            }

        }
    }

    private fun initToastStyle() {
        // Routes UIThreadHelper toasts through SiriusToast; long toasts set LENGTH_LONG, short
        // ones keep the builder's default duration.
        UIThreadHelper.iToast = object : IToast {
            override fun shortToast(message: CharSequence) {
                SiriusToast.Builder().setMessage(message).show()
            }

            override fun longToast(message: CharSequence) {
                SiriusToast.Builder().setMessage(message).setDuration(Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * ！！！ Attention！！！ anything related to currentUser shall be reset here, for user change use.
     */
    private fun resetAllRelatedToCurrentUser() {

        // The local databases are destroyed on AppContext.executor, so this method can return
        // before they finish. The contact cache, HTTP clients and push alias below are reset on
        // the calling thread.
        AppContext.executor.execute {
            // 切换账号
            MessageModule.destroy()
            // 联系人，日历
            CalenderDatabase.destroy()
            ContactDatabase.destroy()
        }
        ContactManager.cleanCacheWhenUserChanged()

        MailHttpClient.destroy()
        CalenderHttpClient.destroy()
        CalendarHttpClientInMail.destroy()

        // jpush
        JPush.deleteAlias()
    }

}
