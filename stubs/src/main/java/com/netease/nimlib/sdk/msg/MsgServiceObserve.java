// Stand-in for the IM SDK's MsgServiceObserve: observers of messages, sessions and pinned sessions.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt;

import java.util.List;

/**
 * Declares only some of the SDK's observers. The SDK's MsgServiceObserve also has
 * observeAttachmentProgress, which cannot be registered here.
 */
public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register);

    void observeTeamMessageReceipt(Observer<List<TeamMessageReceipt>> observer, boolean register);

    void observeAddStickTopSession(Observer<StickTopSessionInfo> observer, boolean register);

    void observeRemoveStickTopSession(Observer<StickTopSessionInfo> observer, boolean register);

    void observeSyncStickTopSession(Observer<List<StickTopSessionInfo>> observer, boolean register);
}
