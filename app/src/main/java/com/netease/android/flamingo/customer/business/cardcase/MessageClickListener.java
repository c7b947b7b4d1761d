/*
 * Routes a click to one of five static handlers by caseId, passing three stored objects and the
 * view. Unlike the sibling dispatchers, the order in which it hands over the stored objects
 * varies: cases 0, 2 and 3 pass second before first, while cases 1 and 4 keep first, second,
 * third. The two constructors also store their arguments differently, so each case needs the
 * matching constructor and argument order.
 */
package com.netease.android.flamingo.customer.business.cardcase;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.senderror.MultiDialog;
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorView;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialogKt;
import com.netease.android.flamingo.mail.task.TaskMailAdapter;

import java.util.List;

public final class MessageClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    // The generic constructor stores its first argument in second and its second argument in first.
    public MessageClickListener(Object second, Object first, int caseId, Object third) {
        this.caseId = caseId;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Typed constructor for the message-list cases. It stores holder, adapter and model as first,
     * second and third, the order that cases 1 and 4 pass on, and takes caseId last.
     */
    public MessageClickListener(BaseViewHolder baseViewHolder, BaseRecyclerAdapter baseRecyclerAdapter, MessageListModel messageListModel, int caseId) {
        this.caseId = caseId;
        this.first = baseViewHolder;
        this.second = baseRecyclerAdapter;
        this.third = messageListModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                // The generic constructor puts its first two arguments into second and first.
                // Reading second and then first here gives the handler the constructor arguments
                // in their original order: card model, holder, adapter. Cases 2 and 3 rely on the
                // same swap.
                CardCaseToBeConfirmAdapter.onCardClick((CardCaseModel) this.second, (BaseViewHolder) this.first, (CardCaseToBeConfirmAdapter) this.third, view);
                return;
            case 1:
                MailMessageAdapter.onMessageItemClick((BaseViewHolder) this.first, (MailMessageAdapter) this.second, (MessageListModel) this.third, view);
                return;
            case 2:
                MultiDialog.onEditClick((Dialog) this.second, (SendErrorView) this.first, (List) this.third, view);
                return;
            case 3:
                ActionOnStrangerDialogKt.onSecondChoiceClick((CheckedTextView) this.second, (View) this.first, (CheckedTextView) this.third, view);
                return;
            // Any id outside 0 to 3 reaches this handler, which expects a BaseViewHolder, a
            // TaskMailAdapter and a MessageListModel in first, second and third.
            default:
                TaskMailAdapter.forwardRightSideClick((BaseViewHolder) this.first, (TaskMailAdapter) this.second, (MessageListModel) this.third, view);
                return;
        }
    }
}
