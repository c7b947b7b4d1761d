/*
 * Routes observed value changes to one of twenty-seven static handlers spread across screens,
 * dialogs, a presenter and a view model, so one androidx Observer class serves them all. The
 * constructor fixes a target object and an integer type. onChanged picks the handler by that type
 * and passes it the target and the changed value, each cast to what that handler takes. Instances
 * share no state. A pairing only works if the caller gives a type whose handler expects both the
 * target's class and the observed value's class.
 */
package com.netease.android.flamingo;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.event.CalendarColorChangeEvent;
import com.netease.android.flamingo.calender.ui.create.meetingroom.AllMeetingRoomListFragment;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.MonthCalendarFragment;
import com.netease.android.flamingo.calender.viewmodels.DataResult;
import com.netease.android.flamingo.calender.viewmodels.MeetingRoomViewModel;
import com.netease.android.flamingo.clouddisk.ActionResult;
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CollaboratorSelectActivity;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.group.GroupMembersActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseToBeConfirmActivity;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailsActivity;
import com.netease.android.flamingo.feedback.LogUploadResult;
import com.netease.android.flamingo.im.event.LaterDealChangeEvent;
import com.netease.android.flamingo.im.event.SendMsgNotInChatEvent;
import com.netease.android.flamingo.im.mail_team.TeamMailListBottomDialog;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.ui.fragment.IMTabFragment;
import com.netease.android.flamingo.login.verify.SecondSignInVerificationActivity;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import com.netease.android.flamingo.mail.message.detail.EMLPreviewActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.signature.SignatureEditActivity;
import com.netease.android.flamingo.mail.signature.SignatureHtmlEditActivity;
import com.netease.android.flamingo.mail.viewmodels.SearchViewModel;
import com.netease.android.flamingo.mail.views.later.DeferListDialog;
import com.netease.android.flamingo.setting.FeedBackActivity;
import com.netease.android.flamingo.task.TaskFragment;

import java.util.List;

public final class ObserverDispatcher implements Observer {

    /**
     * Selects the handler arm in onChanged. Values 0 to 25 name specific arms; any other value,
     * negative or larger, falls to the task-filter arm.
     */
    public final int type;
    /**
     * The object the handler acts on, held as Object and cast per arm. Every arm passes it as the
     * handler's first argument.
     */
    public final Object target;

    /**
     * Arguments come as target then type, the reverse of the field declarations.
     */
    public ObserverDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each cast runs when a value arrives, not at construction, so a wrong type and target pairing
     * shows up only as a ClassCastException on the first change. A null value passes every cast
     * unchanged and reaches the handler as null, since casting null never fails in Java.
     */
    @Override
    public final void onChanged(Object param) {
        switch (type) {
            case 0: OpenWithLxActivity.handleFetchedPath((OpenWithLxActivity) target, (String) param); break;
            case 1: AllMeetingRoomListFragment.onMeetingRoomDataResult((AllMeetingRoomListFragment) target, (MeetingRoomViewModel.DataResult) param); break;
            case 2: CalendarTabFragment.handleColorChangeEvent((CalendarTabFragment) target, (CalendarColorChangeEvent) param); break;
            case 3: MonthCalendarFragment.onDataLoaded((MonthCalendarFragment) target, (DataResult) param); break;
            case 4: CloudApplyAuthActivity.onApplyResult((CloudApplyAuthActivity) target, (ActionResult) param); break;
            case 5: CloudLxPreviewActivity.onRenameFileEventUpdate((CloudLxPreviewActivity) target, (RenameLxFileEvent) param); break;
            case 6: CollaboratorSelectActivity.onLoadingStateChanged((CollaboratorSelectActivity) target, (Boolean) param); break;
            case 7: ContactDetailsActivity.onStarResult((ContactDetailsActivity) target, (Resource) param); break;
            case 8: GroupMembersActivity.onGroupResourceChanged((GroupMembersActivity) target, (Resource) param); break;
            case 9: StarContactManagerActivity.onDeleteResult((StarContactManagerActivity) target, (Resource) param); break;
            // Types 10 and 11 hand the value over uncast, so their handlers receive a plain Object
            // and any value class is accepted at this point.
            case 10: CardCaseToBeConfirmActivity.updateOcrResult((CardCaseToBeConfirmActivity) target, param); break;
            case 11: CardDetailsActivity.onCardCaseChanged((CardDetailsActivity) target, param); break;
            case 12: TeamMailListBottomDialog.onTeamMailListResult((TeamMailListBottomDialog) target, (Resource) param); break;
            case 13: ChatFragment.onSendMsgNotInChatEvent((ChatFragment) target, (SendMsgNotInChatEvent) param); break;
            case 14: IMTabFragment.onLaterDealChanged((IMTabFragment) target, (LaterDealChangeEvent) param); break;
            case 15: SecondSignInVerificationActivity.onVerifyCodeResult((SecondSignInVerificationActivity) target, (Resource) param); break;
            case 16: EMLPreviewActivity.handleParseResult((EMLPreviewActivity) target, (MessageWithAttachment) param); break;
            case 17: MessageDetailActivity.onCloudAttachSaveResult((MessageDetailActivity) target, (Resource) param); break;
            case 18: MessageReadStatusPresenter.onRecallMessageResponse((MessageReadStatusPresenter) target, (Resource) param); break;
            case 19: ThreadMessageFragment.onMessageEvent((ThreadMessageFragment) target, (MessageEvent) param); break;
            case 20: MessageComposeActivity.onScheduleSendResult((MessageComposeActivity) target, (Resource) param); break;
            case 21: SignatureEditActivity.onCanGiveUpChanged((SignatureEditActivity) target, (Boolean) param); break;
            case 22: SignatureHtmlEditActivity.onSaveResult((SignatureHtmlEditActivity) target, (Resource) param); break;
            // The raw List cast checks only that the value is a List. Element types are erased and
            // go unchecked here, so a list of the wrong elements can only fail later, inside the
            // handler.
            case 23: SearchViewModel.onHistoryChanged((SearchViewModel) target, (List) param); break;
            case 24: DeferListDialog.onMarkDeferResult((DeferListDialog) target, (Resource) param); break;
            case 25: FeedBackActivity.onLogUploadResult((FeedBackActivity) target, (LogUploadResult) param); break;
            // Catch-all arm: besides 26, every unlisted type, for example -1 or 40, lands here and
            // casts the target to TaskFragment and the value to List.
            default: TaskFragment.onFilterDataChanged((TaskFragment) target, (List) param); break;
        }
    }
}
