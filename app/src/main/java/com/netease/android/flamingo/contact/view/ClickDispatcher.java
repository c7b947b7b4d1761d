/*
 * Routes one View click to one of six static handlers in other classes, chosen by caseId, and
 * passes up to three stored objects plus the clicked view. Callers pick a case and supply the
 * objects that handler needs. onClick then casts each stored Object back to that handler's
 * parameter type, so whatever goes into first, second and third must match the chosen case, or a
 * ClassCastException is thrown when the click happens rather than at construction.
 */
package com.netease.android.flamingo.contact.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerContactBinding;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import com.netease.android.flamingo.customer.business.ui.CustomerContactAdapter;
import com.netease.android.flamingo.im.mail_team.bean.MailInTeam;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.mail.data.waimao.WaimaoAttachmentPreviewActivity;
import com.netease.android.flamingo.mail.message.receivermessage.senderror.MultiDialog;
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorView;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the handler in onClick; like every field here it is final, so a listener never
     * switches cases after it is built.
     */
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickDispatcher(Object first, Object second, int caseId, Object third) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes caseId at 3 and takes third before second; case 3 passes them back as third then
     * second, so the handler receives them in the same order they were given here.
     */
    public ClickDispatcher(WaimaoAttachmentPreviewActivity activity, String third, String second) {
        this.caseId = 3;
        this.first = activity;
        this.third = third;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                DynamicPhoneLayout.onPhoneItemDeleteClick((DynamicPhoneLayout) this.first, (SwipeMenuLayoutAndRight) this.second, (String) this.third, view);
                return;
            case 1:
                CustomerContactAdapter.launchContactView((CusbItemCustomerContactBinding) this.first, (CustomerContactAdapter) this.second, (ContactContent) this.third, view);
                return;
            case 2:
                ChatFragment.onShowBannerClick((Function4) this.first, (View) this.second, (MailInTeam) this.third, view);
                return;
            case 3:
                WaimaoAttachmentPreviewActivity.onOpDialogClick((WaimaoAttachmentPreviewActivity) this.first, (String) this.third, (String) this.second, view);
                return;
            case 4:
                MultiDialog.onDeleteClick((Dialog) this.first, (SendErrorView) this.second, (List) this.third, view);
                return;
            // Every caseId other than 0 to 4, negatives included, ends up here, so a mistyped id
            // is never ignored: it either fails on a cast or runs the stranger-dialog OK handler.
            default:
                ActionOnStrangerDialogKt.onOkClick((Function1) this.first, (CheckedTextView) this.second, (AlertDialog) this.third, view);
                return;
        }
    }
}
