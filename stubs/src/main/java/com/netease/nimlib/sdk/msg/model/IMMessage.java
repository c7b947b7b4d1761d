// Stand-in for the IM SDK's IMMessage: a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    void setFromAccount(String account);

    String getFromNick();

    boolean isInBlackList();

    long getTime();

    String getContent();

    void setContent(String content);

    int getSubtype();

    void setSubtype(int subtype);

    MsgDirectionEnum getDirect();

    void setDirect(MsgDirectionEnum direct);

    void setStatus(MsgStatusEnum status);

    MsgStatusEnum getStatus();

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum attachStatus);

    String getUuid();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getRemoteExtension();

    void setPushPayload(Map<String, Object> pushPayload);

    Map<String, Object> getPushPayload();

    void setPushContent(String pushContent);

    String getPushContent();

    void setMemberPushOption(MemberPushOption memberPushOption);

    MemberPushOption getMemberPushOption();

    NIMAntiSpamOption getNIMAntiSpamOption();

    void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption);

    void setClientAntiSpam(boolean hit);

    MsgTypeEnum getMsgType();

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);

    String getEnv();

    void setEnv(String env);

    int getFromClientType();

    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    String getAttachStr();

    void setForceUploadFile(boolean force);

    boolean isRemoteRead();

    boolean isDeleted();

    boolean hasSendAck();

    boolean needMsgAck();

    void setMsgAck();

    boolean isTheSame(IMMessage message);

    int getTeamMsgAckCount();

    int getTeamMsgUnAckCount();

    String getCallbackExtension();

    String getYidunAntiCheating();

    void setYidunAntiCheating(String yidunAntiCheating);

    MsgThreadOption getThreadOption();

    void setThreadOption(IMMessage parent);

    boolean isThread();

    long getQuickCommentUpdateTime();

    boolean isSessionUpdate();

    void setSessionUpdate(boolean update);

    long getServerId();

    Boolean isChecked();

    void setChecked(Boolean checked);
}
