/*
 * Dispatches a view click either to the SearchAdapter item handler, with a SearchAdapter.Callback,
 * when type is 0, or to the CloudDocListAdapter.CloudDocHolder handler, with a ListShowItem, for
 * any other type. The casts happen on every click, so the adapter, data and type must agree.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;

public final class SearchItemClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    public SearchItemClickListener(RecyclerView.Adapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                SearchAdapter$clickItemListener$2.clickItemListener$lambda$0((SearchAdapter) adapter, (SearchAdapter.Callback) data, view);
                return;
            // Any type other than 0 falls through to bindActionClick$lambda$4, so negative values
            // behave like 1.
            default:
                CloudDocListAdapter.CloudDocHolder.bindActionClick$lambda$4(
                    (CloudDocListAdapter) adapter, (ListShowItem) data, view
                );
                return;
        }
    }
}
