/*
 * Builds the NIM SDK options for the IM module and defines how incoming-message notifications are
 * shown. getSDKOptions is the entry point. It first runs initStatusBarNotificationConfig, which
 * hands a status-bar config to the shared PushMessageHandler singleton; that handler later reads
 * the config's notificationEntrance when a push notification is tapped. It then fills SDKOptions
 * with the app key from HostProvider, a storage root under getAppCacheDir, the thumbnail size and
 * the static notification-text customizer. disableNotification turns off both the mixed-push
 * registration and the SDK's own notifications.
 */
package com.netease.android.flamingo.im.push;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.android.flamingo.common.http.host.HostProvider;
import com.netease.android.flamingo.contact.ContactManager;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.utils.IMImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.android.core.log.Logger;

import java.io.IOException;

public class ImSDKOptionConfig {
    public static final String TAG = "IM_PUSH";
    /**
     * Shared by every SDKOptions built here. For team messages, the notification text is prefixed
     * with the sender's contact name and a colon, looked up by the sender's account. For example,
     * contact "A" sending "hi" in a team yields "A:hi". P2P messages, and team senders with no
     * contact or an empty name, show only the message content.
     */
    private static final MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // Starts empty rather than null, so the StringBuilder below gets a usable prefix when
            // no name is found.
            String nickReal = "";
            if (message.getSessionType() == SessionTypeEnum.Team) {
                ContactUiModel contact = ContactManager.INSTANCE.getContactByYunxinId(message.getFromAccount());
                if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                    nickReal = contact.getName() + ":";
                }
            }
            return new StringBuilder(nickReal).append(message.getContent()).toString();
        }

        @Override
        public String makeRevokeMsgTip(String account, IMMessage item) {
            return null;
        }

        @Override
        public String makeTicker(String account, IMMessage item) {
            return null;
        }

        @Override
        public String makeCategory(IMMessage item) {
            return "";
        }
    };

    /**
     * Turning off mixed push is asynchronous and its outcome is only logged, never checked. The
     * SDK notification toggle is then switched off regardless of that result.
     */
    public static void disableNotification() {
        //取消推送设备注册
        NIMClient.getService(MixPushService.class).enable(false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        Logger.INSTANCE.log("onResult() called with: code = [" + code + "], result = [" + result + "], exception = [" + exception + "]");
                    }
                });
        NIMClient.toggleNotification(false);

    }

    /**
     * Resolves the canonical path of the app's external cache directory. If that directory is
     * unavailable, or canonicalizing it throws IOException, storageRootPath stays null. In that
     * case the result falls back to "<external storage root>/<package name>".
     */
    public static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 无扩展缓存目录时退回到外部存储下的包名目录
        return TextUtils.isEmpty(storageRootPath) ?
                Environment.getExternalStorageDirectory() + "/" + context.getPackageName() : storageRootPath;
    }

    /**
     * Besides building a fresh SDKOptions, this has a side effect: it installs the status-bar
     * config into PushMessageHandler. Without that, the handler's notificationConfig stays null
     * and a notification click would fail in initLaunchComponent.
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        options.appKey = HostProvider.INSTANCE.getImAppkey();
        initStatusBarNotificationConfig();
        // sdk 存储根目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。
        options.thumbnailSize = IMImageLoader.INSTANCE.getImageMaxEdge();

        // 消息通知栏内容定制
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 配置是否启用已读回执
        options.sessionReadAck = true;

        // 配置是否启用动图缩略图
        options.animatedImageThumbnailEnabled = true;

        options.asyncInitSDK = true;
        options.reducedIM = false;
        options.checkManifestConfig = false;
        options.enableTeamMsgAck = true;

        // 撤回消息时是否更新未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;
        // 厂商推送配置
        options.mixPushConfig = buildMixPushConfig();

        // 登录自定义字段
        options.loginCustomTag = "登录自定义字段";
        // 是否使用 XLog 日志
        options.useXLog = false;
        // 是否同步置顶会话
        options.notifyStickTopSession = true;
        options.enableTeamMsgAck = true;

        return options;
    }

    /**
     * Loads a new config on each call and replaces whatever the handler singleton held before.
     */
    private static void initStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        PushMessageHandler.getInstance().setStatusBarNotificationConfig(config);
    }

    /**
     * Creates the notification style: taps open ChatActivity, notifications are folded per
     * contact, and an app badge is shown.
     */
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知条后跳转的Activity
        config.notificationEntrance = ChatActivity.class;
        config.notificationSmallIconId = R.drawable.ic_notification_small;
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";

        // 通知合并设置
        config.notificationFoldStyle = NotificationFoldStyle.CONTACT;
        // 免打扰模式 设置
        config.downTimeEnableNotification = true;

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED stays on 1000 ms and off 1500 ms, so each blink cycle lasts 2.5 seconds.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        config.showBadge = true;

        return config;
    }

    /**
     * 厂商推送相关的配置项，当前未配置。
     *
     * @return null
     */
    private static MixPushConfig buildMixPushConfig() {
        return null;
    }
}
