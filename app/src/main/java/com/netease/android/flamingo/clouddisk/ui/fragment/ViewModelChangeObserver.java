/*
 * Observes LiveData and calls one of four handlers, chosen by type, with a stored target, a stored
 * Serializable argument and the emitted value. Each case casts all three differently:
 * CloudDocMovementListFragment with a ListShowItem and a Resource, WorkBenchFragment with a
 * DateRangeUiModel and a Resource, MailInTeamCloudAttachPreviewActivity with a CloudAttachmentItem
 * and an OldCloudAttachmentDownloadInfo, or BlackWhiteListActivity with a String and a Resource.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel;
import com.netease.android.flamingo.customer.ui.WorkBenchFragment;
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem;
import com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview.MailInTeamCloudAttachPreviewActivity;
import com.netease.android.flamingo.setting.BlackWhiteListActivity;

import java.io.Serializable;

public final class ViewModelChangeObserver implements Observer {
    // Selects which handler onChanged forwards to.
    public final int type;
    public final Object target;
    /**
     * Declared Serializable, so any argument passed in must implement it; the cast in onChanged
     * then narrows it per case.
     */
    public final Serializable argument;

    public ViewModelChangeObserver(Object target, Serializable argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                CloudDocMovementListFragment.handleMoveResult((CloudDocMovementListFragment) target, (ListShowItem) argument, (Resource) value);
                return;
            case 1:
                WorkBenchFragment.onTeamPanelLoaded((WorkBenchFragment) target, (DateRangeUiModel) argument, (Resource) value);
                return;
            case 2:
                // The only case whose emitted value is not a Resource.
                MailInTeamCloudAttachPreviewActivity.onDownloadPathAvailable((MailInTeamCloudAttachPreviewActivity) target, (CloudAttachmentItem) argument, (OldCloudAttachmentDownloadInfo) value);
                return;
            default:
                BlackWhiteListActivity.initViewModelObserver$lambda$0((BlackWhiteListActivity) target, (String) argument, (Resource) value);
                return;
        }
    }
}
