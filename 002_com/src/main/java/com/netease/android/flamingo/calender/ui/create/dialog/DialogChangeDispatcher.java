package com.netease.android.flamingo.calender.ui.create.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.ui.home.ListCalendarFragment;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.calender.viewmodels.DataResult;
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CreateDirDialogFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.clouddisk.ui.model.CloudUploadUiModel;
import com.netease.android.flamingo.common.event.TeamCreateEvent;
import com.netease.android.flamingo.contact.ContactSelectHomeFragment;
import com.netease.android.flamingo.contact.business.group.MyGroupFragment;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity$onSearchListener$1;
import com.netease.android.flamingo.im.adapter.TeamMemberAdapter;
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderTxt;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.ChatPageFinishingEvent;
import com.netease.android.flamingo.im.event.ForwardSuccEvent;
import com.netease.android.flamingo.im.event.MsgOpDismissEvent;
import com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.viewmodel.ForwardViewModel;
import com.netease.android.flamingo.mail.medal.SingleMedalActivity;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMailListActivity;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMailResponse;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.presenter.MedalPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment$initThreadMsgOpt$1;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity$showMarkMailDialog$1;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;
import com.netease.android.flamingo.mail.signature.SignatureEditActivity;
import com.netease.android.flamingo.mail.signature.SignaturePreviewActivity;
import com.netease.android.flamingo.mail.task.InProgressTaskActivity;
import com.netease.android.flamingo.mail.template.EditTemplateFragment;
import com.netease.android.flamingo.mail.template.TemplateEvent;
import com.netease.android.flamingo.task.TaskCardView;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;
import com.netease.android.flamingo.todo.videomodel.ActionResult;
import com.netease.android.flamingo.todo.videomodel.TodoActionResult;

import java.util.List;

// Observer shared by several lambdas: the kind selects which static handler receives the
// captured owner together with the changed value.
public final class DialogChangeDispatcher implements Observer {

    public final int kind;
    /**
     * Usually the screen, adapter or view the handler updates, but kind 13 expects a
     * MutableLiveData. The owner's runtime type must match the cast for the chosen kind.
     */
    public final Object owner;

    /**
     * Owner comes before kind, the reverse of the field order. A swapped call does not compile,
     * because the second parameter is an int.
     */
    public DialogChangeDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Each value is cast to the type its branch expects, with no check. A source that emits
        // another type throws ClassCastException on emission. A null value passes every cast and
        // reaches the handler as null.
        switch (kind) {
            case 0:
                CalendarModifyMemberDialog.onContactLoaded((CalendarModifyMemberDialog) owner, (Resource) value);
                return;
            case 1:
                ListCalendarFragment.onSystemSchedulesChanged((ListCalendarFragment) owner, (List) value);
                return;
            case 2:
                ThreeDayCalendarFragment.onInitDataResult((ThreeDayCalendarFragment) owner, (DataResult) value);
                return;
            case 3:
                AttachmentCloudFragment.onUploadTokenReady((AttachmentCloudFragment) owner, (CloudUploadUiModel) value);
                return;
            case 4:
                CreateDirDialogFragment.onCreateDirResult((CreateDirDialogFragment) owner, (Resource) value);
                return;
            case 5:
                RecentlyFilesFragment.handleUploadState((RecentlyFilesFragment) owner, (UpLoadStateData) value);
                return;
            case 6:
                ContactSelectHomeFragment.onCompanySyncResult((ContactSelectHomeFragment) owner, (Resource) value);
                return;
            case 7:
                // The value is passed uncast, so this branch accepts any emitted type.
                MyGroupFragment.onSyncFlagChanged((MyGroupFragment) owner, value);
                return;
            case 8:
                // The handler sits on a nested listener class but still takes the enclosing
                // activity as owner.
                ContactSelectorActivity$onSearchListener$1.onSearchResult((ContactSelectorActivity) owner, (Resource) value);
                return;
            case 9:
                TeamMemberAdapter.onTeamMembersChanged((TeamMemberAdapter) owner, (LiveDataResult) value);
                return;
            case 10:
                ReplyDetailRootHolderTxt.onMsgOpDismiss((ReplyDetailRootHolderTxt) owner, (MsgOpDismissEvent) value);
                return;
            case 11:
                BaseSessionListFragment.onChatPageFinishingEvent((BaseSessionListFragment) owner, (ChatPageFinishingEvent) value);
                return;
            case 12:
                ChatFragment.onForwardSuccEvent((ChatFragment) owner, (ForwardSuccEvent) value);
                return;
            case 13:
                // This is the only branch here whose owner is a MutableLiveData rather than a
                // screen, adapter or view.
                ForwardViewModel.sendFileResult((MutableLiveData) owner, (LiveDataResult) value);
                return;
            case 14:
                SingleMedalActivity.onSetPendantResult((SingleMedalActivity) owner, (Resource) value);
                return;
            case 15:
                ContactMailListActivity.onContactMailResponse((ContactMailListActivity) owner, (ContactMailResponse) value);
                return;
            case 16:
                MessageDetailActivity.onTeamCreateStatus((MessageDetailActivity) owner, (TeamCreateEvent) value);
                return;
            case 17:
                SingleMessageFragment.onMessageEventAction((SingleMessageFragment) owner, (MessageEvent) value);
                return;
            case 18:
                MedalPresenter.onMedalFetched((MedalPresenter) owner, (Resource) value);
                return;
            case 19:
                // As with kind 8, the handler is on a nested class and the owner is the enclosing
                // fragment.
                ThreadMessageFragment$initThreadMsgOpt$1.onCancelRedFlagResult((ThreadMessageFragment) owner, (Resource) value);
                return;
            case 20:
                // The owner is the enclosing activity, not the nested dialog listener class that
                // holds the handler.
                MailSearchActivity$showMarkMailDialog$1.onMarkUnreadResult((MailSearchActivity) owner, (Resource) value);
                return;
            case 21:
                ManagerSenderFragment.onUpdateSenderNameResult((ManagerSenderFragment) owner, (Resource) value);
                return;
            case 22:
                SignatureEditActivity.onEditListLoaded((SignatureEditActivity) owner, (List) value);
                return;
            case 23:
                SignaturePreviewActivity.onSignatureIdLoaded((SignaturePreviewActivity) owner, (Resource) value);
                return;
            case 24:
                InProgressTaskActivity.taskListResult((InProgressTaskActivity) owner, (Resource) value);
                return;
            case 25:
                EditTemplateFragment.onTemplateEvent((EditTemplateFragment) owner, (TemplateEvent) value);
                return;
            case 26:
                TaskCardView.handleMarkResult((TaskCardView) owner, (ActionResult) value);
                return;
            default:
                // Reached by kind 27 and by any kind without its own case, so a mistyped kind
                // lands here and fails on the cast.
                TodoDetailActivity.onDeleteExecutorResult((TodoDetailActivity) owner, (TodoActionResult) value);
                return;
        }
    }
}
