/*
 * Routes each value emitted to this observer to one of eight static result handlers. Each handler
 * receives a receiver, an extra argument captured at construction, and the emitted value. The
 * switch fixes the types of all three per case. Cases 0, 1, 2, 4 and 5 put the screen or owner in
 * target. Cases 3, 6 and the default instead put a data item or model in target and the fragment
 * in extra.
 */
package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.model.CatalogParam;
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.mail_team.TeamMailListBottomDialog;
import com.netease.android.flamingo.im.mail_team.bean.MailInTeam;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.mail.data.NetworkBoundResource;
import com.netease.android.flamingo.mail.data.http.MailApiResponse;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;

import java.util.List;

/** Shared observer that forwards the value, with a target and an extra argument, to the handler selected by caseIndex. */
public final class DispatchObserverOne implements Observer {

    public final int caseIndex;

    public final Object target;

    /**
     * Second handler argument, held for the observer's whole life. Its type depends on the case,
     * for example a CatalogParam in case 0 or a List in case 5.
     */
    public final Object extra;

    public DispatchObserverOne(Object target, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object value) {
        // Every value is cast to the handler's parameter type before the call, except in case 4.
        // Case 4 hands the raw value to NetworkBoundResource.forwardFetchedResult. Any caseIndex
        // other than 0 to 6 runs the default branch.
        switch (caseIndex) {
            case 0:
                NewCalendarActivity.onAddCalendarResult((NewCalendarActivity) target, (CatalogParam) extra, (Resource) value);
                return;
            case 1:
                CloudDiskFilePreviewActivity.onRenameLxFile((CloudDiskFilePreviewActivity) target, (CloudDiskFile) extra, (RenameLxFileEvent) value);
                return;
            case 2:
                TeamMailListBottomDialog.onMailInTeamResult((TeamMailListBottomDialog) target, (MailInTeam) extra, (Resource) value);
                return;
            case 3:
                ChatFragment.onRevokeResult((ChatMsgItem) target, (ChatFragment) extra, (LiveDataResult) value);
                return;
            case 4:
                NetworkBoundResource.forwardFetchedResult((NetworkBoundResource) target, (MailApiResponse) extra, value);
                return;
            case 5:
                MessageDetailActivity.onDeleteForeverResult((MessageDetailActivity) target, (List) extra, (Resource) value);
                return;
            case 6:
                ConvMessageListFragment.onTopStateToggled((MessageListModel) target, (ConvMessageListFragment) extra, (Resource) value);
                return;
            default:
                MessageListFragment.onTaskItemDragFinishResult((MessageListModel) target, (MessageListFragment) extra, (Resource) value);
        }
    }
}
