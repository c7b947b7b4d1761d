/*
 * Shares one click listener class among many screens: the constructor stores two objects and a
 * type code, and onClick uses the code to pick one static handler. It casts the stored objects to
 * that handler's parameter types and passes them on with the clicked view. The type code is the
 * only link between where a listener is built and its handler, so a caller must pair each code
 * with objects of the matching classes. Codes 0 to 18 each have their own branch; every other
 * code, negative ones included, reaches the deadline-picker handler.
 */
package com.netease.android.flamingo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.flamingo.calender.adapter.CalendarAuthAdapter;
import com.netease.android.flamingo.calender.model.CalendarPublixModel;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.views.dialog.MonthScheduleLayout;
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.common.account.db.RelatedAccount;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.export.ContactItemType;
import com.netease.android.flamingo.contact.MixedContactSelectAdapter;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel;
import com.netease.android.flamingo.customer.business.cardcase.CardCasePagingAdapter;
import com.netease.android.flamingo.customer.business.databinding.CusbItemBusinessCardBinding;
import com.netease.android.flamingo.customer.business.model.ContactSelectorModel;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity$bottomSheetAdapter$1;
import com.netease.android.flamingo.customer.business.ui.widget.ListPopupWindow;
import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem;
import com.netease.android.flamingo.customer.ui.WorkBenchAdapter;
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderTemplate2;
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElementItem;
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper;
import com.netease.android.flamingo.mail.data.model.MailDetailsModel;
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageHeaderHelper;
import com.netease.android.flamingo.mail.databinding.ActivityMailReportBinding;
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsTitleBinding;
import com.netease.android.flamingo.mail.message.detail.MailReportActivity;
import com.netease.android.flamingo.mail.message.detail.otherdetail.MessageHeaderHelper;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter$bindCellAndFragment$1;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMsgViewHolder;
import com.netease.android.flamingo.mail.message.tag.TagManagementFragment;
import com.netease.android.flamingo.mail.message.tag.TagModel;
import com.netease.android.flamingo.mail.message.writemessage.ChooseSenderDialog;
import com.netease.android.flamingo.task.CreatorTaskCard;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Usually the second argument to the handler; its class depends on type, so it stays an Object
     * until cast in onClick.
     */
    public final Object data;
    /**
     * Usually the first argument, often the adapter, fragment or activity that owns the row; the
     * default branch passes it second instead.
     */
    public final Object helper;
    /**
     * Selects the branch in onClick and stays fixed for the life of the listener.
     */
    public final int type;

    /**
     * Nothing is validated here. Objects of the wrong class are accepted and fail with
     * ClassCastException only on the first click, while null objects pass every cast and reach the
     * handler as null.
     */
    public MultiClickListener(Object helper, Object data, int type) {
        this.type = type;
        this.helper = helper;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: new MultiClickListener(adapter, item, 9) makes a click call WorkBenchAdapter's
        // handler with (adapter, item, view). The same objects with type 25 would reach the
        // default branch and fail the TaskDeadlinePickerContainer cast.
        switch (this.type) {
            case 0:
                MoreEditPresenter.initBottomSheetDialog$lambda$0$lambda$2$lambda$0((Function1) this.helper, (MoreEditPresenter) this.data, view);
                return;
            case 1:
                CalendarAuthAdapter.onBindViewHolder$lambda$0((CalendarAuthAdapter) this.helper, (CalendarPublixModel) this.data, view);
                return;
            case 2:
                MonthScheduleLayout.MonthScheduleAdapter.onCreateViewHolder$lambda$4$lambda$2$lambda$1((ScheduleRealItem) this.helper, (MonthScheduleLayout.MonthScheduleAdapter) this.data, view);
                return;
            case 3:
                AttachmentListAdapter.AttachmentHolder.onBind$lambda$0((AttachmentListAdapter) this.helper, (FileShowData) this.data, view);
                return;
            case 4:
                // Here helper is the dialog's DialogInterface.OnClickListener and data the Dialog
                // itself, so the handler receives both alongside the tapped view.
                SiriusDialog.show$lambda$8$lambda$7$lambda$4$lambda$3((DialogInterface.OnClickListener) this.helper, (Dialog) this.data, view);
                return;
            case 5:
                // Data is cast to View in this branch, so it is a second view, separate from the
                // clicked one passed last.
                MixedContactSelectAdapter.openContactDetails$lambda$6((ContactItemType) this.helper, (View) this.data, view);
                return;
            case 6:
                CardCasePagingAdapter.onBindViewHolder$lambda$0((CusbItemBusinessCardBinding) this.helper, (CardCaseModel) this.data, view);
                return;
            case 7:
                ContactSelectorActivity$bottomSheetAdapter$1.onCreateViewHolder$lambda$3$lambda$2((ContactSelectorModel) this.helper, (ContactSelectorActivity) this.data, view);
                return;
            case 8:
                ListPopupWindow.initEditPop$lambda$2$lambda$1$lambda$0((Function0) this.helper, (ListPopupWindow) this.data, view);
                return;
            case 9:
                WorkBenchAdapter.onBindViewHolder$lambda$0((WorkBenchAdapter) this.helper, (WorkBenchListItem) this.data, view);
                return;
            case 10:
                ChatItemHolderTemplate2.onBindView$lambda$1$lambda$0((ChatItemHolderTemplate2) this.helper, (FooterActionElementItem) this.data, view);
                return;
            case 11:
                ImgTxtMixHelper.parseModule$lambda$1((ImgTxtMixHelper) this.helper, (com.netease.android.flamingo.im.custommsg.imgtxtmix.Module) this.data, view);
                return;
            case 12:
                WaimaoMessageHeaderHelper.setHeaderViewByWaimaoInfo$lambda$3((WaimaoMessageHeaderHelper) this.helper, (MailDetailsModel) this.data, view);
                return;
            case 13:
                MailReportActivity.onCreate$lambda$2$lambda$1$lambda$0((MailReportActivity) this.helper, (ActivityMailReportBinding) this.data, view);
                return;
            case 14:
                // Helper is a plain View in this branch, not an owning object, and data is the
                // title binding.
                MessageHeaderHelper.setHeaderView$lambda$13$lambda$12((View) this.helper, (MailMessageDetailsTitleBinding) this.data, view);
                return;
            case 15:
                MsgInThreadAdapter$bindCellAndFragment$1.onBindViewHolder$lambda$4$lambda$2$lambda$1((ThreadMessageFragment) this.helper, (ThreadMsgViewHolder.ConvMsgItemWrapper) this.data, view);
                return;
            case 16:
                TagManagementFragment.TagAdapter.onCreateViewHolder$lambda$7$lambda$5$lambda$4$lambda$3$lambda$2((TagManagementFragment.TagAdapter) this.helper, (TagModel) this.data, view);
                return;
            case 17:
                ChooseSenderDialog.ChooseSenderAdapter.onBindViewHolder$lambda$4$lambda$3$lambda$2((ChooseSenderDialog) this.helper, (RelatedAccount) this.data, view);
                return;
            case 18:
                CreatorTaskCard.setContent$lambda$5$lambda$4$lambda$3$lambda$2((CreatorTaskCard) this.helper, (TodoDetailModel) this.data, view);
                return;
            default:
                // Argument order is reversed here. Data goes first as the
                // TaskDeadlinePickerContainer and helper second as its binding, so callers must
                // build the listener with the binding as helper.
                TaskDeadlinePickerContainer.setupEvent$lambda$0((TaskDeadlinePickerContainer) this.data, (TaskLayoutDeadlineTimeContainerBinding) this.helper, view);
                return;
        }
    }
}
