/*
 * Routes a LiveData emission to one of six static handlers in several modules. Each handler
 * receives two objects captured at construction, target and extra, plus the emitted value. The
 * constructor fixes the route. onChanged casts target, extra and usually the value to that route's
 * types before calling. A mismatch between route and captured objects shows up only at emission
 * time, as a ClassCastException.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.event.TodoUpdateEvent;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile;
import com.netease.android.flamingo.mail.data.NetworkBoundResource;
import com.netease.android.flamingo.mail.message.detail.Category;
import com.netease.android.flamingo.mail.message.detail.RecallStateDialog;
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;
import com.netease.android.flamingo.mail.template.TemplateFragment;
import com.netease.android.flamingo.mail.template.model.TemplateListModel;

/* Forwards an observed value, together with two captured objects, to the handler selected by routeId. */
public final class DispatchObserver implements Observer {
    public final int routeId;

    public final Object target;

    public final Object extra;

    /**
     * Target and extra are stored as plain Object, so no type is checked until onChanged runs.
     */
    public DispatchObserver(Object _target, Object _extra, int _routeId) {
        routeId = _routeId;
        target = _target;
        extra = _extra;
    }

    @Override
    public final void onChanged(Object value) {
        // Routes 0 to 4 are matched explicitly. Route 5, and any other number such as -1 or 9,
        // goes to the TemplateFragment handler.
        switch (routeId) {
            case 0: {
                CloudDiskFilePreviewActivity.onDownloadUrlResult(
                        (CloudDiskFilePreviewActivity) target,
                        (CloudDiskFile) extra, (Resource) value);
                break;
            }
            case 1: {
                // Only this route passes the value on uncast, as Object, so it accepts an emission
                // of any type.
                NetworkBoundResource.onDbSourceChanged(
                        (NetworkBoundResource) target,
                        (LiveData) extra, value);
                break;
            }
            case 2: {
                // Here target is a BaseViewHolder and extra is a
                // RecallStateDialog.RecallStateModel; the value is cast to Resource.
                RecallStateDialog.RecallStateAdapter.loadAvatar(
                        (BaseViewHolder) target,
                        (RecallStateDialog.RecallStateModel) extra,
                        (Resource) value);
                break;
            }
            case 3: {
                FolderCreateOrEditActivity.onCreateResult(
                        (FolderCreateOrEditActivity) target,
                        (Category) extra,
                        (Resource) value);
                break;
            }
            case 4: {
                MessageEventDispatcher.dispatchToDoAction(
                        (MailMessageAdapter) target,
                        (MessageEventDispatcher.ITrimFilterMessage) extra,
                        (TodoUpdateEvent) value);
                break;
            }
            default: {
                // The fallback expects a TemplateFragment target and a TemplateListModel extra, so
                // an unknown route with other objects fails its casts.
                TemplateFragment.onDeleteResult(
                        (TemplateFragment) target,
                        (TemplateListModel) extra,
                        (Resource) value);
                break;
            }
        }
    }
}
