/*
 * Configures and starts the NIM messaging SDK together with the app's IM managers, with both steps
 * skipped when IMPrivilegeManager's initialize switch is off. config hands NIMClient the stored
 * account credentials for auto-login, or null, and records whether they existed. init then starts
 * the SDK, the managers and the UI kit in a fixed order, subscribes to team-creation requests on
 * LiveEventBus, and sets isInit last.
 */
package com.netease.android.flamingo.im.utils

import android.content.Context
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.contact.data.CreateTeamAction
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.im.http.SuspendTeamApi.CreateTeamResult
import com.netease.android.flamingo.im.custommsg.AttachmentParser
import com.netease.android.flamingo.im.push.ImSDKOptionConfig
import com.netease.android.flamingo.im.push.LxPushContentProvider
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.api.UIKitOptions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 初始化
 */
object IMInitializer {

    private const val TAG = "IMInitializer"

    /**
     * True only when the last config call found valid stored credentials.
     */
    var autoLoginNotNull = false

    /**
     * Volatile so other threads see the flag; it is set only after every step of init returns.
     */
    @Volatile
    var isInit = false

    private fun initUIKit(context: Context) {
        NimUIKit.init(context, buildUIKitOptions())
        NimUIKit.setCustomPushContentProvider(LxPushContentProvider.getInstance(context))
        // Lets the SDK decode custom message attachments with AttachmentParser.
        NIMClient.getService(MsgService::class.java)
            .registerCustomAttachmentParser(AttachmentParser())
    }

    private fun loginInfo(): LoginInfo? {
        var loginInfo: LoginInfo? = null

        // Without a valid local account the result stays null, and config passes it on as is.
        if (IMAccountManager.isLocalAccountValid()) {
            loginInfo = LoginInfo(
                IMAccountManager.yunxinId, IMAccountManager.getYunxinToken()
            )
        }
        return loginInfo
    }

    fun config(context: Context, isMainProcess: Boolean) {

        if (!IMPrivilegeManager.getInitializeSwitch()) return

        val loginInfo = loginInfo()

        if (loginInfo == null) {
            autoLoginNotNull = false
            imLog(
                "IM_ACCOUNT",
                "auto login, main process: $isMainProcess, loginInfo is null"
            )
        } else {
            autoLoginNotNull = true
            imLog(
                "IM_ACCOUNT",
                "auto login, main process: $isMainProcess, account: ${loginInfo.account}"
            )
        }

        // Must run before init, which calls NIMClient.initSDK.
        NIMClient.config(
            context, loginInfo, ImSDKOptionConfig.getSDKOptions(
                context
            )
        )
    }

    fun init(context: Context) {

        if (!IMPrivilegeManager.getInitializeSwitch()) return

        // 初始化SDK
        NIMClient.initSDK()
        // 初始化通讯录
        IMContactManager.init()
        // 初始化账号管理器
        IMAccountManager.init()
        // 初始化键盘observer
        KeyboardObserver.init()

        // 初始化ui kit
        initUIKit(context)
        // Runs after the UI kit is set up, which also set the push content provider.
        ImSDKOptionConfig.disableNotification()
        // 会话初始化
        SessionHelper.init()
        // 自定义通知
        CustomNotificationManager.startObserve()
        // 创建群组
        LiveEventBus.get<CreateTeamAction>("KEY_CREATE_TEAM").observeForever { _ ->
            TeamCreator.startCreateTeam(context, object : TeamCreator.TeamCreateCallback {
                // The callback unregisters itself from TeamCreator before posting; the success
                // flag is not posted, and a null teamId becomes an empty string.
                override fun onCreateTeamResult(teamId: String?, success: Boolean) {
                    TeamCreator.releaseCreateTeam(this)
                    LiveEventBus.get<CreateTeamResult>("KEY_CREATE_TEAM_RESULT").post(CreateTeamResult("", teamId ?: ""))
                }
            })
        }

        // Reached only if no earlier step threw.
        isInit = true
    }

    private fun buildUIKitOptions(): UIKitOptions {
        // Default UIKit options with nothing overridden.
        return UIKitOptions()
    }
}
