/*
 * Routes a click to one of eighteen static handlers, picked by the integer kind stored when the
 * listener is built. The constructor keeps a target, a payload and the kind unchanged. On each
 * click the switch casts the two stored objects to the types the chosen handler declares and
 * passes them on with the clicked view. The types are checked only when a click arrives, so an
 * object that does not match its kind fails with a ClassCastException at click time rather than at
 * construction.
 */
package com.netease.android.flamingo.calender.adapter;

import android.content.Context;
import android.view.View;

import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentCloudListAdapter;
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.common.commweb.data.MobileBindInfo;
import com.netease.android.flamingo.common.commweb.data.Unit;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.databinding.CbItemContactGroupBinding;
import com.netease.android.flamingo.contact.business.group.ContactGroupAdapter;
import com.netease.android.flamingo.contact.data.ContactGroup;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem;
import com.netease.android.flamingo.customer.ui.WorkBenchAdapter;
import com.netease.android.flamingo.im.adapter.SearchMoreAssistantAdapter;
import com.netease.android.flamingo.im.bean.SearchAssistantItem;
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager;
import com.netease.android.flamingo.mail.stanger.DangerMailAlert;
import com.netease.android.flamingo.resource.breadcrumbs.BreadItem;
import com.netease.android.flamingo.resource.breadcrumbs.BreadcrumbsLayout;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.task.CreatorTaskCard;
import com.netease.android.flamingo.task.FollowerTaskCard;
import com.netease.android.flamingo.todo.ExecutorHolder;
import com.netease.android.flamingo.todo.TodoExecutor;
import com.netease.android.flamingo.todo.adapter.TodoAdapter;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;
import com.netease.android.flamingo.todo.videomodel.TodoListItem;

import kotlin.jvm.functions.Function1;

// Shared click listener: "kind" selects which handler receives the two stored objects.
public final class TypedClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch arm: values 0 through 16 each have their own handler, and every other
     * int, negative ones included, reaches the default arm.
     */
    public final int kind;
    /**
     * The object that is cast and passed as a handler argument. For most kinds this is the
     * adapter, holder, fragment or activity, but for kinds 0, 3, 4 and 10 it is the data item.
     */
    public final Object target;
    /**
     * The second stored object, cast per kind. For kinds 0, 3, 4 and 10 it holds the host object,
     * such as the adapter, activity or fragment, and for kind 11 it must be a Context.
     */
    public final Object payload;

    /**
     * Takes kind last, although the fields are listed kind first, so callers pass the objects in
     * the order each arm casts them. For example, kind 3 expects a Unit, then a
     * ContactDetailsActivity.
     */
    public TypedClickDispatcher(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each arm calls one handler and returns, so every click runs exactly one handler.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Here the data model is the target and the adapter is the payload, the reverse of
                // most other kinds.
                RuleDeadlineChooseAdapter.relayItemClick((CustomRuleDealLineModel) target, (RuleDeadlineChooseAdapter) payload, view);
                return;
            case 1:
                AttachmentCloudListAdapter.AttachmentHolder.onMoreClick2((AttachmentCloudListAdapter) target, (FileShowData) payload, view);
                return;
            case 2:
                CloudDocListAdapter.CloudDocHolder.moreClick((CloudDocListAdapter) target, (ListShowItem) payload, view);
                return;
            case 3:
                ContactDetailsActivity.onDepartmentClick((Unit) target, (ContactDetailsActivity) payload, view);
                return;
            case 4:
                // The handler takes the activity first and the model second, so the target is read
                // into a local and passed after the cast payload.
                ContactUiModel model = (ContactUiModel) target;
                ContactDetailsActivity.onCorrespondenceClick((ContactDetailsActivity) payload, model, view);
                return;
            case 5:
                ContactGroupAdapter.openGroupMembers((CbItemContactGroupBinding) target, (ContactGroup) payload, view);
                return;
            case 6:
                WorkBenchAdapter.refreshTeamFromItem((WorkBenchAdapter) target, (WorkBenchListItem) payload, view);
                return;
            case 7:
                SearchMoreAssistantAdapter.handleAssistantItemClick((SearchMoreAssistantAdapter) target, (SearchAssistantItem) payload, view);
                return;
            case 8:
                SingleMessageFragment.onDeferPickClick((SingleMessageFragment) target, (MessageWithAttachment) payload, view);
                return;
            case 9:
                MessageSenderPresenter.onSenderAvatarClicked((MessageSenderPresenter) target, (MessageUiModel) payload, view);
                return;
            case 10:
                // The cancel task is the target and the fragment is the payload.
                ThreadMessageFragment.onCancelMessageClick((CancelEmailTaskManager.CancelEmailTask) target, (ThreadMessageFragment) payload, view);
                return;
            case 11:
                DangerMailAlert.onReportClick((DangerMailAlert) target, (Context) payload, view);
                return;
            case 12:
                BreadcrumbsLayout.putItemClick((BreadcrumbsLayout) target, (BreadItem) payload, view);
                return;
            case 13:
                AccountActivity.onUnbindPhoneClicked((AccountActivity) target, (MobileBindInfo) payload, view);
                return;
            case 14:
                CreatorTaskCard.notifyCallback((Function1) target, (TodoDetailModel) payload, view);
                return;
            case 15:
                FollowerTaskCard.openExecutorListFromList((FollowerTaskCard) target, (TodoDetailModel) payload, view);
                return;
            case 16:
                ExecutorHolder.onExecutorClick((ExecutorHolder) target, (TodoExecutor) payload, view);
                return;
            default:
                TodoAdapter.SectionHolder.onSectionClick((TodoAdapter.SectionHolder) target, (TodoListItem) payload, view);
                return;
        }
    }
}
