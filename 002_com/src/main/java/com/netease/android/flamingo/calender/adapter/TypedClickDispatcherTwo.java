package com.netease.android.flamingo.calender.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.flamingo.calender.model.BaseSelectModel;
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo;
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyUseDir;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentListAdapter;
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudMoveHomeListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog;
import com.netease.android.flamingo.common.account.AreaCodeSelectActivity;
import com.netease.android.flamingo.common.account.model.PhoneAreaCode;
import com.netease.android.flamingo.common.commweb.data.Member;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.innershare.Role;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel;
import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem;
import com.netease.android.flamingo.customer.ui.WorkBenchAdapter;
import com.netease.android.flamingo.im.adapter.SearchMoreChatAdapter;
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderQuestionnaire;
import com.netease.android.flamingo.im.bean.SearchChatItem;
import com.netease.android.flamingo.im.custommsg.questionnaire.AttQuestionnaireItem;
import com.netease.android.flamingo.im.ui.activity.JoinTeamActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamAckDetailFragment;
import com.netease.android.flamingo.im.viewmodel.JoinTeamViewModel;
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.moremenu.MailMenuItem;
import com.netease.android.flamingo.mail.message.detail.moremenu.TopAdapter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMsgViewHolder;
import com.netease.android.flamingo.mail.message.receivermessage.top.CusRecyclerViewAdapter;
import com.netease.android.flamingo.mail.message.tag.CreateTagActivity;
import com.netease.android.flamingo.mail.message.tag.CreateTagFragment;
import com.netease.android.flamingo.mail.message.tag.TagManagementFragment;
import com.netease.android.flamingo.mail.message.tag.TagModel;
import com.netease.android.flamingo.task.CreatorTaskCard;
import com.netease.android.flamingo.todo.adapter.TodoAdapter;
import com.netease.android.flamingo.todo.databinding.TodoLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;
import com.netease.android.flamingo.todo.videomodel.TodoListItem;

// Shared click listener: "kind" selects which handler receives the two stored objects.
public final class TypedClickDispatcherTwo implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * This follows the same contract as TypedClickDispatcher, but the kind numbers are
     * independent. Kind 0 here routes to ScheduleSubOptionAdapter, not RuleDeadlineChooseAdapter,
     * so a kind value only has meaning together with the class it is passed to.
     */
    public TypedClickDispatcherTwo(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts both objects for its handler and passes the clicked view last. A wrong
        // pairing fails only at click time, with a ClassCastException.
        switch (kind) {
            case 0:
                ScheduleSubOptionAdapter.relayItemClick((ScheduleSubOptionAdapter) target, (BaseSelectModel) payload, view);
                return;
            case 1:
                CloudApplyAuthActivity.showAuthRoleInfo((CloudApplyAuthActivity) target, (Role) payload, view);
                return;
            case 2:
                AttachmentListAdapter.AttachmentHolder.onItemClick3((AttachmentListAdapter) target, (FileShowData) payload, view);
                return;
            case 3:
                CloudMoveHomeListAdapter.dispatchItemClick((CloudMoveHomeListAdapter.ItemClickListener) target, (RecentlyUseDir) payload, view);
                return;
            case 4:
                CloudDocErrorDialog.DialogAdapter.onDeleteClick((CloudDocErrorDialog.DialogAdapter) target, (LocalFileInfo) payload, view);
                return;
            case 5:
                AreaCodeSelectActivity.AreaCodeAdapter.onItemClick((AreaCodeSelectActivity.AreaCodeAdapter) target, (PhoneAreaCode) payload, view);
                return;
            case 6:
                // target is the dialog listener and payload the Dialog itself, so neither object
                // is a view owner here.
                SiriusDialog.onVerticalButtonNegative((DialogInterface.OnClickListener) target, (Dialog) payload, view);
                return;
            case 7:
                ContactDetailsActivity.onMemberClick((ContactDetailsActivity) target, (Member) payload, view);
                return;
            case 8:
                WorkBenchAdapter.refreshPkFromItem((WorkBenchAdapter) target, (WorkBenchListItem) payload, view);
                return;
            case 9:
                SearchMoreChatAdapter.handleHistoryItemClick((SearchMoreChatAdapter) target, (SearchChatItem) payload, view);
                return;
            case 10:
                ChatItemHolderQuestionnaire.onLinkActionClick((ChatItemHolderQuestionnaire) target, (AttQuestionnaireItem) payload, view);
                return;
            case 11:
                // Owner and item are stored in reverse here, with the item in target and the
                // activity in payload. Kind 15 follows the same reversed layout.
                JoinTeamActivity.onMemberItemClick((JoinTeamViewModel.TeamMemberWrapper) target, (JoinTeamActivity) payload, view);
                return;
            case 12:
                // The handler belongs to TeamAckDetailFragment.MHolder, but target must be the
                // fragment itself, not the holder.
                TeamAckDetailFragment.MHolder.onRootClick((TeamAckDetailFragment) target, (TeamAckDetailFragment.Item) payload, view);
                return;
            case 13:
                SingleMessageFragment.onDeferMarkClick((SingleMessageFragment) target, (MessageWithAttachment) payload, view);
                return;
            case 14:
                TopAdapter.invokeItemClick((TopAdapter) target, (MailMenuItem) payload, view);
                return;
            case 15:
                MessageExtraPresenter.onTagAreaClick((MessageUiModel) target, (MessageExtraPresenter) payload, view);
                return;
            case 16:
                // Both objects are UI owners: target holds the fragment and payload holds the view
                // holder.
                MsgInThreadAdapter.onPersonDetailClick((ThreadMessageFragment) target, (ThreadMsgViewHolder) payload, view);
                return;
            case 17:
                CusRecyclerViewAdapter.handleItemClick((CusRecyclerViewAdapter) target, (CustomerUiModel) payload, view);
                return;
            case 18:
                // The handler belongs to CreateTagActivity, yet target must be a CreateTagFragment
                // instance.
                CreateTagActivity.onSaveClicked((CreateTagFragment) target, (TagModel) payload, view);
                return;
            case 19:
                TagManagementFragment.TagAdapter.onTagClick((TagManagementFragment.TagAdapter) target, (TagModel) payload, view);
                return;
            case 20:
                CreatorTaskCard.openExecutorListFromProgress((CreatorTaskCard) target, (TodoDetailModel) payload, view);
                return;
            case 21:
                TodoAdapter.TodoHolder.onTodoClick((TodoAdapter.TodoHolder) target, (TodoListItem) payload, view);
                return;
            // Any kind outside 0–21 falls through to here. A new kind therefore needs its own
            // case, or it will be routed to DeadlinePickerContainer and fail the cast.
            default:
                DeadlinePickerContainer.onTimeTextClicked((DeadlinePickerContainer) target, (TodoLayoutDeadlineTimeContainerBinding) payload, view);
                return;
        }
    }
}
