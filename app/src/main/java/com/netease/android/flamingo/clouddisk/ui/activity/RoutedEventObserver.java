/*
 * Forwards LiveData emissions to one of five static handlers in cloud disk and mail screens. Each
 * handler gets the stored target and payload plus the emitted value. The route decides the
 * handler, and the casts decide which types the two objects must have. One constructor takes an
 * explicit route, and a second one presets route 1 for CloudMoreOptionFragment.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudMoreOptionFragment;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.task.InProgressTaskActivity;

public final class RoutedEventObserver implements Observer {
    public final int route;
    public final Object target;
    public final Object payload;

    /**
     * General form: callers must choose target and payload types that match the casts in the
     * branch for their route.
     */
    public RoutedEventObserver(Object target, Object payload, int route) {
        this.route = route;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes route 1 and stores the fragment as payload and the item as target, which matches case
     * 1's casts. So new RoutedEventObserver(fragment, item) reaches handleUnstarResult(fragment,
     * item, value).
     */
    public RoutedEventObserver(CloudMoreOptionFragment fragment, ListShowItem item) {
        this.route = 1;
        this.payload = fragment;
        this.target = item;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.route) {
            case 0:
                // Here the target is the ListShowItem and goes first, while the activity is the
                // payload, the reverse of routes 2 and 3.
                CloudLxPreviewActivity.onStarResult((ListShowItem) this.target, (CloudLxPreviewActivity) this.payload, (Resource) obj);
                return;
            case 1:
                // The payload goes first here because the handler takes the fragment before the
                // item.
                CloudMoreOptionFragment.handleUnstarResult((CloudMoreOptionFragment) this.payload, (ListShowItem) this.target, (Resource) obj);
                return;
            case 2:
                CloudAttachmentPreviewActivity.onDownloadInfoResult((CloudAttachmentPreviewActivity) this.target, (CloudAttachmentItem) this.payload, (OldCloudAttachmentDownloadInfo) obj);
                return;
            case 3:
                ThreadMessageFragment.onTranslateResult((ThreadMessageFragment) this.target, (CloudAttachment) this.payload, (TranslateEvent) obj);
                return;
            default:
                // Any route outside 0 to 3 reaches this handler, with a MessageListModel target
                // and an InProgressTaskActivity payload.
                InProgressTaskActivity.dragFinishResult((MessageListModel) this.target, (InProgressTaskActivity) this.payload, (Resource) obj);
                return;
        }
    }
}
