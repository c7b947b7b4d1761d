/*
 * Sends View clicks from contact, customer, IM, mail and dialog screens through one listener
 * class. The constructor stores two objects and an integer route. onClick then uses the route to
 * pick one static handler, passing it the two objects and the clicked view. Each branch casts
 * target and payload to the exact types its handler takes, so the creating code must pair each
 * route with matching objects, or the click fails with ClassCastException. Instances hold no
 * shared state and change nothing after construction.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.netease.android.flamingo.clouddisk.databinding.CloudActivityCollaboratorBinding;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.selector.ContactSelectPagingAdapter;
import com.netease.android.flamingo.customer.CustomerSearchAdapter;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailsActivity;
import com.netease.android.flamingo.customer.business.model.CustomerModel;
import com.netease.android.flamingo.customer.business.web.UploadSelectDialog;
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel;
import com.netease.android.flamingo.im.adapter.holder.SessionListHolder;
import com.netease.android.flamingo.im.bean.SessionItem;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import com.netease.android.flamingo.mail.databinding.MailFragmentCreateFolderBinding;
import com.netease.android.flamingo.mail.message.detail.Category;
import com.netease.android.flamingo.mail.message.detail.ReadStatusIntroDialog;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.folder.CreateFolderDialogFragment;
import com.netease.android.flamingo.mail.message.folder.FolderManageFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.views.TranslateLanguageDialog;
import com.netease.android.flamingo.mail.views.TranslateView;

import java.util.List;
import java.util.Map;

public final class MultiRouteClickListener implements View.OnClickListener {
    /**
     * Values 0 through 15 each select their own handler; any other value, negatives included,
     * reaches the default branch and TranslateView.onVersionDialogOk.
     */
    public final int route;
    /**
     * Always the handler's first argument, but its type depends on the route: for example
     * CollaboratorSelectActivity for route 0 and a ContactUiModel for route 3.
     */
    public final Object target;
    /**
     * Always the handler's second argument; for example a String for route 5, and for route 14 a
     * View cast separately from the clicked view passed third.
     */
    public final Object payload;

    public MultiRouteClickListener(Object target, Object payload, int route) {
        this.route = route;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Every branch returns, so exactly one handler runs per click.
        switch (this.route) {
            case 0:
                CollaboratorSelectActivity.onNotifyCheckClick((CollaboratorSelectActivity) this.target, (CloudActivityCollaboratorBinding) this.payload, view);
                return;
            case 1:
                // Here the target is a DialogInterface.OnClickListener and the payload an
                // AlertDialog, not a screen component.
                SiriusDialog.onDialogImageCancel((DialogInterface.OnClickListener) this.target, (AlertDialog) this.payload, view);
                return;
            case 2:
                ContactDetailsActivity.onEmailAddressClick((ContactDetailsActivity) this.target, (ContactUiModel) this.payload, view);
                return;
            case 3:
                // Unlike most routes, the target here is the data model, a ContactUiModel, and the
                // payload is a TextView.
                ContactSelectPagingAdapter.navigateToContactDetails((ContactUiModel) this.target, (TextView) this.payload, view);
                return;
            case 4:
                CustomerSearchAdapter.onItemClicked((CustomerSearchAdapter) this.target, (CustomerUiModel) this.payload, view);
                return;
            case 5:
                // The payload must be a String for this route; any other object fails the cast.
                CardDetailsActivity.onMobileClick((CardDetailsActivity) this.target, (String) this.payload, view);
                return;
            case 6:
                // The fully qualified name keeps this class apart from the CustomerSearchAdapter
                // imported for route 4, so routes 4 and 6 reach two different classes.
                com.netease.android.flamingo.customer.business.ui.CustomerSearchAdapter.onRowClick((com.netease.android.flamingo.customer.business.ui.CustomerSearchAdapter) this.target, (CustomerModel) this.payload, view);
                return;
            case 7:
                // The handler belongs to the nested CreateAdapter type, while the target is the
                // enclosing UploadSelectDialog.
                UploadSelectDialog.CreateAdapter.onItemViewClick((UploadSelectDialog) this.target, (MenuItem) this.payload, view);
                return;
            case 8:
                SessionListHolder.handleItemClick((SessionListHolder) this.target, (SessionItem) this.payload, view);
                return;
            case 9:
                ReadStatusIntroDialog.onReviewButtonClick((ReadStatusIntroDialog) this.target, (Map) this.payload, view);
                return;
            case 10:
                MessageReadStatusPresenter.onReadStatusWithdrawClick((MessageReadStatusPresenter) this.target, (List) this.payload, view);
                return;
            case 11:
                ThreadMessageFragment.onDeferTipClick((ThreadMessageFragment) this.target, (MessageWithAttachment) this.payload, view);
                return;
            case 12:
                // The binding comes first and the fragment second, so the caller must build this
                // route with the binding as target.
                CreateFolderDialogFragment.onOkClicked((MailFragmentCreateFolderBinding) this.target, (CreateFolderDialogFragment) this.payload, view);
                return;
            case 13:
                FolderManageFragment.FolderAdapter.editFolder((FolderManageFragment) this.target, (Category) this.payload, view);
                return;
            case 14:
                MessageComposeHeaderView.onArrowClick((MessageComposeHeaderView) this.target, (View) this.payload, view);
                return;
            case 15:
                // As with route 12, the model comes first as target and the dialog second as
                // payload.
                TranslateLanguageDialog.DialogAdapter.onItemViewClick((TranslateView.LanguageModel) this.target, (TranslateLanguageDialog) this.payload, view);
                return;
            default:
                // Reached by any route not listed above, such as 16 or 99, with whatever objects
                // were supplied, so mismatched objects fail in these casts.
                TranslateView.onVersionDialogOk((DialogInterface.OnClickListener) this.target, (Dialog) this.payload, view);
                return;
        }
    }
}
