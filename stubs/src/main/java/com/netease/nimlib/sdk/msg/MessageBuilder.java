// Stand-in for the IM SDK's MessageBuilder: makes new messages of each kind, from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.auth.AuthServiceStandIn;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;

/**
 * Offers only some of the SDK's builders. The SDK's MessageBuilder also makes audio and location
 * messages, and there is no builder for those here.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    private static LocalMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, type);
        message.fromAccount = AuthServiceStandIn.get().getAccount();
        return message;
    }

    /** A message with no content, used as a time anchor for queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.undef);
        message.time = time;
        message.uuid = "";
        return message;
    }

    /** A tip shown in the session (no sender text of its own); the caller sets its content. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A team notification from an account (the team service's own messages). */
    public static IMMessage createNotificationMessage(String teamId, String fromAccount, MsgAttachment attachment) {
        LocalMessage message = new LocalMessage(teamId, SessionTypeEnum.Team, MsgTypeEnum.notification);
        message.fromAccount = fromAccount;
        message.attachment = attachment;
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.image);
        message.attachment = new ImageAttachment(file, displayName);
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
            int width, int height, String displayName) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.video);
        message.attachment = new VideoAttachment(file, duration, width, height, displayName);
        return message;
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.file);
        message.attachment = new FileAttachment(file, displayName);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.custom);
        message.content = content;
        message.attachment = attachment;
        return message;
    }

    /** A copy of a message, addressed to another session. */
    public static IMMessage createForwardMessage(IMMessage source, String sessionId, SessionTypeEnum sessionType) {
        LocalMessage message = create(sessionId, sessionType, source.getMsgType());
        message.content = source.getContent();
        message.attachment = source.getAttachment();
        message.subtype = source.getSubtype();
        message.config = source.getConfig();
        if (source.getRemoteExtension() != null) {
            message.remoteExtension = new HashMap<>(source.getRemoteExtension());
        }
        message.memberPushOption = source.getMemberPushOption();
        return message;
    }
}
