package com.netease.android.flamingo;

import com.netease.android.flamingo.calender.ui.create.ModifyInviteesActivity;
import com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.star.GroupViewBindingHolder;
import com.netease.android.flamingo.customer.business.ui.CustomerContactAdapter;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsActivity;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.top.StarRecyclerViewAdapter;
import com.netease.android.flamingo.mail.message.waimao.ExchangerMailAdapter;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;

// Forwards a click, with its two bound values, to the static handler selected by kind.
public final class BoundClickDispatcher implements android.view.View.OnClickListener {
    /**
     * Values 0 to 11 select a case. Any other value goes to the default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * The second bound value, cast in each case. Its role varies: sometimes it is the clicked
     * item, sometimes the owning screen or adapter.
     */
    public final Object argument;

    public BoundClickDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The clicked view is always passed last, after the two bound values.
     */
    @Override
    public final void onClick(android.view.View param) {
        // Target and argument follow each handler's parameter order, not which class owns the
        // handler. In cases 1, 4, 5 and 9 the owner comes in as argument.
        switch (kind) {
            case 0:
            {
                BoxMenuFragment.BoxMenuAdapter.onBoundItemClicked((com.netease.android.flamingo.BoxMenuFragment.BoxMenuAdapter)target, (com.netease.android.flamingo.BoxMenuFragment.MenuModel)argument, param);
                break;
            }
            case 1:
            {
                // Target is a ModifyInviteeFragment, while the handler belongs to
                // ModifyInviteesActivity.
                ModifyInviteesActivity.onSubmitClick((com.netease.android.flamingo.calender.ui.create.ModifyInviteeFragment)target, (com.netease.android.flamingo.calender.ui.create.ModifyInviteesActivity)argument, param);
                break;
            }
            case 2:
            {
                BreadcrumbsLayout.handleItemClick((com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout)target, (com.netease.android.flamingo.clouddisk.ui.view.BreadItem)argument, param);
                break;
            }
            case 3:
            {
                ContactDetailsActivity.onStarClick((com.netease.android.flamingo.contact.business.ContactDetailsActivity)target, (com.netease.android.flamingo.contact.data.ContactUiModel)argument, param);
                break;
            }
            case 4:
            {
                // Target is the text to copy, and the activity comes second.
                ContactDetailsActivity.onCopyClick((java.lang.CharSequence)target, (com.netease.android.flamingo.contact.business.ContactDetailsActivity)argument, param);
                break;
            }
            case 5:
            {
                GroupViewBindingHolder.onContainerClick((com.netease.android.flamingo.contact.business.star.InAdapterModel)target, (com.netease.android.flamingo.contact.business.star.GroupViewBindingHolder)argument, param);
                break;
            }
            case 6:
            {
                CustomerContactAdapter.callPhoneOnClick((com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerContactBinding)target, (com.netease.android.flamingo.customer.business.model.ContactContent)argument, param);
                break;
            }
            case 7:
            {
                CustomerDetailsActivity.onMoreMenuClick((com.netease.android.flamingo.customer.business.ui.CustomerDetailsActivity)target, (com.netease.android.flamingo.customer.business.model.CustomerModel)argument, param);
                break;
            }
            case 8:
            {
                MsgInThreadAdapter.onNameClick((com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter)target, (com.netease.android.flamingo.common.model.MailAddress)argument, param);
                break;
            }
            case 9:
            {
                StarRecyclerViewAdapter.handleItemClick((com.netease.android.flamingo.common.export.ContactItemType)target, (com.netease.android.flamingo.mail.message.receivermessage.top.StarRecyclerViewAdapter)argument, param);
                break;
            }
            case 10:
            {
                ExchangerMailAdapter.onItemContentClick((com.netease.android.flamingo.mail.message.waimao.ExchangerMailAdapter)target, (com.netease.android.flamingo.mail.data.model.MessageListModel)argument, param);
                break;
            }
            case 11:
            {
                MessageComposeActivity.onCommendClick((com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity)target, (com.netease.android.flamingo.mail.medal.CommendModel)argument, param);
                break;
            }
            default:
            {
                // Any kind outside 0 to 11 lands here, with target cast to OnceRunner.
                CreateTaskActivity.onGuideCloseClick((com.netease.android.core.runners.OnceRunner)target, (com.netease.android.flamingo.todo.databinding.TodoActivityCreateTaskBinding)argument, param);
                break;
            }
        }
    }
}
