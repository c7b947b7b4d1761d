/*
 * Routes a view click to one of four static handlers, chosen by the kind number fixed at
 * construction. The three stored objects are passed unchanged, each cast to the type that handler
 * expects, and the clicked view follows them. The listener keeps no other state and does no work
 * of its own.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetData;
import com.netease.android.flamingo.im.custommsg.imgtxtmix.Button;
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity;
import com.netease.android.flamingo.mail.template.TemplateFragment;
import com.netease.android.flamingo.mail.template.model.TemplateListModel;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the handler. Values 0, 1 and 2 pick their own arms, and every other value, negatives
     * included, reaches the template-list handler in the default arm.
     */
    public final int kind;
    public final Object target;
    public final Object item;
    public final Object extra;

    /**
     * Nothing is checked here. If the objects do not match the chosen kind, the cast fails with a
     * ClassCastException when the click happens, not at construction.
     */
    public ClickActionListener(Object target, Object item, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AttachmentCloudMoreBottomDialog.DialogAdapter.onItemClicked((AttachmentCloudMoreBottomDialog.DialogAdapter)target, (AttachmentCloudMoreBottomDialog)item, (MoreSheetData)extra, view);
                return;
            case 1:
                ImgTxtMixHelper.onButtonClick((ImgTxtMixHelper)target, (Button)item, (com.netease.android.flamingo.im.custommsg.imgtxtmix.Module)extra, view);
                return;
            case 2:
                CloudAttachmentPreviewActivity.onPreviewOptionClick((CloudAttachmentPreviewActivity)target, (String)item, (String)extra, view);
                return;
            default:
                TemplateFragment.TemplateAdapter.onItemViewClick((TemplateFragment)target, (TemplateListModel)item, (BaseViewHolder)extra, view);
        }
    }
}
