/*
 * View click listener that sends each click to one of ten outcomes chosen by an integer type set
 * at construction. Nine arms call static handlers with target, callback and the clicked view,
 * casting each when the click happens. The last arm runs a dialog's OK callback inline.
 */
package com.netease.android.flamingo.calender.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.contact.view.capsule.CapsuleLayout;
import com.netease.android.flamingo.mail.views.capsule.CapsuleTextView;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import com.netease.android.flamingo.customer.business.model.ContactSelectorModel;
import com.netease.android.flamingo.customer.business.model.WaContact;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity$searchAdapter$1;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.customer.business.ui.wa.WaContactsAdapter;
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageReceiverHelper;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.resource.dialog.InfoDialogPara;

public final class ScheduleClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    /**
     * The second per-click object. In different arms it is a view holder, an attachment, a dialog,
     * an activity, a fragment or a ViewGroup.
     */
    public final Object callback;

    public ScheduleClickListener(Object target, Object callback, int type) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // target is the schedule item and callback the view holder, so here the item leads.
            case 0: ListCalendarAdapter.openCreateSchedule((ScheduleListItem) target, (BaseViewHolder) callback, view); break;
            case 1: AttachmentListAdapter.AttachmentHolder.onMoreClick3((AttachmentListAdapter) target, (FileShowData) callback, view); break;
            case 2: SiriusDialog.onIKnowImageCancel((DialogInterface.OnClickListener) target, (AlertDialog) callback, view); break;
            case 3: CapsuleLayout.onCapsuleViewClick((CapsuleLayout) target, (CapsuleTextView) callback, view); break;
            // The target is the selected model and the callback the selector activity, while the
            // handler itself is declared on ContactSelectorActivity$searchAdapter$1.
            case 4: ContactSelectorActivity$searchAdapter$1.onItemClick((ContactSelectorModel) target, (ContactSelectorActivity) callback, view); break;
            case 5: CustomerDetailsFragment.composeMail((ContactContent) target, (CustomerDetailsFragment) callback, view); break;
            case 6: WaContactsAdapter.onDeleteClicked((WaContactsAdapter) target, (WaContact) callback, view); break;
            // callback is cast only to the ViewGroup base class, so any container type passes.
            case 7: WaimaoMessageReceiverHelper.onAddressClick((MailAddress) target, (ViewGroup) callback, view); break;
            case 8: TranslateView.onTranslateResultClick((TranslateView) target, (TranslateEvent) callback, view); break;
            // Every type other than 0 to 8 lands here. It fetches the OK callback from the
            // InfoDialogPara, invokes it with the dialog and false, then dismisses the dialog. If
            // the callback throws, dismiss is skipped and the dialog stays open. If
            // getOkClickCallBack returns null, the invoke call throws NullPointerException.
            default: ((InfoDialogPara) target).getOkClickCallBack().invoke((Dialog) callback, false); ((Dialog) callback).dismiss(); break;
        }
    }
}
