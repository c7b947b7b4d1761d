/*
 * Supplies the push notification text and extra payload map for a message.
 */
package com.netease.android.flamingo.im.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 自定义消息推送的文案与附加数据
 */
public interface CustomPushContentProvider {

    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
