/*
 * Dispatches a view click to one of three handlers by type: the SearchAdapter share handler, the
 * AttachmentCloudListAdapter.AttachmentHolder handler, or the CloudDocListAdapter.CloudDocHolder
 * handler. The data object changes meaning with type, being a SearchAdapter.Callback, a
 * FileShowData or a ListShowItem, and the adapter is cast to match.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;

public final class SearchShareClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    public SearchShareClickListener(RecyclerView.Adapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                SearchAdapter$clickShareListener$2.clickShareListener$lambda$0((SearchAdapter) adapter, (SearchAdapter.Callback) data, view);
                return;
            // Case 1 is the only one here that expects FileShowData rather than a callback or a
            // ListShowItem.
            case 1:
                AttachmentCloudListAdapter.AttachmentHolder.bindActionView$lambda$4(
                    (AttachmentCloudListAdapter) adapter, (FileShowData) data, view
                );
                return;
            // Types 2 and above, and negative types, all land here.
            default:
                CloudDocListAdapter.CloudDocHolder.bindActionClick$lambda$6(
                    (CloudDocListAdapter) adapter, (ListShowItem) data, view
                );
                return;
        }
    }
}
