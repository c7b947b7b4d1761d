/*
 * Sends a view click to one of two handlers picked by type: for type 0 the stored adapter and data
 * are cast to SearchAdapter and SearchAdapter.Callback, otherwise to CloudDocListAdapter and
 * ListShowItem. Nothing is checked at construction, so a mismatched pair fails with
 * ClassCastException only when the view is clicked.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;

public final class SearchDetailClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object data;

    public SearchDetailClickListener(RecyclerView.Adapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns at once, so one click reaches exactly one handler.
        switch (type) {
            case 0:
                SearchAdapter$clickDetailListener$2.clickDetailListener$lambda$0((SearchAdapter) adapter, (SearchAdapter.Callback) data, view);
                return;
            default:
                CloudDocListAdapter.CloudDocHolder.bindActionClick$lambda$5(
                    (CloudDocListAdapter) adapter, (ListShowItem) data, view
                );
                return;
        }
    }
}
