/*
 * Routes a view click to either a SearchAdapter callback handler or a CloudDocListAdapter holder
 * handler, depending on type. Adapter and data are stored loosely typed and cast on each click, so
 * type 0 needs a SearchAdapter with a SearchAdapter.Callback, and any other type a
 * CloudDocListAdapter with a ListShowItem.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;

public final class SearchCallbackClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    public SearchCallbackClickListener(RecyclerView.Adapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                SearchAdapter$clickDeleteListener$2.clickDeleteListener$lambda$0((SearchAdapter) adapter, (SearchAdapter.Callback) data, view);
                return;
            // Every nonzero type, not only 1, reaches this branch.
            default:
                CloudDocListAdapter.CloudDocHolder.bindData$lambda$11(
                    (CloudDocListAdapter) adapter, (ListShowItem) data, view
                );
                return;
        }
    }
}
