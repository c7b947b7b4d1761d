/*
 * Shared view click listener that picks one of twenty static click handlers by an integer type
 * fixed at construction. Each arm casts target and callback to the classes its handler expects and
 * passes the clicked view last. What target and callback hold differs by arm. In most arms target
 * is the owning adapter, screen or dialog and callback the bound item. Other arms swap those
 * roles, or make target a binding, a String, a View or a Function0. A caller must pair a type with
 * objects of exactly those classes, or the click throws ClassCastException.
 */
package com.netease.android.flamingo.calender.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.flamingo.calender.model.BaseSelectModel;
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentRenameBinding;
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.clouddisk.ui.view.CloudRenameDialog;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity;
import com.netease.android.flamingo.contact.CustomerSelectAdapter;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.GroupHolder;
import com.netease.android.flamingo.contact.data.ContactGroup;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailsActivity;
import com.netease.android.flamingo.customer.business.databinding.CusbCardDetailsBinding;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.customer.business.ui.widget.ListPopupWindow;
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageHeaderHelper;
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsTitleBinding;
import com.netease.android.flamingo.mail.export.clientwanglai.CustomerMailAdapter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter$bindCellAndFragment$1;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMsgViewHolder;
import com.netease.android.flamingo.mail.views.OuterMailErrorDialog;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Fixed arm selector: 0 to 18 choose named arms, and every other value goes to the task
     * deadline arm.
     */
    public final int type;
    public final Object target;
    /**
     * Second per-click argument. Despite its name it is often a data item, a dialog, a file or a
     * binding rather than something callable.
     */
    public final Object callback;

    public ActionClickListener(Object target, Object callback, int type) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Casts happen on each click, so a mismatched type fails only when the view is tapped. Null
     * fields pass the casts and reach the handlers as null.
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: ChooseRuleAdapter.handleRowClick((ChooseRuleAdapter) target, (BaseSelectModel) callback, view); break;
            case 1: WeekRuleChooseAdapter.onItemClicked((WeekRuleChooseAdapter) target, (CustomRuleModel) callback, view); break;
            case 2: AttachmentListAdapter.AttachmentHolder.onViewEmailClick2((AttachmentListAdapter) target, (FileShowData) callback, view); break;
            // Here the rename binding comes first and the dialog second, the reverse of arms where
            // the owner object leads.
            case 3: CloudRenameDialog.onOkClick((CloudFragmentRenameBinding) target, (CloudRenameDialog) callback, view); break;
            case 4: SiriusDialog.onIKnowImageSure((DialogInterface.OnClickListener) target, (AlertDialog) callback, view); break;
            case 5: BaseFilePreviewActivity.onOpenWithOtherAppClick((BaseFilePreviewActivity) target, (File) callback, view); break;
            // Also reversed: the bound customer model is the target and the adapter is the
            // callback.
            case 6: CustomerSelectAdapter.onBindSelectClick((CustomerUiModel) target, (CustomerSelectAdapter) callback, view); break;
            case 7: ContactDetailsActivity.onMoreClick((ContactDetailsActivity) target, (ContactUiModel) callback, view); break;
            case 8: GroupHolder.onItemClick((GroupHolder) target, (ContactGroup) callback, view); break;
            case 9: CardDetailsActivity.onEmailClick((CardCaseModel) target, (CusbCardDetailsBinding) callback, view); break;
            // target is the website text as a String, and the fragment is the callback.
            case 10: CustomerDetailsFragment.openWebsite((String) target, (CustomerDetailsFragment) callback, view); break;
            case 11: ListPopupWindow.onDeleteClick((Function0) target, (ListPopupWindow) callback, view); break;
            case 12: TeamSettingFragment.onTeamIdClick((TeamSettingFragment) target, (Team) callback, view); break;
            case 13: LoginFragment.onRetryLoginClick((LoginFragment) target, (String) callback, view); break;
            // The target is a plain View, passed before the message title binding.
            case 14: WaimaoMessageHeaderHelper.toggleReceiverLayout((View) target, (MailMessageDetailsTitleBinding) callback, view); break;
            case 15: CustomerMailAdapter.onContentClick((CustomerMailAdapter) target, (MessageListModel) callback, view); break;
            // The handler's class differs from both argument classes: target must be a
            // ThreadMessageFragment and callback a ConvMsgItemWrapper from ThreadMsgViewHolder.
            case 16: MsgInThreadAdapter$bindCellAndFragment$1.onReplyAllUnreadClick((ThreadMessageFragment) target, (ThreadMsgViewHolder.ConvMsgItemWrapper) callback, view); break;
            case 17: OuterMailErrorDialog.onDeleteAndSendClick((Function0) target, (Dialog) callback, view); break;
            case 18: TranslateView.onQuitClick((TranslateView) target, (Function0) callback, view); break;
            // Any type above 18 or below 0 ends here, and it expects a TaskDeadlinePickerContainer
            // plus its deadline layout binding.
            default: TaskDeadlinePickerContainer.onDeleteClicked((TaskDeadlinePickerContainer) target, (TaskLayoutDeadlineTimeContainerBinding) callback, view); break;
        }
    }
}
