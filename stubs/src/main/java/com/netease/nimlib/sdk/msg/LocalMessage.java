// Stand-in for the IM SDK's message object: an IMMessage kept in memory by the message service stand-in.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;
import java.util.UUID;

public class LocalMessage implements IMMessage, Cloneable {
    String uuid = UUID.randomUUID().toString().replace("-", "");
    String sessionId;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    String fromAccount;
    String content;
    long time = System.currentTimeMillis();
    long serverId;
    int subtype;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    MsgAttachment attachment;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    Map<String, Object> pushPayload;
    String pushContent;
    MemberPushOption memberPushOption;
    NIMAntiSpamOption antiSpamOption;
    CustomMessageConfig config;
    String env;
    String yidunAntiCheating;
    boolean remoteRead;
    boolean deleted;
    boolean needAck;
    boolean sentAck;
    int ackCount;
    int unAckCount;
    MsgThreadOption threadOption;
    long quickCommentUpdateTime;
    boolean sessionUpdate = true;
    Boolean checked;

    LocalMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** The same message (same uuid) as another account keeps it. */
    LocalMessage copy() {
        try {
            return (LocalMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public void setFromAccount(String account) { this.fromAccount = account; }
    /**
     * Gives the sender's account where the IM SDK gives the sender's nickname.
     */
    @Override public String getFromNick() { return fromAccount; }
    /**
     * Always false here; the IM SDK reports whether the sender is on the blacklist.
     */
    @Override public boolean isInBlackList() { return false; }
    @Override public long getTime() { return time; }
    @Override public String getContent() { return content; }
    @Override public void setContent(String content) { this.content = content; }
    @Override public int getSubtype() { return subtype; }
    @Override public void setSubtype(int subtype) { this.subtype = subtype; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public AttachStatusEnum getAttachStatus() { return attachStatus; }
    @Override public void setAttachStatus(AttachStatusEnum attachStatus) { this.attachStatus = attachStatus; }
    @Override public String getUuid() { return uuid; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setPushPayload(Map<String, Object> pushPayload) { this.pushPayload = pushPayload; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    @Override public String getPushContent() { return pushContent; }
    @Override public void setMemberPushOption(MemberPushOption option) { this.memberPushOption = option; }
    @Override public MemberPushOption getMemberPushOption() { return memberPushOption; }
    @Override public NIMAntiSpamOption getNIMAntiSpamOption() { return antiSpamOption; }
    @Override public void setNIMAntiSpamOption(NIMAntiSpamOption option) { this.antiSpamOption = option; }
    /**
     * The anti-spam flag is ignored here, so it never reaches the message.
     */
    @Override public void setClientAntiSpam(boolean hit) { }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    @Override public String getEnv() { return env; }
    @Override public void setEnv(String env) { this.env = env; }
    /**
     * Always 1 here, whatever device sent the message, where the IM SDK reports the sender's
     * client type.
     */
    @Override public int getFromClientType() { return 1; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
    @Override public String getAttachStr() { return attachment == null ? null : attachment.toJson(false); }
    /**
     * The flag is ignored here; the IM SDK uses it to force the attachment to upload again.
     */
    @Override public void setForceUploadFile(boolean force) { }
    @Override public boolean isRemoteRead() { return remoteRead; }
    @Override public boolean isDeleted() { return deleted; }
    @Override public boolean hasSendAck() { return sentAck; }
    @Override public boolean needMsgAck() { return needAck; }
    @Override public void setMsgAck() { this.needAck = true; }
    @Override public boolean isTheSame(IMMessage message) { return message != null && uuid.equals(message.getUuid()); }
    @Override public int getTeamMsgAckCount() { return ackCount; }
    @Override public int getTeamMsgUnAckCount() { return unAckCount; }
    /**
     * Always null here; the IM SDK returns the extension the app server's callback attached.
     */
    @Override public String getCallbackExtension() { return null; }
    @Override public String getYidunAntiCheating() { return yidunAntiCheating; }
    @Override public void setYidunAntiCheating(String value) { this.yidunAntiCheating = value; }
    @Override public MsgThreadOption getThreadOption() { return threadOption; }

    @Override
    public void setThreadOption(IMMessage parent) {
        if (parent == null) {
            threadOption = null;
            return;
        }
        MsgThreadOption parentThread = parent.getThreadOption();
        String root = parentThread != null && parentThread.getThreadMsgIdClient() != null
                ? parentThread.getThreadMsgIdClient() : parent.getUuid();
        threadOption = new MsgThreadOption(parent.getFromAccount(), parent.getUuid(), root);
    }

    @Override public boolean isThread() { return threadOption == null; }
    @Override public long getQuickCommentUpdateTime() { return quickCommentUpdateTime; }
    @Override public boolean isSessionUpdate() { return sessionUpdate; }
    @Override public void setSessionUpdate(boolean update) { this.sessionUpdate = update; }
    @Override public long getServerId() { return serverId; }
    @Override public Boolean isChecked() { return checked; }
    @Override public void setChecked(Boolean checked) { this.checked = checked; }
}
