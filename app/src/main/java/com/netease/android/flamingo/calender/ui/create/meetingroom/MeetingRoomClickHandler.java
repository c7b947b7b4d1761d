/*
 * Routes a click to one of fifteen static handlers spread across calendar, cloud-disk, dialog,
 * contact, customer and mail screens. An integer stage fixed at construction chooses the target.
 * Each instance carries two untyped payload objects that are cast to the handler's expected types
 * only when onClick runs, and are then passed along with the clicked View. Nothing changes after
 * construction, so one listener always calls the same handler with the same pair of objects.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.netease.android.core.runners.OnceRunner;
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentCreateDirBinding;
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentRemoveShareBinding;
import com.netease.android.flamingo.clouddisk.ui.fragment.CreateDirDialogFragment;
import com.netease.android.flamingo.clouddisk.ui.view.RemoveShareDialog;
import com.netease.android.flamingo.common.dialog.MenuItem;
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.customer.business.databinding.CubsItemPhotoBinding;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeInsertImgGuidBinding;
import com.netease.android.flamingo.mail.message.detail.Category;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.message.folder.FolderManageFragment;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter$dealLater$2$1;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.PictureImageAdapter;
import com.netease.android.flamingo.mail.pushsetting.SelectAllHolder;
import com.netease.android.flamingo.mail.pushsetting.SelectAllItem;
import com.netease.android.flamingo.mail.stanger.StrangerInReceiverTip;
import com.netease.android.flamingo.mail.views.TranslateView;

import java.util.Collection;

/**
 * Every field is final and public, so the binding between stage and payloads cannot be changed
 * later, but any code can read it.
 */
public final class MeetingRoomClickHandler implements View.OnClickListener {
    /**
     * Selects the handler: values 0 to 13 map to explicit cases, and every other value, including
     * negatives, reaches the translate handler in the default branch.
     */
    public final int stage;
    /**
     * First payload; its required type depends on stage, for example a MeetingDetailActivity for
     * stage 0 but a DialogInterface.OnClickListener for stage 4.
     */
    public final Object arg0;
    /**
     * Second payload, also stage-dependent: a String for stages 0, 5 and 9, a MenuItem for stage
     * 3, and an AlertDialog for stage 4.
     */
    public final Object arg1;

    /**
     * No type checking happens here; a payload that does not match the stage is accepted silently
     * and only fails with ClassCastException on the first click.
     */
    public MeetingRoomClickHandler(Object arg0, Object arg1, int stage) {
        this.stage = stage;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void onClick(View view) {
        // Payload types are first enforced by the casts in these branches; a null payload passes
        // any cast and is handed to the target as null.
        switch (stage) {
            case 0:
                MeetingDetailActivity.onConfirmClick((MeetingDetailActivity) arg0, (String) arg1, view);
                break;
            case 1:
                CreateDirDialogFragment.onOkClick((CloudFragmentCreateDirBinding) arg0, (CreateDirDialogFragment) arg1, view);
                break;
            case 2:
                RemoveShareDialog.toggleTipSelection((RemoveShareDialog) arg0, (CloudFragmentRemoveShareBinding) arg1, view);
                break;
            case 3:
                SiriusBottomSheetDialog.DialogAdapter.handleItemClick((SiriusBottomSheetDialog) arg0, (MenuItem) arg1, view);
                break;
            case 4:
                SiriusDialog.onDialogImageSure((DialogInterface.OnClickListener) arg0, (AlertDialog) arg1, view);
                break;
            case 5:
                ContactDetailsActivity.onPhoneClick((ContactDetailsActivity) arg0, (String) arg1, view);
                break;
            case 6:
                OcrActivity.ImgAdapter.onPhotoClick((CubsItemPhotoBinding) arg0, (OcrActivity.Photo) arg1, view);
                break;
            case 7:
                // Stage 7 is the only branch that reorders the payloads: arg1, the ContactContent,
                // goes first and the fragment from arg0 goes second.
                CustomerDetailsFragment fragment = (CustomerDetailsFragment) arg0;
                CustomerDetailsFragment.callContactPhone((ContactContent) arg1, fragment, view);
                break;
            case 8:
                FolderManageFragment.FolderAdapter.openFolder((FolderManageFragment) arg0, (Category) arg1, view);
                break;
            case 9:
                MailMessageAdapter$dealLater$2$1.onSwitchToDeferClick((MailMessageAdapter) arg0, (String) arg1, view);
                break;
            case 10:
                MessageComposeActivity.onInsertImgGuideClick((OnceRunner) arg0, (MailActivityMessageComposeInsertImgGuidBinding) arg1, view);
                break;
            case 11:
                PictureImageAdapter.ImageViewHolder.onMediaClicked((PictureImageAdapter.ImageViewHolder) arg0, (LocalMedia) arg1, view);
                break;
            case 12:
                SelectAllHolder.onRowClick((SelectAllHolder) arg0, (SelectAllItem) arg1, view);
                break;
            case 13:
                // arg0 is cast to a raw Collection, so the types of its elements are not checked
                // here at all.
                StrangerInReceiverTip.onRemoveStrangerClick((Collection) arg0, (StrangerInReceiverTip) arg1, view);
                break;
            // Catch-all for any stage outside 0 to 13; it requires a TranslateView and a
            // TranslateEvent, otherwise the cast throws.
            default:
                TranslateView.onTranslateTextClick((TranslateView) arg0, (TranslateEvent) arg1, view);
                break;
        }
    }
}
