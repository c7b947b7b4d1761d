/*
 * Adapts a single View.OnClickListener type to nineteen click handlers. Each handler is a static
 * method taking two bound objects plus the clicked view. The constructor fixes a target, an
 * argument and an index. On each click, onClick picks the handler by index, casts both objects to
 * the types that handler expects, and forwards the view. Callers must pair each index with objects
 * of the matching types, because a mismatch only fails, as a ClassCastException, when the view is
 * clicked.
 */
package app.click;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.dialog.BaseFloatAdDialog;

import com.netease.android.flamingo.calender.adapter.CustomRuleModel;
import com.netease.android.flamingo.calender.adapter.MonthRuleChooseAdapter;
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentCloudListAdapter;
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseToBeConfirmAdapter;
import com.netease.android.flamingo.mail.databinding.MailComposeSignGuidBinding;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.message.receivermessage.senderror.MultiDialog;
import com.netease.android.flamingo.mail.message.receivermessage.top.TagsSelector;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.tag.SelectModelWrapper;
import com.netease.android.flamingo.mail.message.tag.TagModel;
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.signature.SignatureListAdapter;
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialogKt;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.adapter.FollowerHolder;
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.databinding.TodoLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One instance serves one click binding. Adding a handler means adding a new case, since
 * renumbering an existing index would reroute every listener already built with it.
 */
public final class BoundClickListener implements View.OnClickListener {
  /**
   * First bound object. For most indices it is the owner (an adapter, holder, activity or view),
   * but for indices 5 and 16 it is the data or binding object instead.
   */
  public final Object target;
  /**
   * Second bound object, usually the item or dialog the handler acts on. Index 10 expects a String
   * here, and indices 4, 7 and 13 expect a dialog.
   */
  public final Object argument;
  /**
   * Fixed at construction, so one listener instance always routes to the same handler.
   */
  public final int index;

  @Override
  public void onClick(View view) {
    Object p = target;
    // Each case ends in break, so exactly one handler runs per click.
    switch (index) {
      case 0:
        BaseFloatAdDialog.onImageClick(
          (AdvertItem) p,
          (BaseFloatAdDialog) argument,
          view
        );
        break;
      case 1:
        MonthRuleChooseAdapter.relayItemClick(
          (MonthRuleChooseAdapter) p,
          (CustomRuleModel) argument,
          view
        );
        break;
      case 2:
        AttachmentCloudListAdapter.AttachmentHolder.onSendEmailClick2(
          (AttachmentCloudListAdapter) p,
          (FileShowData) argument,
          view
        );
        break;
      case 3:
        CloudDocListAdapter.CloudDocHolder.deleteClick(
          (CloudDocListAdapter) p,
          (ListShowItem) argument,
          view
        );
        break;
      case 4:
        // Index 4 binds a DialogInterface.OnClickListener as the target and a Dialog as the
        // argument.
        SiriusDialog.onDialogNegative(
          (DialogInterface.OnClickListener) p,
          (Dialog) argument,
          view
        );
        break;
      case 5:
        // Here the argument is the activity and the target is the contact model, the reverse of
        // most branches, so build index 5 as (model, activity, 5).
        ContactDetailsActivity.onChatClick(
          (ContactDetailsActivity) argument,
          (ContactUiModel) p,
          view
        );
        break;
      case 6:
        CardCaseToBeConfirmAdapter.onDeleteItem(
          (CardCaseToBeConfirmAdapter) p,
          (CardCaseModel) argument,
          view
        );
        break;
      case 7:
        // Index 7 takes a raw List as the target, so this cast checks no element type.
        MultiDialog.onCopyClick(
          (List) p,
          (Dialog) argument,
          view
        );
        break;
      case 8:
        TagsSelector.TagSelectorAdapter.handleItemClick(
          (TagsSelector.TagSelectorAdapter) p,
          (TagModel) argument,
          view
        );
        break;
      case 9:
        MailTagSelectActivity.MailSelectAdapter.onTagIconClick(
          (SelectModelWrapper) p,
          (ImageView) argument,
          view
        );
        break;
      case 10:
        // Both objects for index 10 must be Strings; any other type fails at this cast.
        CancelMessageManager.onCancelWindowButtonClick(
          (String) p,
          (String) argument,
          view
        );
        break;
      case 11:
        MessageComposeActivity.onInsertSignGuidClick(
          (MessageComposeActivity) p,
          (MailComposeSignGuidBinding) argument,
          view
        );
        break;
      case 12:
        SignatureListAdapter.NormalViewHolder.bindEditClick(
          (SignatureListAdapter.NormalViewHolder) p,
          (SignatureListItemModel) argument,
          view
        );
        break;
      case 13:
        // Indices 13 and 15 bind Kotlin function objects as targets (Function0 here, Function1
        // below), so a lambda can be passed directly.
        ActionOnStrangerDialogKt.onCancelClick(
          (Function0) p,
          (AlertDialog) argument,
          view
        );
        break;
      case 14:
        TranslateView.onTranslateLanguageClick(
          (TranslateView) p,
          (TranslateEvent) argument, view
        );
        break;
      case 15:
        TaskButtonGroup.handleCreatorUrge(
          (Function1) p,
          (TodoDetailModel) argument,
          view
        );
        break;
      case 16:
        // As with index 5, the argument holds the container and the target holds the binding, so
        // build index 16 as (binding, container, 16).
        TaskDeadlinePickerContainer.onTimeContainerClicked(
          (TaskDeadlinePickerContainer) argument,
          (TaskLayoutDeadlineTimeContainerBinding) p,
          view
        );
        break;
      case 17:
        FollowerHolder.onItemDelete((FollowerHolder) p, (ContactUiModel) argument, view);
        break;

      // Any index not matched above, including negatives and values from 18 up, lands here. An
      // out-of-range index therefore fails only at these casts, unless its objects happen to be
      // picker types.
      default:
        DeadlinePickerContainer.onTimeTextClicked(
          (DeadlinePickerContainer) p,
          (TodoLayoutDeadlineTimeContainerBinding) argument,
          view
        );
    }
  }

  /**
   * Stores the three values without checks, and casting null succeeds, so null objects reach the
   * handler unchanged.
   */
  public BoundClickListener(Object target, Object argument, int index) {
    this.index = index;
    this.target = target;
    this.argument = argument;
  }
}
