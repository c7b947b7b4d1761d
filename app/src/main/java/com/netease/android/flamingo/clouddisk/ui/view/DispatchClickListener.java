/*
 * Routes a view click to one of sixteen static handlers spread over dialogs, adapters, views and
 * activities, chosen by the kind number given at construction. Each arm casts the two stored
 * objects to the types its handler needs and passes them, followed by the clicked view. The
 * listener keeps no other state. The fields are plain Object, so a mismatch between kind and the
 * objects supplied shows up only as a ClassCastException at click time.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.export.todo.Task;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.contact.data.ItemDepartment;
import com.netease.android.flamingo.contact.selector.DepartmentSelectAdapter;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import com.netease.android.flamingo.customer.business.ui.CustomerContactAdapter;
import com.netease.android.flamingo.im.ui.activity.SearchActivity;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvHeadAdapter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter;
import com.netease.android.flamingo.mail.message.mailsearch.HistorySearchHolder;
import com.netease.android.flamingo.mail.message.mailsearch.HistorySearchItem;
import com.netease.android.flamingo.mail.message.mailsearch.PreSearchView;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.task.TaskMailAdapter;
import com.netease.android.flamingo.task.ExecutorTaskCard;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.databinding.TodoLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;
import com.netease.nimlib.sdk.team.model.Team;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Values 0 to 14 select their own arms. The value 15 and any other value, negatives included,
     * fall to the DeadlinePickerContainer handler in the default arm.
     */
    public final int kind;
    public final Object target;
    public final Object item;

    /**
     * Nothing is checked here. What target and item must be depends entirely on the kind passed.
     */
    public DispatchClickListener(Object target, Object item, int i) {
       this.kind = i;
       this.target = target;
       this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AuthApplyShareRoleInfoDialog.DialogAdapter.dispatchItemClick((AuthApplyShareRoleInfoDialog)target, (View)item, view);
                return;
            case 1:
                CreateBottomDialog.CreateAdapter.onItemClick((CreateBottomDialog)target, (MenuItem) item, view);
                return;
            case 2:
                // In this arm target is the option's ImageView rather than an owner object, and
                // item is the listener to notify.
                SiriusDialog.onOptionToggle((ImageView)target, (SiriusDialog.OptionClickListener) item, view);
                return;
            case 3:
                DepartmentSelectAdapter.onSubordinateClick((DepartmentSelectAdapter)target, (ItemDepartment) item, view);
                return;
            case 4:
                CustomerContactAdapter.invokeItemClick((CustomerContactAdapter)target, (ContactContent) item, view);
                return;
            case 5:
                SearchActivity.onTeamItemClick((SearchActivity)target, (Team) item, view);
                return;
            case 6:
                // The order is reversed in this arm: target holds the message model and item holds
                // the adapter.
                ConvHeadAdapter.onTagAreaClick((MessageListModel)target, (ConvHeadAdapter) item, view);
                return;
            case 7:
                MsgInThreadAdapter.onAvatarClick((MsgInThreadAdapter)target, (MailAddress) item, view);
                return;
            case 8:
                HistorySearchHolder.onRootClick((HistorySearchHolder)target, (HistorySearchItem) item, view);
                return;
            case 9:
                // Target is only a Context in this arm, and the view that owns the handler arrives
                // as item.
                PreSearchView.onDeleteHistoryClick((Context)target, (PreSearchView) item, view);
                return;
            case 10:
                // The order is reversed again: target is the Task and item is the compose
                // activity.
                MessageComposeActivity.onTaskClick((Task)target, (MessageComposeActivity) item, view);
                return;
            case 11:
                MessageComposeHeaderView.onFromActionClick((MessageComposeHeaderView)target, (User) item, view);
                return;
            case 12:
                TaskMailAdapter.forwardDealClickAction((TaskMailAdapter)target, (MessageListModel) item, view);
                return;
            case 13:
                ExecutorTaskCard.openExecutorListFromProgress((ExecutorTaskCard)target, (TodoDetailModel) item, view);
                return;
            case 14:
                // Kind 14 and the default arm both receive a layout binding as item, each of a
                // different generated binding class. Swapping their kind values would therefore
                // fail the cast.
                TaskDeadlinePickerContainer.onDeleteClicked((TaskDeadlinePickerContainer)target, (TaskLayoutDeadlineTimeContainerBinding) item, view);
                return;
            default:
                DeadlinePickerContainer.onTimeTextClicked((DeadlinePickerContainer)target, (TodoLayoutDeadlineTimeContainerBinding) item, view);
        }
    }
}
