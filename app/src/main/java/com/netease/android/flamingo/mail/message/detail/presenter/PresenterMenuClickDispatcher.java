/*
 * Lets one View.OnClickListener class route clicks to fifteen static handlers across sender,
 * folder, tag, compose, signature, stranger, scan, settings and to-do screens. The integer type
 * set at construction picks the handler. The untyped target is cast to the class that handler
 * expects, and the clicked view passes through unchanged.
 */
package com.netease.android.flamingo.mail.message.detail.presenter;

import android.view.View;

import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsLayout;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopNavViewPageAdapter;
import com.netease.android.flamingo.mail.message.tag.CreateTagFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.BottomSheetRecentDialogFragment;
import com.netease.android.flamingo.mail.signature.SignatureHtmlEditActivity;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialog;
import com.netease.android.flamingo.mail.stanger.DangerMailAlert;
import com.netease.android.flamingo.qrcode.activity.ScanNonLxResultActivity;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;
import com.netease.android.flamingo.todo.ui.view.TodoDetailMenuView;

public final class PresenterMenuClickDispatcher implements View.OnClickListener {
    public final int type;
    /**
     * The target is held as Object so one class can cover every handler. A target of the wrong
     * class for its code is caught only when clicked, as a ClassCastException in onClick.
     */
    public final Object target;

    /**
     * The target comes first and the code second. For example, new
     * PresenterMenuClickDispatcher(alert, 9) makes a click call
     * DangerMailAlert.onTrustMailClick(alert, view).
     */
    public PresenterMenuClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 13 each map to exactly one handler. The cast runs on every click, so a null
        // target reaches the handler as null.
        switch (this.type) {
            case 0:
                MessageSenderPresenter.onRootClicked((MessageSenderPresenter) this.target, view);
                return;
            case 1:
                FolderManagementActivity.onSelectLocationConfirmClick((FolderManagementActivity) this.target, view);
                return;
            case 2:
                ThumbsLayout.onBtThumbClick((ThumbsLayout) this.target, view);
                return;
            case 3:
                TopNavViewPageAdapter.onNavViewClick((TopNavViewPageAdapter) this.target, view);
                return;
            case 4:
                CreateTagFragment.clearTagName((CreateTagFragment) this.target, view);
                return;
            case 5:
                MessageComposeHeaderView.onFollowWarningClick((MessageComposeHeaderView) this.target, view);
                return;
            case 6:
                BottomSheetRecentDialogFragment.onCancelClicked((BottomSheetRecentDialogFragment) this.target, view);
                return;
            case 7:
                SignatureHtmlEditActivity.onForwardToggleClicked((SignatureHtmlEditActivity) this.target, view);
                return;
            case 8:
                ActionOnStrangerDialog.onDialogViewClick((ActionOnStrangerDialog) this.target, view);
                return;
            case 9:
                DangerMailAlert.onTrustMailClick((DangerMailAlert) this.target, view);
                return;
            case 10:
                ScanNonLxResultActivity.onBackClick((ScanNonLxResultActivity) this.target, view);
                return;
            case 11:
                ComponentTestActivity.onTipDoubleClick((ComponentTestActivity) this.target, view);
                return;
            case 12:
                MailAutoReplyActivity.onAutoReplyViewClick((MailAutoReplyActivity) this.target, view);
                return;
            case 13:
                DetailInfoHolder.onFollowerContainerClick((DetailInfoHolder) this.target, view);
                return;
            default:
                TodoDetailMenuView.onDeleteClicked((TodoDetailMenuView) this.target, view);
                return;
        }
    }
}
